package persistence;

import android.content.Context;
import android.util.Log;

import app.repository.DataRecord;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Saves records as files in filesDir/records/, one file per record name. */
public final class RecordStore {

    private RecordStore() {
    }

    private static File file(Context context, String name) {
        return new File(new File(context.getFilesDir(), "records"), name);
    }

    /** Replaces the file of record.name with record.data. A failed write is logged and dropped. */
    public static void store(Context context, DataRecord record) {
        File target = file(context, record.name);
        try {
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), record.data);
        } catch (IOException e) {
            Log.e("RecordStore", "store " + record.name + " failed: " + e);
        }
    }

    /** The stored bytes of name, or null when nothing was stored or the file cannot be read. */
    public static byte[] load(Context context, String name) {
        File source = file(context, name);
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
