/*
 * Runs the whole self-update flow for a host Activity. Constructing the object starts the version
 * request on an io thread, and the results hop to the UI thread. There, a server versionCode above
 * the installed one opens a confirm dialog. Confirming downloads the APK to
 * SplashActivity.APK_SAVE_PATH with InstallUtils. When the download completes, the APK is
 * installed at once if the platform allows it; otherwise the unknown-sources settings for this
 * package are opened.
 */
package ralrorix.com.driving.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.maning.updatelibrary.InstallUtils;

import java.util.HashMap;

import rx.schedulers.Schedulers;

import ralrorix.com.driving.activity.SplashActivity;
import ralrorix.com.driving.baen.UpDataApkBen;
import ralrorix.com.driving.newnet.NewNetwork;
import ralrorix.com.driving.utils.dialog.ExitEditorDialog;
import ralrorix.com.driving.utils.retrofit.AppClient;
import ralrorix.com.driving.utils.rxjava.ApiCallback;
import ralrorix.com.driving.utils.rxjava.SubscriberCallBack;

/**
 * Asks the server for the newest version as soon as it is built; a newer one than the app's is
 * offered, downloaded and installed. Lacking the install permission, it asks for it with request
 * code 123, and the screen's onActivityResult(123) calls installApk.
 */
public class UpdateUtils {

    public static final int INSTALL_PERMISSION_CODE = 123;

    private final Activity activity;
    /**
     * When false, the up-to-date and failure messages stay silent. The download start and download
     * failure toasts ignore this flag and always show.
     */
    private final boolean isShowToast;

    public UpdateUtils(Activity activity, boolean isShowToast) {
        this.activity = activity;
        this.isShowToast = isShowToast;
        AppClient.getApiStores().getAPK(new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .subscribe(new SubscriberCallBack<>(new ApiCallback<UpDataApkBen>() {
                    @Override
                    public void onSuccess(final UpDataApkBen model) {
                        // The callback arrives on the io thread, while dialogs and toasts need the
                        // UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Compares version codes, not names. For example, server 12
                                // against installed 11 offers the update, while 11 against 11
                                // reports that the app is up to date.
                                if (model.getVersionCode() > Helper.getVersionCode()) {
                                    showUpdateDialog(model);
                                } else {
                                    toast("当前已是最新版本");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast(msg);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    private void toast(String msg) {
        if (isShowToast) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdateDialog(final UpDataApkBen model) {
        new ExitEditorDialog(activity, "发现新版本", "立即更新", "取消", "新版本v" + model.getVersionName() + "，是否更新？", new ExitEditorDialog.ClickListener() {
            @Override
            public void doConfirm() {
                // ExitEditorDialog has already dismissed itself when this runs; the url is taken
                // as the server sent it.
                download(model.getUrl());
            }

            @Override
            public void doCancel() {
            }
        }).show();
    }

    private void download(String url) {
        InstallUtils.with(activity)
                .setApkUrl(url)
                .setApkPath(SplashActivity.APK_SAVE_PATH)
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        Toast.makeText(activity, "后台下载中...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(String path) {
                        // Checked only once the file is on disk, so after the settings screen
                        // returns, installApk has a complete APK to open.
                        if (isHavePermission()) {
                            installApk();
                        } else {
                            // This settings action exists from Android 8 on. Below that,
                            // isHavePermission returns true and this branch is not reached.
                            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + activity.getPackageName())), INSTALL_PERMISSION_CODE);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancle() {
                    }
                })
                .startDownload();
    }

    public boolean isHavePermission() {
        // Before Android 8 there is no per-app install permission to query, so those versions
        // always pass.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls();
    }

    public void installApk() {
        // Installs whatever APK is at the fixed save path, so it should follow a completed
        // download.
        NewNetwork.installAPK(SplashActivity.APK_SAVE_PATH, activity);
    }
}
