/*
 * Handles the gift list loaded for SendGiftDialog. A non-empty list is rendered into the dialog. A
 * null or empty list replaces the dialog's layout with a general message that has one button.
 * Start and error are ignored, so a failed load leaves the dialog showing whatever it already had.
 */
package com.prinero.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.TaggedList;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

public final class GiftListCallback extends TaskCallback {

	final SendGiftDialog dialog;

	public GiftListCallback(SendGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(Object object) {
		TaggedList giftList = (TaggedList) object;

		if (giftList != null && giftList.size() > 0) {
			dialog.showGifts(giftList);
		} else {
			// After this call the views found in SendGiftDialog.onCreate are no longer in the
			// window. Only the confirm button stays visible, and it closes the dialog.
			dialog.setContentView(R.layout.dialog_general);

			TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
			TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);

			Button butnConfirm = (Button) dialog.findViewById(R.id.butnConfirm);
			Button butnConfirm1 = (Button) dialog.findViewById(R.id.butnConfirm1);
			Button butnCancel = (Button) dialog.findViewById(R.id.butnCancel);

			butnConfirm1.setVisibility(View.GONE);
			butnCancel.setVisibility(View.GONE);

			// The message text is built from the shared cached gift list, not from the empty
			// result.
			String content = AppUtils.getMessageText(GlobalApplication.giftList);

			tvTitle.setText(R.string.load_my_gifts_empty_title);
			tvContent.setText(content);

			butnConfirm.setText(R.string.Understand);

			butnConfirm.setOnClickListener(new SendGiftDismissListener(dialog));
		}
	}

	@Override
	public final void onError(Throwable t) {
	}
}
