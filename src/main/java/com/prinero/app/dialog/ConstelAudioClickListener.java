/*
 * Toggles the audio row of a ConstelDialog. If the dialog's FilePlayer reports playing, it clears
 * that flag and the shared static PlaybackProgress flag. Otherwise it starts an AudioDownloadTask
 * for the dialog's commodity.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.task.AudioDownloadTask;
import com.prinero.app.audio.PlaybackProgress;

final class ConstelAudioClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelAudioClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("home_voice_click");

        if (dialog.audioState.playing) {
            PlaybackProgress.playing = false;
            dialog.audioState.playing = false;
        } else {
            // A new task is built on every click made while nothing plays. It gets the same
            // getBuyerName() and getOrderStatus() values that ConstelDialog checks and formats
            // before it makes the audio row clickable.
            AudioDownloadTask task = new AudioDownloadTask(dialog.activity, dialog.audioView, dialog.audioState, dialog.constel.getBuyerName(),
                    dialog.constel.getOrderStatus());
            task.execute();
        }
    }
}
