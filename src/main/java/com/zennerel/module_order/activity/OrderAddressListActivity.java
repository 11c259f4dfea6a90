/*
 * Shows the user's saved delivery addresses so one can be picked and returned to the screen that
 * opened it. init looks up the views and installs an empty adapter; loadData asks the presenter
 * for the list, and showAddressList either fills the adapter or shows the empty state. Tapping a
 * row puts that AddressInfo into the result intent under "addressInfo" and finishes. The add
 * button and the "管理" title action both open other screens with request code 100, and a result for
 * that code reloads the list.
 */
package com.zennerel.module_order.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.Router;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.address.contract.AddressListPresenter;
import app.address.contract.AddressListView;
import app.address.presenter.AddressListPresenterImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.bean.AddressListResp;
import com.zennerel.module_order.R;
import com.zennerel.module_order.adapter.OrderAddressListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表页面
 */
@Route(path = "/order/OrderAddressListActivity")
public class OrderAddressListActivity extends BaseActivity<AddressListView, AddressListPresenter> implements AddressListView, View.OnClickListener {
    // UI相关属性
    public TextView noAddressTip;        // 没有收货地址提示
    public RecyclerView addressRecycler; // 收货地址列表
    public LinearLayout addressBottom;   // 底部按钮父布局
    public Button addAddressButton;      // 添加新地址
    public OrderAddressListAdapter adapter;  // 收货地址列表适配器
    public TitleBar titleBar;

    @Override
    public void init() {
        SystemUtils.setLightStatusBar(this, true);
        // 顶部菜单栏控件获取
        titleBar = getTitleBar();
        // The title is only set when the base class supplies a title bar.
        if (titleBar != null) {
            setTitle("选择收货地址");
        }
        // initViews must run first, because initAdapter attaches to addressRecycler, which stays
        // null until it is looked up.
        initViews();
        initAdapter();
    }

    public final void initViews() {
        noAddressTip = findViewById(R.id.tv_no_address_tip);
        addressRecycler = findViewById(R.id.rv_address_list);
        addressBottom = findViewById(R.id.linear_address_bottom);
        addAddressButton = findViewById(R.id.btn_add_address);
        addAddressButton.setOnClickListener(this);
    }

    public final void initAdapter() {
        // Starts with an empty list; rows arrive later through setNewData in showAddressList.
        adapter = new OrderAddressListAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderAddressListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressRecycler.setLayoutManager(linearLayoutManager);
        addressRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    AddressInfo addressInfo = (AddressInfo) baseQuickAdapter.getData().get(i);
                    // The launching intent is reused as the result, so its original extras go back
                    // along with the picked address; OrderConfirmOrderActivity reads the same
                    // "addressInfo" key.
                    Intent intent = getIntent();
                    intent.putExtra("addressInfo", addressInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Also called from onActivityResult to refresh after the add or manage screens return.
        getPresenter().loadAddressList();
    }

    /**
     * 设置布局文件
     */
    @Override
    public int getLayoutId() {
        StatusBarHelper.create(this).applyStatusBar();
        return R.layout.order_activity_address_list;
    }

    @Override
    public AddressListPresenter createPresenter() {
        return new AddressListPresenterImpl(this);
    }

    @Override
    public AddressListView createView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_address) {
            // Opens the save-address screen with no address and the flag true, meaning a new one,
            // under request code 100 so that returning triggers a reload.
            Router.toSaveAddress(OrderAddressListActivity.this, null, 100, true);
        }
    }

    /**
     * 标题栏右侧自定义事件处理函数
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Request code 100 again, so coming back from the manage screen reloads the list, where
        // defaults or deletions may have changed.
        Router.toManageAddress(OrderAddressListActivity.this, 100);
    }

    /**
     * 显示收货地址列表
     */
    @Override
    public void showAddressList(AddressListResp response) {
        if (response == null)
            return;
        List<AddressInfo> addressList = response.addressList;
        // A null list and an empty list are treated alike as having no addresses.
        if (addressList != null && addressList.size() > 0) {
            // This text is what the user taps to reach onRightClick; it is cleared when there is
            // nothing to manage.
            setRightTitle("管理");
            setRightTitleColor(R.color.c_333333);
            noAddressTip.setVisibility(View.GONE);
            addressRecycler.setVisibility(View.VISIBLE);
            // The bottom add-address bar is only shown in the empty state.
            addressBottom.setVisibility(View.GONE);

            adapter.setNewData(addressList);
        } else {
            setRightTitle("");
            noAddressTip.setVisibility(View.VISIBLE);
            addressRecycler.setVisibility(View.GONE);
            addressBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面回调函数处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including when the user just backs out.
        if (requestCode == 100) {
            loadData();//添加地址，或者管理地址，删除后刷新
        }
    }
}
