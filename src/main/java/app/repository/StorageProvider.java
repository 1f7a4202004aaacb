/*
 * Names the two storage back ends; CloudStorageRouter builds one S3SyncManager for each.
 */
package app.repository;

public enum StorageProvider {
    aws,
    tencent;
}
