/*
 * Opens the gallery for a tapped chat picture. It logs an analytics event and starts
 * GalleryActivity with a one-photo list built from the message's ext2 value, index 0 and the chat
 * source.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.model.Photo;

import java.util.ArrayList;

final class PictureClickListener implements View.OnClickListener {
    final ChatMessage message;

    final ChatMessageAdapter adapter;

    PictureClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View paramView) {
        FlurryAgent.logEvent("chat_picture_show");
        ArrayList<Photo> photos = new ArrayList<Photo>();
        // The list always holds exactly this one photo, so index 0 is the only valid position.
        photos.add(new Photo(message.getExt2()));
        Intent intent = new Intent(adapter.activity, GalleryActivity.class);
        intent.putExtra("EXTRA_GALLERY_PHOTOS", photos);
        intent.putExtra("EXTRA_GALLERY_PHOTOS_INDEX", 0);
        intent.putExtra("EXTRA_GALLERY_SHOW_FROM", ActivitySource.Chat);
        adapter.activity.startActivity(intent);
    }

}
