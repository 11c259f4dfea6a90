/*
 * Binds each AddressInfo to one address-list row: receiver name, phone, a default badge that is
 * visible only when isDefault() is true, and the full address from getAddressDetail. Any exception
 * thrown while binding is printed, so the row keeps whatever fields were set before it.
 */
package com.zennerel.module_order.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.module_order.R;

import java.util.List;

/**
 * @Describe 地址列表适配器
 *
 */
public class OrderAddressListAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {

    public OrderAddressListAdapter(@Nullable List<AddressInfo> data) {
        super(R.layout.order_adapter_address_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AddressInfo item) {
        try {
            helper.setText(R.id.tv_address_name, item.name);
            helper.setText(R.id.tv_address_mobile, item.phone);
            TextView tvDefaultAddress = helper.getView(R.id.tv_default_address);
            // Uses GONE rather than INVISIBLE, so non-default rows take no space for the badge.
            tvDefaultAddress.setVisibility(item.isDefault() ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_address_info, item.getAddressDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
