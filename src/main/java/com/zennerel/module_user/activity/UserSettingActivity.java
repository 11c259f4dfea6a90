/*
 * A settings screen. init binds the views, shows a fixed version label and the current cache size,
 * and shows the logout row only for a logged-in session. All clicks go through onClick, which
 * drops clicks rejected by ClickThrottle and then branches on the view id. Logout is handed to the
 * presenter, and logout() is the view callback that ends the session: it clears UserSession, posts
 * LogoutEvent for other screens and closes this activity. Clearing the cache wipes CacheUtil's
 * cache and the image library's disk and memory caches, then resets the size label.
 */
package com.zennerel.module_user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.EventBusHelper;
import app.common.Router;
import app.common.UserSession;
import app.common.util.CacheUtil;
import app.image.ImageRequest;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.util.ToastUtil;
import lib.app.user.contract.UserSettingPresenter;
import lib.app.user.contract.UserSettingView;
import lib.app.user.presenter.UserSettingPresenterImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.event.LogoutEvent;
import com.zennerel.module_user.R;

@Route(path = "/user/UserSettingActivity")
public class UserSettingActivity extends BaseActivity<UserSettingView, UserSettingPresenter> implements UserSettingView, View.OnClickListener {


    /**
     * These are assigned in init and are null before it runs; onClick relies on cacheSizeText
     * being set.
     */
    public RelativeLayout logoutLayout;
    public RelativeLayout contactUsLayout;
    public RelativeLayout versionUpdateLayout;
    public RelativeLayout cacheLayout;
    public TextView cacheSizeText;


    @Override
    public void logout() {
        // The session is cleared before the event is posted, so a subscriber that reads
        // UserSession while the event is delivered already sees the logged-out state.
        UserSession.getInstance().clearLoginInfo();
        EventBusHelper.post(new LogoutEvent());
        finish();
    }


    @Override
    public UserSettingPresenter createPresenter() {
        return new UserSettingPresenterImpl(this);
    }

    @Override
    public UserSettingView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // As a side effect, the status bar styling runs every time the layout id is requested.
        StatusBarHelper.create(this).applyStatusBar();
        return R.layout.user_activity_setting;
    }

    @Override
    public void init() {
        SystemUtils.setLightStatusBar(this, true);
        //页面标题
        setTitle("设置");
        //版本号
        TextView currentVersionText = findViewById(R.id.tv_current_version);
        // The version shown is a hard-coded literal, not read from the installed package.
        currentVersionText.setText(String.format("当前版本：%s", "1.0.0"));
        logoutLayout = findViewById(R.id.rel_logout);
        versionUpdateLayout = findViewById(R.id.rel_version_update);
        cacheLayout = findViewById(R.id.rel_clear_cache);
        contactUsLayout = findViewById(R.id.rel_contact_us);
        //联系我们
        contactUsLayout.setOnClickListener(this);
        //版本更新
        versionUpdateLayout.setOnClickListener(this);
        //清除缓存
        cacheLayout.setOnClickListener(this);
        //缓存尺寸文本
        cacheSizeText = findViewById(R.id.tv_cache_size);
        //根据是否登录显示或隐藏`退出登录`布局
        boolean isLoginSuccess = UserSession.getInstance().isLoggedIn();
        // Visibility is decided once here. Logging in or out while this screen is open does not
        // update it, except that logout() closes the screen.
        logoutLayout.setVisibility(isLoginSuccess ? View.VISIBLE : View.GONE);
        //退出登录
        findViewById(R.id.btn_logout).setOnClickListener(this);
        //显示缓存大小
        String totalCacheSize = CacheUtil.getCacheSize(this);
        // The size string is shown exactly as CacheUtil formats it.
        cacheSizeText.setText(totalCacheSize);
    }

    @Override
    public void onClick(View v) {
        //防抖
        if (!ClickThrottle.allowClick()) {
            // Clicks that ClickThrottle rejects are ignored completely, including logout.
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_logout) { //退出登录
            getPresenter().logout();
        } else if (viewId == R.id.rel_clear_cache) { //清除缓存
            String totalCacheSize = CacheUtil.getCacheSize(this);
            LogUtils.logInfo("totalCacheSize=" + totalCacheSize);
            // The cache is measured again at click time. A null or empty size string counts as
            // nothing to clear, and only the message is shown.
            if (!TextUtils.isEmpty(totalCacheSize)) {
                ToastUtil.getInstance().show("清除缓存成功");
                CacheUtil.clearCache(this);
                ImageRequest.clearDiskCache(this);
                ImageRequest.clearMemoryCache(this);
                // The label is set to a fixed zero string rather than measuring the cache again
                // after clearing.
                cacheSizeText.setText("0.00B");
            } else {
                ToastUtil.getInstance().show("没有缓存可清啦");
            }
        } else if (viewId == R.id.rel_version_update) { //版本更新
            // No update check is made; this branch only shows the up-to-date message.
            ToastUtil.getInstance().show("当前已是最新版本");
        } else if (viewId == R.id.rel_contact_us) { //联系我们
            // Opens the shared web view with a title, a fixed contact page address and a color
            // resource for the page.
            Router.toWebView("联系我们", "https://app.example/h5.php?a=webcommonmodel&webType=1&identification=contactUs", R.color.color_white);
        }
    }


}
