package com.prinero.app.dialog;

import android.view.View;

import com.prinero.app.model.GiftInfo;
import com.prinero.app.task.GiftSendTask;

/**
 * Sends a copy of the gift so the shared list entry isn't changed.
 */
final class GiftClickListener implements View.OnClickListener {

	final SendGiftDialog dialog;

	final GiftInfo gift;

	GiftClickListener(SendGiftDialog dialog, GiftInfo gift) {
		this.dialog = dialog;

		this.gift = gift;
	}

	@Override
	public final void onClick(View view) {
		GiftInfo giftInfo = gift.copy();
		// The target user id goes into the image field and the scene into status, as GiftSendTask
		// reads them.
		giftInfo.setImage(dialog.userInfo.getOrderId());
		giftInfo.setStatus(dialog.scene);

		// The original gift, not the copy, reaches the listener.
		new GiftSendTask(dialog.activity, new GiftSendCallback(dialog, gift)).execute(giftInfo);
	}
}
