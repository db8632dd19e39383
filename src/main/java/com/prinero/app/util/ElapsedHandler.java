/*
 * Formats the time elapsed since a start timestamp as hours, minutes and seconds into the
 * meet_content string and shows it on a TextView. TickThread calls handleMessage directly once a
 * second on its own thread, so the text is handed to the view's UI thread through SetTextTask. An
 * empty start time shows all zeros.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.prinero.app.R;

import java.util.Date;

final class ElapsedHandler extends Handler {
    final ViewHelper owner;
    final String startTime;
    final Activity activity;
    final TextView view;

    ElapsedHandler(ViewHelper vh, String start, Activity act, TextView tv) {
        owner = vh;
        startTime = start;
        activity = act;
        view = tv;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 邂逅时常：小时
        int hours;
        if (TextUtils.isEmpty(startTime)) {
            hours = 0;
        } else {
            // The start time is parsed again for each component, and each one reads the clock
            // anew; a start time in the future gives zero.
            long elapsed = new Date().getTime() - DateUtils.parseDateTime(startTime).getTime();
            // Example: 3,725,000 ms elapsed is 3725 s, which gives hours 1, minutes (3725 % 3600)
            // / 60 = 2 and seconds 3725 % 60 = 5. Hours are not capped at 24.
            hours = elapsed <= 0 ? 0 : (int) (elapsed / 1000 / 3600);
        }
        // 邂逅时常：分钟
        int minutes;
        if (TextUtils.isEmpty(startTime)) {
            minutes = 0;
        } else {
            long elapsed = new Date().getTime() - DateUtils.parseDateTime(startTime).getTime();
            minutes = elapsed <= 0 ? 0 : (int) (elapsed / 1000 % 3600 / 60);
        }
        // 邂逅时常：秒
        int seconds;
        if (TextUtils.isEmpty(startTime)) {
            seconds = 0;
        } else {
            long elapsed = new Date().getTime() - DateUtils.parseDateTime(startTime).getTime();
            seconds = elapsed <= 0 ? 0 : (int) (elapsed / 1000 % 60);
        }
        final String text = activity.getString(R.string.meet_content, hours, minutes, seconds);
        // Posting moves setText onto the UI thread, because this method runs on the ticking
        // thread.
        view.post(new SetTextTask(this, text));
    }
}
