/*
 * ServiceConnection used for a remote SSO service. On connect it turns the binder into a RemoteSSO
 * proxy and stores the service's package and activity names in static fields c and d of a. It then
 * calls a(...) on the held object, and calls h.a(g, authListener) when that returns false. On
 * disconnect it makes the same h.a call.
 */
package com.weibo.sdk.android.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sina.sso.RemoteSSO;
import com.weibo.sdk.android.e;

final class b
    implements ServiceConnection
{

    b(a session)
    {
        super();
        ssoHandler = session;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        RemoteSSO service = RemoteSSO.Stub.asInterface(ibinder);
        try
        {
            // Static fields, so the names stay on class a beyond this connection.
            a.c = service.getPackageName();
            a.d = service.getActivityName();
            if(!ssoHandler.a(ssoHandler.g, e.b, new String[0], ssoHandler.b))
            {
                ssoHandler.h.a(ssoHandler.g, ssoHandler.authListener);
            }
        }
        catch(RemoteException remoteexception)
        {
            // When the remote call fails, the h.a fallback is skipped and only the stack trace is
            // printed.
            remoteexception.printStackTrace();
        }
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        ssoHandler.h.a(ssoHandler.g, ssoHandler.authListener);
    }

    final a ssoHandler;
}
