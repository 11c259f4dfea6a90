/*
 * Holds static checks only; the private constructor keeps it from being instantiated.
 */
package lib.permission.core.base;

import android.app.Activity;

public class PermissionUtils {

    private PermissionUtils() {
    }

    /** activity 存在且未在结束或已销毁. */
    public static boolean isActivityAlive(Activity activity) {
        // The null test comes first, so the other calls are never made on null.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
