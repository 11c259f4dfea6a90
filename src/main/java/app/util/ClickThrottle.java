/*
 * One static timestamp is shared by every caller, so any click within 500 ms of the last allowed
 * click anywhere is refused.
 */
package app.util;

/**
 * 简单粗暴的防快速点击判断工具
 */

public class ClickThrottle {

    // 最后点击的时间
    public static long lastClickTime;

    /**
     * 判断点击是否在规定时间间隔内
     */
    public static boolean allowClick() {
        long currentTime = System.currentTimeMillis();
        // 快速点击
        if (currentTime - lastClickTime < 500) {
            return false;
        }
        // Only allowed clicks move the window: clicks at 0, 400 and 800 ms give true, false, true.
        lastClickTime = currentTime;
        // 正常点击
        return true;
    }
}
