package app.common;

import org.greenrobot.eventbus.EventBus;

public final class EventBusHelper {


    public static void register(Object subscriber) {
        EventBus.getDefault().post(subscriber);
    }

    /**
     * Calls c only when a returns false, unlike register, which calls b with no check.
     */
    public static void registerIfNotRegistered(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }
}
