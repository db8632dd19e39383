package com.prinero.app.yaxim.client.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The chat account that GlobalApplication.setXmppAccount stores from the login reply: jid
 * (user@domain), password, server ("host" or "host:port") and whether to connect at all.
 */
public class AccountData {

	private final SharedPreferences preferences;

	public AccountData(Context context) {
		// The keys below live in the app's default preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getJid() {
		// Empty when no account is stored. XMPPService.connect then starts no login.
		return preferences.getString("account_jabberID", "");
	}

	public String getPassword() {
		return preferences.getString("account_jabberPW", "");
	}

	public String getServer() {
		return preferences.getString("account_customserver", "");
	}

	public boolean isConnStartup() {
		// Defaults to false, so no login is started until this is switched on.
		return preferences.getBoolean("connstartup", false);
	}

	public void setConnStartup(boolean enabled) {
		// commit writes synchronously before returning.
		preferences.edit().putBoolean("connstartup", enabled).commit();
	}
}
