/*
 * The lazily loaded user tab. initViews registers the fragment on the event bus and binds the
 * header, rows and click listeners. When the fragment first becomes visible with a logged-in
 * session, it asks the presenter for the user info, which comes back through onUserInfoLoaded.
 * LoginEvent triggers the same load, and LogoutEvent switches the header back to the logged-out
 * layout. Every header state change passes through showUserInfo. In onClick, rows that need an
 * account send a logged-out user to the login screen instead. Registration happens in initViews
 * and unregistration in onDestroy.
 */
package com.zennerel.module_user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.EventBusHelper;
import app.common.Router;
import app.common.UserSession;
import app.util.LogUtils;
import lib.app.user.contract.UserMainPresenter;
import lib.app.user.contract.UserMainView;
import lib.app.user.presenter.UserMainPresenterImpl;

import org.greenrobot.eventbus.Subscribe;

import com.zennerel.lib_common.base.BaseLazyFragment;
import com.zennerel.lib_common.bean.UserInfo;
import com.zennerel.lib_common.bean.UserInfoResp;
import com.zennerel.lib_common.event.LoginEvent;
import com.zennerel.lib_common.event.LogoutEvent;
import com.zennerel.module_user.R;

import org.greenrobot.eventbus.ThreadMode;

public class UserMainFragment extends BaseLazyFragment<UserMainView, UserMainPresenter> implements UserMainView, View.OnClickListener {

    /**
     * Assigned in initViews; showUserInfo and the event handlers need these fields set before they
     * run.
     */
    public TextView noLoginText;
    public TextView mobileText;
    public TextView userIdText;
    public LinearLayout userInfoLayout;
    public LinearLayout loginSuccessLayout;
    public RelativeLayout payBackLayout;
    public RelativeLayout mineBarterLayout;

    @Override
    public UserMainPresenter createPresenter() {
        // mContext comes from the base fragment and must already be set when the presenter is
        // created.
        return new UserMainPresenterImpl(mContext);
    }

    @Override
    public UserMainView createView() {
        return this;
    }


    @Override
    public void onUserInfoLoaded(UserInfoResp userInfoResp) {
        // The response itself must be non-null; a null user field makes the header show the
        // logged-out state.
        UserInfo userInfo = userInfoResp.user;
        showUserInfo(userInfo);
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_main_fragment;
    }

    @Override
    public void initViews(View rootView) {
        // The guarded call avoids registering twice if initViews runs again for a new view.
        EventBusHelper.registerIfNotRegistered(this);
        //未登录
        noLoginText = rootView.findViewById(R.id.tv_no_login);
        //电话文本
        mobileText = rootView.findViewById(R.id.tv_user_mobile);
        //用户ID
        userIdText = rootView.findViewById(R.id.tv_user_id);
        //登录成功
        loginSuccessLayout = rootView.findViewById(R.id.linear_login_success);
        //我的回款
        payBackLayout = rootView.findViewById(R.id.rel_pay_back);
        payBackLayout.setOnClickListener(this);
        //我的易货券
        mineBarterLayout = rootView.findViewById(R.id.rel_mine_barter);
        mineBarterLayout.setOnClickListener(this);
        //设置图标按钮
        ImageView settingIcon = rootView.findViewById(R.id.iv_setting);
        //用户信息布局
        userInfoLayout = rootView.findViewById(R.id.linear_user_info);
        userInfoLayout.setOnClickListener(this);
        //我的收货地址
        RelativeLayout shipAddressLayout = rootView.findViewById(R.id.rel_ship_address);
        //设置图标按钮点击
        settingIcon.setOnClickListener(this);
        //我的收货地址点击
        shipAddressLayout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Login state is read on each click, so a login or logout made on another screen takes
        // effect at once.
        boolean isLogin = UserSession.getInstance().isLoggedIn();
        LogUtils.logLong("---------------------->isLogin=" + isLogin);

        if (viewId == R.id.iv_setting) { //设置图标按钮
            // Settings opens with request code 101 whether or not the user is logged in.
            Router.toUserSetting(getActivity(), 101);
        } else if (viewId == R.id.rel_ship_address) { //我的收货地址
            if (isLogin) {
                // The -1 argument is passed through unchanged to the address screen.
                Router.toManageAddress(getActivity(), -1);
            } else {
                Router.toLogin();
            }
        } else if (viewId == R.id.linear_user_info) { //头部登录状态
            // When the user is logged in, tapping the header does nothing.
            if (!isLogin) {
                Router.toLogin();
            }
        } else if (viewId == R.id.rel_pay_back) { //我的回款
            if (isLogin) {
                Router.toEmpty("我的回款");
            } else {
                Router.toLogin();
            }
        } else if (viewId == R.id.rel_mine_barter) { //我的易货券
            if (isLogin) {
                Router.toEmpty("我的易货券");
            } else {
                Router.toLogin();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initViews, so the fragment stops receiving login and
        // logout events once it is destroyed.
        EventBusHelper.unregisterIfRegistered(this);
    }


    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // For a logged-out session no request is made, and the header keeps the state set in the
        // layout file.
        if (UserSession.getInstance().isLoggedIn()) {
            getPresenter().loadUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent loginEvent) {
        // Any non-null LoginEvent reloads the user info; the header changes only when
        // onUserInfoLoaded delivers the result.
        if (loginEvent != null) {
            LogUtils.logLong("---------->user-登录成功=" );
            getPresenter().loadUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(LogoutEvent logoutEvent) {
        LogUtils.logLong("---------->user-退出登录成功=");
        // Passing null switches the header to the logged-out layout without a server call.
        showUserInfo(null);
    }



    /**
     * A non-null user shows the success layout with its mobile and uid. Null hides that layout and
     * shows the not-logged-in text. The old mobile and uid stay in the hidden views until the next
     * load overwrites them.
     */
    public final void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) { //登录成功
            noLoginText.setVisibility(View.GONE);
            loginSuccessLayout.setVisibility(View.VISIBLE);
            mobileText.setText(userInfo.mobile);
            userIdText.setText(userInfo.uid);
        } else { //未登录
            noLoginText.setVisibility(View.VISIBLE);
            loginSuccessLayout.setVisibility(View.GONE);
        }
    }


}
