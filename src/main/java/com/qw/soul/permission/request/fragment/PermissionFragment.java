/*
 * A headless host fragment that receives results for an activity and passes them to the callbacks
 * stored in its public fields. The request code picks the callback: 1024 for runtime permission
 * results, 2048 for a return from a special-permission settings screen and 4096 for a plain
 * activity result. Callers must set the matching field before starting the request. A null field
 * or an activity that is not alive means the result is dropped.
 */
package com.qw.soul.permission.request.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.annotation.NonNull;

import lib.permission.core.base.PermissionUtils;
import lib.permission.core.base.bean.PermissionResult;
import lib.permission.core.base.callback.ActivityResultCallback;
import lib.permission.core.base.callback.PermissionResultListener;
import lib.permission.core.base.callback.SpecialPermissionCallback;
import lib.permission.core.base.checker.SpecialPermissionChecker;
import lib.permission.core.base.request.PermissionFragmentHost;

import com.qw.soul.permission.bean.Special;

public class PermissionFragment extends Fragment implements PermissionFragmentHost {

    public PermissionResultListener resultListener;
    public Special special;
    public SpecialPermissionCallback specialCallback;
    public ActivityResultCallback activityResultCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        // This check comes first, so no callback of any kind runs once PermissionUtils reports the
        // activity as not alive.
        if (!PermissionUtils.isActivityAlive(activity)) {
            return;
        }

        // 2048: 特殊权限设置页返回
        if (requestCode == 2048 && special != null
            && specialCallback != null) {
            // resultCode is ignored; the grant state is checked again through
            // SpecialPermissionChecker, and that decides whether onGranted or onDenied fires.
            SpecialPermissionChecker checker = new SpecialPermissionChecker(activity, special);
            if (checker.isGranted()) {
                specialCallback.onGranted(special);
            } else {
                specialCallback.onDenied(special);
            }
        } else {
            // 4096: 普通的 startActivityForResult 返回
            if (requestCode == 4096
                    && activityResultCallback != null) {
                // The Intent is passed on unchanged and may be null.
                activityResultCallback.onResult(data);
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 初始化权限结果数组
        PermissionResult[] results = new PermissionResult[permissions.length];

        // The array is built before this check; for any code other than 1024 it stays full of
        // nulls and is never delivered.
        if (grantResults == null) {
            return;
        }

        // Only request code 1024 is this fragment's; results for any other code are ignored.
        if (requestCode == 1024) {
            // Pairs entries by index, so grantResults must be at least as long as permissions. For
            // example, two permissions with one granted give two results in request order. The
            // rationale flag is read now, after the user has answered.
            for (int i = 0, size = permissions.length; i < size; i++) {
                results[i] = new PermissionResult(permissions[i], grantResults[i],
                        shouldShowRequestPermissionRationale(permissions[i]));
            }
        }

        if (requestCode == 1024 && resultListener != null && PermissionUtils.isActivityAlive(getActivity())) {
            resultListener.onResult(results);
        }
    }
}
