/*
 * Shows the saved vehicle rows and a set of app actions, and switches the list between a normal
 * mode and an edit mode. AddView rebuilds the rows from DBUtils whenever the mode, the default
 * vehicle or the data changes. The isEditing field decides which DBUtils list is drawn and how
 * each row reacts to taps. The update action goes through MineFragmentPermissionsDispatcher: with
 * storage write permission, onNeed creates UpdateUtils, and on denial showDeniedForStorage offers
 * the app settings screen. onActivityResult installs the package once the install-permission
 * screen returns OK.
 */
package ralrorix.com.driving.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ralrorix.com.driving.R;
import ralrorix.com.driving.activity.AboutActivity;
import ralrorix.com.driving.activity.AddCarActivity;
import ralrorix.com.driving.base.LazyLoadFragment;
import ralrorix.com.driving.db.CarDataSQL;
import ralrorix.com.driving.db.DBUtils;
import ralrorix.com.driving.utils.CustomAddCityLayout;
import ralrorix.com.driving.utils.UpdateUtils;
import ralrorix.com.driving.utils.dialog.DelHintDialog;
import ralrorix.com.driving.utils.dialog.ExitEditorDialog;

/**
 * PermissionsDispatcher builds MineFragmentPermissionsDispatcher from the annotations below;
 * renaming onNeed, onShowRationale or showDeniedForStorage breaks the calls made from that class.
 */
