/*
 * Play/stop toggle for EncounterDialog's audio view. A click while the dialog's FilePlayer is
 * flagged as playing clears the playing flags. Otherwise it starts an AudioDownloadTask with the
 * order's audio URL and length.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.task.AudioDownloadTask;
import com.prinero.app.audio.PlaybackProgress;

final class AudioClickListener implements android.view.View.OnClickListener {
    final EncounterDialog encounterDialog;

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("home_voice_click");
        String audioUrl = encounterDialog.info.getBuyerName();
        int audioLength = encounterDialog.info.getOrderStatus();
        // Both the shared static PlaybackProgress flag and this player's own flag are cleared; no
        // player method is called here.
        if (encounterDialog.audioPlayer.playing) {
            PlaybackProgress.playing = false;
            encounterDialog.audioPlayer.playing = false;
        } else {
            AudioDownloadTask task = new AudioDownloadTask(encounterDialog.activity, encounterDialog.audioView,
                    encounterDialog.audioPlayer, audioUrl, audioLength);
            task.execute();
        }
    }

    AudioClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
    }
}
