package app.topic;

import com.google.gson.annotations.SerializedName;

/**
 * Onboarding notice of the topic answer, "key#show#hours".
 */
public class TopicPayload {
    @SerializedName("data")
    public String data;
}
