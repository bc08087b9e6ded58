/*
 * Volley error callback that forwards to the request's listener with an empty message and the
 * request's type.
 */
package app.campaign;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener implements Response.ErrorListener {

    public final CampaignRequest campaignRequest;

    public ErrorListener(CampaignRequest campaignRequest) {
        this.campaignRequest = campaignRequest;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        System.out.println("response is here "+volleyError);
        // The VolleyError text is only printed, not passed on.
        campaignRequest.listener.onError("",campaignRequest.requestType);
    }
}
