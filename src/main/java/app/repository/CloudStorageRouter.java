/*
 * Sends file uploads and deletions to two S3SyncManager instances, one per StorageProvider,
 * created once in the static block. Each call checks the settings per provider, so a file may go
 * to both, one or neither; the aws manager gets the hideOnScroll flag and the tencent manager the
 * compressImages flag.
 */
package app.repository;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CloudStorageRouter {
    public static final CloudStorageRouter instance;
    public S3SyncManager awsStorage;
    public S3SyncManager tencentStorage;

    static {
        CloudStorageRouter router = new CloudStorageRouter();
        router.awsStorage = new S3SyncManager(StorageProvider.aws);
        router.tencentStorage = new S3SyncManager(StorageProvider.tencent);
        instance = router;
    }

    public final void upload(Context context, File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The two checks are independent, with no else, so with both configured aws is launched
        // first, then tencent.
        if (AppSettings.DEFAULTS.hasAccessCredentials()) {
            awsStorage.launchUpload(context, file, AppSettings.DEFAULTS.hideOnScroll);
        }
        if (AppSettings.DEFAULTS.hasServerConfig()) {
            tencentStorage.launchUpload(context, file, AppSettings.DEFAULTS.compressImages);
        }
    }

    public final void delete(Context context, File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (AppSettings.DEFAULTS.hasAccessCredentials()) {
            awsStorage.launchDelete(context, file, AppSettings.DEFAULTS.hideOnScroll);
        }
        if (AppSettings.DEFAULTS.hasServerConfig()) {
            tencentStorage.launchDelete(context, file, AppSettings.DEFAULTS.compressImages);
        }
    }
}
