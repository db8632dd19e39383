/*
 * Checks once, on its own thread, whether a newer release exists, and if so announces it to the
 * app with an "ACTION_UPDATE_APP" broadcast that carries the release info. The owning
 * UpdateService provides the context for loading release info and for the broadcast, and is
 * stopped once the check finishes.
 */
package com.prinero.app.service;

import android.content.Intent;

import com.prinero.app.AppConfig;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.UserInfoProvider;

/**
 * 检查程序更新线程
 */
final class UpdateCheckThread extends Thread {
    // 当前的service
    final UpdateService service;

    /**
     * 构造函数
     */
    UpdateCheckThread(final UpdateService service) {
        this.service = service;
    }

    /**
     * 运行程序，如果需要更新就发送广播
     */
    @Override
    public final void run() {
        // 如果sd卡不存在就立即返回
        if (!AppUtils.isSdCardMounted()) {
            // This early return comes before the try block, so on this path the finally block's
            // stopSelf is not reached.
            AppUtils.logInfo("UpdateThread: sdcard not exist just return");
            return;
        }

        try {
            // 休眠1秒
            Thread.sleep(1000L);
            // Creates the shared UserInfoProvider on first use, bound to this service as its
            // context.
            if (UserInfoProvider.instance == null) {
                UserInfoProvider.instance = new UserInfoProvider(this.service);
            }
            final ResponseStatus versionInfo = UserInfoProvider.instance.loadReleaseInfo();
            if (versionInfo != null) {
                // A broadcast goes out only when the release code is strictly greater: a release
                // code of 12 against an installed 11 broadcasts, but 11 against 11 does not.
                final boolean needUpdate = versionInfo.code > AppConfig.versionCode;
                if (needUpdate) {
                    Intent intent = new Intent("ACTION_UPDATE_APP");
                    intent.putExtra("EXTRA_DOWNLOAD_VERSION", versionInfo);
                    this.service.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        } finally {
            // Runs whether the load succeeded, found nothing, or threw, so the service ends after
            // each check that gets past the SD card test.
            this.service.stopSelf();
        }
    }
}
