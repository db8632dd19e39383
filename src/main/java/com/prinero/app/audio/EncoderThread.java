/*
 * Background loop that takes PCM frames from the head of RecordBuffer's shared list, encodes each
 * with FrameEncoder and writes the result to the output stream. When the list is empty and the
 * recorder is no longer recording, it calls notifyFinished so the listener receives the output
 * file, then ends.
 */
package com.prinero.app.audio;

import com.prinero.app.audio.codec.FrameEncoder;
import com.prinero.app.util.AppUtils;

import java.io.OutputStream;

final class EncoderThread extends Thread {

	final RecordBuffer buffer;
	final AudioRecorder recorder;
	final OutputStream output;

	EncoderThread(RecordBuffer buffer, AudioRecorder recorder, OutputStream output) {
		this.buffer = buffer;
		this.recorder = recorder;
		this.output = output;
	}

	@Override
	public final void run() {
		try {
			// The encoded buffer holds twice the frame size, giving room for the output of one
			// encode call.
			byte[] encodedBuf = new byte[this.buffer.frameSize * 2];
			int encodedLen = 0;

			byte[] frame = null;
			FrameEncoder enc = new FrameEncoder(this.buffer.encoderConfig);
			AppUtils.logDebug(this.buffer.tag,"start runEncoder." + this.buffer.running);
			while (this.buffer.running) {

				if (RecordBuffer.frames != null && RecordBuffer.frames.size() > 0) {
					frame = RecordBuffer.frames.get(0);
					synchronized ("AUDIO_ENCODE_LOCK") {
						RecordBuffer.frames.remove(0);
					}
					encodedLen = enc.encode(encodedBuf, frame, 0);
					this.output.write(encodedBuf, 0, encodedLen);
					this.output.flush();
				} else if (!recorder.recording) {
					// 当不在录制状态且缓冲内没有值时，结束循环。
					recorder.notifyFinished();
					this.buffer.running = false;
					AppUtils.logDebug(this.buffer.tag,"break.");
					break;
				} else {
					// 没有数据时，先 SLEEP. 
					Thread.sleep(500);
				}
			}
			this.output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.logErrorWithTag(this.buffer.tag, e);
		} finally {
			AppUtils.logDebug(this.buffer.tag,"end runEncoder.");
		}
	}
}
