/*
 * Paged two-column list of goods for one goods type, with pull-to-refresh and manual load-more.
 * init wires the views and the refresh and load-more listeners. loadData asks the presenter from
 * createPresenter for the first page, and results come back through showList or showError. pageNum
 * is shared by the listeners and the callbacks: refresh resets it to 1, load-more increments it
 * before requesting, and showList overwrites it with the page the presenter reports.
 */
package com.zennerel.module_home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.util.ToastUtil;
import app.image.ImageRequest;
import app.common.Router;
import app.home.contract.HomeListPresenter;
import app.home.contract.HomeListView;
import app.home.presenter.HomeListPresenterImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.bean.HomeGoodsInfo;
import com.zennerel.lib_common.bean.HomeInfoResp;
import com.zennerel.module_home.R;
import com.zennerel.module_home.adapter.HomeGoodsListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/HomeExperienceActivity")
public class HomeExperienceActivity extends BaseActivity<HomeListView, HomeListPresenter> implements HomeListView,View.OnClickListener {

    public ImageView coverImage;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Filled from the goodsType extra by the generated injector. Any value other than 2, including
     * the default 0, takes the wholesale branch in init.
     */
    @Autowired
    public int goodsType; // 2:体验专区

    public HomeGoodsListAdapter goodsAdapter;
    /**
     * One-based page index sent with every loadList call.
     */
    public int pageNum = 1;



    @Override
    public int getLayoutId() {
        StatusBarHelper.create(this).applyStatusBar();
        return R.layout.home_activity_experience;
    }

    @Override
    public void init() {
        SystemUtils.setLightStatusBar(this,true);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more starts only from an explicit pull-up, and never while the list is shorter than
        // the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        coverImage = findViewById(R.id.iv_goods_cover);
        coverImage.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        goodsAdapter = new HomeGoodsListAdapter(this,new ArrayList<HomeGoodsInfo>());
        initRecyclerView(recyclerView,goodsAdapter);

        // Only 2 picks the experience title and fallback banner; every other value gets the
        // wholesale ones.
        if(goodsType == 2){
            setTitle("体验专区");
            ImageRequest imageRequest = ImageRequest.with(this);
            imageRequest.error(R.mipmap.home_banner_list_tiyan);
            imageRequest.into(coverImage);
        }else{
            setTitle("批发专区");
            ImageRequest imageRequest = ImageRequest.with(this);
            imageRequest.error(R.mipmap.home_banner_list_pifa);
            imageRequest.into(coverImage);
        }


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and passes loadMore false, so showList replaces the
                // list.
                pageNum = 1;
                getPresenter().loadList(goodsType,pageNum,false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. For example, after page 1 is shown, a
                // pull-up asks for page 2 with loadMore true.
                pageNum++;
                getPresenter().loadList(goodsType,pageNum,true);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The first load uses pageNum, which is still 1, and is handled as a refresh rather than
        // an append.
        getPresenter().loadList(goodsType,pageNum,false);
    }

    @Override
    public HomeListPresenter createPresenter() {
        return new HomeListPresenterImpl(this);
    }

    @Override
    public HomeListView createView() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sets up a vertical two-column grid for the adapter. A tap on an item opens the goods detail
     * for that item's id.
     */
    public final void initRecyclerView(RecyclerView recyclerView, HomeGoodsListAdapter goodsListAdapter) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setAdapter(goodsListAdapter);
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data at tap time, so the position matches
                // the list after any addData or setNewData.
                HomeGoodsInfo goodsInfo = (HomeGoodsInfo) adapter.getData().get(position);
                Router.toGoodsDetail(goodsInfo.id);
            }
        });
    }

    @Override
    public void showList(HomeInfoResp resp, int page, boolean loadMore) {
        // A load-more result is appended and the footer is settled by nextPage; a refresh result
        // replaces the whole list. For example, page 3 with isNextPage false appends its items and
        // switches the footer to no-more-data.
        boolean nextPage = resp.isNextPage();
        List<HomeGoodsInfo> goodsList = resp.goodsList;
        if (loadMore) {
            // Takes the page echoed back by the presenter, so pageNum matches what was actually
            // loaded.
            pageNum = page;
            updateLoadMore(nextPage);
            goodsAdapter.addData(goodsList);
        } else {
            finishRefresh();
            goodsAdapter.setNewData(goodsList);
        }
    }

    @Override
    public void showError(int code, String msg, boolean loadMore) {
        // On failure the list stays as it is; only the pending refresh or load-more indicator is
        // closed.
        ToastUtil.getInstance().show(msg);
        if (loadMore) {
            // A failed load-more is settled as if there were no next page, so the footer shows
            // no-more-data.
            updateLoadMore(false);
        } else {
            finishRefresh();
        }
    }

    /**
     * Does nothing until init has assigned refreshLayout. With a next page it finishes the load;
     * without one it settles with no more data.
     */
    public final void updateLoadMore(boolean hasNext) {
        if (refreshLayout != null) {
            if (hasNext) {
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public final void finishRefresh() {
        // The null check lets a callback that arrives before init has assigned refreshLayout pass
        // without effect.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

}
