/*
 * Icon model; only priority is read, parsed as an integer during sorting.
 */
package app.campaign.model;

import com.google.gson.annotations.SerializedName;

public class Icon {
    @SerializedName("priority")
    public String priority;

}
