package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Domob ad SDK's splash ad (the SDK is not served by any registry). It shows no
 * ad: asked to show, it reports the ad closed through the listener the app gives, so the splash
 * routes on.
 */
public class t {

	private v listener;

	public t(Context context, String publisherId, String placementId, u mode) {
	}

	/** Targeting data (keywords, gender, birthday): unused, since no ad is fetched. */
	public void a(String keyword) {
	}

	public void b(String gender) {
	}

	public void c(String birthday) {
	}

	public void a(v listener) {
		this.listener = listener;
	}

	/** Ready to "show" once a listener can hear that the (empty) ad is closed. */
	public boolean a() {
		return listener != null;
	}

	public void a(Context context, View container) {
		listener.b_();
	}
}
