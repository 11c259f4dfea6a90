/*
 * Holds app-wide static settings: the Application, a log tag and a debug flag. init must run
 * before getApplication, or the null check there rejects the call. The debug flag starts false,
 * which keeps Logger silent.
 */
package app.toolkit;

import android.app.Application;

public class Toolkit {

    public static Application application;
    public static String tag = "easy-logger";
    public static boolean debug;

    public static void init(Application application) {
        Preconditions.checkNotNull(application, "application can not null!");
        Toolkit.application = application;

    }

    public static String getTag() {
        return tag;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Application getApplication() {
        Preconditions.checkNotNull(application, "you have not init Toolkit by invoke method : init(application)");
        return application;
    }
}
