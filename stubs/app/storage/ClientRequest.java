package app.storage;

/**
 * Stands in for the type of a local that S3SyncManager.withClient keeps across
 * suspensions (WithClientContinuation.request). Only the field type is named; no member is used.
 */
public interface ClientRequest {
}
