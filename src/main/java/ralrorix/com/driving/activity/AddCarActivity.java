/*
 * Collects a new vehicle's province, plate tail, frame number and engine number, stores it, and
 * hands it to the violation query screen. The province comes from CustomPlateDialog, whose
 * callback fills cityInfo. The three text fields are read only when saving. save checks the inputs
 * in a fixed order and toasts the first one that is missing; a complete form becomes a CarDataSQL
 * that is inserted before SearchListActivity receives it. Backing out with any input asks first
 * through DelHintDialog, whose confirm closes the screen.
 */
package ralrorix.com.driving.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ralrorix.com.driving.R;
import ralrorix.com.driving.baen.CityInfoBen;
import ralrorix.com.driving.base.BaseActivity;
import ralrorix.com.driving.db.CarDataSQL;
import ralrorix.com.driving.utils.dialog.CustomPlateDialog;
import ralrorix.com.driving.utils.dialog.DelHintDialog;
import ralrorix.com.driving.utils.dialog.ExampleDialog;

/**
 * The form for a new vehicle: province, plate tail, VIN and engine number. Saving stores the
 * vehicle and opens its violation query.
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener {

    TextView tvProvince;
    EditText etWeihao;
    EditText etChejia;
    EditText etFadongji;
    /**
     * Null until a province is picked; save and onBackPressed both read null as no province
     * chosen.
     */
    CityInfoBen cityInfo;
    CustomPlateDialog plateDialog;
    DelHintDialog exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("添加车辆");
        tvProvince = findViewById(R.id.tv_province);
        etWeihao = findViewById(R.id.et_weihao);
        etChejia = findViewById(R.id.et_chejia);
        etFadongji = findViewById(R.id.et_fadongji);
        // The back arrow, province field, example link and save button all route to onClick below.
        for (int id : new int[]{R.id.ll_back, R.id.tv_province, R.id.tv_example, R.id.tv_save}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        plateDialog = new CustomPlateDialog(this, new CustomPlateDialog.PlateListener() {
            @Override
            public void succeed(CityInfoBen cityInfoBen) {
                cityInfo = cityInfoBen;
                tvProvince.setText(cityInfoBen.getShortName());
            }
        });
        // The callback's CarDataSQL argument is ignored; confirming only closes the form and drops
        // the input.
        exitDialog = new DelHintDialog(this, false, new DelHintDialog.ClickListener() {
            @Override
            public void doConfirm(CarDataSQL carDataSQL) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Goes through onBackPressed so that the unsaved-input check covers the title bar
                // arrow as well as the system back key.
                onBackPressed();
                break;
            case R.id.tv_province:
                plateDialog.show();
                break;
            case R.id.tv_example:
                new ExampleDialog(this).show();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        // Trimmed, so a field holding only spaces counts as empty here.
        String weiHao = etWeihao.getText().toString().trim();
        String cheJia = etChejia.getText().toString().trim();
        String faDongJi = etFadongji.getText().toString().trim();
        // Checked in form order, and only the first missing item is reported. For example, a
        // picked province with an empty plate and an empty frame number toasts only the plate
        // message.
        if (cityInfo == null) {
            showTT("请选择车牌所在省份");
        } else if (TextUtils.isEmpty(weiHao)) {
            showTT("请输入车牌号");
        } else if (TextUtils.isEmpty(cheJia)) {
            showTT("请输入车架号");
        } else if (TextUtils.isEmpty(faDongJi)) {
            showTT("请输入发动机号");
        } else {
            // The plate's short name becomes the region prefix, and the picked city's name and id
            // become the address and addressId.
            CarDataSQL car = new CarDataSQL(cityInfo.getShortName(), weiHao, cheJia, faDongJi,
                    cityInfo.getCityName(), cityInfo.getCityId());
            // save inserts the row and keeps its new id, so the car passed on can later be deleted
            // or made the default.
            car.save();
            SearchListActivity.startThis(this, car);
            finish();
        }
    }

    /**
     * Leaving with unsaved input asks first.
     */
    @Override
    public void onBackPressed() {
        // Any picked province or any text counts as unsaved input. length is not trimmed, so a
        // field of spaces also triggers the dialog, even though save would treat it as empty.
        if (cityInfo != null || etWeihao.length() > 0 || etChejia.length() > 0 || etFadongji.length() > 0) {
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Required by BaseActivity and empty here; this screen does nothing with broadcasts.
     */
    @Override
    protected void getBroadcast(Context context, Intent intent) {
    }
}
