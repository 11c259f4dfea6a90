/*
 * Immutable record of one permission's outcome: its name, its grant result and whether a rationale
 * should be shown, all fixed by the constructor.
 */
package lib.permission.core.base.bean;

/**
 * 单个权限的请求结果.
 */
public class PermissionResult {

    public final String permissionName;
    /** PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED */
    public final int grantResult;
    /** 被拒绝后是否应向用户说明原因 */
    public final boolean shouldRationale;

    public PermissionResult(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }
}
