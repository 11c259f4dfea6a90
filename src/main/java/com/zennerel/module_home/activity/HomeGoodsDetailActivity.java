/*
 * Goods detail screen for the routed goodsId. loadData asks the presenter for the goods, and
 * showGoodsInfo fills a one-image banner, the name, the wholesale and retail prices and an
 * optional HTML description. The title bar starts transparent and changes with scrolling. Tapping
 * purchase opens a dialog once the goods are loaded and the user is logged in. Choosing a ship
 * type there stores deliveryStatus and requests an order confirmation; showConfirmOrder stamps
 * that status on the response before routing to the confirm-order screen.
 */
package com.zennerel.module_home.activity;

import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.Router;
import app.common.UserSession;
import app.util.ClickThrottle;
import app.util.RichTextLoader;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.util.ToastUtil;
import app.banner.image.ImageHolder;
import app.banner.holder.HolderFactory;
import app.banner.listener.PageSelectListener;
import app.home.contract.GoodsDetailPresenter;
import app.home.contract.GoodsDetailView;
import app.home.presenter.GoodsDetailPresenterImpl;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.bar.TitleBar;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.bean.ConfirmOrderResp;
import com.zennerel.lib_common.bean.HomeGoodsInfo;
import com.zennerel.lib_common.widget.banner.ConvenientBanner;
import com.zennerel.module_home.R;
import com.zennerel.module_home.dialog.HomeGoodsDetailFragmentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
@Route(path = "/home/HomeGoodsDetailActivity")
public class HomeGoodsDetailActivity extends BaseActivity<GoodsDetailView, GoodsDetailPresenter> implements GoodsDetailView,View.OnClickListener {

    /**
     * Set from the goodsId extra by the generated injector. It is null when the extra is missing
     * and is passed as is to loadGoodsInfo.
     */
    @Autowired
    public String goodsId;

    public ConvenientBanner bannerView;
    public TextView nameText;
    public TextView pfPriceText;
    public TextView retailPriceText;
    public Button purchaseButton;
    public NestedScrollView scrollView;
    public TextView htmlText;
    public LinearLayout titleBarLayout;
    public TitleBar titleBar;

    /**
     * Null until showGoodsInfo runs. onClick opens the purchase dialog only once this is set.
     */
    public HomeGoodsInfo goodsInfo;
    /**
     * Delivery choice from the dialog, copied onto the confirm-order response. It stays empty
     * until a choice is made.
     */
    public String deliveryStatus = "";

    /**
     * True only when the last banner list had two or more images. onResume reads it to decide
     * whether to restart turning.
     */
    public boolean bannerLoop;

    @Override
    public int getLayoutId() {
        StatusBarHelper.create(this).applyStatusBar();
        return R.layout.home_activity_goods_detail;
    }

