/*
 * Builds one row view of the vehicle list from a CarDataSQL and reports taps to an
 * OnSelectItemListener. A tap anywhere on the row calls onSelect, and this includes the add entry,
 * so the listener must tell the add entry apart by isAdd. In edit mode, the delete and default
 * buttons call del and moren with the same car.
 */
package ralrorix.com.driving.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralrorix.com.driving.R;
import ralrorix.com.driving.db.CarDataSQL;

/**
 * One row of the vehicle list: the plate and address with a mark on the default vehicle, or the
 * add entry. In edit mode a vehicle row offers delete and set-default.
 */
public class CustomAddCityLayout extends LinearLayout {

    public interface OnSelectItemListener {
        void onSelect(CarDataSQL car);

        void del(CarDataSQL car);

        void moren(CarDataSQL car);
    }

    public CustomAddCityLayout(Context context, final CarDataSQL car, final OnSelectItemListener listener, boolean isEditing) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_car_layout, this, true);
        TextView tvPlate = findViewById(R.id.tv_plate);
        TextView tvAddress = findViewById(R.id.tv_address);
        // The add entry has no plate or address, so only the label shows and the address line is
        // hidden.
        if (car.isAdd) {
            tvPlate.setText("添加车辆");
            tvAddress.setVisibility(GONE);
        } else {
            // Region prefix and tail are joined with no separator, so a tail of 12345 shows
            // directly after the prefix.
            tvPlate.setText(car.getChePaiDiQu() + car.getChePaiWeiHao());
            tvAddress.setText(car.getAddress());
            findViewById(R.id.tv_default).setVisibility(car.isDefault() ? VISIBLE : GONE);
            // Outside edit mode, the delete and default buttons keep whatever visibility the
            // layout gives them and get no listeners.
            if (isEditing) {
                View tvDel = findViewById(R.id.tv_del);
                tvDel.setVisibility(VISIBLE);
                tvDel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.del(car);
                    }
                });
                View tvMoren = findViewById(R.id.tv_moren);
                tvMoren.setVisibility(VISIBLE);
                tvMoren.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.moren(car);
                    }
                });
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(car);
            }
        });
    }
}
