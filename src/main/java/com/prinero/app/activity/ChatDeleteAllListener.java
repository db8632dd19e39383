/*
 * Dialog button handler that logs an event and deletes every stored chat message whose jid matches
 * the jid captured at construction.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.prinero.app.yaxim.client.data.ChatProvider;

/**
 * 删除消息
 */
final class ChatDeleteAllListener implements android.content.DialogInterface.OnClickListener {

    final ChatActivity activity;
    final String jid;

    ChatDeleteAllListener(ChatActivity chatactivity, String s) {
        activity = chatactivity;
        jid = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        FlurryAgent.logEvent("chat_delete_all");
        // The jid is bound as a selection argument rather than spliced into the where clause; the
        // pressed button is not checked.
        activity.getContentResolver().delete(ChatProvider.CONTENT_URI, "jid = ?", new String[] { jid });
    }

}
