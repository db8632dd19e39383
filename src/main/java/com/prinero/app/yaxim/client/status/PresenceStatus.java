package com.prinero.app.yaxim.client.status;

import com.prinero.app.R;

/**
 * The presence modes the status bar shows; stored by name in the "status_mode" preference.
 */
public enum PresenceStatus {
	/**
	 * Constant names are what the "status_mode" preference stores, so renaming one turns each
	 * saved value into the available fallback.
	 */
	offline(R.string.conn_offline, R.drawable.status_offline),
	available(R.string.conn_online, R.drawable.status_available);

	private final int textId;
	private final int drawableId;

	PresenceStatus(int textId, int drawableId) {
		this.textId = textId;
		this.drawableId = drawableId;
	}

	public int getTextId() {
		return textId;
	}

	public int getDrawableId() {
		return drawableId;
	}

	// An unknown or missing name falls back to available, the default mode.
	public static PresenceStatus fromString(String name) {
		try {
			return valueOf(name);
		} catch (Exception e) {
			return available;
		}
	}
}
