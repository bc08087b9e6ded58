/*
 * Reads block statistics once at construction for the system partition and, when mounted, the
 * primary external storage; byte totals are a block count times its block size.
 */
package app.sysinfo;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {

    public long availableBlocks = 0;
    public long blockSize = 0;
    public long blockCount = 0;
    public long externalAvailableBlocks = 0;
    public long externalBlockSize = 0;
    public long externalBlockCount = 0;

    @SuppressWarnings("deprecation")
    public StorageInfo() {
        // The system partition is measured from Environment.getRootDirectory, not the data
        // partition.
        File root = Environment.getRootDirectory();
        StatFs stat = new StatFs(root.getPath());
        // The long getters need API 18; older releases use the int getters, widened into the long
        // fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }
        // When external storage is not mounted, its three fields stay 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalRoot = Environment.getExternalStorageDirectory();
            StatFs externalStat = new StatFs(externalRoot.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                externalBlockSize = externalStat.getBlockSizeLong();
                externalBlockCount = externalStat.getBlockCountLong();
                // E.g. 4096-byte blocks with 1,000,000 available blocks mean 4,096,000,000 free
                // bytes.
                externalAvailableBlocks = externalStat.getAvailableBlocksLong();
            } else {
                externalBlockSize = externalStat.getBlockSize();
                externalBlockCount = externalStat.getBlockCount();
                externalAvailableBlocks = externalStat.getAvailableBlocks();
            }
        }
    }
}
