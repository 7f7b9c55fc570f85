/*
 * Runs the app's launch screen: it first secures location, phone-state and storage permissions,
 * then asks the server which kind of ad to show before moving on to MainActivity. Permission
 * checks and results pass through SplashActivityPermissionsDispatcher, which calls back onNeed,
 * onNeverAskAgain or onPermissionsDenied. isHandlingPermissionResults and isSentToSettings link
 * that flow to a settings dialog and to onResume, so returning from the app settings page re-runs
 * the check. Once permissions are settled, initAdType shows either a SplashAD, or a server image
 * with a three-second countdown, or nothing. Every ending path calls onNext, which opens
 * MainActivity and finishes this screen.
 */
package ralrorix.com.driving.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.maning.updatelibrary.InstallUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ralrorix.com.driving.R;
import ralrorix.com.driving.base.BaseActivity;
import ralrorix.com.driving.newnet.ADModel;
import ralrorix.com.driving.newnet.NewNetwork;
import ralrorix.com.driving.utils.dialog.ExitEditorDialog;

@RuntimePermissions
public class SplashActivity extends BaseActivity implements SplashADListener {

    /**
     * Takes one integer, the whole seconds left; both the local countdown and onADTick fill it.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Used as the download target and as the path handed to installAPK, so every download reuses
     * this one file under the external storage root.
     */
    public static final String APK_SAVE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/AlmightyFlight/update.apk";

    @BindView(R.id.iv_splash_container)
    ViewGroup ivSplashContainer;
    @BindView(R.id.iv_splash_holder)
    ImageView ivSplashHolder;
    @BindView(R.id.iv_skip_view)
    TextView ivSkipView;

    /**
     * When false, onRequestPermissionsResult skips the dispatcher. It is cleared after the
     * never-ask-again dialog is shown and set again when the user goes to settings.
     */
    public boolean isHandlingPermissionResults = true;
    /**
     * Once set by the dialog's confirm button, every later onResume re-runs the permission check,
     * so the flow continues after the user returns from settings.
     */
    boolean isSentToSettings = false;
    /**
     * Only assigned on the image-ad path, so it stays null for the other paths; hence the null
     * check before cancel.
     */
    CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    /**
     * 跳过去主页，或下载广告图链接的安装包
     */
    @OnClick({R.id.iv_skip_view, R.id.iv_splash_holder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skip_view:
                // Cancelling first stops the timer's onFinish from calling onNext a second time
                // after MainActivity has already been started.
                if (countDownTimer != null) countDownTimer.cancel();
                onNext(1);
                break;
            case R.id.iv_splash_holder:
                // The tag is the link URL set by initAdType for an image ad. Before then, and on
                // the SplashAD path, it is null and a tap does nothing.
                if (ivSplashHolder.getTag() == null) return;
                if (!TextUtils.isEmpty(ivSplashHolder.getTag().toString())) {
                    // Downloads to APK_SAVE_PATH. Only start and completion are acted on; the
                    // progress, failure and cancel callbacks do nothing.
                    InstallUtils.with(this)
                            .setApkUrl(ivSplashHolder.getTag().toString())
                            .setApkPath(APK_SAVE_PATH)
                            .setCallBack(new InstallUtils.DownloadCallBack() {
                                @Override
                                public void onStart() {
                                    Toast.makeText(SplashActivity.this, "后台下载中...", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete(String path) {
                                    // Installing needs the install-unknown-apps permission. If it
                                    // is granted the saved file is installed; if it is denied
                                    // nothing happens.
                                    InstallUtils.checkInstallPermission(SplashActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                        @Override
                                        public void onGranted() {
                                            NewNetwork.installAPK(APK_SAVE_PATH, SplashActivity.this);
                                        }

                                        @Override
                                        public void onDenied() {
                                        }
                                    });
                                }

                                @Override
                                public void onLoading(long total, long current) {
                                }

                                @Override
                                public void onFail(Exception e) {
                                }

                                @Override
                                public void cancle() {
                                }
                            })
                            .startDownload();
                }
                break;
        }
    }

    /**
     * The source tells which path got here: 1 skip, 2 countdown end, 3 unknown ad type, 4 request
     * error, 5 ad dismissed, 150 ad clicked, or a SplashAD error code. It is only logged.
     */
    private void onNext(int source) {
        Log.d("error-----------", source + "");
        startMain(source);
    }

    private void showExitEditorDialog() {
        // The dialog is built once and reused. Confirm opens this app's settings page in a new
        // task and sets both flags, so onResume checks again and results are handled again. Cancel
        // goes on to load the ad without the permissions.
        if (dialog == null) {
            dialog = new ExitEditorDialog(this, "权限提示!", "打开", "退出", "此应用需要打开定位、存储权限，否则部分功能将无法正常使用，是否打开？", new ExitEditorDialog.ClickListener() {
                @Override
                public void doConfirm() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    isSentToSettings = true;
                    isHandlingPermissionResults = true;
                }

                @Override
                public void doCancel() {
                    initAdType();
                }
            });
        }
        dialog.show();
    }

