/*
 * Receives the outcome of a runtime permission request as an array of PermissionResult.
 */
package lib.permission.core.base.callback;

import lib.permission.core.base.bean.PermissionResult;

/** 运行时权限请求 (1024) 的结果 */
public interface PermissionResultListener {

    void onResult(PermissionResult[] results);
}
