package app.toolkit;

/**
 * 参数检查与日志描述
 */
public final class Preconditions {

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Class name plus identity hash, e.g. "MainActivity@1b6d3586", so two instances of one class
     * can be told apart in logs.
     */
    public static String describe(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }
}
