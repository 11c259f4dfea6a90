/*
 * Binds each HomeGoodsInfo to a goods card: the cover image is loaded into the image view, the
 * name is set, and two prices are shown with a ¥ prefix. After setting the name, it waits for the
 * name view's next layout pass. It then hides the divider when the name text measures wider than
 * the view.
 */
package com.zennerel.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.lib_common.bean.HomeGoodsInfo;
import com.zennerel.module_home.R;

import java.util.List;

public class HomeGoodsListAdapter extends BaseQuickAdapter<HomeGoodsInfo, BaseViewHolder> {

    public Context context;

    public HomeGoodsListAdapter(Context context,@Nullable List<HomeGoodsInfo> data) {
        // Every row inflates the same item layout. The list passed in may start empty and be
        // replaced later through setNewData.
        super(R.layout.home_adapter_home_goods_item, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeGoodsInfo item) {
        // Any exception while binding is printed and swallowed, so the row keeps whatever was set
        // before the failing step.
        try{
            ImageView headView = helper.getView(R.id.iv_goods_cover);
            View dividerView = helper.getView(R.id.view_goods_divider);
            TextView nameView = helper.getView(R.id.tv_goods_name);
            ImageRequest request = ImageRequest.with(context);
            request.load(item.img);
            request.into(headView);
            nameView.setText(item.name);
            updateDividerVisibility(nameView, dividerView);
            // tradePrice fills the lowest-price field and price fills the original-price field,
            // each turned into text by string concatenation after the ¥ sign.
            helper.setText(R.id.tv_lowest_price_value, "¥" + item.tradePrice);
            helper.setText(R.id.tv_original_price_value, "¥" + item.price);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 动态更新分割线可见性
     * @param textView 目标TextView
     * @param divider 分割线View
     */
    public final void updateDividerVisibility(TextView textView, View divider) {
        // The listener removes itself on its first call, so each bind adds a one-shot check. For
        // example, text measuring 320 px in a 300 px wide view gives GONE, and 280 px gives
        // VISIBLE.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听避免重复调用
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 单行高度
                double singleLineHeight = textView.getHeight();
                // 容器宽度
                double containerWidth = textView.getWidth();
                // 文字宽度
                double textWidth = textView.getPaint().measureText(textView.getText().toString());
                // 三目运算
                divider.setVisibility(textWidth > containerWidth ? View.GONE : View.VISIBLE);
            }
        });
    }

}
