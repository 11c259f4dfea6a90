/*
 * Logs a user in with a mobile number and an SMS verification code. Typing sets a Boolean tag on
 * each input field: true for an 11-character mobile and for a 6-character code. These tags enable
 * the send text and the login button. Clicks hand off to LoginPresenter, which reports back
 * through onCodeSent and onLoginSuccess. The mobile and send time are kept on BaseApplication, so
 * the 60-second resend countdown survives leaving and reopening the screen. setupInputs must run
 * before either update method, since both unbox the tags it initialises.
 */
package com.zennerel.lib_common.common.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.common.EventBusHelper;
import app.common.UserSession;
import app.login.contract.LoginPresenter;
import app.login.contract.LoginView;
import app.login.presenter.LoginPresenterImpl;
import app.util.ResourceUtils;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.bar.TitleBar;
import com.zennerel.lib_common.R;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.base.BaseApplication;
import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.LoginInfo;
import com.zennerel.lib_common.event.LoginEvent;
import com.zennerel.lib_common.widget.ClearEditText;

@Route(path = "/lib_common/CommonLoginActivity")
public class CommonLoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {

    public Button loginButton;
    public ClearEditText mobileEditText;
    public ClearEditText smsCodeEditText;
    public TextView sendSmsCodeText;
    public View mobileLine;
    public View smsCodeLine;

    /**
     * Last mobile number typed or restored; it is saved to BaseApplication only once a code has
     * been sent.
     */
    public String mobile;
    /**
     * Send time read at init, in epoch milliseconds; 0 means no pending code.
     */
    public long codeSendTime;

    /**
     * True while the countdown runs; updateSendButton keeps the send text disabled while it holds,
     * even if the mobile becomes valid.
     */
    public boolean codeSending = false;
    public Handler handler = new Handler();
    /**
     * One-second tick that reposts itself. It rereads the send time from BaseApplication on every
     * run rather than using codeSendTime, so it follows a send made after init. Example: 12,500 ms
     * elapsed gives 60 - 12 = 48, shown as 重新获取(48). Past 60,000 ms it re-enables the red send
     * text and stops reposting.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long sendTime = ((BaseApplication)getApplication()).getLoginCodeSendTime();
            long elapsedTime = System.currentTimeMillis() - sendTime;
            if (elapsedTime > 1000 * 60) {
                codeSending = false;
                sendSmsCodeText.setText("获取验证码");
                sendSmsCodeText.setEnabled(true);
                sendSmsCodeText.setTextColor(getResources().getColor(R.color.c_f92f2f));
            } else {
                codeSending = true;
                sendSmsCodeText.setText("重新获取(" + (60 - elapsedTime / 1000) + ")");
                sendSmsCodeText.setEnabled(false);
                sendSmsCodeText.setTextColor(getResources().getColor(R.color.c_d1d1d1));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        StatusBarHelper.create(this).applyStatusBar();
        SystemUtils.setLightStatusBar(this, true);
        return R.layout.activity_common_login;
    }

    @Override
    public void init() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null){
            titleBar.setLeftIcon(R.mipmap.icon_title_close);
            titleBar.setLineVisible(false);
        }
        // Restores the values onCodeSent saved, so setupInputs can decide whether a countdown is
        // still running.
        mobile = ((BaseApplication)getApplication()).getLoginMobile();
        codeSendTime = ((BaseApplication)getApplication()).getLoginCodeSendTime();

        mobileEditText = findViewById(R.id.et_mobile);
        mobileLine = findViewById(R.id.et_mobile_line);
        smsCodeEditText = findViewById(R.id.et_sms_code);
        smsCodeLine = findViewById(R.id.et_sms_code_line);
        sendSmsCodeText = findViewById(R.id.tv_send_sms_code);
        loginButton = findViewById(R.id.btn_login);

        sendSmsCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        setupInputs();
    }

    @Override
    public LoginPresenter createPresenter() {
        // The presenter holds this activity as its LoginView, so results come back to onCodeSent
        // and onLoginSuccess.
        return new LoginPresenterImpl(this);
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send_sms_code) {
            // mobile is captured at click time, so onCodeSent saves the number the code was
            // actually sent to.
            mobile = mobileEditText.getText().toString();
            getPresenter().sendVerifyCode(mobile, "YOUR_SMS_API_KEY", "");
        } else if (view.getId() == R.id.btn_login) {
            mobile = mobileEditText.getText().toString();
            String smsCode = smsCodeEditText.getText().toString();
            // The login button is enabled only for a 6-character code, but this check still keeps
            // an empty code from reaching the presenter.
            if (TextUtils.isEmpty(smsCode)){
                ToastUtil.getInstance().show(ResourceUtils.getString(R.string.verify_code_not_empty));
                return;
            }
            getPresenter().login(mobile, smsCode);
        }
    }

    /**
     * Both tags must be true. The casts unbox Booleans set in setupInputs and the text watchers,
     * so calling this before setupInputs would throw a NullPointerException.
     */
    public final void updateLoginButton(){
        loginButton.setEnabled((boolean) mobileEditText.getTag() && (boolean) smsCodeEditText.getTag());
    }

