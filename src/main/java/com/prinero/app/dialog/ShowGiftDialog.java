/*
 * Plays a gift over a translucent dialog. It loads the image whose URI is the gift's desc value,
 * and once the bitmap arrives it fades the image out over two seconds. GiftAnimationListener then
 * closes the dialog. Tapping the root layout, pressing back or tapping outside closes it early.
 */
package com.prinero.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinero.app.R;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.util.ImageOptions;

public final class ShowGiftDialog extends Dialog {

	private GiftInfo gift;

	public ShowGiftDialog(Context context, GiftInfo gift) {
		super(context, R.style.NewDialogTranslucent);

		this.gift = gift;

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_show_gift);

		findViewById(R.id.base).setOnClickListener(new ShowGiftDismissListener(this));

		ImageView giftView = (ImageView) findViewById(R.id.giftAnimator);

		// Fades from fully opaque to invisible over the whole two seconds.
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(2000L);
		animation.setAnimationListener(new GiftAnimationListener(this, giftView));

		// The load runs asynchronously, and the fade is started only from GiftImageCallback, so a
		// failed load leaves the dialog open.
		ImageLoader.getInstance().loadImage(gift.getDesc(), ImageOptions.giftOptions(), new GiftImageCallback(this, giftView, animation));
	}
}
