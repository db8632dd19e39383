/*
 * Play/stop toggle for GuessDialog's audio view. A click while the dialog's playState is flagged
 * as playing clears both the static and per-dialog flags. Otherwise it starts an AudioDownloadTask
 * with the order's audio URL and length.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.task.AudioDownloadTask;
import com.prinero.app.audio.PlaybackProgress;

final class GuessAudioClickListener implements android.view.View.OnClickListener {
    final GuessDialog guessDialog;

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("home_voice_click");
        String audioUrl = guessDialog.info.getBuyerName();
        int audioLength = guessDialog.info.getOrderStatus();
        if (guessDialog.playState.playing) {
            PlaybackProgress.playing = false;
            guessDialog.playState.playing = false;
        } else {
            AudioDownloadTask task = new AudioDownloadTask(guessDialog.activity, guessDialog.audioView,
                    guessDialog.playState, audioUrl, audioLength);
            task.execute();
        }
    }

    GuessAudioClickListener(GuessDialog guessdialog) {
        guessDialog = guessdialog;
    }
}
