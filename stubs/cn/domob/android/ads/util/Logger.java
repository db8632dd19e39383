package cn.domob.android.ads.util;

/**
 * Stand-in for the Domob ad SDK's logger (the SDK is not served by any registry): only the
 * constructor the SDK files in the tree call.
 */
public class Logger {

	private final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}
}
