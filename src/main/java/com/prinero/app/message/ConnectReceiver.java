package com.prinero.app.message;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinero.app.GlobalApplication;
import com.prinero.app.yaxim.client.service.XMPPService;

/**
 * Starts or stops the chat connection, and brings it back when the network does.
 */
public class ConnectReceiver extends BroadcastReceiver {

	// Stores whether the chat may connect at all, then starts or stops it.
	public static void setConnectEnabled(Application application, boolean enabled) {
		// Stored first, so later network and alarm reconnects follow the same choice.
		GlobalApplication.getAccountData(application).setConnStartup(enabled);
		connect(application, enabled);
	}

	/**
	 * Starting also runs a message fetch, which sets the next poll alarm.
	 */
	public static void connect(Application application, boolean start) {
		Intent intent = new Intent(application, XMPPService.class);
		intent.setAction("com.prinero.app.yaxim.client.XMPPSERVICE");
		// Stopping touches only the chat service; no message fetch runs.
		if (!start) {
			application.stopService(intent);
			return;
		}
		application.startService(intent);
		Intent messages = new Intent(application, MessageService.class);
		messages.putExtra("EXTRA_CONNCECTED", true);
		application.startService(messages);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Only a connected network acts; losing the network stops nothing here.
		if (network != null && network.isConnected()) {
			connect((Application) context.getApplicationContext(),
					GlobalApplication.getAccountData(context).isConnStartup());
		}
	}
}
