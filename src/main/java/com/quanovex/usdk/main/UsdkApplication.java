/*
 * Application subclass that loads UsdkConfig and then passes the context to Usdk in
 * attachBaseContext, which Android runs before onCreate. Later it forwards onCreate to
 * Usdk.applicationOnCreate, so config is ready before either Usdk hook runs.
 */
package com.quanovex.usdk.main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.quanovex.usdk.config.UsdkConfig;
import com.quanovex.usdk.sdk.Usdk;

public class UsdkApplication extends Application {
    private final static String TAG = "USDK";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "UsdkApplication::onCreate");
        Usdk.applicationOnCreate(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        Log.i(TAG, "UsdkApplication::attachBaseContext");
        // 先获取配置文件
        UsdkConfig.getInstance().initialize(context);
        // 初始化 SDK
        Usdk.attachBaseContext(context);
    }
}
