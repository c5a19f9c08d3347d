package com.pelneto.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.pelneto.core.service_component.envir.PermissionsChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerTest extends AppTestCase {

    @Test
    public void asksAndOnDenialOffersTheSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] granted = new int[1];
        PermissionsChecker checker = new PermissionsChecker(activity, new PermissionsChecker.IPermission() {
            @Override
            public void permissionGranted() {
                granted[0]++;
            }

            @Override
            public void permissionDenied() {
            }
        });

        checker.permissionCheck(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionsChecker.REQUEST_PERMISSION_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        shadowOf(activity).getNextStartedActivity();
        checker.handlePermissionRequest(PermissionsChecker.REQUEST_PERMISSION_CODE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // the check right after a denial is skipped once; a held permission is granted at once
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        checker.permissionCheck(Manifest.permission.CAMERA);
        assertEquals(0, granted[0]);
        checker.permissionCheck(Manifest.permission.CAMERA);
        assertEquals(1, granted[0]);
    }
}
