/*
 * Keeps the application Context in a static field so code that has no Context can still reach it;
 * init must run before getContext, isAppDebuggable or anything else that reads the field.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用全局上下文对象
 */

public class AppContext {

    public static Context context;


    /**
     * 初始化
     *
     * @param app 上下文，保存其ApplicationContext
     */
    public static void init(Context app) {
        // Storing the application context rather than the passed one keeps an Activity from being
        // held by this static field.
        context = app.getApplicationContext();

    }

    /**
     * 调试模式判定
     *
     * @return True: 是，False: 否
     */
    public static boolean isAppDebuggable() {
        String pkgName = context.getPackageName();
        // This method reads the field directly, so without init it throws NullPointerException
        // here instead of the message getContext gives; the result is true only when the installed
        // package's FLAG_DEBUGGABLE bit is set.
        if (pkgName == null || pkgName.trim().length() == 0) {
            return false;
        }

        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
            if(info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                return true;
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取上下文
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("u should init first");
        }
        return context;
    }

}
