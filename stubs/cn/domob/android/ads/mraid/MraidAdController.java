package cn.domob.android.ads.mraid;

/**
 * Stand-in for the Domob ad SDK's MRAID controller (the SDK is not served by any registry): the
 * shared instance keeps the custom-close flag.
 */
public class MraidAdController {

	private static final MraidAdController instance = new MraidAdController();

	private boolean useCustomClose;

	public static MraidAdController getInstance() {
		return instance;
	}

	public void setUseCustomClose(boolean useCustomClose) {
		this.useCustomClose = useCustomClose;
	}
}
