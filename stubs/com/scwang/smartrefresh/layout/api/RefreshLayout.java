/*
 * Declares fewer methods than the library's RefreshLayout, which also has setters like
 * setEnableRefresh.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served here): the members the app calls.
 */
public interface RefreshLayout {

    /** 是否启用上拉加载 */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** 是否在列表滚动到底部时自动加载更多 */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** 内容不满一页时是否允许上拉加载 */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** 结束刷新，并恢复"还有更多数据" */
    RefreshLayout finishRefresh();

    /** 结束加载 */
    RefreshLayout finishLoadMore(boolean success);

    /** 结束加载并标记没有更多数据（直到下次刷新） */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
