package app.storage;

/**
 * Stands in for the type of a local that the compiled S3SyncManager.listObjects and
 * verifyChecksums keep across suspensions (ListObjectsContinuation.request,
 * VerifyChecksumsContinuation.request). Only the field type is named; no member is used.
 */
public interface ListRequest {
}
