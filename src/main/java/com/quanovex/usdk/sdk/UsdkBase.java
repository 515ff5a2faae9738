package com.quanovex.usdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.quanovex.usdk.config.UsdkConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Base of every plug-in. Usdk calls each hook on every plug-in; the hooks do nothing here, so a
 * plug-in overrides only what it needs.
 */
public class UsdkBase {

    protected final static String TAG = "USDK";
    /** The Unity game object and its method that receive every callback. */
    private static final String UNITY_GAME_OBJECT = "UsdkCallBack";
    private static final String UNITY_METHOD = "OnUsdkCallBack";

    protected Activity mActivity;
    /** The app's package; openAppstoreComment may replace it with another store id. */
    protected String packageName;

    /** Usdk calls this before OnCreate, as a subclass may override OnCreate without super. */
    void attachActivity(Activity activity) {
        mActivity = activity;
        packageName = activity.getPackageName();
    }

    public void OnAttachBaseContext(Context baseContext) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void OnCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void OnStart() {
    }

    public void OnRestart() {
    }

    public void OnResume() {
    }

    public void OnPause() {
    }

    public void OnStop() {
    }

    public void OnDestroy() {
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void OnNewIntent(Intent intent) {
    }

    public void OnConfigurationChanged(Configuration config) {
    }

    public void OnSaveInstanceState(Bundle outState) {
    }

    public void OnBackPressed() {
    }

    public void OnFinish() {
    }

    /** Returns true when the plug-in consumed the key. */
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The config section named by jsonData, as JSON text; "{}" when the config has no such section.
     */
    public String getConfig(String jsonData) {
        JSONObject section = UsdkConfig.getInstance().getSection(jsonData);
        return section == null ? "{}" : section.toString();
    }

    protected void sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode code) {
        sendCallBack2Unity(code, "");
    }

    /**
     * Sends {"code":<code's name>,"data":<data>} to Unity.
     */
    protected void sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode code, String data) {
        try {
            String message = new JSONStringer().object()
                    .key("code").value(code.name())
                    .key("data").value(data)
                    .endObject().toString();
            Log.i(TAG, "sendCallBack2Unity - " + message);
            UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_METHOD, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
