/*
 * Result callbacks for a campaign request; type carries the request's requestType.
 */
package app.campaign;

public interface CampaignListener {
     void onError(String volleyError,int type);
     void onSuccess(Object itm, int type, boolean attachFab);
}
