/*
 * Holds the plug-ins built in attachBaseContext in static fields and forwards each Android
 * callback to them, one plug-in after another in list order. attachBaseContext has to run before
 * anything else: until it does, the getters return null and the list is empty, so every forwarder
 * does nothing. The list is the only state the forwarders share, and a later attachBaseContext
 * replaces all of it. The two key methods combine the plug-ins' answers with a
 * non-short-circuiting OR.
 */
package com.quanovex.usdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.quanovex.plugin.AppLogProxy;
import com.quanovex.plugin.AppUtils;
import com.quanovex.plugin.PlatformProxy;
import com.quanovex.usdk.adapter.AdProxyBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hub between the app and the plug-ins: UsdkApplication and UsdkMainActivity forward every
 * callback here and each plug-in gets it. Unity takes the plug-ins from the getters and calls
 * their methods by name.
 */
public class Usdk {

    private final static String TAG = "USDK";

    /**
     * These four fields hold the same objects as the plugins list, typed by what Unity calls on
     * them; they stay null until attachBaseContext runs.
     */
    private static IPlatformDelegate platform;
    private static IAppLogDelegate appLog;
    private static IAdDelegate ad;
    private static AppUtils appUtils;
    /**
     * Callbacks follow this list's order: platform, applog, apputils, then ad, as
     * attachBaseContext fills it.
     */
    private static final List<UsdkBase> plugins = new ArrayList<>();

    public static IPlatformDelegate getPlatform() {
        return platform;
    }

    public static IAppLogDelegate getAppLog() {
        return appLog;
    }

    public static IAdDelegate getAd() {
        return ad;
    }

    public static AppUtils getAppUtils() {
        return appUtils;
    }

    /**
     * Creates the plug-ins; UsdkConfig must be loaded first, as their classes read it when they
     * load. This channel has no ad plug-in, so AdProxyBase stands as the ad delegate.
     */
    public static void attachBaseContext(Context context) {
        PlatformProxy platformProxy = new PlatformProxy();
        AppLogProxy appLogProxy = new AppLogProxy();
        AdProxyBase adProxy = new AdProxyBase();
        appUtils = new AppUtils();
        platform = platformProxy;
        appLog = appLogProxy;
        ad = adProxy;
        // Clearing first means a repeated attachBaseContext leaves only the new plug-ins; without
        // it the old ones would stay in the list and every callback would reach two sets of
        // plug-ins.
        plugins.clear();
        // addAll copies into the ArrayList, so the list stays growable even though Arrays.asList
        // is fixed-size.
        plugins.addAll(Arrays.asList(platformProxy, appLogProxy, appUtils, adProxy));
        for (UsdkBase plugin : plugins) plugin.OnAttachBaseContext(context);
    }

    public static void applicationOnCreate(Application application) {
        for (UsdkBase plugin : plugins) plugin.applicationOnCreate(application);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "Usdk::onCreate");
        // Each plug-in is attached and created before the next one is touched, so while one
        // plug-in's OnCreate runs, those after it have no activity yet.
        for (UsdkBase plugin : plugins) {
            plugin.attachActivity(activity);
            plugin.OnCreate(activity, savedInstanceState);
        }
    }

    public static void onStart() {
        for (UsdkBase plugin : plugins) plugin.OnStart();
    }

    public static void onRestart() {
        for (UsdkBase plugin : plugins) plugin.OnRestart();
    }

    public static void onResume() {
        for (UsdkBase plugin : plugins) plugin.OnResume();
    }

    public static void onPause() {
        for (UsdkBase plugin : plugins) plugin.OnPause();
    }

    public static void onStop() {
        for (UsdkBase plugin : plugins) plugin.OnStop();
    }

    public static void onDestroy() {
        for (UsdkBase plugin : plugins) plugin.OnDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UsdkBase plugin : plugins) plugin.OnActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        for (UsdkBase plugin : plugins) plugin.OnNewIntent(intent);
    }

    public static void onConfigurationChanged(Configuration config) {
        for (UsdkBase plugin : plugins) plugin.OnConfigurationChanged(config);
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (UsdkBase plugin : plugins) plugin.OnSaveInstanceState(outState);
    }

    public static void onBackPressed() {
        for (UsdkBase plugin : plugins) plugin.OnBackPressed();
    }

    public static void finish() {
        for (UsdkBase plugin : plugins) plugin.OnFinish();
    }

    /** Every plug-in gets the key; it counts as handled when any of them consumed it. */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // |= calls every plug-in even after one returned true; answers true, false, false, false
        // give true, and all four saw the key.
        for (UsdkBase plugin : plugins) handled |= plugin.OnKeyDown(keyCode, event);
        return handled;
    }

    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        for (UsdkBase plugin : plugins) handled |= plugin.OnKeyUp(keyCode, event);
        return handled;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (UsdkBase plugin : plugins) plugin.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
