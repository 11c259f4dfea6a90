/*
 * One eagerly created singleton holds the Application given to init; getContext hands that same
 * object back.
 */
package lib.permission.core.base;

import android.app.Application;

/**
 * 权限库入口: InitProvider 在进程启动时调用 init, 保存 Application 供之后的请求使用.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private Application context;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again overwrites the stored Application.
     */
    public void init(Application application) {
        this.context = application;
    }

    /** 初始化时保存的 Application; 未初始化时为 null. */
    public Application getContext() {
        return context;
    }
}
