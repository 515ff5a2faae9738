/*
 * Gives the game device, network and screen helpers on top of UsdkBase. getDeviceInfo gathers the
 * Android ID, network label, build display string and model into one JSON string. joinQQGroup
 * checks that the target package is installed before it opens a group-join link, and it shows a
 * toast on each failure. getSafeArea is asynchronous: it asks NotchScreenManager for the notch
 * rectangles, turns them into pixel insets in calculateSafeArea, and sends the result as JSON
 * through sendCallBack2Unity with the NotchInfoResult code. OnCreate runs the base setup before it
 * logs the screen metrics.
 */
package com.quanovex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.quanovex.usdk.sdk.IUsdkCallBack;
import com.quanovex.usdk.sdk.UsdkBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppUtils extends UsdkBase {
    public void OnCreate(Activity mainActivity, Bundle savedInstanceState)
    {
        // The base setup runs first, before printScreenProperty uses mActivity to reach the window
        // service.
        super.OnCreate(mainActivity, savedInstanceState);
        printScreenProperty();
    }

    //region 设备信息

    public String getDeviceId() {
        // Reads the ANDROID_ID setting through the activity's content resolver. Nothing is cached,
        // so each call queries it again.
        return Settings.System.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Maps a TelephonyManager subtype code to a readable label. Any code not listed, including
     * NETWORK_TYPE_UNKNOWN, falls through to "UNKNOWN".
     */
    private static String getNetworkTypeName(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "GSM";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "CDMA - 1xRTT";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDEN";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "IWLAN";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "CDMA - EvDo rev. B";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "CDMA - eHRPD";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "CDMA - EvDo rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "CDMA - EvDo rev. A";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "TD_SCDMA";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR(New Radio) 5G";
        }
        return "UNKNOWN";
    }

    /**
     * Decides by the active network. A mobile connection is labelled by its subtype through the
     * static overload, and Wi-Fi becomes "WIFI". Any other connection type, no active network, or
     * a null ConnectivityManager reaches the final return.
     */
    public String getNetworkTypeName() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork)
            {
                int nType = activeNetwork.getType();
                switch (nType) {
                    case ConnectivityManager.TYPE_MOBILE:
                        return getNetworkTypeName(activeNetwork.getSubtype());
                    case ConnectivityManager.TYPE_WIFI:
                        return "WIFI";
                }
            }
        }
        // Passing NETWORK_TYPE_UNKNOWN hits the switch's default, so this always returns
        // "UNKNOWN".
        return getNetworkTypeName(TelephonyManager.NETWORK_TYPE_UNKNOWN);
    }

    public String getSystemVersion() {
        return Build.DISPLAY;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getDeviceInfo() {
        // HashMap does not keep a fixed order, so the key order in the JSON output may change
        // between runs. Consumers must look fields up by key: udid, os, network, phoneVer,
        // phoneMode.
        Map<String, String> map = new HashMap<>();
        map.put("udid", getDeviceId());
        map.put("os", "android");
        map.put("network", getNetworkTypeName());
        map.put("phoneVer", getSystemVersion());
        map.put("phoneMode", getPhoneModel());
        String info = new JSONObject(map).toString();
        Log.i(TAG, "getDeviceInfo - " + info);
        return info;
    }
    //endregion

    //region 加群
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without asking the PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // NameNotFoundException is the only case that turns into false after the guard. Any
            // other exception from the lookup propagates to the caller.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true only when the app is installed and startActivity does not throw. Each failure
     * shows a toast and returns false.
     */
    public boolean joinQQGroup(String qq_group_key) {
        if (!checkApkExist(mActivity, "com.tencent.mobileqq")) {
            showShortToast("QQ is not install");
            return false;
        }
        Intent intent = new Intent();
        // The group key is appended as-is to the end of the already-encoded url parameter, so it
        // becomes the value of k.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                + qq_group_key));
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception from startActivity is reported as an unsupported version. This
            // includes ActivityNotFoundException, thrown when no installed activity handles the
            // scheme.
            showShortToast("QQ version does not support");
            return false;
        }
    }

    public void showShortToast(String msg) {
        // The toast is built on the application context rather than the activity and shown with
        // the short duration.
        Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
    //endregion

    //region 适应刘海屏
    public class SafeAreaInfo
    {
        /**
         * fastjson serializes these public fields as the keys hasNotch, x, y, width and height.
         * All sizes are in physical pixels.
         */
        public boolean hasNotch;
        public int x;
        public int y;
        public int width;
        public int height;

    }

    /**
     * Classes each notch rectangle by the screen half it lies entirely within, and keeps the
     * largest inset per side. Checks run in the order top, bottom, left, right. A corner notch
     * lying fully in the top half therefore counts only toward the top inset, even if it is also
     * in the left half.
     */
    private  SafeAreaInfo calculateSafeArea(INotchScreen.NotchScreenInfo info) {
        int safeInsetTop = 0;    // 安全区域距离屏幕顶部的距离px // Safe area distance from top of screen: px
        int safeInsetBottom = 0; // 安全区域距离屏幕底部的距离px // Safe area distance from bottom of screen: px
        int safeInsetLeft = 0;   // 安全区域距离屏幕左边的距离px // Safe area distance from left of screen: px
        int safeInsetRight = 0;  // 安全区域距离屏幕右边的距离px // Safe area distance from right of screen: px
        // 获取屏幕真实的分辨率
        // Get the real resolution of the screen
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include system areas such as the navigation bar. The half-lines and insets
        // are therefore measured against the whole physical screen.
        windowManager.getDefaultDisplay().getRealMetrics(dm);

        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        // Integer halves with strict < and >: a rectangle that touches or straddles a half-line is
        // not classed on that axis.
        int halfWidth = displayWidth / 2;
        int halfHeight = displayHeight / 2;

        Log.d(TAG, "Screen real width（px）：" + displayWidth);
        Log.d(TAG, "Screen real height（px）：" + displayHeight);
        Log.d(TAG, "Screen real half width（px）：" + halfWidth);
        Log.d(TAG, "Screen real half height（px）：" + halfHeight);
        // 对刘海的数量进行遍历
        // Traverse the number of notches
        for (Rect rect : info.notchRects) {
            // 获取上方刘海的最大安全距离
            // Get the maximum safe distance above the notch
            if (rect.top < halfHeight && rect.bottom < halfHeight) {
                // For a top notch the inset is its bottom edge. A rectangle with top 0 and bottom
                // 80 on a 2400px-tall screen gives an inset of 80.
                if(safeInsetTop < rect.bottom){
                    safeInsetTop = rect.bottom;
                }
            } else if (rect.top > halfHeight && rect.bottom > halfHeight) {
                // 获取下方刘海的最大安全距离
                // Get the maximum safe distance below the notch
                if(safeInsetBottom < displayHeight - rect.top){
                    // For a bottom notch the inset is the distance from its top edge to the screen
                    // bottom. A top edge of 2320 on a 2400px screen gives 80.
                    safeInsetBottom = displayHeight - rect.top;
                }
            } else if (rect.left < halfWidth && rect.right < halfWidth) {
                // 获取左边刘海的最大安全距离
                // Get the maximum safe distance to the left of the notch
                if(safeInsetLeft < rect.right){
                    // For a left notch the inset is its right edge.
                    safeInsetLeft = rect.right;
                }
            } else if (rect.left > halfWidth && rect.right > halfWidth) {
                // 获取右边刘海的最大安全距离
                // Get the maximum safe distance to the right of the notch
                if(safeInsetRight < displayWidth - rect.left){
                    // For a right notch the inset is displayWidth minus its left edge. A left edge
                    // of 1000 on a 1080px-wide screen gives 80.
                    safeInsetRight = displayWidth - rect.left;
                }
            }
        }
        Log.d(TAG, "Unsafe Size Top（px）：" + safeInsetTop);
        Log.d(TAG, "Unsafe Size Bottom（px）：" + safeInsetBottom);
        Log.d(TAG, "Unsafe Size Left（px）：" + safeInsetLeft);
        Log.d(TAG, "Unsafe Size Right（px）：" + safeInsetRight);

        SafeAreaInfo result = new AppUtils.SafeAreaInfo();
        // hasNotch is worked out from the rectangle count, not copied from info.hasNotch.
        result.hasNotch = info.notchRects.size() > 0;
        result.x = safeInsetLeft;
        // y takes the bottom inset, so the origin of the area is measured from the bottom edge. x
        // takes the left inset.
        result.y = safeInsetBottom;
        // Worked example: a 1080x2400 screen with a top inset of 80 and no other insets gives x 0,
        // y 0, width 1080 and height 2320.
        result.width = displayWidth - safeInsetLeft - safeInsetRight;
        result.height = displayHeight - safeInsetTop - safeInsetBottom;

        return result;
    }

    /**
     * Returns nothing; the result arrives later, in onResult, through sendCallBack2Unity.
     */
    public void getSafeArea()
    {
        NotchScreenManager.getInstance().getNotchInfo(mActivity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.i(TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                // The rectangles are logged only when the library flags a notch, but
                // calculateSafeArea runs in every case. With no rectangles the result is the full
                // screen and hasNotch is false.
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.i(TAG, "Notch screen rect =  " + rect.toShortString());
                    }
                }
                String notchInfo = JSON.toJSONString(calculateSafeArea(notchScreenInfo));
                Log.i(TAG, "Get notch info " + notchInfo);

                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.NotchInfoResult, notchInfo);
            }
        });
    }

    /**
     * get activity display metrics
     */
    private void printScreenProperty() {
        // Only logs. One DisplayMetrics object is filled twice: first with the app window size,
        // then with the real size. The window values are therefore copied into locals before
        // getRealMetrics overwrites them.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Nothing is logged when no WindowManager is returned.
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(metric);
        int widthPixels = metric.widthPixels;  // 屏幕宽度（像素）
        int heightPixels = metric.heightPixels;  // 屏幕高度（像素）
        float density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi;  // 屏幕密度 dpi（120 / 160 / 240）

        wm.getDefaultDisplay().getRealMetrics(metric);

        int displayWidth = metric.widthPixels;
        int displayHeight = metric.heightPixels;

        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        int screenWidth = (int) (widthPixels / density);  // 屏幕宽度(dp)
        // Converts pixels to dp by dividing by density, and the int cast truncates. For example,
        // 1080px at density 2.75 gives 392.7, which becomes 392 dp.
        int screenHeight = (int) (heightPixels / density); // 屏幕高度(dp)
        Log.d(TAG, "Screen width（px）：" + widthPixels);
        Log.d(TAG, "Screen height（px）：" + heightPixels);
        Log.d(TAG, "Screen real width（px）：" + displayWidth);
        Log.d(TAG, "Screen real height（px）：" + displayHeight);
        Log.d(TAG, "Screen density（0.75 / 1.0 / 1.5）：" + density);
        Log.d(TAG, "Screen density dpi（120 / 160 / 240）：" + densityDpi);
        Log.d(TAG, "Screen width（dp）：" + screenWidth);
        Log.d(TAG, "Screen height（dp）：" + screenHeight);
    }
    //endregion
}
