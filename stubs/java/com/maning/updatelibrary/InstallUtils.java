// Stand-in for the InstallUtils update library: downloads an APK to a file with progress
// callbacks on the main thread; checks the install-packages permission.
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstallUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkUrl, apkPath;
    private DownloadCallBack callBack;

    public interface DownloadCallBack {
        void onStart();
        void onComplete(String path);
        void onLoading(long total, long current);
        void onFail(Exception e);
        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();
        void onDenied();
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils();
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void startDownload() {
        final DownloadCallBack cb = callBack;
        final String url = apkUrl, path = apkPath;
        if (cb != null) cb.onStart();
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = c.getResponseCode();
                    if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
                    long total = c.getContentLength();
                    File file = new File(path);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long cur = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            cur += n;
                            final long done = cur;
                            post(cb, () -> cb.onLoading(total, done));
                        }
                    }
                } finally {
                    c.disconnect();
                }
                post(cb, () -> cb.onComplete(path));
            } catch (Exception e) {
                post(cb, () -> cb.onFail(e));
            }
        }).start();
    }

    private void post(DownloadCallBack cb, Runnable r) {
        if (cb != null) handler.post(r);
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls()) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }
}
