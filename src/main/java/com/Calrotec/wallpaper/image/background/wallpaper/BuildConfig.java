package com.Calrotec.wallpaper.image.background.wallpaper;

public final class BuildConfig {

    public static final String VERSION_NAME = "1.26";

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.Calrotec.wallpaper.image.background.wallpaper";
    public static final int VERSION_CODE = 26;
    public static final String BUILD_TYPE = "release";

}
