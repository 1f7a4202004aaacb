/*
 * A static-only wrapper over PreferenceStore. store copies a record's data, name and time into a
 * StoredBlob and saves it; load returns the saved bytes for a name. The private constructor keeps
 * it from being instantiated.
 */
package persistence;

import android.content.Context;

import app.repository.DataRecord;
import app.repository.StoredBlob;
import app.storage.PreferenceStore;

/** Saves and loads the settings' records in PreferenceStore. */
public final class RecordStore {

    private RecordStore() {
    }

    public static void store(Context context, DataRecord record) {
        PreferenceStore.save(context, new StoredBlob(record.data, record.name, record.isoTime));
    }

    public static byte[] load(Context context, String name) {
        return PreferenceStore.load(context, name);
    }
}
