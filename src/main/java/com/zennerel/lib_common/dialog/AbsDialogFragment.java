package com.zennerel.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 弹窗基类: 子类给出主题、布局、是否可取消和窗口设置
 */
public abstract class AbsDialogFragment extends DialogFragment {

    public Context mContext;
    public View mRootView;
    public long lastClickTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, getThemeStyle());
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        dialog.setContentView(mRootView);
        // DialogFragment applies its own cancelable flag to the dialog, so it is set on the fragment.
        setCancelable(isDialogCancelable());
        dialog.setCanceledOnTouchOutside(isDialogCancelable());
        // After setContentView, so these window settings are not replaced by the theme's.
        configureWindow(dialog.getWindow());
        return dialog;
    }

    public abstract int getThemeStyle();

    public abstract boolean isDialogCancelable();

    public abstract int getLayoutId();

    public abstract void configureWindow(Window window);

    public View findView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 防快速点击: 距上次允许的点击不足500ms时返回false
     */
    public boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
