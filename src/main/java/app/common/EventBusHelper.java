package app.common;

public final class EventBusHelper {


    public static void register(Object subscriber) {
        c.a.a.c_2.d().b(subscriber);
    }

    /**
     * Calls c only when a returns false, unlike register, which calls b with no check.
     */
    public static void registerIfNotRegistered(Object subscriber) {
        if (!c.a.a.c_2.d().a(subscriber)) c.a.a.c_2.d().c(subscriber);
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if (c.a.a.c_2.d().a(subscriber)) c.a.a.c_2.d().d(subscriber);
    }
}
