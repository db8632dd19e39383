package com.prinero.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.prinero.app.TestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The voice recorder and the PCM player on the host's microphone and speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    /**
     * Fakes the microphone: each read takes 20 ms like a live device and returns the given error
     * when it is negative; otherwise it reports the whole requested size as read.
     */
    private static void microphone(final int result) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the recording thread can still see it.
                    Thread.currentThread().interrupt();
                }
                return result < 0 ? result : size;
            }
        });
    }

    @Test
    public void aMicrophoneErrorEndsTheRecordingAndItsEncoder() throws Exception {
        microphone(AudioRecord.ERROR_INVALID_OPERATION);
        AudioRecorder recorder = new AudioRecorder();
        List<File> finished = new CopyOnWriteArrayList<File>();
        recorder.listener = finished::add;
        // A read error makes startRecord return false and leaves the recorder stopped.
        assertFalse(recorder.startRecord());
        assertFalse(recorder.recording);
        TestSupport.waitFor(() -> !recorder.buffer.running);
        // The encoder still reports its file exactly once when it stops.
        assertEquals(1, finished.size());
    }

    @Test
    public void aTooShortRecordingIsReportedOnce() throws Exception {
        microphone(0);
        AudioRecorder recorder = new AudioRecorder();
        List<File> finished = new CopyOnWriteArrayList<File>();
        recorder.listener = finished::add;
        // startRecord blocks while recording, so it runs on its own thread.
        Thread recording = new Thread(recorder::startRecord);
        recording.start();
        Thread.sleep(500);
        // Half a second in, stopRecord(3) returns null because the recording is too short to keep.
        assertNull(recorder.stopRecord(3));
        recording.join(5000);
        TestSupport.waitFor(() -> !recorder.buffer.running);
        // Extra wait so that a second, late report would be counted.
        Thread.sleep(600);
        assertEquals(1, finished.size());
    }

    @Test
    public void playbackToTheEndStopsAndReleasesTheTrack() throws Exception {
        File pcm = File.createTempFile("voice", ".pcm");
        Files.write(pcm.toPath(), new byte[3000]);
        int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        track.play();
        FilePlayer player = new FilePlayer();
        player.playing = true;
        // Calls run() on this thread, not start(), so the checks follow the end of playback.
        new PlaybackThread(player, new FileInputStream(pcm), new byte[size], track).run();
        assertFalse(player.playing);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
        // STATE_UNINITIALIZED shows that the track was released.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
    }
}
