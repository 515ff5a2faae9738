/*
 * Drives the activity's checkAndRequestPermissions and its result handling with one necessary and
 * one optional permission. Necessary permissions that are already granted succeed without a
 * request. A request covers both lists, and only a denied necessary permission fails, shows a
 * toast, opens the app's settings page and finishes the activity.
 */
package com.quanovex.usdk.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.quanovex.AppTestBase;
import com.quanovex.usdk.sdk.IPermissionGrantedCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PermissionTest extends AppTestBase {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * Each callback answer is appended here, so the list shows how many times the callback was
     * called and with which answer.
     */
    private final List<String> results = new ArrayList<>();
    private final IPermissionGrantedCallback callback = new IPermissionGrantedCallback() {
        @Override public void onSuccess() { results.add("success"); }
        @Override public void onFailed() { results.add("failed"); }
    };

    @Test
    public void grantedNecessaryPermissionsSucceedEvenWhenAnOptionalOneIsDenied() {
        start("Agree");
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        activity.checkAndRequestPermissions(new String[]{CAMERA}, null, callback);
        assertEquals(List.of("success"), results);
        // No permission request was made, as everything needed was already granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).denyPermissions(CAMERA);
        activity.checkAndRequestPermissions(new String[]{CAMERA}, new String[]{PHONE}, callback);
        // The request carries the necessary permissions first, then the optional ones.
        assertArrayEquals(new String[]{CAMERA, PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The shadow grant makes the permission state agree with the GRANTED result passed in
        // below.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{CAMERA, PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The optional READ_PHONE_STATE was denied, yet the second answer is still success.
        assertEquals(List.of("success", "success"), results);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDeniedNecessaryPermissionOpensTheSettingsAndFinishes() {
        start("Agree");
        activity.checkAndRequestPermissions(new String[]{CAMERA}, null, callback);
        // CAMERA was never granted in this test, and the result reports it as denied.
        activity.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("failed"), results);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少SDK运行必须的权限"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for the app's own package.
        assertEquals("package:com.quanovex.merge", settings.getDataString());
        assertTrue(activity.isFinishing());
    }
}
