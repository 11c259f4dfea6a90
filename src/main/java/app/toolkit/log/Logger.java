/*
 * Neither method logs unless Toolkit's debug flag is set. error writes through Log.e with
 * Toolkit's tag.
 */
package app.toolkit.log;

import android.util.Log;

import app.toolkit.Toolkit;

public class Logger {

    public static void debug(String text) {
        if (Toolkit.isDebug()) {
            String tag = Toolkit.getTag();
        }
    }

    public static void error(String msg) {
        if (Toolkit.isDebug()) {
            Log.e(Toolkit.getTag(), msg);
        }
    }
}
