package com.gardanex;

/** The build's constants, as the Android build generates them for the app's package. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    private BuildConfig() {}
}
