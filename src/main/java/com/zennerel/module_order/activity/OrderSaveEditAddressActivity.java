/*
 * Screen for adding a new delivery address or editing an existing one, chosen by isAddEdit, which
 * the ARouter injector fills from the Intent along with addressInfo. init titles the screen, wires
 * the views and, in edit mode, fills the form from addressInfo. The shared city picker's callback
 * stores province, city and county ids and names into fields. The right title button runs
 * saveAddress, which validates the inputs and hands them to the presenter's save or update call.
 * onSaved then returns RESULT_OK and closes the screen. The public String fields hold the form
 * state that these methods share.
 */
package com.zennerel.module_order.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.address.contract.AddressEditPresenter;
import app.address.contract.AddressEditView;
import app.address.presenter.AddressEditPresenterImpl;
import app.util.LogUtils;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.widget.citypickerview.CityConfig;
import com.zennerel.lib_common.widget.citypickerview.CityPickerView;
import com.zennerel.lib_common.widget.citypickerview.bean.CityBean;
import com.zennerel.lib_common.widget.citypickerview.bean.DistrictBean;
import com.zennerel.lib_common.widget.citypickerview.bean.ProvinceBean;
import com.zennerel.lib_common.widget.citypickerview.listener.OnCityItemClickListener;
import com.zennerel.module_order.R;

/**
 * @Describe 新增或编辑地址
 */
