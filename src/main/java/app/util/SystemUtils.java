/*
 * Sets the status bar icon shade and checks connectivity; the first needs an Activity as its
 * Context, the second needs AppContext.init.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

/**
 * 系统工具类
 */

public class SystemUtils {


    /**
     * 设置状态栏字体颜色
     * <p>
     * 注意：android6.0之前实现不了状态栏字体变色
     * </p>
     */
    public static void setLightStatusBar(Context mContext, boolean isLight) {
        // Below Android M nothing changes. Both branches replace all system UI flags, so whichever
        // of this and StatusBarHelper.applyStatusBar runs last decides them; LAYOUT_FULLSCREEN is
        // kept so content stays under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLight) {
                //设置状态栏字体黑色
                ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //设置状态栏字体白色
                ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


    /**
     * 是否有网络
     */
    public static boolean isNetworkConnected() {
        // Needs AppContext.init first, because getContext throws otherwise. Returns true when the
        // active network, of any type, is connected.
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // null means there is no active network.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }
}
