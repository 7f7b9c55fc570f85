/*
 * Runs the settings screen: back, sharing the app, opening the app's store page, opening the about
 * screen, and an update check that needs storage write permission. The update click goes through
 * the generated permissions dispatcher, which calls onNeed when the permission is held, otherwise
 * requests it or goes straight to the denied dialog. That dialog can send the user to the app's
 * system settings page; onResume then repeats the permission check once the user comes back.
 * onNeed creates the UpdateUtils that onActivityResult later uses to install.
 */
package ralrorix.com.driving.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ralrorix.com.driving.R;
import ralrorix.com.driving.base.BaseActivity;
import ralrorix.com.driving.fragment.MineFragment;
import ralrorix.com.driving.utils.Helper;
import ralrorix.com.driving.utils.UpdateUtils;
import ralrorix.com.driving.utils.dialog.ExitEditorDialog;

@RuntimePermissions
public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_bar)
    LinearLayout llMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_versions_code)
    TextView tvVersionsCode;

    UpdateUtils updateUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");

    }

    @Override
    protected void initData() {
        tvVersionsCode.setText("当前版本：" + Helper.getVersion());
    }

    /**
     * Time the system settings page was opened; onResume compares against it together with
     * isSentToSettings.
     */
    long settingsOpenedTime = 0;

    @OnClick({R.id.ll_back, R.id.ll_recommend_friend, R.id.ll_update, R.id.tv_about, R.id.tv_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_recommend_friend:

                // A plain-text send intent wrapped in a chooser, so the user picks the sharing app
                // each time.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "APP推荐");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "【" + getString(R.string.app_name) + "】一款超过8000"
                        + "万用户使用的天气软件，精准定位及时推送，分钟级天气预报，实时监测阴晴雨雪，有了晴空预报，让您从容应对各类天气状况。http://share.example/app");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(sendIntent, "分享APP给好友"));
                break;
            case R.id.ll_update:
                // Goes through the dispatcher rather than calling onNeed, so the permission is
                // checked first.
                SettingActivityPermissionsDispatcher.onNeedWithPermissionCheck(this);
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_evaluate:
                // When no app handles the market scheme, startActivity throws and the toast is
                // shown instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception exception) {
                    showTT(getString(R.string.error_open_soft_shop));
                }
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UpdateUtils starts the install-permission request on this activity when the permission is
        // missing. updateUtils is null until onNeed has run.
        if (requestCode == UpdateUtils.INSTALL_PERMISSION_CODE) {
            if (RESULT_OK == resultCode && updateUtils.isHavePermission()) {
                updateUtils.installApk();
            }
        }
    }

    /**
     * Created on the first denial and reused afterwards, so later denials show the same dialog.
     */
    ExitEditorDialog permissionDialog;
    private boolean isSentToSettings = false;

    /**
     * Reached when the request is refused and, through onShowRationale's cancel, whenever a
     * rationale would be shown.
     */
    @OnPermissionDenied(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForStorage() {
        if (permissionDialog == null)
            permissionDialog = new ExitEditorDialog(this, "权限提示!", "打开", "取消", "升级APP需要打开手机读写权限，是否打开？", new ExitEditorDialog.ClickListener() {

                @Override
                public void doConfirm() {

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null
                    ));
                    // The request code SETTING is not handled in onActivityResult; the return is
                    // detected in onResume instead.
                    startActivityForResult(intent, MineFragment.SETTING);
                    // Recording the time and the flag is what lets onResume recognise the return
                    // from the settings page.
                    settingsOpenedTime = System.currentTimeMillis();
                    isSentToSettings = true;
                }

                @Override
                public void doCancel() {

                }

            });
        permissionDialog.show();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeed() {
        // Runs only once the permission is held; its UpdateUtils stays in updateUtils for the
        // install step in onActivityResult.
        updateUtils = new UpdateUtils(SettingActivity.this, true);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onShowRationale(final PermissionRequest request) {
        request.cancel();
    }

    @Override
    protected void getBroadcast(Context context, Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag limits the re-check to one return from settings, and the 1000 ms gap skips a
        // resume that comes almost at once. Example: a resume 400 ms after opening settings does
        // nothing and keeps the flag; a later one after 5000 ms checks again and clears it.
        if (isSentToSettings && (System.currentTimeMillis() - settingsOpenedTime) > 1000) {
            SettingActivityPermissionsDispatcher.onNeedWithPermissionCheck(this);
            isSentToSettings = false;
        }
    }
}
