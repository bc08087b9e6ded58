package com.telrevan.xenderfiletransfer.sender.clean_export.p041ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.sysinfo.MemoryInfo;
import app.sysinfo.StorageInfo;

@Deprecated
public class Splas_act extends Base_acttt {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        final Handler handler = new Handler();

        // Storage and memory figures are read off the main thread. The Handler was created in
        // onCreate, so the post runs back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StorageInfo storageInfo = new StorageInfo();
                final MemoryInfo memoryInfo = new MemoryInfo(Splas_act.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent mainIntent = new Intent(Splas_act.this, Main_act.class);
                        // Block size times block count for root plus external storage; 4096 ×
                        // 1,000,000 blocks gives 4,096,000,000 bytes for root alone.
                        mainIntent.putExtra("total_space", storageInfo.blockSize * storageInfo.blockCount + storageInfo.externalBlockSize * storageInfo.externalBlockCount);
                        // For each volume, used space is total bytes minus available bytes, and
                        // the two results are summed.
                        mainIntent.putExtra("used_space", (storageInfo.blockSize * storageInfo.blockCount - storageInfo.blockSize * storageInfo.availableBlocks) +
                                (storageInfo.externalBlockSize * storageInfo.externalBlockCount - storageInfo.externalBlockSize * storageInfo.externalAvailableBlocks));
                        mainIntent.putExtra("total_memory", memoryInfo.totalMemory);
                        mainIntent.putExtra("used_memory", memoryInfo.usedMemory);
                        Splas_act.this.startActivity(mainIntent);
                        // Finishing here keeps the splash out of the back stack.
                        Splas_act.this.finish();
                    }
                });
            }
        }).start();
    }

}
