/*
 * Turns an update-check result into the lists passed to receiver.showAppNotification. On success
 * the result's string form is sent to UpdateChecker. Each parsed app is listed as varying when its
 * version reads "Varies with device", or as changed when its version differs from previousValues
 * at the same index. On error the receiver is notified with the lists as they already are.
 */
package app.notify;

import app.update.check.UpdateChecker;
import app.update.model.AppDetails;
import app.update.request.UpdateCallback;

import com.telrevan.xenderfiletransfer.sender.noti_all.Noti_alarm_receiver;

import java.util.ArrayList;

public class UpdateCheckListener implements UpdateCallback {
    public final Noti_alarm_receiver receiver;
    public final ArrayList varyingItems;
    public final ArrayList previousValues;
    public final ArrayList changedItems;

    /**
     * The three lists are the caller's own objects, so the receiver sees the changes made here.
     */
    public UpdateCheckListener(Noti_alarm_receiver receiver, ArrayList varyingItems, ArrayList previousValues, ArrayList changedItems) {
        this.receiver = receiver;
        this.varyingItems = varyingItems;
        this.previousValues = previousValues;
        this.changedItems = changedItems;
    }

    @Override
    public void onUpdateFound(Object object, int categoryCode, boolean isFromPlayStore) {
        new UpdateChecker().checkUpdate(object.toString(), new UpdateChecker.UpdateResultCallback() {
            @Override
            public void onAppsParsed(ArrayList<AppDetails> appDetailsArrayList) {
                // Only varyingItems is emptied, and changedItems keeps whatever it already holds.
                varyingItems.clear();
                for (int i = 0; i < appDetailsArrayList.size(); i++) {
                    System.out.println("NotificationService.onUpdateFound notification ");
                    if (appDetailsArrayList.get(i).version.equalsIgnoreCase("Varies with device")) {
                        varyingItems.add(appDetailsArrayList.get(i).packageName);
                        System.out.println("NotificationService.onUpdateFound 3");
                    } else {
                        // previousValues must line up index by index with the parsed apps and be
                        // at least as long; a previous "1.0" against a parsed "1.1" marks that
                        // package changed.
                        if (!previousValues.get(i).equals(appDetailsArrayList.get(i).version)) {
                            System.out.println("NotificationService.onUpdateFound 1");
                            changedItems.add(appDetailsArrayList.get(i).packageName);
                            System.out.println("0912 MyAlarmReceiver.onUpdateFound " + appDetailsArrayList.get(i).version + " " + appDetailsArrayList.get(i).packageName);
                        } else System.out.println("NotificationService.onUpdateFound 2");
                    }
                }

                receiver.showAppNotification(changedItems, varyingItems);
            }
        });
    }

    @Override
    public void onUpdateError(String errorMessage, int categoryCode) {
        System.out.println("NotificationService.onErrorObtained " + errorMessage);
        receiver.showAppNotification(changedItems, varyingItems);
    }
}
