package app.update.check;

import app.update.model.AppDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the update backend's reply {"apps":[{"packageName":..,"version":..}]} into AppDetails.
 */
public class UpdateChecker {

    public interface UpdateResultCallback {
        void onAppsParsed(ArrayList<AppDetails> appDetailsArrayList);
    }

    public void checkUpdate(String response, UpdateResultCallback callback) {
        ArrayList<AppDetails> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(response).getJSONArray("apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AppDetails details = new AppDetails();
                details.packageName = item.optString("packageName");
                details.version = item.optString("version");
                apps.add(details);
            }
        } catch (Exception e) {
            System.out.println("UpdateChecker.checkUpdate " + e);
        }
        callback.onAppsParsed(apps);
    }
}
