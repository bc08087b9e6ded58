package app.update;

import com.telrevan.xenderfiletransfer.sender.S_update.Donload_app;

import app.update.check.UpdateChecker;
import app.update.model.AppDetails;
import app.update.request.UpdateCallback;

import java.util.ArrayList;

/**
 * Reply of the update backend for the app shown by Donload_app: the version it names decides
 * the state of the update button.
 */
public class AppUpdateListener implements UpdateCallback {
    public final Donload_app activity;

    public AppUpdateListener(Donload_app activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateFound(Object response, int requestType, boolean fromCache) {
        new UpdateChecker().checkUpdate(response.toString(), new UpdateChecker.UpdateResultCallback() {
            @Override
            public void onAppsParsed(ArrayList<AppDetails> appDetailsArrayList) {
                for (AppDetails details : appDetailsArrayList) {
                    if (activity.packageName.equals(details.packageName) && !details.version.isEmpty()) {
                        activity.updateButtonState(details.version);
                    }
                }
            }
        });
    }

    @Override
    public void onUpdateError(String errorMessage, int requestType) {
        System.out.println("AppUpdateListener.onUpdateError " + errorMessage);
    }
}
