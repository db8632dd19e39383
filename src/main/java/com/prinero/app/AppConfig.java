package com.prinero.app;

/**
 * Settings the app reads everywhere. Sizes are filled by ScreenUtils.initScreenSizes when the
 * first screen starts; version, channel and ids by GlobalApplication.onCreate.
 */
public final class AppConfig {
    /** Server API address; a run on this machine points it at the local stand-in. */
    public static String apiUrl = System.getProperty("prinero.api.url", "https://www.server.example/api/api_call.php");
    /** Signature-level permission of the manifest that this app holds; the screens hear app-wide broadcasts only from its holders. */
    public static final String BROADCAST_PERMISSION = "com.prinero.app.permission.APP_BROADCAST";

    public static boolean debug = false;
    /** Shows the test fields (local network, typed location) on the login screen. */
    public static boolean testMode = false;
    /**
     * Read from the "api_local_network" preference by GlobalApplication.onCreate.
     */
    public static boolean useLocalNetwork = false;
    /** The typed test location is used once both coordinates are non-zero. */
    public static boolean useCustomLocation = true;
    public static double customLatitude = 0;
    public static double customLongitude = 0;

    public static String appName;
    public static String version;
    public static String versionName;
    public static int versionCode;
    public static String clientVersion;
    public static String channel;
    public static String pid;
    public static String uuid;
    public static String deviceId;

    public static boolean notifyEnabled = true;
    public static boolean showToast = false;
    public static boolean showCropSize = false;
    public static boolean lowShakeThreshold = false;

    public static com.weibo.sdk.android.a_2 weiboToken;

    public static int screenWidth;
    public static int screenHeight;
    public static int contentWidth;
    public static int menuWidth;
    public static int squareSize;
    public static int squareSizeWithMargin;
    /** In dp until initScreenSizes converts it to pixels once. */
    public static int spacing = 3;
    public static int albumViewWidth;
    public static int albumViewHeight;
    public static int albumImageSize;

    /** A third of the screen width less the spacing between three cells. */
    public static int getGridSize() {
        // The width loses four spacings, one at each edge and one between each pair of cells. For
        // example, with a width of 720 px and a spacing of 6 px: (720 - 24) / 3 = 232.
        return (screenWidth - spacing * 4) / 3;
    }

    /** Two albums side by side within the content width. */
    public static int getFittedViewSize() {
        return contentWidth / 2;
    }

    public static int getFittedImageSize() {
        // Takes one spacing off each side. For example, with a content width of 600 and a spacing
        // of 6: 300 - 12 = 288.
        return getFittedViewSize() - spacing * 2;
    }
}
