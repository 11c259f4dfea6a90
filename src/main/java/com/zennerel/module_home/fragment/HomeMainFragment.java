/*
 * Home screen that shows two two-column goods grids, one for experience goods and one for
 * wholesale goods, plus two banner images that open experience screens. Data comes from a
 * HomeInfoPresenter: the first time the fragment becomes visible, and on each pull-to-refresh, the
 * fragment calls loadHomeInfo. The presenter answers through showHomeInfo or showError, and each
 * of these ends the refresh animation. initViews must run before those callbacks, since it creates
 * both adapters and looks up the refresh layout they use. Tapping a grid item routes to the goods
 * detail page using that item's id.
 */
package com.zennerel.module_home.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.common.Router;
import app.home.contract.HomeInfoPresenter;
import app.home.contract.HomeInfoView;
import app.home.presenter.HomeInfoPresenterImpl;
import app.image.ImageRequest;
import app.util.ClickThrottle;
import app.util.ResourceUtils;
import app.util.ToastUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.zennerel.lib_common.base.BaseLazyFragment;
import com.zennerel.lib_common.bean.HomeGoodsInfo;
import com.zennerel.lib_common.bean.HomeInfoResp;
import com.zennerel.module_home.R;
import com.zennerel.module_home.adapter.HomeGoodsListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeMainFragment extends BaseLazyFragment<HomeInfoView, HomeInfoPresenter> implements HomeInfoView, View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public HomeGoodsListAdapter experienceAdapter;
    public HomeGoodsListAdapter wholesaleAdapter;
    public RecyclerView experienceList;
    public RecyclerView wholesaleList;
    public ImageView experienceImage;
    public ImageView wholesaleImage;

    /**
     * 设置RecyclerView通用配置
     *
     * @param recyclerView RecyclerView实例
     * @param adapter 对应的Adapter
     */
    public final void setupList(RecyclerView recyclerView, HomeGoodsListAdapter adapter) {
        // Both grids share this setup: two columns, vertical orientation, nested scrolling turned
        // off, and auto-measure on so the list can size itself to its items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setAdapter(adapter);
        // The listener reads from the adapter handed to the callback, so one implementation serves
        // both grids and resolves the id from the list that was tapped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Router.toGoodsDetail(((HomeGoodsInfo)adapter.getData().get(position)).id);
            }
        });
    }

    /**
     * 加载Banner图片（圆角效果）
     */
    public final void loadBanners() {

        // 10 dp is converted to pixels and truncated to int, for example 30 px at density 3.0;
        // both banners use the same value.
        int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());

        ImageRequest wholesaleRequest = ImageRequest.with(mContext);
        wholesaleRequest.roundCorners(cornerRadius); // 设置圆角效果
        // Each banner request sets a local fallback image through error before into targets the
        // view.
        wholesaleRequest.error(R.mipmap.home_banner_pifa);
        wholesaleRequest.into(wholesaleImage);

        ImageRequest experienceRequest = ImageRequest.with(mContext);
        experienceRequest.roundCorners(cornerRadius); // 设置圆角效果
        experienceRequest.error(R.mipmap.home_banner_tiyan);
        experienceRequest.into(experienceImage);
    }

    /**
     * 获取布局资源ID
     *
     * @return int
     */
    @Override
    public int getLayoutId() {
        return R.layout.home_main_fragment;
    }

    @Override
    public void initViews(View view) {
        TitleBar titleBar = view.findViewById(R.id.title_bar);
        if (titleBar != null) {
            // The title bar is optional in the layout; when present, it shows the app name with
            // its left view hidden.
            titleBar.setTitle(ResourceUtils.getString(R.string.app_name));
            titleBar.getLeftView().setVisibility(View.GONE);
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        experienceList = view.findViewById(R.id.recyclerView);
        wholesaleList = view.findViewById(R.id.recyclerView2);
        experienceImage = view.findViewById(R.id.iv_experience_goods);
        wholesaleImage = view.findViewById(R.id.iv_wholesale_cover);
        experienceImage.setOnClickListener(this);
        wholesaleImage.setOnClickListener(this);
        // Both adapters start with empty lists and get their data later from showHomeInfo via
        // setNewData.
        experienceAdapter = new HomeGoodsListAdapter(mContext, new ArrayList<>());
        wholesaleAdapter = new HomeGoodsListAdapter(mContext, new ArrayList<>());

        setupList(experienceList, experienceAdapter);
        setupList(wholesaleList, wholesaleAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the same load as the first visit, and the presenter's
                // reply ends the refresh through finishRefresh.
                getPresenter().loadHomeInfo();
            }
        });

        loadBanners();
    }

    @Override
    public void onClick(View view) {
        // Taps refused by ClickThrottle.allowClick() are dropped before any routing.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if(view.getId() == R.id.iv_experience_goods){
            // The experience banner passes 2 and the wholesale banner passes 1 to the same route.
            Router.toExperience(2);
        }else if(view.getId() == R.id.iv_wholesale_cover){
            Router.toExperience(1);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loading waits for first visibility rather than view creation, so a fragment that is
        // never shown makes no request here.
        getPresenter().loadHomeInfo();
    }

    /**
     * 构建Presenter
     *
     * @return HomeInfoPresenter
     */
    @Override
    public HomeInfoPresenter createPresenter() {
        return new HomeInfoPresenterImpl(mContext);
    }

    /**
     * 刷新布局以结束
     */
    public final void finishRefresh(){
        // The null check covers a callback that arrives before initViews has assigned
        // refreshLayout.
        if(refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    /**
     * 显示首页信息
     *
     * @param result HomeInfoResp
     */
    @Override
    public void showHomeInfo(HomeInfoResp result) {
        try{
            // Ending the refresh first stops the spinner even if reading the response throws. A
            // null result, for instance, raises an exception that the catch prints, and both grids
            // keep their old data.
            finishRefresh();
            List<HomeGoodsInfo> experienceList = result.experienceGoodsList;
            List<HomeGoodsInfo> wholesaleList = result.wholesaleGoodsList;
            // setNewData replaces each adapter's whole list, so a refresh shows only the latest
            // response.
            experienceAdapter.setNewData(experienceList);
            wholesaleAdapter.setNewData(wholesaleList);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示错误信息
     *
     * @param code int
     * @param msg String
     */
    @Override
    public void showError(int code, String msg) {
        finishRefresh();
        // Only the message is shown; the code is not used here.
        ToastUtil.getInstance().show(msg);
    }

    /**
     * 构建视图
     *
     * @return HomeInfoView
     */
    @Override
    public HomeInfoView createView() {
        // The fragment is its own view, so presenter callbacks land in showHomeInfo and showError.
        return this;
    }

}
