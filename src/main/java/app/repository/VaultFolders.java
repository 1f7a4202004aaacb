/*
 * Locates the vault root in the app's private files folder and counts the vaults in it.
 */
package app.repository;

import android.content.Context;
import java.io.File;

/** The vaults on this device. */
public final class VaultFolders {
    private VaultFolders() {}

    /** filesDir/repositories, one folder a vault. */
    public static File root(Context context) {
        // The folder is not created here.
        return new File(context.getFilesDir(), "repositories");
    }

    /** The number of vaults: folders that hold a key.json. */
    public static int count(Context context) {
        // A missing root gives null, counted as zero vaults.
        File[] folders = root(context).listFiles();
        int count = 0;
        for (File folder : folders == null ? new File[0] : folders) {
            // A folder without a key.json file, and any plain file, is not counted.
            if (new File(folder, "key.json").isFile()) {
                count++;
            }
        }
        return count;
    }
}
