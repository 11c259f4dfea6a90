/*
 * Static helper that writes permission messages to Log at debug level under the given tag.
 */
package lib.permission.core.base.log;

import android.util.Log;

public class PermissionLog {

    private PermissionLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
