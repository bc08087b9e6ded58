/*
 * Volley success callback that casts the response to a JSONObject and passes it to the request's
 * listener with attachFab false.
 */
package app.campaign;

import com.android.volley.Response;

import org.json.JSONObject;

public class SuccessListener implements Response.Listener {

    public final CampaignRequest campaignRequest;

    public SuccessListener(CampaignRequest campaignRequest) {
        this.campaignRequest = campaignRequest;
    }

    @Override
    public void onResponse(Object response) {

        // A response that is not a JSONObject throws ClassCastException here.
        JSONObject responseOffer =(JSONObject) response;
        System.out.println("7869 response obtained id "+responseOffer);
        campaignRequest.listener.onSuccess(responseOffer,campaignRequest.requestType, false);
    }
}
