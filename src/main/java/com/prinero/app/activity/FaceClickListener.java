/*
 * Opens the large face preview: logs an analytics event and starts FaceActivity with the face's
 * asset path in the EXTRA_FACE_NAME extra.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.Face;

final class FaceClickListener implements View.OnClickListener {
    final Face face;
    final ChatMessageAdapter adapter;

    FaceClickListener(ChatMessageAdapter adapter, Face face) {
        this.adapter = adapter;
        this.face = face;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("chat_face_show");

        // 转到表情大图预览界面
        Intent intent = new Intent();
        // The target class is set against the application context, while the launch itself goes
        // through the activity.
        intent.setClass(adapter.activity.getApplicationContext(), FaceActivity.class);
        intent.putExtra("EXTRA_FACE_NAME", face.getAssetPath());
        adapter.activity.startActivity(intent);
    }

}
