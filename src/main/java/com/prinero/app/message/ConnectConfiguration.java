/*
 * Holds two backoff schedules, a persist delay that shrinks and a reconnect interval that grows,
 * plus an admin pattern string, and mirrors them in SharedPreferences when it is built with a
 * preferences object. Each setter commits one key and then reloads every field from storage, and
 * the change listener reloads them again on any outside edit, so the fields follow what is stored.
 * nextPersistDelay and nextIntervalDelay return the current value and store the next one. The
 * static reset and apply methods act on the instance returned by
 * GlobalApplication.getConnectConfiguration.
 */
package com.prinero.app.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.prinero.app.GlobalApplication;

import java.io.Serializable;

public final class ConnectConfiguration implements
		android.content.SharedPreferences.OnSharedPreferenceChangeListener,
		Serializable {
	/**
	 * Null when built with the no-argument constructor; every setter then changes only the field
	 * and nothing is stored.
	 */
	private SharedPreferences preferences;
	public final long defaultPersistStart = 300L;
	private final long defaultPersistStep = 2L;
	private final long defaultPersistMin = 20L;
	private final long defaultIntervalStart = 60L;
	private final long defaultIntervalStep = 2L;
	private final long defaultIntervalMax = 1800L;
	private final String defaultAdminPattern = "admin";
	private final String keyPersistStart = "PERSIST_START";
	private final String keyPersistStep = "PERSIST_STEP";
	private final String keyPersistMin = "PERSIST_MIN";
	private final String keyPersistCurrent = "PERSIST_CURRENT";
	private final String keyIntervalStart = "INTERVAL_START";
	private final String keyIntervalStep = "INTERVAL_STEP";
	private final String keyIntervalMax = "INTERVAL_MAX";
	private final String keyIntervalCurrent = "INTERVAL_CURRENT";
	private final String keyAdminPattern = "ADMIN_PATTERN";

	/**
	 * Cached copies of the stored values, all refreshed together by loadPreferences; without
	 * preferences they stay at zero and null until set.
	 */
	private long persistStart;
	private long persistStep;
	private long persistMin;
	private long persistCurrent;
	private long intervalStart;
	private long intervalStep;
	private long intervalMax;
	private long intervalCurrent;
	private String adminPattern;

	/**
	 * The fields stay at 0 and null until the setters fill them; nextPersistDelay divides by
	 * persistStep, so a step must be set before it is called.
	 */
	public ConnectConfiguration() {
		preferences = null;
	}

	public ConnectConfiguration(SharedPreferences preferences) {
		this.preferences = null;
		this.preferences = preferences;
		// Registering before loading means later edits to any key, including the setters' own
		// commits, reach onSharedPreferenceChanged and cause a reload.
		this.preferences.registerOnSharedPreferenceChangeListener(this);
		loadPreferences(this.preferences);
	}

	/**
	 * Restarts the persist schedule, so the next nextPersistDelay call returns persistStart again.
	 */
	public static void resetPersistDelay(Context context) {
		ConnectConfiguration config = GlobalApplication.getConnectConfiguration(context);
		config.setPersistCurrent(config.persistStart);
	}

	/**
	 * Copies the start, step and limit values of config onto the shared instance and resets both
	 * current values to the new starts. Each setter commits and reloads separately, and the admin
	 * pattern is written straight to storage, so the shared instance must have preferences.
	 */
	public static void applyConfiguration(Context context,
			ConnectConfiguration config) {
		ConnectConfiguration target = GlobalApplication.getConnectConfiguration(context);
		target.setIntervalStart(config.intervalStart);
		target.setIntervalStep(config.intervalStep);
		target.setIntervalMax(config.intervalMax);
		target.setIntervalCurrent(config.intervalStart);
		target.setPersistStart(config.persistStart);
		target.setPersistStep(config.persistStep);
		target.setPersistMin(config.persistMin);
		target.setPersistCurrent(config.persistStart);
		String pattern = config.adminPattern;
		target.preferences.edit().putString("ADMIN_PATTERN", pattern).commit();
		target.loadPreferences(target.preferences);
	}

	/**
	 * Missing keys fall back to the defaults, and both current values default to their start
	 * values, so a fresh store begins the schedules at 300 and 60.
	 */
	private void loadPreferences(SharedPreferences preferences) {
		intervalStart = preferences.getLong(keyIntervalStart, defaultIntervalStart);
		intervalStep = preferences.getLong(keyIntervalStep, defaultIntervalStep);
		intervalMax = preferences.getLong(keyIntervalMax, defaultIntervalMax);
		intervalCurrent = preferences.getLong(keyIntervalCurrent, defaultIntervalStart);

		persistStart = preferences.getLong(keyPersistStart, defaultPersistStart);
		persistStep = preferences.getLong(keyPersistStep, defaultPersistStep);
		persistMin = preferences.getLong(keyPersistMin, defaultPersistMin);
		persistCurrent = preferences.getLong(keyPersistCurrent, defaultPersistStart);

		adminPattern = preferences.getString(keyAdminPattern, defaultAdminPattern);
	}

	/**
	 * Restarts the reconnect schedule, so the next nextIntervalDelay call returns intervalStart,
	 * raised to 60 if it is lower.
	 */
	public static void resetIntervalDelay(Context context) {
		ConnectConfiguration config = GlobalApplication.getConnectConfiguration(context);
		config.setIntervalCurrent(config.intervalStart);
	}

	/**
	 * commit writes synchronously, so the reload that follows reads the new value back.
	 */
	private void setPersistCurrent(long current) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyPersistCurrent, current)
					.commit();
			loadPreferences(preferences);
		} else {
			this.persistCurrent = current;
		}
	}

	private void setIntervalCurrent(long current) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyIntervalCurrent, current)
					.commit();
			loadPreferences(preferences);
		} else {
			this.intervalCurrent = current;
		}
	}

	/* Returns the current persist delay and divides the next one by the step, not going below the minimum. */
	public final long nextPersistDelay() {
		// Clamps into persistMin..persistStart; the upper clamp runs second, so persistStart wins
		// if the minimum exceeds it. These clamps change only the field, and only the next value
		// is stored.
		if (persistCurrent < persistMin) {
			persistCurrent = persistMin;
		}
		if (persistCurrent > persistStart) {
			persistCurrent = persistStart;
		}

		long actual = persistCurrent;
		// Integer division floored at persistMin. With the defaults (start 300, step 2, min 20),
		// calls return 300, 150, 75, 37, 20 and then 20 again, since 37/2 = 18 is below 20. A step
		// of 0 throws ArithmeticException.
		if (persistCurrent / persistStep < persistMin) {
			setPersistCurrent(persistMin);
		} else {
			setPersistCurrent(persistCurrent / persistStep);
		}

		return actual;
	}

	/**
	 * Like the other setters: with preferences, commit the key and reload all fields; without
	 * them, set only the field.
	 */
	public final void setPersistStart(long persistStart) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyPersistStart, persistStart)
					.commit();
			loadPreferences(preferences);
		} else {
			this.persistStart = persistStart;
		}
	}

	/**
	 * Returns "admin" when nothing is stored, and null for an instance built without preferences,
	 * since no setter fills this field.
	 */
	public final String getAdminPattern() {
		return adminPattern;
	}

	public final void setPersistStep(long persistStep) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyPersistStep, persistStep)
					.commit();
			loadPreferences(preferences);
		} else {
			this.persistStep = persistStep;
		}
	}

	/* Returns the current reconnect interval and multiplies the next one by the step, capped at the maximum. */
	public final long nextIntervalDelay() {
		// Clamps to at most intervalMax, then to at least 60, a fixed floor that does not depend
		// on intervalStart; the floor wins if intervalMax is below 60.
		if (intervalCurrent > intervalMax) {
			intervalCurrent = intervalMax;
		}
		if (intervalCurrent < 60L) {
			intervalCurrent = 60L;
		}
		long actual = intervalCurrent;
		// With the defaults (start 60, step 2, max 1800), calls return 60, 120, 240, 480, 960,
		// 1800 and then 1800 again, because 960*2 = 1920 exceeds the cap.
		if (intervalCurrent * intervalStep > intervalMax) {
			setIntervalCurrent(intervalMax);
		} else {
			setIntervalCurrent(intervalCurrent * intervalStep);
		}
		return actual;
	}

	public final void setPersistMin(long persistMin) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyPersistMin, persistMin).commit();
			loadPreferences(preferences);
		} else {
			this.persistMin = persistMin;
		}
	}

	public final void setIntervalStart(long intervalStart) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyIntervalStart, intervalStart)
					.commit();
			loadPreferences(preferences);
		} else {
			this.intervalStart = intervalStart;
		}
	}

	public final void setIntervalStep(long intervalStep) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyIntervalStep, intervalStep)
					.commit();
			loadPreferences(preferences);
		} else {
			this.intervalStep = intervalStep;
		}
	}

	public final void setIntervalMax(long intervalMax) {
		if (null != this.preferences) {
			this.preferences.edit().putLong(keyIntervalMax, intervalMax)
					.commit();
			loadPreferences(preferences);
		} else {
			this.intervalMax = intervalMax;
		}
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences preferences, String key) {
		 // Reloads from the stored preferences field, not the parameter, so every key is reread
		 // whichever one changed.
		 Log.i("message.ConnectConfiguration",
		 (new StringBuilder(
		 "onSharedPreferenceChanged(): ")).append(key).toString());
		 loadPreferences(this.preferences);
	}
}
