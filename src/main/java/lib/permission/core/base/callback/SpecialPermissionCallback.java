/*
 * Reports one Special permission as granted or denied through two separate methods.
 */
package lib.permission.core.base.callback;

import com.qw.soul.permission.bean.Special;

/** 从特殊权限设置页 (2048) 返回后的结果 */
public interface SpecialPermissionCallback {

    void onGranted(Special special);

    void onDenied(Special special);
}
