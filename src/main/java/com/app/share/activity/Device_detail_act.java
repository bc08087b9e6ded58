/*
 * Shows the device history screen: it reuses the parent screen's setup and supplies its own layout
 * and, instead of tabs, a single DeviceHistoryFragment placed in fragment_container.
 */
package com.app.share.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrevan.xenderfiletransfer.sender.R;

import app.transfer.history.DeviceHistoryFragment;

public class Device_detail_act extends Device_his_act {

    @Override
    public void initLayout() {
        setContentView(R.layout.act_device_deta);
    }

    @Override
    public void setupTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fade transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.fragment_container, new DeviceHistoryFragment());
        // Allowing state loss keeps the commit from throwing after the state is saved, but the
        // fragment change may then be lost.
        transaction.commitAllowingStateLoss();
    }

}
