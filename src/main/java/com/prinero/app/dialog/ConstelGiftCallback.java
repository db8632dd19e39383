/*
 * Receives the gift picked in the SendGiftDialog opened from a ConstelDialog. It updates the
 * commodity and the profile section, then broadcasts the result.
 */
package com.prinero.app.dialog;

import android.content.Intent;

import com.prinero.app.model.GiftInfo;
import com.prinero.app.util.GiftListBuilder;

final class ConstelGiftCallback implements GiftSelectListener {

    final ConstelDialog dialog;

    ConstelGiftCallback(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGiftSelected(GiftInfo gift) {
        // The gift is saved onto the commodity before the refresh, so the rebuilt gift list
        // includes it. The broadcast carries the updated commodity but no separate gift extra.
        GiftListBuilder.saveGift(dialog.constel, gift);
        GiftListBuilder.refreshGifts(dialog.activity, dialog.profileLayout, dialog.constel);

        Intent intent = new Intent("ACTION_SEND_GIFT_SUCCEED");
        intent.putExtra("EXTRA_ENCOUNTERS", dialog.constel);
        dialog.activity.sendBroadcast(intent);
    }
}
