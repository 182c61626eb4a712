/*
 * Form for entering a delivery address: recipient name, phone, a region, a detail line and a
 * default flag. Tapping the region text opens the province selector, which writes into mTvAddress;
 * tapping the location icon starts a LocationUtils lookup whose result comes back through
 * onLocation. The selector is obtained in initSomething and released in onDestroy, so both click
 * cases and onDestroy depend on initSomething having run.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.utils.LocationUtils;
import com.pridatia.user.utils.ProvinceSelectUtils;

public class AddDeliveryAddressActivity extends BaseShopActivity implements LocationUtils.LocationListener {
    @BindView(R.id.et_delivery_person_name)
    EditText mEtDeliveryPersonName;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_detailed_address)
    EditText mEtDetailedAddress;
    @BindView(R.id.cb_default_address)
    CheckBox mCbDefaultAddress;
    private ProvinceSelectUtils mProvinceSelectUtils;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_add_delivery_address;
    }

    @Override
    protected void initSomething() {
        setTitle("添加新地址");
        setBarRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Obtained through getInstance with this activity; onDestroy releases it again, pairing
        // with this call.
        mProvinceSelectUtils = ProvinceSelectUtils.getInstance(this);
    }

    public static void startToAddDeliveryAddressActivity(Context context) {
        Intent intent = new Intent(context, AddDeliveryAddressActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_address, R.id.iv_location, 2131689787})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                mProvinceSelectUtils.showProvinceSelect(mTvAddress);
                break;
            case R.id.iv_location:
                // A new LocationUtils is created on each tap, with this activity passed as both
                // the context and the LocationListener, so the answer arrives in onLocation.
                new LocationUtils().setLocation(this, this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mProvinceSelectUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocation(String province, String city, String district, String other) {
        // city_span is formatted with province, city and district in that order; the rest of the
        // location replaces whatever was typed in the detail field.
        mTvAddress.setText(String.format(getResources().getString(R.string.city_span), province, city, district));
        mEtDetailedAddress.setText(other);
    }
}
