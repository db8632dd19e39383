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
        a_3 = session;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        RemoteSSO service = RemoteSSO.Stub.asInterface(ibinder);
        try
        {
            a.c = service.getPackageName();
            a.d = service.getActivityName();
            if(!a_3.a(a_3.g, e.b, new String[0], a_3.b))
            {
                a_3.h.a(a_3.g, a_3.e_3);
            }
        }
        catch(RemoteException remoteexception)
        {
            remoteexception.printStackTrace();
        }
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        a_3.h.a(a_3.g, a_3.e_3);
    }

    final a a_3;
}
