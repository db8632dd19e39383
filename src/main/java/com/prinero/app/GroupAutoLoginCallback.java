package com.prinero.app;

import com.prinero.app.model.ChatSession;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.util.SessionStorage;

/**
 * Result of the daily silent re-login started in BaseActivityGroup.onResume. A good reply replaces the
 * stored session, marks today as done and shows the reward prompt the reply carries.
 */
final class GroupAutoLoginCallback extends TaskCallback {
    final BaseActivityGroup activity;

    GroupAutoLoginCallback(BaseActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        ChatSession session = (ChatSession) result;
        // -99 marks an error reply; the old session is kept and the login is tried again later.
        // A logout while the request ran (no session any more) stays a logout.
        if (session == null || session.getCount() == -99 || GlobalApplication.chatSession == null) {
            return;
        }
        // saveAccount receives only the context, so the new session must already be in place when
        // it runs.
        GlobalApplication.chatSession = session;
        SessionStorage.saveAccount(activity);
        // Today's date is saved only after a good reply, so a failed attempt is retried later the
        // same day.
        LoginPrefs.saveAutoLoginDate(activity);
        activity.showNoticeDialog(session);
    }
}
