/*
 * Wraps another CampaignListener. It builds its own CampaignRequest with itself as the listener,
 * so each result goes first to the wrapped listener and then closes any progress dialog.
 */
package app.campaign;

import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

public class ProgressCampaignListener implements CampaignListener {

    public WeakReference<Context> contextRef;
    public CampaignListener listener;
    public CampaignRequest campaignRequest;
    /**
     * Not assigned in this class; onError and onSuccess cancel it and set it to null, so a dialog
     * is dismissed at most once.
     */
    public ProgressDialog progressDialog;
    public int type;
    public boolean showProgress = true;

    /**
     * Static, so it is shared by all instances, and each constructor overwrites it with the same
     * value.
     */
    public static String baseUrl = "";

    public ProgressCampaignListener(Context context, CampaignListener listener,int type) {
        this.contextRef = new WeakReference<Context>(context);
        this.listener = listener;
        this.type = type;
        // The three-argument constructor also records whether the network is connected in
        // shouldRequest.
        campaignRequest = new CampaignRequest(contextRef.get(), this, type);
        baseUrl = 	"https://campaigns.example/engine/"
                + "dashboard/newbanners?engv="
                + "4";
    }

    @Override
    public void onError(String volleyError,int type) {
        // The wrapped listener is notified before the dialog is dismissed.
        listener.onError(volleyError,type);
        if(progressDialog!=null)
        {
            progressDialog.cancel();
            progressDialog=null;
        }
    }

    @Override
    public void onSuccess(Object itm,int type, boolean attachFab) {
        listener.onSuccess(itm,type,  attachFab);

        if(progressDialog!=null)
        {
            progressDialog.cancel();
            progressDialog=null;
        }
    }
}