    ExitEditorDialog dialog;

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive while the settings dialog is pending are ignored, so the dialog is
        // not triggered again.
        if (isHandlingPermissionResults)
            SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * 权限已获取，加载广告
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeed() {
        // Reached through the dispatcher only when all three permissions are granted, or from the
        // dialog's cancel button.
        initAdType();
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
        // No rationale UI is shown; the system request is made at once.
        request.proceed();
    }

    /**
     * 点击了不再提示
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        showExitEditorDialog();
        // The flag is cleared after the dialog is shown, so permission results are ignored until
        // the user confirms and the flag is set again.
        isHandlingPermissionResults = false;
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionsDenied() {
        // Because the rationale step proceeds at once, a plain denial asks again, repeating until
        // the permissions are granted or never-ask-again is chosen.
        SplashActivityPermissionsDispatcher.onNeedWithPermissionCheck(this);
    }

    @Override
    protected void getBroadcast(Context context, Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSentToSettings) {
            SplashActivityPermissionsDispatcher.onNeedWithPermissionCheck(this);
        }
    }

    void startMain(int source) {
        // Posted to the UI thread because onNext may run from the network callback, as onError
        // calls it directly. finish removes the splash from the back stack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        // Below KitKat a message is shown and the activity finishes, though the permission check
        // below still starts in this same call.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            showTT("此软件支持最低版本4.4！请更新版本再使用");
            finish();
        }
        // Starts the flow: onNeed at once if all permissions are held, otherwise the system
        // request.
        SplashActivityPermissionsDispatcher.onNeedWithPermissionCheck(this);

    }


    /**
     * 获取广告
     */
    private void initAdType() {
        // Closes the settings dialog when the ad load comes from its cancel button.
        if (dialog != null)
            dialog.dismiss();
        // indexType from the reply chooses the mode: 1 a SplashAD in the container with ivSkipView
        // as its skip control, 2 an image ad from the response data, anything else goes straight
        // on to the main screen.
        NewNetwork.getInstant().getNewAD("1", new NewNetwork.OnListener<ADModel>() {
            @Override
            public void onSucceed(int indexType, ADModel response) {
                // Switched to the UI thread because the views are touched here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (indexType == 1) {
                            new SplashAD(SplashActivity.this, ivSplashContainer, ivSkipView,
                                    "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this, 0);
                        } else if (indexType == 2) {
                            Glide.with(SplashActivity.this).load(response.getData().getLitpic()).into(ivSplashHolder);
                            ivSplashHolder.setTag(response.getData().getLinkurl());
                            ivSkipView.setVisibility(View.VISIBLE);
                            ivSplashContainer.setVisibility(View.VISIBLE);
                            ivSplashHolder.setVisibility(View.VISIBLE);
                            // 3000 ms total, ticking every 1000 ms. Integer division truncates, so
                            // for example 2999 ms shows 2. onFinish then moves on with source 2.
                            countDownTimer = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    ivSkipView.setText(String.format(SKIP_TEXT, millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {
                                    onNext(2);
                                }
                            }.start();
                        } else {
                            onNext(3);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                onNext(4);

            }
        });
    }

    /**
     * 广告轮播结束消失或点击
     */
    @Override
    public void onADDismissed() {
        // The dismiss path ends with source 5; onADClicked below ends with source 150.
        onNext(5);
    }

    @Override
    public void onNoAD(int errorCode) {
        onNext(errorCode);
    }

    @Override
    public void onADPresent() {
        // The image holder is hidden so the SplashAD content drawn in the container can be seen.
        ivSkipView.setVisibility(View.VISIBLE);
        ivSplashContainer.setVisibility(View.VISIBLE);
        ivSplashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        onNext(150);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds instead of truncating: for example 2600 ms gives 2.6, which shows as 3.
        ivSkipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }
}
