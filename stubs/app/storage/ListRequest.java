package app.storage;

/**
 * Stands in for the type of a local that S3SyncManager.listObjects and deleteAllUnder keep
 * across suspensions (ListObjectsContinuation.request, DeleteAllUnderContinuation.request). Only
 * the field type is named; no member is used.
 */
public interface ListRequest {
}
