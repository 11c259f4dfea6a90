/*
 * Lists saved addresses for editing, deleting and choosing the default. loadData asks the
 * presenter for the list, and showAddresses sets each row's checked flag from its default status
 * before handing the list to the adapter. Row buttons open the edit screen or, after a confirm
 * dialog, ask the presenter to delete, and showDeleted then removes that row. Checking a row asks
 * the presenter to make it the default, with selectedPosition used to skip repeats. Going back
 * sets RESULT_OK so the caller reloads.
 */
package com.zennerel.module_order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.Router;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.address.contract.AddressManagePresenter;
import app.address.contract.AddressManageView;
import app.address.presenter.AddressManagePresenterImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.bean.AddressListResp;
import com.zennerel.module_order.R;
import com.zennerel.module_order.adapter.OrderManageAddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理地址页面
 */
@Route(path = "/order/OrderManageAddressActivity")
public class OrderManageAddressActivity extends BaseActivity<AddressManageView, AddressManagePresenter> implements AddressManageView, View.OnClickListener {
    public TextView noAddressTip;        // 没有收货地址提示
    public RecyclerView addressRecycler; // 收货地址列表
    public OrderManageAddressAdapter addressAdapter;
    /**
     * Position of the last row sent as the new default; -1 means none since the last reload or
     * delete.
     */
    public int selectedPosition=-1;

    public final void initRecycler() {
        addressAdapter = new OrderManageAddressAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderManageAddressActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressRecycler.setLayoutManager(linearLayoutManager);
        addressRecycler.setAdapter(addressAdapter);
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int id = view.getId();
                // The row is read before the branch, so both edit and delete act on the tapped
                // address.
                AddressInfo addressInfo = (AddressInfo) baseQuickAdapter.getData().get(i);
                if (id == R.id.tv_address_edit) {//编辑地址
                    // Passes the existing address with false, whereas the add button passes null
                    // with true; request code 100 reloads the list on return.
                    Router.toSaveAddress(OrderManageAddressActivity.this, addressInfo, 100, false);
                } else if (id == R.id.tv_address_del) {//删除地址
                    DialogUtils.showSimpleDialog(OrderManageAddressActivity.this, ResourceUtils.getString(R.string.delete_address), true, true, new DialogUtils.InputCallback() {
                        @Override
                        public void onConfirm(Dialog dialog, String content) {
                            // The position captured at tap time goes to the presenter and comes
                            // back to showDeleted, which removes that row.
                            getPresenter().deleteAddress(addressInfo.id,i);
                        }
                    });
                }
            }
        });
        addressAdapter.setOnCheckedListener(new OrderManageAddressAdapter.OnCheckedListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // Re-checking the same row sends no second request.
                if(selectedPosition==position)
                    return;
                selectedPosition=position;
                AddressInfo addressInfo=addressAdapter.getData().get(position);
                getPresenter().setDefaultAddress(addressInfo.id);
                LogUtils.logInfo("------------->position="+position+",isChecked="+isChecked);
            }
        });
    }

    @Override
    public void init() {
        SystemUtils.setLightStatusBar(this, true);
        setTitle("管理收货地址");

        noAddressTip = findViewById(R.id.tv_no_address_tip);
        addressRecycler = findViewById(R.id.rv_address_list);
        Button addAddress = findViewById(R.id.btn_add_address);
        addAddress.setOnClickListener(this);

        // Runs after addressRecycler is looked up, since initRecycler attaches to it.
        initRecycler();
    }

    @Override
    public void loadData() {
        super.loadData();
        getPresenter().loadAddresses();
    }

    /**
     * 设置布局文件
     */
    @Override
    public int getLayoutId() {
        StatusBarHelper.create(this).applyStatusBar();
        return R.layout.order_activity_manage_address;
    }

    @Override
    public AddressManagePresenter createPresenter() {
        return new AddressManagePresenterImpl(this);
    }

    @Override
    public AddressManageView createView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the add button is registered with this listener, so any click here means adding a
        // new address.
        Router.toSaveAddress(OrderManageAddressActivity.this, null, 100, true);
    }

    /**
     * 页面回调函数处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code once the edit or add screen returns.
        if (requestCode == 100) {
            LogUtils.logInfo("------------->刷新地址");
            loadData();//添加地址，编辑地址，删除后，刷新列表
        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Sets RESULT_OK with no data; OrderAddressListActivity, which opens this screen with code
        // 100, reloads its list on return.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showAddresses(AddressListResp response) {
        if (response == null)
            return;
        selectedPosition = -1; // 重新加载后各位置上的地址和默认地址都可能已变
        List<AddressInfo> addressList = response.addressList;
        // A null list and an empty list both show the no-address tip.
        if (addressList != null && addressList.size() > 0) {
            noAddressTip.setVisibility(View.GONE);
            addressRecycler.setVisibility(View.VISIBLE);
            // Must run before setNewData so the rows are drawn with their checked state.
            markDefaultChecked(addressList);
            addressAdapter.setNewData(addressList);
        } else {
            noAddressTip.setVisibility(View.VISIBLE);
            addressRecycler.setVisibility(View.GONE);
        }
    }

    public final void markDefaultChecked(List<AddressInfo> addressList) {
        for (int i = 0; i < addressList.size(); i++) {
            AddressInfo addressInfo = addressList.get(i);
            // Each row's checked flag mirrors isDefault, so only the rows marked default appear
            // checked.
            if (addressInfo.isDefault()) {
                addressInfo.setChecked(true);
            } else {
                addressInfo.setChecked(false);
            }
        }
    }

    @Override
    public void showDeleted(int position) {
        // Removes the row from the adapter's own list, then notifies just that row; for example,
        // deleting row 2 of 5 leaves 4 rows, with the old rows 3 to 5 moved up one place.
        addressAdapter.getData().remove(position);
        addressAdapter.notifyItemRemoved(position);
        selectedPosition = -1; // 删除后其后各行的位置会变
    }

    @Override
    public void showDefaultSet() {

    }
}
