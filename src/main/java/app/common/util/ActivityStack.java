/*
 * Keeps a process-wide map of live activities, keyed by class name plus hex hash code, and
 * remembers the key of the one added most recently; callers add an activity when it starts and
 * remove it when it ends.
 */
package app.common.util;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

/**
 * Activity 栈管理
 */

public final class ActivityStack {
    /**
     * 单例
     */
    public static volatile ActivityStack instance;
    // Activity 栈
    public final ArrayMap<String, Activity> activityMap = new ArrayMap<>();
    // 当前显示的 Activity
    public String currentKey;

    /**
     * Double-checked locking; the volatile field lets other threads see the finished instance
     * without taking the lock.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    // 获取Activity的key值
    public static String keyOf(Object object) {
        // For example, an instance of app.MainActivity whose hashCode is 255 gives the key
        // "app.MainActivityff".
        return object.getClass().getName() + Integer.toHexString(object.hashCode());
    }

    // 添加一个 Activity
    public void addActivity(Activity activity) {
        currentKey = keyOf(activity);
        activityMap.put(keyOf(activity), activity);
    }

    // 移除一个 Activity
    public void removeActivity(Activity activity) {
        activityMap.remove(keyOf(activity));
        // currentKey is cleared only when the removed activity is the current one, and it is not
        // moved back to an earlier activity.
        if (keyOf(activity).equals(currentKey)) {
            currentKey = null;
        }
    }
}
