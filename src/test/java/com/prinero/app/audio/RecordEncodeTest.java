package com.prinero.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * A recording handed to the encoder in reads of any size comes out as whole 20 ms frames, and the
 * downloaded copy of the encoded file plays back at the recorded length.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordEncodeTest {

    @Test
    public void oneSecondEncodesAndPlaysBackAsOneSecond() throws Exception {
        AudioRecorder recorder = new AudioRecorder();
        File encoded = File.createTempFile("voice", ".ilbc");
        File played = File.createTempFile("voice", ".pcm");
        RecordBuffer.frames.clear();
        recorder.recording = true;
        recorder.stopped = false;
        recorder.buffer.start(recorder, new FileOutputStream(encoded));

        // 1 s of 8 kHz 16-bit PCM, read in 1000-byte pieces that don't fall on frame edges.
        byte[] read = new byte[1000];
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < read.length; j++) {
                read[j] = (byte) (i * 31 + j);
            }
            RecordBuffer.frames.addAll(recorder.buffer.collect(read, read.length));
        }
        recorder.recording = false;
        for (int i = 0; i < 100 && !recorder.stopped; i++) {
            Thread.sleep(50);
        }
        assertTrue(recorder.stopped);
        assertEquals(16000, encoded.length());

        new RecordBuffer().copy(new FileInputStream(encoded), new FileOutputStream(played));
        // FilePlayer plays 8000 samples of 2 bytes a second.
        assertEquals(1.0, played.length() / 16000.0, 0.0);
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(played);
        in.read(head);
        in.close();
        assertEquals((byte) 1, head[1]);
    }
}
