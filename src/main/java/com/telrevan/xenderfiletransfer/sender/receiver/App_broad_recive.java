/*
 * Drops a package from the saved update list when that package is replaced or removed. The package
 * name is the text after the first colon of the intent's data string. The list is loaded from
 * AppSettings, at most one matching entry is removed, and the list is saved back.
 */
package com.telrevan.xenderfiletransfer.sender.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.notify.AppSettings;

import java.util.ArrayList;

public class App_broad_recive extends BroadcastReceiver {
	public AppSettings settings;
	public ArrayList<String> updateList;
	public String packageName;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// For "package:com.example", info[1] is "com.example".
		String[] info = intent.getDataString().toString().split(":");
		System.out.println("here is my intent data ding  "+intent.getExtras());

		settings = new AppSettings(context);

		updateList = settings.restoreUpdateList();
		packageName = info[1];

		Bundle data = intent.getExtras();
		// A replacing broadcast removes the entry whatever its action, and then returns.
		if (data.containsKey(Intent.EXTRA_REPLACING)) {
			if (data.getBoolean(Intent.EXTRA_REPLACING) == true) {

				System.out.println("BootReceiver.onReceive " + packageName);

				System.out.println("11298 checking size " + updateList.size());

				for (int i = 0; i < updateList.size(); i++) {

					if (updateList.get(i).equals(packageName)) {
						// remove(Object) drops the first equal entry, and the break stops the
						// loop, so any duplicates stay.
						updateList.remove(packageName);
						System.out.println("DownLoadAppDetails.onActivityResult 0");

						break;
					} else {
						System.out.println("DownLoadAppDetails.onActivityResult 1");
					}
				}
				System.out.println("11298 checking size again " + updateList.size());
				settings.saveUpdateList(updateList);
				return;
			}
		}
		// Actions other than a removal leave the list unsaved.
		if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			System.out.println("11298 checking size " + updateList.size());

			for (int i = 0; i < updateList.size(); i++) {
				if (updateList.get(i).equals(packageName)) {
					updateList.remove(packageName);
					System.out.println("DownLoadAppDetails.onActivityResult 0");

					break;
				} else {
					System.out.println("DownLoadAppDetails.onActivityResult 1");
				}
			}
			System.out.println("11298 checking size again " + updateList.size());
			settings.saveUpdateList(updateList);
			return;
		}
	}

}