@RuntimePermissions
public class MineFragment extends LazyLoadFragment {
    /**
     * Request code passed when showDeniedForStorage opens the app details settings screen.
     */
    public static final int SETTING = 12306;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rv_list)
    RecyclerView list;
    @BindView(R.id.ll_add_layout)
    LinearLayout llAddLayout;
    DelHintDialog dialog;
    ExitEditorDialog permissionDialog;
    @BindView(R.id.tv_bianji)
    ImageView tvBianji;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    UpdateUtils updateUtils;
    /**
     * Edit-mode flag: false draws the getAllDefault rows and true draws the getAllForEditing rows.
     * Each row captures the value when it is built, so any change to the flag must be followed by
     * AddView.
     */
    private boolean isEditing = false;


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    protected void initView() {
        tvCode.setText("当前版本v1.0.3");
    }

    @Override
    protected void initData() {
        // Draws the list in the current mode, which is normal mode at start.
        AddView(DBUtils.getAllDefault(),isEditing);
    }

    @Override
    public void fetchData() {

    }

    /**
     * Drops every existing row first and then adds one CustomAddCityLayout per entry in list
     * order, so repeated calls never duplicate rows. An empty list leaves the layout empty.
     */
    private void AddView(List<CarDataSQL> t,boolean isEditing) {
        llAddLayout.removeAllViews();
        for (int i = 0; i < t.size(); i++) {
            llAddLayout.addView(getLayout(t.get(i),isEditing));
        }

    }

    @Override
    public void onResume() {
        // While editing, the rebuild is skipped so that returning to the fragment does not swap
        // the edit-mode rows for the normal list.
        if (!isEditing) {
            AddView(DBUtils.getAllDefault(), isEditing);
            // The edit button shows only when the default list has more than two entries: with
            // three it is VISIBLE, with two it is GONE.
            tvBianji.setVisibility(DBUtils.getAllDefault().size()>2?View.VISIBLE:View.GONE);
        }
        super.onResume();
    }

    /**
     * isEditing is captured per row when the row is built, so rows must be rebuilt after the mode
     * flag changes for the listener to see the new mode.
     */
    private CustomAddCityLayout getLayout(CarDataSQL sql, final boolean isEditing) {
        return new CustomAddCityLayout(getActivity(), sql, new CustomAddCityLayout.OnSelectItemListener() {
            @Override
            public void onSelect(CarDataSQL car) {
                // A tap acts only outside edit mode and only on a row whose isAdd is set; it opens
                // AddCarActivity with DATA_TYPE 1.
                if(!isEditing&&car.isAdd) {
                    Intent intent = new Intent(getActivity(), AddCarActivity.class);
                    intent.putExtra("DATA_TYPE", 1);
                    startActivity(intent);
                }
            }

            @Override
            public void del(CarDataSQL car) {
                // initDialog must run first because dialog is created lazily. show receives this
                // row's car, so doConfirm deletes that one.
                initDialog();
                dialog.show(car);
            }

            @Override
            public void moren(CarDataSQL car) {
                // With a single vehicle row the default is not changed.
                if(llAddLayout.getChildCount()==1)return;
                // setTheDefault returns the list to redraw, and the captured mode is passed on so
                // the new rows keep the same mode.
                AddView(DBUtils.setTheDefault(car), isEditing);
            }
        },isEditing);
    }


    /**
     * The dialog is built once and reused; its confirm handler reads the field isEditing at click
     * time.
     */
    void initDialog() {
        if (dialog == null) {
            dialog = new DelHintDialog(getActivity(), true, new DelHintDialog.ClickListener() {
                @Override
                public void doConfirm(CarDataSQL car) {
                    // After deleting, the list is redrawn from getAllForEditing, the edit-mode list,
                    // since deletion is reached from the edit layout.
                    car.delete();
                    AddView(DBUtils.getAllForEditing(), isEditing);
                }
            });
        }
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.ll_banbengengxin, R.id.ll_ruanjianpingjia, R.id.ll_guanyu, R.id.ll_tuijian, R.id.tv_bianji, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_banbengengxin:
                // Runs onNeed directly if storage write is already granted; otherwise the check
                // goes through the rationale or the system request.
                MineFragmentPermissionsDispatcher.onNeedWithPermissionCheck(MineFragment.this);

                break;
            case R.id.ll_ruanjianpingjia:
                // If no activity handles the market URI, startActivity throws and a toast from
                // R.string.error_open_soft_shop is shown instead.
                try {
                    Uri uri = Uri.parse("market://details?id=com.car.violation");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    showTT(getString(R.string.error_open_soft_shop));
                }

                break;
            case R.id.ll_guanyu:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_tuijian:
                // Plain-text share with a subject and a line built from app_name, offered through
                // a chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "APP推荐");
                intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "【" + getString(R.string.app_name) + "】让您在拿本本的路上畅通无阻！！！");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent,
                        "分享APP给好友"));
                break;
            case R.id.tv_bianji:
                // The flag is set before AddView so the rebuilt rows capture edit mode. The edit
                // button hides and tvEnter appears.
                isEditing = true;
                view.setVisibility(View.GONE);
                tvEnter.setVisibility(View.VISIBLE);
                AddView(DBUtils.getAllForEditing(), isEditing);
                break;
            case R.id.tv_enter:
                // Visibility is recomputed from the default list because deletions made in edit
                // mode may have left two or fewer entries.
                tvBianji.setVisibility(DBUtils.getAllDefault().size()>2?View.VISIBLE:View.GONE);
                view.setVisibility(View.GONE);
                // The flag is cleared before AddView so the rebuilt rows return to normal mode.
                isEditing = false;
                AddView(DBUtils.getAllDefault(), isEditing);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the install-permission screen
        if (requestCode == UpdateUtils.INSTALL_PERMISSION_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // updateUtils is only set in onNeed; this assumes the update flow ran before the
                // install-permission request returned.
                if (updateUtils.isHavePermission()) {
                    updateUtils.installApk();
                }
            }
        }
    }


    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    void showDeniedForStorage() {
        // Built on the first denial and reused on later ones.
        if (permissionDialog == null) {

            permissionDialog = new ExitEditorDialog(getActivity(), "权限提示!", "打开", "取消", "升级APP需要打开手机读写权限，是否打开？", new ExitEditorDialog.ClickListener() {
                @Override
                public void doConfirm() {
                    // Confirm opens the app details settings screen for the package in the URI,
                    // where storage access can be granted by hand.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", "com.car.violation", null));
                    startActivityForResult(intent, SETTING);
                }

                @Override
                public void doCancel() {

                }
            });

        }
        permissionDialog.show();

    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first. The results then go to the dispatcher, which matches the request code
        // and calls onNeed or showDeniedForStorage.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(MineFragment.this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onNeed() {
        // Creating UpdateUtils is the whole update step here. The field is also what
        // onActivityResult uses when the install-permission screen returns.
        updateUtils = new UpdateUtils(getActivity(), true);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onShowRationale(PermissionRequest request) {

        // The rationale is always cancelled, which routes to showDeniedForStorage instead of asking
        // again.
        request.cancel();
    }
}
