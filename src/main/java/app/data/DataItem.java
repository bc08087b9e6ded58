/*
 * Gson maps the JSON "data" key onto one String field.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("data")
    public String data;

}
