package app.toolkit.activity;

import android.app.Activity;

import app.toolkit.Preconditions;
import app.toolkit.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a static list of activities in push order, with the last one as the top. getActivities
 * creates the list lazily. The other reads treat a null list as empty without creating it.
 */
public final class ActivityStack {

    public static int size() {
        return activities == null ? 0 : activities.size();
    }

    public static void pop(Activity activity) {
        if (isEmpty()) return;
        // Scans from the end and stops at the first identity match, so if the same instance was
        // pushed twice, only its latest entry is removed.
        for (int i = size() - 1; i >= 0; i--) {
            if (getActivities().get(i) == activity) {
                getActivities().remove(i);
                Logger.debug("pop activity : " + Preconditions.describe(activity));
                break;
            }
        }
    }

    public static void push(Activity activity) {
        if (activity != null) {
            Logger.debug("push activity : " + Preconditions.describe(activity));
            getActivities().add(activity);
        }
    }

    public static boolean isEmpty() {
        return activities == null || activities.isEmpty();
    }

    public static boolean contains(Activity activity) {
        return !isEmpty() && getActivities().contains(activity);
    }

    public static List<Activity> activities;

    public static Activity top() {
        // Returns null when the stack is empty.
        return isEmpty() ? null : getActivities().get(size() - 1);
    }

    public static List<Activity> getActivities() {
        if (activities == null) activities = new ArrayList<>();
        return activities;
    }
}
