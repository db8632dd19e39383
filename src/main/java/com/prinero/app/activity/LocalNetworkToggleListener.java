/*
 * Mirrors a checkbox on the login screen into AppConfig.useLocalNetwork for the running process
 * and persists it as api_local_network in the login preferences, so the choice survives restarts.
 */
package com.prinero.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.prinero.app.AppConfig;
import com.prinero.app.util.LoginPrefs;

final class LocalNetworkToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	LocalNetworkToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppConfig.useLocalNetwork = isChecked;
		SharedPreferences.Editor editor = this.activity
				.getSharedPreferences(LoginPrefs.getPrefsName(true), Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("api_local_network", isChecked);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}
}
