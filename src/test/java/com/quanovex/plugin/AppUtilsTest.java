/*
 * Tests the helpers Unity calls on AppUtils: device info, network type names, joining a QQ group
 * and the safe area. Each test shapes Robolectric's shadows before the call and reads the result
 * from a return value, a toast, a started activity or the last message to Unity.
 */
package com.quanovex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.DisplayCutout;

import com.quanovex.AppTestBase;
import com.quanovex.usdk.sdk.Usdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class AppUtilsTest extends AppTestBase {

    private AppUtils appUtils() {
        return Usdk.getAppUtils();
    }

    /**
     * Replaces the active network that the connectivity service reports; null means no network at
     * all.
     */
    private void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void deviceInfo() throws Exception {
        start("Agree");
        // Android answers Settings.System's android_id from Settings.Secure; Robolectric keeps them apart
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject info = new JSONObject(appUtils().getDeviceInfo());
        assertEquals("device-1", info.getString("udid"));
        assertEquals("android", info.getString("os"));
        assertEquals("WIFI", info.getString("network"));
        assertEquals(Build.DISPLAY, info.getString("phoneVer"));
        assertEquals(Build.MODEL, info.getString("phoneMode"));
    }

    @Test
    public void networkTypeNames() {
        start("Agree");
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // A mobile connection is named by its telephony subtype, LTE here, not by its connection
        // type.
        assertEquals("LTE", appUtils().getNetworkTypeName());
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        // Ethernet and, below, no active network both fall back to UNKNOWN.
        assertEquals("UNKNOWN", appUtils().getNetworkTypeName());
        setNetwork(null);
        assertEquals("UNKNOWN", appUtils().getNetworkTypeName());
    }

    @Test
    public void joinQQGroup() {
        start("Agree");
        // With no QQ package installed the call fails before starting any activity, which the null
        // next-started activity confirms.
        assertFalse(appUtils().joinQQGroup("key1"));
        assertEquals("QQ is not install", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(activity.getPackageManager()).installPackage(qq);
        assertTrue(appUtils().joinQQGroup("key1"));
        String uri = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(uri.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The key sits percent-encoded at the end of the url parameter, so it is part of the url
        // value rather than a query parameter of its own.
        assertTrue(uri.endsWith("%26k%3Dkey1"));

        // checkActivities(true) makes starting an activity that nothing resolves throw, so QQ is
        // installed but cannot take the link, and the call returns false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(appUtils().joinQQGroup("key1"));
        assertEquals("QQ version does not support", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Applies a cutout built from the given edge rects, asks AppUtils for the safe area and
     * returns the data of the NotchInfoResult message it sends to Unity.
     */
    private JSONObject safeArea(Rect top, Rect bottom, Rect left, Rect right) throws Exception {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // With all four rects null no cutout is set, leaving the display without one; otherwise a
        // missing edge gets an empty Rect.
        if (top != null || bottom != null || left != null || right != null)
            shadowOf(display).setDisplayCutout(new DisplayCutout.Builder().setSafeInsets(Insets.NONE)
                    .setBoundingRectTop(top == null ? new Rect() : top)
                    .setBoundingRectBottom(bottom == null ? new Rect() : bottom)
                    .setBoundingRectLeft(left == null ? new Rect() : left)
                    .setBoundingRectRight(right == null ? new Rect() : right).build());
        appUtils().getSafeArea();
        JSONObject message = lastUnityMessage();
        assertEquals("NotchInfoResult", message.getString("code"));
        return new JSONObject(message.getString("data"));
    }

    @Test
    public void safeAreaWithoutNotchIsTheWholeScreen() throws Exception {
        start("Agree");
        JSONObject area = safeArea(null, null, null, null);
        assertFalse(area.getBoolean("hasNotch"));
        assertEquals(0, area.getInt("x"));
        assertEquals(0, area.getInt("y"));
        assertEquals(320, area.getInt("width"));
        assertEquals(470, area.getInt("height"));
    }

    @Test
    public void safeAreaLeavesOutEachEdgesNotch() throws Exception {
        start("Agree");
        // a 320x470 screen: notches on the top, bottom, left and right edges
        JSONObject area = safeArea(new Rect(100, 0, 220, 40), new Rect(100, 440, 220, 470),
                new Rect(0, 200, 20, 260), new Rect(310, 200, 320, 260));
        assertTrue(area.getBoolean("hasNotch"));
        // x is the left notch's width, 20; y is the bottom notch's height, 470 - 440 = 30, not the
        // top's 40. Width drops the left 20 and the right 320 - 310 = 10, giving 290; height drops
        // the top 40 and the bottom 30, giving 400.
        assertEquals(20, area.getInt("x"));
        assertEquals(30, area.getInt("y"));
        assertEquals(320 - 20 - 10, area.getInt("width"));
        assertEquals(470 - 40 - 30, area.getInt("height"));

        // a notch across both half lines belongs to no edge
        area = safeArea(new Rect(100, 200, 220, 260), null, null, null);
        assertTrue(area.getBoolean("hasNotch"));
        assertEquals(320, area.getInt("width"));
        assertEquals(470, area.getInt("height"));
    }
}
