/*
 * Reports whether one Special permission is on by asking the system afresh on every isGranted
 * call; the context and the permission are fixed at construction. Below the API level that brought
 * each per-app toggle, it falls back to the older rule.
 */
package lib.permission.core.base.checker;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.qw.soul.permission.bean.Special;

/**
 * 向系统查询特殊权限当前是否已开启.
 */
public class SpecialPermissionChecker {

    private final Context context;
    private final Special special;

    public SpecialPermissionChecker(Context context, Special special) {
        this.context = context;
        this.special = special;
    }

    @SuppressWarnings("deprecation")
    public boolean isGranted() {
        // A null special makes this switch throw a NullPointerException.
        switch (special) {
            case NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case SYSTEM_ALERT:
                // 6.0 以下悬浮窗由清单声明授予
                return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
            case UNKNOWN_APP_SOURCES:
                // 8.0 以下是系统全局的"未知来源"开关
                if (Build.VERSION.SDK_INT < 26) {
                    // An unset setting reads as 0, so it counts as off.
                    return Settings.Secure.getInt(context.getContentResolver(),
                            Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
                }
                // From 8.0 on, the check is per app rather than system-wide.
                return context.getPackageManager().canRequestPackageInstalls();
            case WRITE_SETTINGS:
                // As with SYSTEM_ALERT, builds before 6.0 count as granted.
                return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
            default:
                // Any other Special value is reported as not granted.
                return false;
        }
    }
}
