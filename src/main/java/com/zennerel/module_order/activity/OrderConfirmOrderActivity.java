/*
 * Confirm-order screen that renders the ConfirmOrderResp handed in as orderInfo: the delivery
 * address, one goods row with its prices, and an HTML purchase note. init binds the views and then
 * calls fillOrderData, which delegates to showAddress and showGoods. Tapping the address area
 * opens the address list with request code 100. When that list returns data, the picked
 * AddressInfo replaces the shown address. receiverName and receiverPhone keep the values of the
 * last address shown.
 */
package com.zennerel.module_order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.Router;
import app.image.ImageRequest;
import app.util.DecimalUtils;
import app.util.LogUtils;
import app.util.RichTextLoader;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.address.contract.AddressPresenter;
import app.address.contract.AddressView;
import app.address.presenter.AddressPresenterImpl;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.bean.ConfirmOrderResp;
import com.zennerel.lib_common.bean.HomeGoodsInfo;
import com.zennerel.module_order.R;

/**
 * 确认订单页面
 */
@Route(path = "/order/OrderConfirmOrderActivity")
public class OrderConfirmOrderActivity extends BaseActivity<AddressView, AddressPresenter> implements AddressView, View.OnClickListener {
    // 接收参数
    @Autowired
    public ConfirmOrderResp orderInfo;

    /**
     * Shown instead of addressDetailLayout when there is no usable address; the two are always
     * toggled together.
     */
    public TextView fillAddressTip;     // 填写收货地址提示
    public LinearLayout addressDetailLayout; // 收货详细地址
    public TextView receiverText;
    public TextView mobileText;
    public TextView detailAddressText;
    public ImageView goodsCover;
    public TextView goodsName;
    public TextView goodsSpec;
    public TextView goodsNum;
    public TextView goodsPrice;
    public TextView wholesalePrice;
    public TextView buyDesc;
    public TextView orderPriceTip, needPayPrice;

    public final void showAddress(AddressInfo info) {
        // An address only counts as present when it has a non-empty receiver name; otherwise the
        // fill-in prompt is shown.
        if (info != null) {
            // receiverName is assigned before the emptiness check, so an address with an empty
            // name still overwrites it.
            receiverName = info.name;
            if (!TextUtils.isEmpty(receiverName)) {
                String addressId = info.id;
                receiverPhone = info.phone;
                String province = info.province;
                String city = info.city;
                String county = info.county;
                String address = info.address;
                String isDefault = info.isDefault;
                fillAddressTip.setVisibility(View.GONE);
                addressDetailLayout.setVisibility(View.VISIBLE);
                receiverText.setText("收货人：" + receiverName);
                mobileText.setText(receiverPhone);
                // The full address text comes from AddressInfo.getAddressDetail rather than being
                // joined from the parts read above.
                detailAddressText.setText(info.getAddressDetail());
            } else {
                fillAddressTip.setVisibility(View.VISIBLE);
                addressDetailLayout.setVisibility(View.GONE);
            }
        } else {
            fillAddressTip.setVisibility(View.VISIBLE);
            addressDetailLayout.setVisibility(View.GONE);
        }
    }

    public final void showGoods(HomeGoodsInfo goods) {
        if (goods != null) {
            ImageRequest imageRequest = ImageRequest.with(this);
            // Converts 5dp to pixels for the cover's corner radius; for example, on a display with
            // density 3 this gives 15 pixels.
            int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            imageRequest.roundCorners(radius);
            imageRequest.load(goods.img);
            imageRequest.into(goodsCover);

            String salePrice = goods.price;
            String tradePrice = goods.tradePrice;
            // As the tip text below states, the order is one item at retail plus two at the
            // wholesale price, so this is tradePrice times 2; for example, a trade price of 10.5
            // gives 21.
            String wholesaleTotal = DecimalUtils.multiply(tradePrice, "2", 2);//批发件数，默认为2件，次数为2倍批发价格

            goodsName.setText(goods.name);
            goodsNum.setText("x" + goods.quantity);
            goodsPrice.setText("¥" + salePrice);
            wholesalePrice.setText("批发价:¥" + tradePrice);
            // The breakdown line is shown only when both prices are present; the goods labels
            // above are set either way.
            if (!TextUtils.isEmpty(salePrice) && !TextUtils.isEmpty(tradePrice)) {
                orderPriceTip.setVisibility(View.VISIBLE);
                orderPriceTip.setText("零售1件金额" + salePrice + "元+批发2件金额" + wholesaleTotal + "元");
            } else {
                orderPriceTip.setVisibility(View.GONE);
            }

            // The amount due is the retail price plus the wholesale total, so 15 plus 21 gives 36;
            // it is computed even when a price is empty.
            String needPay = DecimalUtils.add(salePrice, wholesaleTotal, 2);
            needPayPrice.setText("¥" + needPay);
        }
    }

    public final void fillOrderData() {
        try {
            if (orderInfo == null) {
                return;
            }
            // Logs the street part of the address, or null when the order has no address.
            LogUtils.logLong("------------->orderInfo-address=" + (orderInfo.address == null ? null : orderInfo.address.address));
            showAddress(orderInfo.address);
            showGoods(orderInfo.goods);

            // The spec line shows the order's deliveryStatus value.
            goodsSpec.setText(orderInfo.deliveryStatus);
            new RichTextLoader(this).setHtml(buyDesc, orderInfo.explain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        SystemUtils.setLightStatusBar(this, true);
        setTitle("确认订单");
        fillAddressTip = findViewById(R.id.tv_fill_address);
        addressDetailLayout = findViewById(R.id.linear_address_detail);
        receiverText = findViewById(R.id.tv_address_receiver);
        mobileText = findViewById(R.id.tv_address_mobile);
        detailAddressText = findViewById(R.id.tv_detail_address);

        goodsCover = findViewById(R.id.iv_goods_cover);
        goodsName = findViewById(R.id.tv_goods_name);
        goodsSpec = findViewById(R.id.tv_goods_spec);
        goodsNum = findViewById(R.id.tv_goods_num);
        goodsPrice = findViewById(R.id.tv_goods_price);
        wholesalePrice = findViewById(R.id.tv_wholesale_price);
        buyDesc = findViewById(R.id.tv_buy_desc);
        orderPriceTip = findViewById(R.id.tv_order_price_tip);
        needPayPrice = findViewById(R.id.tv_need_pay_price);

        // Both the prompt and the filled-in address block open the address list, so the user can
        // pick an address or change the current one.
        fillAddressTip.setOnClickListener(this);
        addressDetailLayout.setOnClickListener(this);

        // Must come after the findViewById calls, since fillOrderData writes into these views.
        fillOrderData();
    }

    /**
     * 设置布局文件
     */
    @Override
    public int getLayoutId() {
        StatusBarHelper.create(this).applyStatusBar();
        return R.layout.order_activity_confirm_order;
    }

    @Override
    public AddressPresenter createPresenter() {
        return new AddressPresenterImpl(this);
    }

    @Override
    public AddressView createView() {
        return this;
    }

    /**
     * 响应控件点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_fill_address || id == R.id.linear_address_detail) {
            // Code 100 is the one onActivityResult checks; the list activity answers with the
            // chosen address under "addressInfo".
            Router.toAddressList(OrderConfirmOrderActivity.this, 100);
        }
    }

    public String receiverName;
    public String receiverPhone;

    /**
     * 页面回调函数处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // With no data the shown address stays as it was.
            if (data != null) {
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                // A null or unnamed address coming back resets the block to the fill-in prompt.
                showAddress(addressInfo);
            }
        }
    }
}
