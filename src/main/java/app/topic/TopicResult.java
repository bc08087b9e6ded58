package app.topic;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer of the topic registration: status "0" on success.
 */
public class TopicResult {
    @SerializedName("status")
    public String status;
    @SerializedName("payload")
    public TopicPayload payload;
}
