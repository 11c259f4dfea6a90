/*
 * Checks the permission library's start-up and its two host fragments. The first test does by hand
 * what the system does at process start: it resolves the manifest's provider by authority, creates
 * it by class name and attaches it, after which PermissionManager must hold the Application. The
 * other tests add a framework PermissionFragment and a support PermissionSupportFragment to an
 * activity and point all three callback fields at one Recorder. Both then run the same checkHost
 * script through PermissionFragmentHost, so the two fragment kinds must route request codes
 * identically.
 */
package com.qw.soul.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.app.FragmentActivity;

import com.qw.soul.permission.bean.Special;
import com.qw.soul.permission.request.fragment.PermissionFragment;
import com.qw.soul.permission.request.fragment.PermissionSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import lib.permission.core.base.PermissionManager;
import lib.permission.core.base.bean.PermissionResult;
import lib.permission.core.base.callback.ActivityResultCallback;
import lib.permission.core.base.callback.PermissionResultListener;
import lib.permission.core.base.callback.SpecialPermissionCallback;
import lib.permission.core.base.request.PermissionFragmentHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Start-up and the results the two host fragments hand to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPartTest {

    @Test
    public void providerInitialisesManagerAtStart() throws Exception {
        // as the system does at process start: the manifest's provider, attached with the Application
        Application app = RuntimeEnvironment.getApplication();
        // resolveContentProvider returns null when no provider has this authority, and the next
        // line would then fail with a NullPointerException.
        ProviderInfo info = app.getPackageManager().resolveContentProvider("com.zennerel.mayimall.permission.provider", 0);
        ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(app, info);
        assertSame(app, PermissionManager.getInstance().getContext());
    }

    @Test
    public void frameworkFragmentHandsResultsToCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionFragment f = new PermissionFragment();
        // commitNow attaches the fragment synchronously, so it has its activity before any
        // callback arrives.
        activity.getFragmentManager().beginTransaction().add(f, "permission").commitNow();
        Recorder r = new Recorder();
        f.resultListener = r;
        f.specialCallback = r;
        f.activityResultCallback = r;
        // Names the special permission that a 2048 result refers to. Recorder logs it by its
        // toString.
        f.special = Special.SYSTEM_ALERT;
        checkHost(f, r);
    }

    @Test
    public void supportFragmentHandsResultsToCaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionSupportFragment f = new PermissionSupportFragment();
        activity.getSupportFragmentManager().beginTransaction().add(f, "permission").commitNow();
        Recorder r = new Recorder();
        f.resultListener = r;
        f.specialCallback = r;
        f.activityResultCallback = r;
        f.special = Special.SYSTEM_ALERT;
        checkHost(f, r);
    }

    /**
     * Request code 1024 carries runtime permission results, 2048 a special permission and 4096 a
     * plain activity result. Any other code reaches no callback.
     */
    private static void checkHost(PermissionFragmentHost host, Recorder r) {
        host.onRequestPermissionsResult(1024, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // One permission in gives one PermissionResult out, pairing the name with its grant
        // result.
        assertEquals(1, r.results.length);
        assertEquals(Manifest.permission.CAMERA, r.results[0].permissionName);
        assertEquals(PackageManager.PERMISSION_DENIED, r.results[0].grantResult);
        // The array reference is kept, and the sameness check after request code 7 shows that
        // foreign code did not call onResult again.
        PermissionResult[] first = r.results;
        host.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertSame(first, r.results);

        // 2048: granted or not is asked of the system on return
        ShadowSettings.setCanDrawOverlays(false);
        // The result code is ignored. RESULT_OK with overlays off logs denied, and RESULT_CANCELED
        // with overlays on logs granted.
        host.onActivityResult(2048, Activity.RESULT_OK, null);
        ShadowSettings.setCanDrawOverlays(true);
        host.onActivityResult(2048, Activity.RESULT_CANCELED, null);
        host.onActivityResult(4096, Activity.RESULT_OK, new Intent("x"));
        // a request code that is not theirs reaches no callback
        host.onActivityResult(7, Activity.RESULT_OK, new Intent("y"));
        // Exactly three entries in call order. The code-7 call with action "y" left nothing.
        assertEquals("denied SYSTEM_ALERT,granted SYSTEM_ALERT,activity x,", r.log.toString());
    }

    /**
     * Keeps the last permission results plus a comma-terminated text log of every other callback,
     * so one string comparison checks both their order and their count.
     */
    private static class Recorder implements PermissionResultListener, SpecialPermissionCallback,
            ActivityResultCallback {
        PermissionResult[] results;
        final StringBuilder log = new StringBuilder();

        @Override
        public void onResult(PermissionResult[] results) {
            this.results = results;
        }

        @Override
        public void onGranted(Special special) {
            log.append("granted ").append(special).append(',');
        }

        @Override
        public void onDenied(Special special) {
            log.append("denied ").append(special).append(',');
        }

        @Override
        public void onResult(Intent data) {
            log.append("activity ").append(data.getAction()).append(',');
        }
    }
}
