/*
 * Extends the logging adapter base, but most of its hooks do nothing. OnCreate logs the appId and
 * channel name, which are read once from the "log" section of UsdkConfig. The application and
 * base-context hooks only write a line to logcat. The login, pay, register, role and lifecycle
 * hooks are empty. logEvent logs the event and then parses params to check that it is JSON.
 */
package com.quanovex.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.quanovex.usdk.adapter.AppLogProxyBase;
import com.quanovex.usdk.config.UsdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogProxy extends AppLogProxyBase {

    /**
     * Both values are read when the class loads, so later config changes are not seen. "-1" is
     * used when no appId is configured, and "Unknown" when no channel name is.
     */
    private static final String APP_ID = UsdkConfig.getInstance().getString("log","appId","-1");
    private static final String CHANNEL_NAME = UsdkConfig.getInstance().getString("log","channelName","Unknown");

    public void OnCreate(Activity mainActivity, Bundle savedInstanceState)
    {
        super.OnCreate(mainActivity, savedInstanceState);
        Log.i(TAG, "Init appLog with appId: " + APP_ID + " and channel: " + CHANNEL_NAME);
    }

    @Override
    public void applicationOnCreate(Application application) {
        // 打印日志
        Log.i(TAG, "applicationOnCreate AppLog");
    }

    @Override
    public void OnAttachBaseContext(Context baseContext) {
        Log.i(TAG, "OnAttachBaseContext");
    }

    @Override
    public void OnResume() {
    }

    @Override
    public void OnPause() {
    }

    @Override
    public void logLogin(String userId) {
    }

    @Override
    public void logPay(String paramsStr) {
    }

    @Override
    public void logRegister(String userId) {
    }

    @Override
    public void logCreateRole(String roleInfo) {
    }

    @Override
    public void logRoleLevelUp(String roleInfo) {
    }

    @Override
    public void logEvent(String eventName, String params) {
        try {
            Log.i(TAG, "AppLogProxy::logEvent - eventName: " + eventName + ", params: " + params);
            // Only validates that params is JSON
            new JSONObject(params);
        } catch (JSONException e) {
            // A params string that is not JSON, such as "abc", ends up here. The exception is
            // printed and swallowed, so the caller gets no error signal.
            e.printStackTrace();
        }
    }
}
