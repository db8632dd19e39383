/*
 * Footer row for MoreListView that inflates a layout holding a text label and a progress view,
 * which plays the wave animation while loading. MoreListView drives it only through setText,
 * setLoading and setVisibility.
 */
package com.prinero.app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.R;

public final class LoadMoreFooter extends LinearLayout {
	public int footerState = 0;

	private TextView textView;

	private View progressView;

    public View baseLayout;

    public Animation waveAnimation;

	public final void setText(CharSequence text) {
		this.textView.setText(text);
	}

	public final void setLoading(boolean loading) {
		if (loading) {
			this.progressView.setVisibility(VISIBLE);
			this.progressView.startAnimation(waveAnimation);
		} else {
			this.progressView.setVisibility(GONE);
			this.progressView.clearAnimation();
		}
	}

	@Override
	public final void setVisibility(int visible) {
		// Shows or hides only the inflated inner layout, so the footer row keeps its own
		// visibility and just its content disappears.
		this.baseLayout.setVisibility(visible);
	}

	public LoadMoreFooter(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
        baseLayout = inflater.inflate(R.layout.listview_footer_loadmore, this)
			.findViewById(R.id.footBaseLayout);
		this.textView = (TextView) this.findViewById(R.id.text);
		this.progressView = this.findViewById(R.id.progress);
        this.waveAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.wave);
		// The animation already starts here; the setLoading(false) call in MoreListView's setup
		// hides the progress view and clears it again.
		this.progressView.startAnimation(this.waveAnimation);
		this.setFocusable(false);
	}

}
