/*
 * ServiceConnection for SlidingNewActivity's XMPP service. On connect it wraps the binder in an
 * XmppServiceBinder stored on the activity, registers the activity's xmppCallback for connection
 * changes and logs the connection state. On disconnect it only logs.
 */
package com.prinero.app.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.prinero.app.yaxim.client.XmppServiceBinder;
import com.prinero.app.yaxim.client.service.YaximServiceStub;

final class YaximServiceConnection implements ServiceConnection {

	final SlidingNewActivity slidingNewActivity;
    
	YaximServiceConnection(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		Log.i("yijian.activity.SlidingActivity", "called onServiceConnected()");
		// xmppBinder is assigned before registration, so it is already set even when registration
		// throws.
		slidingNewActivity.xmppBinder = new XmppServiceBinder(YaximServiceStub.asInterface(service));
		try {
			// A RemoteException or NullPointerException from registration is only printed, and the
			// connection state is still logged afterwards.
			slidingNewActivity.xmppBinder.xmppService.registerConnectionListener(slidingNewActivity.xmppCallback);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
		Log.i("yijian.activity.SlidingActivity", "getConnectionState(): " + slidingNewActivity.xmppBinder.getConnectionState());
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Log.i("yijian.activity.SlidingActivity", "called onServiceDisconnected()");			
	}

}
