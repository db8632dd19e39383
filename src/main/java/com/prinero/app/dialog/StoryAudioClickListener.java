/*
 * Toggles the audio row of a StoryDialog. If its FilePlayer reports playing, it clears that flag
 * and the shared static PlaybackProgress flag. Otherwise it starts a new AudioDownloadTask for the
 * dialog's order.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.task.AudioDownloadTask;
import com.prinero.app.audio.PlaybackProgress;

final class StoryAudioClickListener implements View.OnClickListener {

    final StoryDialog dialog;

    StoryAudioClickListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("home_voice_click");

        if (dialog.audioState.playing) {
            PlaybackProgress.playing = false;
            dialog.audioState.playing = false;
        } else {
            // StoryDialog attaches this listener only when getBuyerName() is non-empty. The task
            // gets that value and getOrderStatus(), the same value formatted into the length
            // label.
            AudioDownloadTask task = new AudioDownloadTask(dialog.activity, dialog.audioView, dialog.audioState, dialog.encounter.getBuyerName(),
                    dialog.encounter.getOrderStatus());
            task.execute();
        }
    }
}
