/*
 * Lets the user pick a gift to send to the user in the given Order. onCreate shows gifts from the
 * shared GlobalApplication cache at once if it has any, and a loading view otherwise. It always
 * starts GiftListLoadTask, and GiftListCallback then renders the fresh list or replaces the layout
 * with a no-gifts message. Each gift view gets a GiftClickListener, and GiftSendCallback reports
 * each send to the public listener.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;
import com.prinero.app.model.TaggedList;
import com.prinero.app.task.GiftListLoadTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GiftListBuilder;

/**
 * 赠送礼物
 *
 */
public final class SendGiftDialog extends Dialog {

	private View loadingView;
	private View giftsView;

	private LinearLayout giftContainer;
	private View progressView;

	/**
	 * Supplies the recipient id that is sent with each gift.
	 */
	Order userInfo;
	
	/**
	 * Read by GiftClickListener each time a gift is sent.
	 */
	int scene = 0;

	Activity activity;

	private Animation loadingAnimation;

	public GiftSelectListener listener;

	public SendGiftDialog(Activity activity, Order userInfo, int scene) {
		super(activity, R.style.NewDialog);

		this.userInfo = userInfo;

		this.activity = activity;
		
		this.scene = scene;

		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	/**
	 * The tip text is replaced only when the list has a tag, and it is built from the shared cache
	 * rather than from the list passed in. Old gift views are removed first, so the second call,
	 * from GiftListCallback after onCreate, does not duplicate entries.
	 */
	final void showGifts(TaggedList giftList) {
		if (giftList != null && giftList.getTag() != null) {
			((TextView) findViewById(R.id.tip)).setText(AppUtils.getDataText(GlobalApplication.giftList));
		}

		giftContainer.removeAllViews();

		// An empty list returns here and leaves the loading and gift views as they were.
		if (giftList == null || giftList.size() <= 0) {
			return;
		}

		// Null entries, and gifts for which GiftListBuilder returns no view, are skipped.
		for (GiftInfo gift : (Iterable<GiftInfo>) giftList) {
			if (gift == null) {
				continue;
			}

			View giftView = GiftListBuilder.createGiftView(activity, gift);
			if (giftView == null) {
				continue;
			}

			giftContainer.addView(giftView);

			giftView.setOnClickListener(new GiftClickListener(this, gift));
		}

		// Reached for any non-empty list, even when every entry was skipped.
		loadingView.setVisibility(View.GONE);
		giftsView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_send_gift);

		loadingView = findViewById(R.id.layout_loading);

		giftsView = findViewById(R.id.layout_gifts);

		giftContainer = (LinearLayout) findViewById(R.id.layout_container);

		progressView = findViewById(R.id.progress);

		loadingAnimation = AnimationUtils.loadAnimation(SendGiftDialog.this.activity, R.anim.wave);

		progressView.startAnimation(loadingAnimation);

		if (GlobalApplication.giftList == null || GlobalApplication.giftList.size() <= 0) {
			loadingView.setVisibility(View.VISIBLE);
			giftsView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.GONE);
			giftsView.setVisibility(View.VISIBLE);
			showGifts(GlobalApplication.giftList);
		}

		// The list is refreshed every time the dialog opens, even when the cache already had
		// gifts.
		new GiftListLoadTask(activity, new GiftListCallback(this)).execute();

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);

		// For a 1080-pixel screen this gives 1080/10*9 = 972 pixels.
		lp.width = AppConfig.screenWidth / 10 * 9;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);
	}
}