    /**
     * During a countdown the send text is grey and disabled. Otherwise it follows the mobile tag:
     * red and clickable only when the mobile has 11 characters.
     */
    public final void updateSendButton(){
        if (codeSending) {
            sendSmsCodeText.setEnabled(false);
            sendSmsCodeText.setTextColor(getResources().getColor(R.color.c_d1d1d1));
        } else {
            boolean enabled = (boolean) mobileEditText.getTag();
            sendSmsCodeText.setEnabled(enabled);
            if (enabled){
                sendSmsCodeText.setTextColor(getResources().getColor(R.color.c_f92f2f));
            } else {
                sendSmsCodeText.setTextColor(getResources().getColor(R.color.c_d1d1d1));
            }
        }
    }

    /**
     * 设置输入框
     */
    public final void setupInputs(){
        // Tags start false so the unboxing casts in the update methods always find a Boolean.
        mobileEditText.setTag(false);
        smsCodeEditText.setTag(false);

        // 若一分钟内已发送过验证码, 恢复倒计时
        if (!TextUtils.isEmpty(mobile) && System.currentTimeMillis() - codeSendTime < 1000 * 60) {
            // The text is set before the watcher below is attached, so the tag is set to true by
            // hand; the countdown then resumes from the saved send time.
            mobileEditText.setText(mobile);
            mobileEditText.setSelection(mobileEditText.length());
            handler.post(countdownTask);
            mobileEditText.setTag(true);
        } else {
            ((BaseApplication)getApplication()).setLoginMobile("");
            ((BaseApplication)getApplication()).setLoginCodeSendTime(0);
        }

        // Validity is recomputed from length alone on every change; no digit check is made.
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 手机号输入变化
                // 判断手机号长度是否为11位
                mobileEditText.setTag(charSequence.length() == 11);
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        smsCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 短信验证码输入变化

                // 判断短信验证码长度是否为6位
                smsCodeEditText.setTag(charSequence.length() == 6);
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        bindFocusLine(mobileEditText, mobileLine);
        bindFocusLine(smsCodeEditText, smsCodeLine);
    }

    /**
     * setOnFocusChangeListener replaces any listener on the view, so ClearEditText.onFocusChange
     * is called by hand to keep its own focus handling. The cast means only ClearEditText
     * instances may be passed. The underline turns red on focus and grey otherwise.
     */
    public final void bindFocusLine(final EditText editText, final View line){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line.setBackgroundColor(getResources().getColor(hasFocus ? R.color.c_f92f2f : R.color.c_d1d1d1));
                ((ClearEditText) editText).onFocusChange(v, hasFocus);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Breaks the repost chain so the countdown never touches views after destruction; the send
        // time on BaseApplication remains for the next open.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    /**
     * Called after a successful send. The mobile and current time are saved before the tick is
     * posted, so both the countdown and a reopened screen compute the remaining seconds from them.
     */
    @Override
    public void onCodeSent(BaseResponse response) {
        ((BaseApplication)getApplication()).setLoginMobile(mobile);
        ((BaseApplication)getApplication()).setLoginCodeSendTime(System.currentTimeMillis());
        if (null != handler) {
            handler.post(countdownTask);
        }
    }

    /**
     * A null LoginInfo leaves the screen open with no feedback. Otherwise it clears the saved
     * countdown state so the next login screen starts fresh, persists the session, broadcasts
     * LoginEvent and closes. Any exception is only printed, and the screen stays open if it occurs
     * before finish.
     */
    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        try {
            ((BaseApplication)getApplication()).setLoginMobile("");
            ((BaseApplication)getApplication()).setLoginCodeSendTime(0);
            UserSession.getInstance().saveLoginInfo(loginInfo);
            EventBusHelper.post(new LoginEvent(loginInfo));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
