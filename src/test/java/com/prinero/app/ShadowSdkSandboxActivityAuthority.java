package com.prinero.app;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host gap on SDK 35 under Robolectric: LocalActivityManager.startActivity (the main screen's panels)
 * throws a NullPointerException in SdkSandboxActivityAuthority.isSdkSandboxActivityIntent. No app
 * starts an SDK sandbox activity, so the check answers false.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
