/*
 * Background thread that downloads an update package and hands it to the system installer. It
 * writes the file to GlobalApplication's download directory under a time-stamped name. It keeps
 * the file only if its package name and signatures match the running app's, and deletes it
 * otherwise. Without a mounted card nothing is downloaded; after either branch it calls stopSelf
 * on the service.
 */
package com.prinero.app.service;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.prinero.app.GlobalApplication;
import com.prinero.app.util.AppUtils;

import java.io.File;
import java.util.Arrays;

final class ApkDownloadThread extends Thread {

    private String url = "";
    final DownloadService service;

    ApkDownloadThread(DownloadService service, String url) {
        this.service = service;
        this.url = url;
    }

    public final void run() {
        try {
            if (AppUtils.isSdCardMounted()) {
                // The millisecond timestamp gives each download its own name, so an earlier file
                // is not overwritten.
                String apkFileName = "yijian_" + System.currentTimeMillis() + ".apk";

                File apkFile = new File(GlobalApplication.getDownloadDir(), apkFileName);
                String absolutePath = apkFile.getAbsolutePath();

                try {
                    boolean downloaded = service.downloadFile(url, absolutePath);

                    // The signature check runs only after a successful download; either failure
                    // deletes the file, which may be only partly written.
                    if (!downloaded || !hasSameSignature(absolutePath)) {
                        AppUtils.logInfo("downloaded package does not match installed package");
                        new File(absolutePath).delete();
                    } else try {
                        Intent intent = new Intent();
                        // Needed because startActivity is called from a Service context, which has
                        // no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(
                                absolutePath)),
                                "application/vnd.android.package-archive");
                        service.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            } else {
                AppUtils.logInfo("isSdPresent=false and stopSelf()");
            }
            service.stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

    }

    /**
     * Returns true only if the archive info and the installed info both load, the archive's
     * package name equals this app's, and the archive has at least one signature with both arrays
     * equal element by element in the same order. Any exception also yields false.
     */
    private boolean hasSameSignature(String apkPath) {
        try {
            PackageManager pm = service.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null
                    || !service.getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] a = archive.signatures;
            Signature[] b = installed.signatures;
            if (a == null || b == null || a.length == 0) {
                return false;
            }
            return Arrays.equals(a, b);
        } catch (Exception e) {
            AppUtils.logException(e);
            return false;
        }
    }

}
