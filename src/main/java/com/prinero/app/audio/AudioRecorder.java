/*
 * Records 16-bit mono microphone audio at 8000 Hz. The raw PCM goes to a temporary file, while
 * each chunk read is passed through RecordBuffer into the shared frame list, which an encoder
 * thread drains into a second output file. startRecord blocks its caller until the recording flag
 * is cleared, normally by stopRecord from another thread, or until a read fails. The stopped flag
 * makes notifyFinished report to the listener once per recording.
 */
package com.prinero.app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.prinero.app.util.AppUtils;
import com.prinero.app.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class AudioRecorder {
	private String tag = "Recorder.AudioRecorder";
	public RecordBuffer buffer = new RecordBuffer();
	public RecordListener listener;
	public AudioRecord audioRecord = null;
	private File tempFile = null;
	private File outputFile = null;

	public boolean recording = false;
	public boolean stopped = true;

	private byte[] readBuffer = null;

	public AudioRecorder() {
		int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
		readBuffer = new byte[minBufferSize];
	}

	public final File stopRecord(int duration) {
		AppUtils.logDebug(tag, "stopRecord");
		try {
			recording = false;
			if (audioRecord != null) {
				audioRecord.stop();
				// The 200 ms pause gives the read loop in startRecord, running on another thread,
				// a chance to see the cleared flag and close its file before the file length is
				// checked.
				Thread.sleep(200);
				// 时长小于5或文件为空时不保存
				if (duration < 5 || tempFile.length() <= 0) {
					try {
						tempFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyFinished();
					return null;
				}
				return tempFile;
			} else {
				if (tempFile != null) {
					tempFile.delete();
				}
				AppUtils.logDebug(tag, "stopRecord");
			}
		} catch (Exception err) {
			try {
				if (tempFile != null) {
					tempFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			err.printStackTrace();
		}
		return null;
	}

	public final boolean startRecord() {
		boolean rc = true;

		String fileName = FileUtils.createAudioPcmPath();
		tempFile = new File(fileName);
		// Clearing the static frame list and header discards what an earlier recording left, since
		// the encoder reads these same static fields.
		RecordBuffer.frames.clear();
		RecordBuffer.header = null;
		AppUtils.logDebug(tag, "startRecord");

		try {
			// 当不在录制状态时，启动编码线程。
			if (!this.recording) {
				fileName = FileUtils.createAudioIlbcPath();
				outputFile = new File(fileName);
				buffer.start(this, new FileOutputStream(outputFile));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The flag is set only after the check above, so a second call made while already
		// recording does not start another encoder. The loop below then runs until the flag is
		// cleared.
		this.recording = true;
		this.stopped = false;

		try {
			this.audioRecord.startRecording();
			int bytesRead = 0;

			// 当已有文件时，先删除。
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}

			FileOutputStream writer = new FileOutputStream(tempFile);
			while (this.recording) {
				bytesRead = this.audioRecord.read(this.readBuffer, 0, this.readBuffer.length);
				// A negative error code from read ends recording as a failure; the file is still
				// closed below and the encoder finishes.
				if (bytesRead < 0) {
					this.recording = false;
					rc = false;
					break;
				}
				writer.write(this.readBuffer, 0, bytesRead);
				writer.flush();
				synchronized ("AUDIO_ENCODE_LOCK") {
					// 当录音时，编码当前数据。
					@SuppressWarnings("unchecked")
					List<byte[]> byteList = this.buffer.collect(readBuffer, bytesRead);
					RecordBuffer.frames.addAll(byteList);
					AppUtils.logDebug(tag,"add byteList .");
				}
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			this.recording = false;
			rc = false;
		}
		return rc;
	}

	/**
	 * Also called from EncoderThread once all frames are encoded. Only the first call after
	 * startRecord reaches the listener, so a discarded recording is reported once.
	 */
	public final synchronized void notifyFinished() {
		if (this.stopped) {
			return;
		}
		this.stopped = true;
		if (listener != null) {
			listener.onRecordFinished(outputFile);
		}
	}

}
