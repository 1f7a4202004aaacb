/*
 * Holds the API endpoint settings in one mutable singleton: string fields such as baseUrl and
 * secretKey start empty and are read by ApiClient.post and AccountApi.requestEmailCode, while the
 * cache and session limits are fixed per build type. getInstallChannel reads the install channel
 * from the app's manifest metadata, and getUserAgent formats the build's version.
 */
package app.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.gardanex.BuildConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ApiConfig {
    public static final ApiConfig INSTANCE;
    public boolean enabled;
    public String name = "";
    public String baseUrl = "";
    public String region = "";
    public String buildType = "";
    public String appId = "";
    public String secretKey = "";
    public String extra = "";
    public boolean initialized = true;
    /**
     * syncIfDue adds this to the last login time: 60 s in debug builds, one day (86400 s)
     * otherwise.
     */
    public final long cacheTtlSeconds = Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug") ? 60L : 86400L;
    public final long cacheMaxAgeSeconds = Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug") ? 60L : 86400L;
    public final int maxRetries = 3;
    public final long sessionTtlSeconds = 86400L;
    public final int pageSize = 20;
    public final int minVersion = 1;
    public final int maxVersion = 1;

    /**
     * Returns null when there is no PackageManager, the package is not found, the manifest has no
     * metadata or install_channel is absent; autoLogin then sends "android".
     */
    public static String getInstallChannel(Context context) {
        String channel = null;
        ApplicationInfo applicationInfo;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                String packageName = context.getPackageName();
                // Without GET_META_DATA, metaData is null.
                applicationInfo = packageManager.getApplicationInfo(packageName == null ? "" : packageName, PackageManager.GET_META_DATA);
            } else {
                applicationInfo = null;
            }
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                channel = metaData.getString("install_channel");
            }
        }
        return channel;
    }

    public static String getUserAgent() {
        // Gives the version name followed by the version code in parentheses, as "name (code)".
        return BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ')';
    }

    static {
        INSTANCE = new ApiConfig();
    }
}
