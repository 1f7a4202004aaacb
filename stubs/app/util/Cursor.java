package app.util;

/**
 * Stands in for the type of the continuation token that the compiled S3SyncManager.listObjects
 * keeps across suspensions (ListObjectsContinuation.cursor). Only the field type is named; no
 * member is used.
 */
public interface Cursor {
}
