/*
 * Shows one goods item in a full-width dialog anchored at the bottom of the screen and lets the
 * user choose between shipping and not shipping it. The caller passes the goods through
 * setGoodsInfo and, optionally, a ShipTypeListener through setListener before showing it.
 * onActivityCreated then binds the image, name and price and routes the clickable views to
 * onClick. The two ship icons act as a radio pair that updates shipType. The confirm button
 * dismisses the dialog and then passes the chosen shipType string to the listener.
 */
package com.zennerel.module_home.dialog;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageRequest;

import com.zennerel.lib_common.bean.HomeGoodsInfo;
import com.zennerel.lib_common.dialog.AbsDialogFragment;
import com.zennerel.module_home.R;

public class HomeGoodsDetailFragmentDialog extends AbsDialogFragment implements View.OnClickListener {

    public ImageView goodsImage, closeIcon;
    public AppCompatImageView noShipIcon, shipIcon;
    public View clickView;
    public Button confirmButton;
    /** 商品信息 */
    public HomeGoodsInfo goodsInfo;
    /** 是否发货 */
    public String shipType = "发货";
    /** 发货类型监听器 */
    public ShipTypeListener listener;

    /**
     * 设置商品信息
     *
     * @param info
     */
    public void setGoodsInfo(HomeGoodsInfo info) {
        // Must be called before the dialog is shown; without it the dialog closes itself.
        this.goodsInfo = info;
    }

    @Override
    public int getThemeStyle() {
        return R.style.dialog;
    }

    @Override
    public boolean isDialogCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dialog_goods_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (goodsInfo == null) { // 系统重建的弹窗没有商品信息和监听，关闭它
            dismiss();
            return;
        }
        clickView = findView(R.id.view_click);
        goodsImage = (ImageView) findView(R.id.iv_goods_img);
        closeIcon = (ImageView) findView(R.id.iv_close);
        TextView nameView = (TextView) findView(R.id.tv_goods_name);
        TextView priceView = (TextView) findView(R.id.tv_goods_price);
        shipIcon = (AppCompatImageView) findView(R.id.iv_ship);
        noShipIcon = (AppCompatImageView) findView(R.id.iv_no_ship);

        confirmButton = (Button) findView(R.id.btn_confirm);

        confirmButton.setOnClickListener(this);

        goodsImage.setOnClickListener(this);
        clickView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        shipIcon.setOnClickListener(this);
        noShipIcon.setOnClickListener(this);
        //圆角效果
        ImageRequest request = ImageRequest.with(mContext);
        // The corner radius is 5 dp converted to pixels and truncated to int, for example 15 px at
        // a density of 3.0.
        request.roundCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.getResources().getDisplayMetrics()));
        request.load(goodsInfo.img);
        request.into(goodsImage);
        nameView.setText(goodsInfo.name);
        priceView.setText(goodsInfo.price);
        // Marks the ship icon as selected so the first display agrees with the default shipType.
        shipIcon.setBackgroundResource(R.mipmap.home_icon_choose);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while the base class's canClick() returns false.
        if (!canClick()) {
            return;
        }
        if (v.getId() == R.id.view_click) {
            dismiss();
        }else if(v.getId() == R.id.iv_goods_img){

        }else if(v.getId() == R.id.iv_close){
            dismiss();
        }else if(v.getId() == R.id.btn_confirm){

            // Dismissal is requested before the callback, and the listener receives the shipType
            // current at that moment. With no listener set, confirm only closes the dialog.
            dismiss();
            if(listener != null){
                listener.onShipTypeChanged(shipType);
            }
        }else if(v.getId() == R.id.iv_ship){
            // Each option sets shipType and swaps the chosen and unchosen backgrounds on both
            // icons, so one icon appears selected at a time.
            shipType = "发货";
            shipIcon.setBackgroundResource(R.mipmap.home_icon_choose);
            noShipIcon.setBackgroundResource(R.mipmap.home_icon_unchoose);
        }else if(v.getId() == R.id.iv_no_ship){
            shipType = "不发货";
            noShipIcon.setBackgroundResource(R.mipmap.home_icon_choose);
            shipIcon.setBackgroundResource(R.mipmap.home_icon_unchoose);
        }
    }

    @Override
    public void configureWindow(Window window) {
        // The dialog slides in with the bottom-to-top animation style, spans the full window
        // width, takes its height from its content and sits at the bottom.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setListener(ShipTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the shipType string held at confirm time, as set by this dialog's two ship options.
     */
    public interface ShipTypeListener{
        void onShipTypeChanged(String shipType);
    }
}
