package app.repository;

import android.content.Context;

import app.models.SnapshotModel;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.serialization.json.Json;

/// Snapshot settings that can be written to a file as JSON.
public final class SnapshotWriter {
  
  /// Label for this snapshot.
  public String label = "";
  /// Time-to-live for this snapshot.
  public long ttlSeconds = 5 * 60;
  /// Expiry of this snapshot.
  public DateTimeValue expiry;
  
  /**
   * Saves this snapshot as JSON to the given file and passes the file to the storage router.
   * @param context : android.content.Context
   * @param file : File
   * @return true if successful, otherwise false.
   */
  public boolean save(Context context, File file) {
    CloudStorageRouter storage;
    File savedFile;
    byte[] bytes;
    SnapshotModel snapshot;
    Json json;
    try {
      // writeBytes declares no checked exceptions; this lets the catch below compile.
      if (false) {
        throw (FileNotFoundException) null;
      }
      snapshot = new SnapshotModel(this);
      json = JsonHolder.json;
      // A kotlinx SerializationException is an IllegalArgumentException, so an encoding failure is
      // caught below and returns false.
      bytes = json.encodeToString(SnapshotModel.Companion.serializer(), snapshot).getBytes(Charsets.UTF_8);
      // Replaces earlier file contents. Encoding finishes first, so an encoding failure leaves the
      // file untouched.
      FilesKt.writeBytes(file, bytes);
      storage = CloudStorageRouter.instance;
      savedFile = file;
      storage.upload(context, savedFile);
      // True only after both the write and the router call finish; IOExceptions other than
      // FileNotFoundException propagate.
      return true;
    }
    catch (FileNotFoundException | IllegalArgumentException e) {
      // Writing failed; report it to the caller.
      return false;
    }
  }
}
