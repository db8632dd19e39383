/*
 * Shows one animated GIF face read from the app's assets by the path in EXTRA_FACE_NAME and logs
 * an analytics event on each opening. GifDefaults.defaultType picks which of four renderers draws
 * it: an image view, a Movie view, a web view or a decoder view. The chosen view gets a hardware
 * layer and is added to the container; without the extra nothing is added.
 */
package com.prinero.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.view.gif.GifDefaults;
import com.prinero.app.view.gif.GifDecodeImageView;
import com.prinero.app.view.gif.GifImageView;
import com.prinero.app.view.gif.GifMovieView;
import com.prinero.app.view.gif.GifWebView;

public class FaceActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FlurryAgent.logEvent("face_show");
		
		setContentView(R.layout.activity_face);
		LinearLayout ll = (LinearLayout)findViewById(R.id.gifviewContainer);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centre gravity is set on these params, which are built for the GIF view.
		params.gravity = Gravity.CENTER;

		if (getIntent() != null) {
			String assetsPath = getIntent().getStringExtra("EXTRA_FACE_NAME");

			if (assetsPath != null) {
				View gvImpl = null;

				// Every renderer except the web view takes the asset path directly; the web view
				// is given a file url built from it.
				switch (GifDefaults.defaultType) {
				case ImageView:
					gvImpl = new GifImageView(getApplicationContext(), assetsPath);
					break;
				case Movie:
					gvImpl = new GifMovieView(getApplicationContext(), assetsPath);
					break;
				// The web view is pointed at the face's asset url.
				case WebView:
					String url = "file:///android_asset/" + assetsPath;
					gvImpl = new GifWebView(getApplicationContext());
					((GifWebView) gvImpl).loadUrl(url);
					break;
				case Decoder:
					gvImpl = new GifDecodeImageView(getApplicationContext(), assetsPath);
					break;
				}

				final View view = gvImpl;
				// The hardware layer is enabled before the view is attached to the container.
				ScreenUtils.enableHardwareLayer(view);
				ll.addView(view);
			}
		}
	}
}
