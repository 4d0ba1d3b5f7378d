package com.tallevo.cancerprevention_anticancer.activity;

/**
 * Every field but BASE_URL, XMPP_HOST and XMPP_PORT is a compile-time constant, so its value is
 * inlined into the classes that use it. A change needs those classes rebuilt too.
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

    /**
     * The API server's base URL, the one setting every API client reads: the system property
     * "api.base.url" when given (runs and tests point it at the backend stand-in on 127.0.0.1), and
     * a test may set it.
     */
    public static String BASE_URL = System.getProperty("api.base.url", "https://endpoint.app.example");

    /**
     * The address of the old group chat's XMPP server (service 203.0.113.48), the setting
     * Chat_GroupActivity connects to: the system properties "xmpp.host" and "xmpp.port" when given
     * (runs and tests point them at the chat server stand-in on 127.0.0.1), and a test may set them.
     */
    public static String XMPP_HOST = System.getProperty("xmpp.host", "203.0.113.48");
    public static int XMPP_PORT = Integer.getInteger("xmpp.port", 5222);

}
