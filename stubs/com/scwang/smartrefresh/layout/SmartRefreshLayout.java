/*
 * Moves one content view, a header bar above it and a footer bar below it together by a single
 * offset. A vertical drag past the touch slop, taken only where the content cannot scroll further
 * that way, moves them by half the finger's travel. Releasing at or beyond a bar's height of 60 dp
 * starts refreshing or loading; releasing short of it springs back. Reaching the bottom by
 * scrolling also starts loading when auto load-more is on.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here). Holds one content
 * view; a pull-down while the content is at its top shows a text header and, released past the
 * header's height, calls the refresh listener; a pull-up at the bottom does the same with the footer
 * and the load-more listener. The finish methods close the header / footer. No animations.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final int DRAG_NONE = 0, DRAG_HEADER = 1, DRAG_FOOTER = 2;

    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;

    private boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private int state = IDLE;
    private int dragMode = DRAG_NONE;
    private float downY, dragY;
    // 内容的位移：正数露出头部，负数露出底部
    private int spinner;

    // 列表滚动到底部时自动加载
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = scrollTarget();
            if (enableAutoLoadMore && state == IDLE && dragMode == DRAG_NONE && canLoadMore() && target != null
                    && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoading();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = newBar(context);
        footer = newBar(context);
        addView(header);
        addView(footer);
    }

    private TextView newBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setVisibility(GONE);
        return bar;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /**
     * Closes the header at once; the library keeps it briefly with a finish text and animates it
     * away.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            setSpinner(0);
        }
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            state = IDLE;
            setSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    /** 第一个不是头部或底部的子View */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** 内容里能竖向滚动的View（内容本身或其中第一个滚动控件），用于判断是否到顶 / 到底 */
    private View scrollTarget() {
        View content = content();
        View found = findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData;
    }

    /** 按手指位移决定是否开始拖动头部或底部 */
    private int startDrag(float dy) {
        View target = scrollTarget();
        if (state != IDLE || target == null) {
            return DRAG_NONE;
        }
        if (dy > touchSlop && refreshListener != null && !target.canScrollVertically(-1)) {
            return DRAG_HEADER;
        }
        if (dy < -touchSlop && canLoadMore() && !target.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || target.canScrollVertically(-1))) {
            return DRAG_FOOTER;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = startDrag(ev.getY() - downY);
                    if (dragMode != DRAG_NONE) {
                        dragY = ev.getY();
                        // 内容不再接收这次手势
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragMode != DRAG_NONE) {
                    // 阻尼：显示高度为手指移动的一半
                    int offset = (int) ((ev.getY() - dragY) / 2);
                    setSpinner(dragMode == DRAG_HEADER ? Math.max(offset, 0) : Math.min(offset, 0));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != DRAG_NONE) {
                    release();
                    dragMode = DRAG_NONE;
                    return true;
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** 松手：超过头部 / 底部高度时开始刷新 / 加载，否则收回 */
    private void release() {
        if (dragMode == DRAG_HEADER && spinner >= barHeight) {
            state = REFRESHING;
            setSpinner(barHeight);
            refreshListener.onRefresh(this);
        } else if (dragMode == DRAG_FOOTER && -spinner >= barHeight) {
            startLoading();
        } else {
            setSpinner(0);
        }
    }

    private void startLoading() {
        state = LOADING;
        setSpinner(-barHeight);
        loadMoreListener.onLoadMore(this);
    }

    private void setSpinner(int value) {
        spinner = value;
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(spinner >= barHeight ? "释放立即刷新" : "下拉可以刷新");
        }
        if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(-spinner >= barHeight ? "释放立即加载" : "上拉加载更多");
        }
        header.setVisibility(spinner > 0 ? VISIBLE : GONE);
        footer.setVisibility(spinner < 0 ? VISIBLE : GONE);
        // 头部贴在内容上方，底部贴在内容下方
        header.setTranslationY(spinner - barHeight);
        footer.setTranslationY(barHeight + spinner);
        View content = content();
        if (content != null) {
            content.setTranslationY(spinner);
        }
    }

    /**
     * Only the first child that is not a bar is measured and laid out; a header or footer declared
     * as a child in XML, which the library recognises, would be treated as content or left unsized
     * here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
        }
        int width = resolveSize(content == null ? 0 : content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        header.measure(exactWidth, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        footer.measure(exactWidth, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        header.layout(0, 0, width, barHeight);
        footer.layout(0, height - barHeight, width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }
}
