package com.tallevo.cancerprevention_anticancer.activity;

/**
 * Every field is a compile-time constant, so its value is inlined into the classes that use it. A
 * change needs those classes rebuilt too.
 */
public final class AppConfig {

    /**
     * Whether it is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The application ID.
     */
    public static final String PACKAGE_NAME = "com.tallevo.cancerprevention_anticancer.activity";

    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The build flavor.
     */
    public static final String FLAVOR = "";

    /**
     * The version code.
     */
    public static final int VERSION_CODE = 4700;

    /**
     * The version number.
     */
    public static final String VERSION_NAME = "4.7.0";

    public static final String API_URL_V3 = "https://endpoint.app.example/v3";

    public static final String API_URL_V4 = "https://endpoint.app.example/v4";

    public static final String BASE_URL = "https://endpoint.app.example";

}
