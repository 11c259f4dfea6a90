/*
 * Mirrors the fragment result methods, so a host fragment can forward permission grants and
 * activity results together with their request codes.
 */
package lib.permission.core.base.request;

import android.content.Intent;

/**
 * 接收权限结果和页面返回结果的 fragment (PermissionFragment / PermissionSupportFragment).
 */
public interface PermissionFragmentHost {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
