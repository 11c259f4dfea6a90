/*
 * Wraps the Logger library behind a singleton and one switch. enabled is computed once, when this
 * class loads, from AppContext.isAppDebuggable, so AppContext.init must run before Logger is first
 * touched; debug, info and error print only while it is true.
 */
package app.util;

/**
 * 基于Logger库的自定义日志打印封装
 */
public class Logger {

    /**
     * 日志输出开关
     */
    public static boolean enabled = AppContext.isAppDebuggable();


    public static Logger instance;

    public Logger() {
        // getInstance constructs only once, so through it the library receives its
        // AndroidLogAdapter once.
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());
    }

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    /**
     * 日志输出（带格式参数）
     *
     * @param tag 标记
     * @param msg 日志内容
     */
    public void debug(String tag, String msg) {
        if(enabled) {
            // t(tag) sets the tag for this one call only; "" + msg turns a null message into
            // "null".
            com.orhanobut.logger.Logger.t(tag).d("" + msg, new Object[0]);
        }

    }

    /**
     * 日志输出（字符串内容）
     *
     * @param tag 标记
     * @param msg 日志内容
     */
    public void info(String tag, String msg) {
        if(enabled) {
            com.orhanobut.logger.Logger.t(tag).i("" + msg);
        }
    }

    /**
     * 日志输出（以对象形式打印）
     *
     * @param tag 标记
     * @param msg 日志内容
     */
    public void error(String tag, String msg) {
        if(enabled) {
            com.orhanobut.logger.Logger.t(tag).e("" + msg);
        }
    }
}