@Route(path = "/order/OrderSaveEditAddressActivity")
public class OrderSaveEditAddressActivity extends BaseActivity<AddressEditView, AddressEditPresenter>
        implements AddressEditView, View.OnClickListener {
    @Autowired(name = "isAddEdit")
    public boolean isAddEdit; // true 新增 false 编辑
    @Autowired(name = "addressInfo")
    public AddressInfo addressInfo; // 需要编辑的地址信息
    public EditText nameEdit, phoneEdit, detailEdit;
    public Switch defaultSwitch;
    public TextView chooseAreaText;
    // Please set the wheelType
    public CityConfig.WheelType wheelType = CityConfig.WheelType.PRO_CITY_DIS;
    /**
     * isDefault is a "0"/"1" string sent as-is to the presenter. addressId stays "" unless
     * fillForm sets it, so add mode never carries an id.
     */
    public String name, phone, provinceId, cityId, countyId, address, isDefault = "0", addressId = "";
    public String provinceName, cityName, countyName;

    @Override
    public int getLayoutId() {
        // Applies the status bar styling as a side effect of supplying the layout id.
        StatusBarHelper.create(this).applyStatusBar();
        return R.layout.order_activity_save_edit_address;
    }

    @Override
    public void init() {
        SystemUtils.setLightStatusBar(this, true);
        if (isAddEdit) {
            setTitle("添加新地址");
        } else {
            setTitle("编辑地址");
        }
        setRightTitle("保存");
        setRightTitleColor(R.color.c_333333);
        LogUtils.logDebug("isAddEdit=" + isAddEdit);
        nameEdit = findViewById(R.id.et_address_name);
        phoneEdit = findViewById(R.id.et_address_phone);
        detailEdit = findViewById(R.id.et_detail_address);
        defaultSwitch = findViewById(R.id.switch_default_address);
        chooseAreaText = findViewById(R.id.tv_choose_area);
        chooseAreaText.setOnClickListener(this);
        // The listener is registered before fillForm runs, so fillForm's setChecked goes through
        // it whenever the switch state actually changes and rewrites isDefault as "1" or "0".
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });

        // In add mode the form starts empty. A null addressInfo in edit mode also leaves it empty,
        // and addressId stays "".
        if (!isAddEdit) {
            fillForm(addressInfo);
        }
    }

    @Override
    public AddressEditPresenter createPresenter() {
        return new AddressEditPresenterImpl(this);
    }

    @Override
    public AddressEditView createView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_area) {
            showCityPicker();
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        saveAddress();
    }

    /**
     * 显示省市区三级联动
     */
    public final void showCityPicker() {
        // The picker always opens on the fixed 广东/广州/番禺区 preset, not on the area already chosen.
        // The wheel type is set twice with the same value.
        CityConfig cityConfig = new CityConfig.Builder(OrderSaveEditAddressActivity.this)
                .title("选择城市")
                .confirmTextSize(16)
                .confirTextColor("#f92f2f")
                .setCityWheelType(wheelType)
                .showBackground(true)
                .visibleItemsCount(5)
                .province("广东")
                .city("广州")
                .district("番禺区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(wheelType)
                .setCustomItemLayout(R.layout.item_pickerview_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .build();
        // CityPickerView is a single shared instance, so each call replaces its config and
        // listener. The callback therefore writes into the activity that opened it most recently.
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                try {
                    // Names are joined with no separator, e.g. 广东 + 广州 + 番禺区 gives "广东广州番禺区". A
                    // null level keeps the id and name left by an earlier pick or by fillForm.
                    StringBuilder sb = new StringBuilder();
                    if (province != null) {
                        provinceName = province.getName();
                        provinceId = province.getId();
                        sb.append(provinceName);
                    }

                    if (city != null) {
                        cityName = city.getName();
                        cityId = city.getId();
                        sb.append(cityName);
                    }

                    if (district != null) {
                        countyName = district.getName();
                        countyId = district.getId();
                        sb.append(countyName);
                    }

                    final String addressStr = sb.toString();
                    // If every level was null, the label keeps its previous text and colour.
                    if (!TextUtils.isEmpty(addressStr)) {
                        chooseAreaText.setText(addressStr);
                        chooseAreaText.setTextColor(ContextCompat.getColor(OrderSaveEditAddressActivity.this, R.color.c_333333));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        CityPickerView.getInstance().showCityPicker(OrderSaveEditAddressActivity.this);
    }

    /**
     * 填充表单
     *
     * @param addressInfo 地址信息
     */
    public final void fillForm(AddressInfo addressInfo) {
        if (addressInfo != null) {
            addressId = addressInfo.id;
            name = addressInfo.name;
            phone = addressInfo.phone;
            // In edit mode the province, city and county fields of AddressInfo fill the id fields,
            // and the format* fields supply the label. provinceName, cityName and countyName stay
            // null until the picker is used.
            provinceId = addressInfo.province;
            cityId = addressInfo.city;
            countyId = addressInfo.county;
            address = addressInfo.address;
            isDefault = addressInfo.isDefault;
            nameEdit.setText(name);
            phoneEdit.setText(addressInfo.phone);
            chooseAreaText.setText(addressInfo.formatProvince + addressInfo.formatCity + addressInfo.formatCounty);
            chooseAreaText.setTextColor(ContextCompat.getColor(OrderSaveEditAddressActivity.this, R.color.c_333333));
            detailEdit.setText(addressInfo.address);
            defaultSwitch.setChecked(addressInfo.isDefault());
        }
    }

    /**
     * 保存
     */
    public final void saveAddress() {
        // Checks run in order: name, phone, area, detail. The first empty one shows a toast and
        // stops. Only name, phone and detail are re-read from the views; the area ids come from
        // the picker or from fillForm.
        name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().show("请输入收货人姓名");
            return;
        }
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().show("请输入收货人电话");
            return;
        }

        // The area check passes if any single id is set, e.g. a provinceId alone is enough.
        if (TextUtils.isEmpty(provinceId) && TextUtils.isEmpty(cityId) && TextUtils.isEmpty(countyId)) {
            ToastUtil.getInstance().show("请选择所在地区");
            return;
        }
        address = detailEdit.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.getInstance().show("请补充详细地址");
            return;
        }
        // Update also sends addressId, so edit mode relies on fillForm having run with a non-null
        // addressInfo.
        if (isAddEdit) {
            addAddress();
        } else {
            updateAddress();
        }
    }

    public final void addAddress() {
        getPresenter().saveAddress(name, phone, provinceId, cityId, countyId, address, isDefault);
    }

    public final void updateAddress() {
        getPresenter().updateAddress(addressId, name, phone, provinceId, cityId, countyId, address, isDefault);
    }

    @Override
    public void onSaved() {
        // Called through the AddressEditView interface once the presenter reports success. The
        // caller receives RESULT_OK and can refresh its list.
        setResult(RESULT_OK); // 设置处理结果后，关闭页面
        finish();
    }
}
