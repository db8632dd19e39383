/*
 * Receives the gift picked in a SendGiftDialog opened from a StoryDialog. It saves the gift onto
 * the order, rebuilds the profile gift list and broadcasts a gift-sent intent.
 */
package com.prinero.app.dialog;

import android.content.Intent;

import com.prinero.app.model.GiftInfo;
import com.prinero.app.util.GiftListBuilder;

import java.io.Serializable;

final class StoryGiftCallback implements GiftSelectListener {

    final StoryDialog dialog;

    StoryGiftCallback(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGiftSelected(GiftInfo gift) {
        // Saving comes before refreshGifts so the rebuilt list reflects the new gift.
        GiftListBuilder.saveGift(dialog.encounter, gift);
        GiftListBuilder.refreshGifts(dialog.activity, dialog.profileLayout, dialog.encounter);

        Intent intent = new Intent("ACTION_SEND_GIFT_SUCCEED");
        intent.putExtra("EXTRA_ENCOUNTERS", dialog.encounter);
        // Unlike the Constel callback, this one also sends the gift itself. The cast makes
        // putExtra store it through its Serializable overload.
        intent.putExtra("EXTRA_GIFT", (Serializable) gift);
        dialog.activity.sendBroadcast(intent);
    }
}
