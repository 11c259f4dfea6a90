/*
 * Binds AddressInfo rows for the address-management list and keeps one item selected at a time.
 * The checked state lives on each AddressInfo, so convert restores each checkbox from its item
 * whenever a row is rebound. Delete and edit clicks are registered as child clicks, so they reach
 * whatever child-click listener is set on the adapter. A checkbox click calls selectAddress,
 * refreshes every row and reports the result through the optional OnCheckedListener.
 */
package com.zennerel.module_order.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.module_order.R;

import java.util.List;

/**
 * @Describe 管理地址列表适配器
 *
 */
public class OrderManageAddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
  /**
   * Set through setOnCheckedListener. While it is null, checkbox clicks still move the selection,
   * but nothing is reported.
   */
  public OnCheckedListener checkedListener;
  public OrderManageAddressAdapter(@Nullable List<AddressInfo> data) {
    super(R.layout.order_adapter_manage_address_item, data);
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, AddressInfo item) {
    helper.setText(R.id.tv_address_name, item.name);
    helper.setText(R.id.tv_address_mobile, item.phone);
    String addressDetail = item.getAddressDetail();
    // An empty detail skips setText, so a recycled row can keep the address text of an earlier
    // item.
    if (!TextUtils.isEmpty(addressDetail)) {
      helper.setText(R.id.tv_address_info, addressDetail);
    }
    CheckBox checkBox = helper.getView(R.id.ck_default_address);
    checkBox.setChecked(item.isChecked());
    helper.addOnClickListener(R.id.tv_address_del);
    helper.addOnClickListener(R.id.tv_address_edit);
    // Makes this row the only checked item and rebinds every row so each checkbox follows its
    // item. It then reports the clicked item's state, which is always checked.
    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = helper.getAdapterPosition(); // 点击时的位置, 删除一行后其后各行的位置会变
        List<AddressInfo> addressInfoList = OrderManageAddressAdapter.this.getData();
        selectAddress(addressInfoList, position);
        notifyDataSetChanged();
        if(checkedListener != null){
          checkedListener.onItemChecked(position, addressInfoList.get(position).isChecked());
        }
      }
    });
  }

  /**
   * Sets every item in the list, e.g. size 3 with position 1 gives false, true, false. A position
   * outside 0..size-1 clears every item.
   */
  public final void selectAddress(List<AddressInfo> addressInfoList, int position) {
    for (int i = 0; i < addressInfoList.size(); i++) {
      AddressInfo item = addressInfoList.get(i);
      if (position == i) {
        item.setChecked(true);
      } else {
        item.setChecked(false);
      }
    }
  }

  public void setOnCheckedListener(OnCheckedListener checkedListener) {
    this.checkedListener = checkedListener;
  }

  public interface OnCheckedListener{
      void onItemChecked(int position, boolean checked);
  }

}
