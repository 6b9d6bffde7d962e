package com.ralsarex.jrhj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_DEBUG = false;
    public static final String APPLICATION_ID = "com.linkagefin.xzcitycard";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xzcitycard";
    public static final int VERSION_CODE = 125;
    public static final String VERSION_NAME = "v1.2.5";
    public static final String API_URL = "https://api.example/halo";
    public static final String CAS_URL = "https://sso.example/portal";
    public static final int APP_ICON_INT_DRAWABLE = R.drawable.ic_launcher_xz;
}
