/*
 * Keeps named byte blobs on internal storage, one file each under the app's prefs folder. save
 * writes a StoredBlob's bytes under its name, and load reads them back.
 */
package app.storage;

import android.content.Context;
import android.util.Log;

import app.repository.StoredBlob;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Saves blobs as files in filesDir/prefs/, one file per blob name. */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    private static File file(Context context, String name) {
        // The name is used unchanged as the file name, so two blobs with the same name share one
        // file.
        return new File(new File(context.getFilesDir(), "prefs"), name);
    }

    /** Replaces the file of blob.name with blob.data. A failed write is logged and dropped. */
    public static void save(Context context, StoredBlob blob) {
        File target = file(context, blob.name);
        try {
            // The folder is made on the first save; if that fails, the write below throws and is
            // logged.
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), blob.data);
        } catch (IOException e) {
            Log.e("PreferenceStore", "save " + blob.name + " failed: " + e);
        }
    }

    /** The saved bytes of name, or null when nothing was saved or the file cannot be read. */
    public static byte[] load(Context context, String name) {
        File source = file(context, name);
        // A missing file and a directory by that name both give null.
        if (!source.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(source.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
