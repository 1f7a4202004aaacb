package com.bumptech.glide;

import android.content.Context;
import java.io.File;

/** The vaults on this device (the app's own helper, kept under the name its callers use; not part of Glide). */
public final class d_2 {
    private d_2() {}

    /** filesDir/repositories, one folder a vault. */
    public static File root(Context context) {
        return new File(context.getFilesDir(), "repositories");
    }

    /** The number of vaults: folders that hold a key.json. */
    public static int n(Context context) {
        File[] folders = root(context).listFiles();
        int count = 0;
        for (File folder : folders == null ? new File[0] : folders) {
            if (new File(folder, "key.json").isFile()) {
                count++;
            }
        }
        return count;
    }
}