    @Override
    public void init() {
        SystemUtils.setLightStatusBar(this,true);
        scrollView = findViewById(R.id.scroll_view);
        titleBarLayout = findViewById(R.id.linear_title_bar);
        bannerView = findViewById(R.id.banner);
        nameText = findViewById(R.id.tv_goods_name);
        pfPriceText = findViewById(R.id.tv_pf_price);
        retailPriceText = findViewById(R.id.tv_retail_price);
        purchaseButton = findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(this);

        titleBar = getTitleBar();
        // The transparent, line-free look is the initial state, and the scroll listener restores
        // it when back at the top.
        if(titleBar != null){
            titleBar.setLeftIcon(R.mipmap.home_icon_title_back_circle);
            titleBar.setBackgroundColor(getResources().getColor(R.color.c_transparent));
            titleBar.setLineVisible(false);
            titleBarLayout.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        }

        htmlText = findViewById(R.id.tv_html_content);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollViewY = v.getScrollY(); // 获取顶部被隐藏区域的高度
                int scrollViewViewHeight = v.getHeight(); // 屏幕内 ScrollView 的高度
                int scrollViewActualHeight = v.getChildAt(0).getMeasuredHeight();// scrollView真实高度
                // A move of at most 1 px, or any upward move, while not at the bottom only resets
                // the bar when the view is at the very top. Any larger downward move, or reaching
                // the bottom, makes the bar white with a title. For example, going from 0 to 40
                // gives a delta of 40, so the bar turns white; scrolling back up to 0 restores the
                // transparent bar, while stopping at 100 keeps it white.
                if ((scrollY - oldScrollY <= 1) && ((scrollViewViewHeight + scrollViewY) != scrollViewActualHeight)) {
                    if(scrollViewY ==0){
                        titleBar.setLeftIcon(R.mipmap.home_icon_title_back_circle);
                        titleBar.setBackgroundColor(getResources().getColor(R.color.c_transparent));
                        titleBar.setLineVisible(false);
                        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.c_transparent));
                        titleBar.setTitle("");
                    }
                } else {
                    titleBar.setLeftIcon(R.mipmap.icon_title_back);
                    titleBar.setBackgroundColor(getResources().getColor(R.color.color_white));
                    titleBar.setLineVisible(true);
                    titleBarLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
                    titleBar.setTitle("商品详情");
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // goodsId is sent as is, even when it is null.
        getPresenter().loadGoodsInfo(goodsId);
    }



    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenterImpl(this);
    }

    @Override
    public GoodsDetailView createView() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the 3000 ms turning only when looping was enabled (two or more images) and the
        // banner is not turning.
        if (bannerView != null) {
            if (!bannerView.isTurning()) {
                if (bannerLoop)
                    bannerView.startTurning(3000L);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When ClickThrottle.allowClick returns false, the tap is ignored before any login or
        // dialog work.
        if (!ClickThrottle.allowClick()) return;

        if(UserSession.getInstance().isLoggedIn()){
            if (goodsInfo != null) // 商品信息加载完成后才能购买
                showPurchaseDialog(goodsInfo);
        }else{
            // A user who is not logged in is routed to login instead of getting the dialog.
            Router.toLogin();
        }
    }


    public final void showPurchaseDialog(HomeGoodsInfo goodsInfo){
        HomeGoodsDetailFragmentDialog dialog = new HomeGoodsDetailFragmentDialog();
        dialog.setGoodsInfo(goodsInfo);
        dialog.setListener(new HomeGoodsDetailFragmentDialog.ShipTypeListener() {
            @Override
            public void onShipTypeChanged(String deliveryStatus) {
                HomeGoodsDetailActivity.this.deliveryStatus = deliveryStatus;
                // The status is stored before the request, so showConfirmOrder can attach it when
                // the response arrives.
                getPresenter().loadConfirmOrder(goodsInfo.id);
            }
        });
        dialog.show(getSupportFragmentManager(), "HomeGoodsDetailFragmentDialog");
    }

    public final void initBanner(ArrayList<String> lists) {
        int[] dots = {R.drawable.selecter_banner_normal_dot, R.drawable.selecter_banner_selected_dot};
        // Rebuilds the banner pages for the list, then updateBanner decides looping and indicator
        // visibility.
        bannerView.setPages(new HolderFactory<ImageHolder>() {
            @Override
            public ImageHolder create() {
                return new ImageHolder();
            }
        }, lists)
        .setPageIndicator(dots)
        .setOnPageSelectListener(new PageSelectListener() {
            @Override
            public void onSelected(int nowPosition) {
            }
        });
        updateBanner(lists);
    }

    public final void updateBanner(List<String> lists) {
        // Looping needs at least two images. A null, empty or single-image list disables it and
        // hides the indicator.
        bannerLoop = lists != null && lists.size() >= 2;
        bannerView.setCanLoop(bannerLoop);
        if (bannerLoop) {
            bannerView.setPointViewVisible(View.VISIBLE);
            if (!bannerView.isTurning()) {
                // Turning starts only when it is not already running, so repeated calls don't
                // restart it.
                bannerView.startTurning(3000L);
            }
        } else {
            bannerView.setPointViewVisible(View.GONE);
        }
    }

    @Override
    public void showGoodsInfo(HomeGoodsInfo info) {
        // Stored before the views are filled, so purchase becomes possible even if filling the
        // views throws below.
        this.goodsInfo = info;
        try {
            ArrayList<String> imgLists = new ArrayList<>();
            // Only the single main image goes into the list, so updateBanner always turns looping
            // off and hides the indicator here.
            imgLists.add(info.img);
            initBanner(imgLists);

            nameText.setText(info.name);
            // Each price is the field's string form prefixed with ¥; for example, a tradePrice of
            // 12.5 shows as ¥12.5.
            pfPriceText.setText("¥" + info.tradePrice);
            retailPriceText.setText("¥" + info.price);

            String htmlString = info.des;
            // A null or empty description hides the HTML view; otherwise RichTextLoader renders it
            // into htmlText.
            if (!TextUtils.isEmpty(htmlString)) {
                htmlText.setVisibility(View.VISIBLE);
                new RichTextLoader(HomeGoodsDetailActivity.this).setHtml(htmlText, htmlString);
            } else {
                htmlText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while filling the views is printed and swallowed, so later views in
            // the block keep their previous content.
            e.printStackTrace();
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Errors only show a toast, and content already shown stays as it is.
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void showConfirmOrder(ConfirmOrderResp respo) {
        // Replaces the response's deliveryStatus with the latest choice from the dialog before
        // routing.
        respo.deliveryStatus = deliveryStatus;
        Router.toConfirmOrder(respo);
    }
}
