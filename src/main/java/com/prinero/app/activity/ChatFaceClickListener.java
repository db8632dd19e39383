/*
 * Handles a tap on a face cell. Face id "0" hides the face panel and shows the rich panel, "999"
 * does nothing, and any other id is logged as an analytics event and sent as a face message.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.R;
import com.prinero.app.model.Face;
import com.prinero.app.util.AnalyticsUtils;

final class ChatFaceClickListener implements View.OnClickListener {
    final Face face;
    final ChatFaceAdapter adapter;

    ChatFaceClickListener(ChatFaceAdapter adapter, Face face) {
        this.adapter = adapter;
        this.face = face;
    }

    @Override
    public final void onClick(View v) {
        if ("0".equals(face.getFaceId())) {
            adapter.activity.findViewById(R.id.face).setVisibility(View.GONE);
            adapter.activity.findViewById(R.id.rich).setVisibility(View.VISIBLE);
        } else if (!"999".equals(face.getFaceId())) {
            AnalyticsUtils.logEventWithParam("chat_send_face", "gift_id", face.getFaceId());
            adapter.activity.sendFaceMessage(face);
        }
    }

}
