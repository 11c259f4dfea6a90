/*
 * Writes to Logcat with the calling class's simple name as tag and "[thread id] method: message"
 * as text. Each log method first checks the master enabled flag and its own level flag, all public
 * and static, and returns early if either is false; logLong splits long text over several
 * error-level entries.
 */
package app.util;

import android.util.Log;

import java.util.Locale;

/**
 * 自定义日志打印工具：手动线上关闭、自定义日志前缀
 */
public class LogUtils {

    public static boolean enabled = true;

    public static boolean infoEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean longEnabled = true;


    /**
     * 设置是否开启日志
     *
     * @param enabled true: 开启 false: 禁用
     */
    public static void setEnabled(final boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void logInfo(final String msg) {
        if (!enabled || !infoEnabled) {
            return;
        }
        Log.i(LogUtils.callerClassName(), LogUtils.formatMessage(msg));
    }

    public static void logLong(final String msg) {
        if (!enabled || !longEnabled) {
            return;
        }
        LogUtils.printLong(LogUtils.callerClassName(), LogUtils.formatMessage(msg));
    }

    public static void logDebug(final String msg) {
        if (!enabled || !debugEnabled) {
            return;
        }
        Log.d(LogUtils.callerClassName(), LogUtils.formatMessage(msg));
    }


    /**
     * Splits into 4000-character pieces, e.g. 9500 characters go out as 0–4000, 4000–8000 and
     * 8000–9500; short messages and pieces alike are logged at error level.
     */
    public static void printLong(String tag, String msg) {
        if (msg.length() > 4000) {
            for (int i = 0; i < msg.length(); i += 4000) {
                if (i + 4000 < msg.length()) {
                    Log.e(tag, msg.substring(i, i + 4000));
                } else {
                    Log.e(tag, msg.substring(i, msg.length()));
                }
            }
        } else {
            Log.e(tag, msg);
        }

    }

    public static String callerClassName() {
        final StackTraceElement[] stElements = new Throwable().fillInStackTrace().getStackTrace();
        // Stack index 0 is this method and 1 is logInfo, logDebug or logLong, so when reached
        // through them index 2 is the code that called the logger.
        for (int i = 2; i < stElements.length; i++) {
            StackTraceElement ste = stElements[i];
            if (!ste.getClass().equals(LogUtils.class)) {
                // Keeps the text after the last dot, so app.ui.MainActivity becomes MainActivity;
                // a name without dots is kept whole because lastIndexOf gives -1.
                return ste.getClassName().substring(ste.getClassName().lastIndexOf('.') + 1);
            }
        }
        return "";
    }

    public static String formatMessage(String message) {
        String caller = "";
        final StackTraceElement[] stElements =
                new Throwable().fillInStackTrace().getStackTrace();
        for (int i = 2; i < stElements.length; i++) {
            StackTraceElement ste = stElements[i];
            if (!ste.getClass().equals(LogUtils.class)) {
                caller = ste.getMethodName();
                break;
            }
        }
        // The same index-2 frame supplies the method name; Locale.US keeps the thread id in ASCII
        // digits, e.g. "[2] onCreate: loaded".
        return String.format(Locale.US, "[%d] %s: %s",
                Thread.currentThread().getId(), caller, message);
    }

}
