package cn.domob.android.ads;

/**
 * Stand-in for the Domob ad SDK's splash mode (the SDK is not served by any registry).
 */
public enum u {
	DomobSplashModeFullScreen
}
