/*
 * Detects a shake from accelerometer readings and answers it with a sound, or with a vibration
 * when no sound could be loaded. The constructor registers the sensor listener and sets up the
 * feedback at once, and release unregisters the listener and frees the player. A confirmed shake
 * turns detection off, and it stays off until enableDetection or release is called. The completion
 * listener given to the constructor is told when the sound ends, or after the vibration wait.
 */
package com.prinero.app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import com.prinero.app.AppConfig;

public final class ShakeDetector implements SensorEventListener {
    private Context context;
    private ShakeFeedback feedback;
    private ShakeListener listener;
    private SensorManager sensorManager;

    private MediaPlayer.OnCompletionListener completionListener;
    private boolean enabled = true;
    /**
     * Threshold for the change in x+y+z between readings; a lower value reacts to gentler
     * movement.
     */
    private int sensitivity = 10;

    /**
     * A shake needs 3 strong readings, each within 200 ms of the last, and all within 400 ms of
     * the first.
     */
    private final int requiredShakes = 3;
    private final int shakeIntervalMs = 200;
    private final int shakeWindowMs = 400;

    /**
     * Zero means no shake sequence is in progress.
     */
    private long firstShakeTime = 0;
    private long lastShakeTime;
    private int shakeCount = 0;
    /**
     * Axis values from the last counted reading; they change only when a reading is counted.
     */
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    public ShakeDetector(Context ctx, MediaPlayer.OnCompletionListener oc) {
        context = ctx;
        completionListener = oc;
        registerSensor();

        // When AppConfig.lowShakeThreshold is set, a change above 8 counts instead of above 10.
        if (AppConfig.lowShakeThreshold) {
            sensitivity = 8;
        }
    }

    /**
     * Clears the sequence and the reference axes, so the next strong reading starts a new count
     * against zero values.
     */
    private void resetShakeState() {
        firstShakeTime = 0;
        shakeCount = 0;
        lastShakeTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    public final void triggerFeedback() {
        try {
            if (enabled) {
                // Detection is turned off before the feedback plays, so readings during playback
                // are ignored; nothing in this method turns it back on after success.
                disableDetection();
                try {
                    if (feedback.player != null) {
                        feedback.player.start();
                    } else {
                        // 没有音效时改为振动，并手动通知播放完成
                        if (feedback.vibrator != null) {
                            // Vibrates once with the pattern; -1 means no repeat.
                            feedback.vibrator.vibrate(feedback.pattern, -1);
                        }
                        // Blocks the calling thread for 500 ms before reporting completion with a
                        // null player.
                        Thread.sleep(500);
                        if (feedback.completionListener != null) {
                            feedback.completionListener.onCompletion(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reset also runs after a feedback error, clearing the sequence that triggered
                // it.
                resetShakeState();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception outside the inner try turns detection back on.
            enableDetection();
        }
    }

    public final void registerSensor() {
        try {
            // The accelerometer is not registered when the manufacturer is reported as unknown,
            // but the feedback is still created.
            if (!Build.MANUFACTURER.equals(Build.UNKNOWN)) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            }

            feedback = new ShakeFeedback(context);
            try {
                // MediaPlayer.create returns null when the sound cannot be loaded, and
                // triggerFeedback then falls back to vibration.
                feedback.player = MediaPlayer.create(feedback.context, feedback.soundResId);
                feedback.vibrator = (Vibrator) feedback.context.getSystemService(Context.VIBRATOR_SERVICE);
                if (completionListener != null) {
                    // The listener is stored on the feedback even when there is no player, so the
                    // vibration path can call it.
                    feedback.completionListener = completionListener;
                    if (feedback.player != null) {
                        feedback.player.setOnCompletionListener(feedback.completionListener);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void release() {
        try {
            if (sensorManager != null) {
                // The manager is set to null after unregistering, so a second release skips this
                // step.
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }
            if (feedback != null) {
                try {
                    if (feedback.player != null) {
                        feedback.player.release();
                    }
                    if (feedback.vibrator != null) {
                        feedback.vibrator.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                feedback = null;
            }
            // Leaves the detector enabled, so detection works again after a later registerSensor.
            enableDetection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void enableDetection() {
        AppUtils.logInfo("setShakeFree");
        enabled = true;
    }

    public final void disableDetection() {
        AppUtils.logInfo("setShakeBusy");
        enabled = false;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        try {
            if (enabled) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Compares the sum of the axes with the last counted sum. Example: with all
                // reference values at zero, a resting reading of (0, 0, 9.8) gives 9.8, which is
                // under the default 10; a reading of (8, 4, 9.8) gives 21.8 and counts.
                float delta = Math.abs(x + y + z - lastX - lastY - lastZ);
                if (delta > this.sensitivity) {
                    long currentTime = System.currentTimeMillis();
                    // The first strong reading sets both times to now, so the interval check below
                    // passes and the reading counts as shake 1.
                    if (this.firstShakeTime == 0) {
                        this.firstShakeTime = currentTime;
                        this.lastShakeTime = currentTime;
                    }
                    // A strong reading 200 ms or more after the previous counted one ends the
                    // sequence through the reset.
                    if (currentTime - this.lastShakeTime < shakeIntervalMs) {
                        this.lastShakeTime = currentTime;
                        this.shakeCount++;

                        lastX = x;
                        lastY = y;
                        lastZ = z;

                        if (shakeCount >= requiredShakes) {
                            // 总时间
                            long totalTime = currentTime - this.firstShakeTime;
                            // Example: counts at 0, 150 and 300 ms give a total of 300 ms, under
                            // 400, so the feedback fires. If the third count comes at 400 ms or
                            // later, nothing fires, and the total only grows until a gap resets
                            // the sequence.
                            if (totalTime < shakeWindowMs) {
                                triggerFeedback();
                                if (listener != null) {
                                    // 监听接口未定义回调方法
                                }
                            }
                        }
                    } else {
                        resetShakeState();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
