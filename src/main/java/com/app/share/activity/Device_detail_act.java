package com.app.share.activity;

import b.m.a.i_2;
import b.m.a.p;

import com.telrevan.xenderfiletransfer.sender.R;

import app.transfer.history.DeviceHistoryFragment;

/**
 * Uses its own layout and replaces the tab setup with a single DeviceHistoryFragment placed in
 * fragment_container.
 */
public class Device_detail_act extends Device_his_act {

    @Override
    public void initLayout() {
        setContentView(R.layout.act_device_deta);
    }

    @Override
    public void setupTabs() {
        i_2 fragmentManager = (i_2) I();
        p transaction = new b.m.a.a_2(fragmentManager);
        // Fade transition
        transaction.f = 4099;
        transaction.j(R.id.fragment_container, new DeviceHistoryFragment());
        transaction.e();
    }

}
