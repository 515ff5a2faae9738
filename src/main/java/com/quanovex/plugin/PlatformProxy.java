/*
 * Connects the platform adapter to the TapTap SDK. OnCreate initializes the SDK with the client ID
 * and token and registers a compliance callback that forwards each result code to the game as a
 * string. login runs on the UI thread and reports success, failure or cancel through
 * sendCallBack2Unity. The success payload is a JSON object with the open ID and a nested token
 * JSON string, and getAccountData builds the same object for the current account. AntiStart and
 * AntiLeaveGame start and exit compliance. pay, openUserCenter, submitRoleInfo and AntiEnterGame
 * only log or do nothing.
 */
package com.quanovex.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quanovex.usdk.adapter.PlatformProxyBase;
import com.quanovex.usdk.sdk.IUsdkCallBack;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.login.internal.net.LoginCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class PlatformProxy extends PlatformProxyBase{

    private static final String ClientID = "YOUR_CLIENT_ID";
    private static final String ClientToken = "YOUR_CLIENT_TOKEN";
    /**
     * Passed to the SDK options in OnCreate to keep SDK logging off.
     */
    boolean enableLog = false;

    /**
     * The only scope requested at login.
     */
    String[] scopes = {"public_profile"};

    @Override
    public void OnCreate(Activity mainActivity, Bundle savedInstanceState) {
        super.OnCreate(mainActivity, savedInstanceState);
        TapTapSdkOptions options = new TapTapSdkOptions(ClientID, ClientToken, 0);
        options.setEnableLog(enableLog);
        TapTapSdk.init(mainActivity, options, new TapTapComplianceOptions(false, true));

        // Each compliance code is sent in decimal string form, so a code of 500 arrives as "500".
        // The extra map is not forwarded.
        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ?> extra) {
                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.TapTapAnti, Integer.toString(code));
            }
        });
    }

    //region LIFE CIRCLE
    @Override
    public void OnDestroy() {
        // Logs before delegating to the base teardown.
        Log.i(TAG, "PlatformProxy::OnDestroy");
        super.OnDestroy();
    }

    @Override
    public void OnResume() {
        // Logs before delegating to the base resume handling.
        Log.i(TAG, "PlatformProxy::onResume");
        super.OnResume();
    }
    //endregion

    //region MAIN ACTIVITY INIT
    private String GetAccessTokenJsonStr(AccessToken token) {
        // Builds a flat JSON object from the token's fields. On any exception it prints the trace
        // and returns an empty string, so the caller embeds "" as the token.
        String kid = token.getKid();
        String tokenType = token.getTokenType();
        String macKey = token.getMacKey();
        String macAlgorithm = token.getMacAlgorithm();
        try {
            JSONStringer js = new JSONStringer();
            js.object()
                    .key("kid").value(kid)
                    .key("access_token").value(kid)
                    .key("token_type").value(tokenType)
                    .key("mac_key").value(macKey)
                    .key("mac_algorithm").value(macAlgorithm)
                    .endObject();
            return js.toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns at once; the outcome arrives only through sendCallBack2Unity with LoginSuccess,
     * LoginFail or LoginCancel. custom_params_ is only logged.
     */
    @Override
    public void login(final String custom_params_) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "PlatformProxy::login - " + custom_params_);
                    TapTapLogin.loginWithScopes(mActivity, scopes, new LoginCallback<TapTapAccount>() {
                        @Override
                        public void onSuccess(TapTapAccount account) {
                            // 登录成功回调
                            TapTapAccount t = TapTapLogin.getCurrentTapAccount();
                            // The account is read again from TapTapLogin; the callback's account
                            // argument is not used.
                            AccessToken token = t.getAccessToken();
                            String uid = t.getOpenId();
                            Log.i(TAG, "login uid:" + uid);

                            // token is stored as a string value that itself holds JSON, so the
                            // game must parse it a second time. userName is always empty.
                            JSONStringer js = new JSONStringer();
                            try {
                                js.object()
                                        .key("userId").value(uid)
                                        .key("userName").value("")
                                        .key("token").value(GetAccessTokenJsonStr(token))
                                        .endObject();
                                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginSuccess, js.toString());
                               } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(TapTapException exception) {
                            // 登录失败回调
                            Log.d(TAG, "TapTap authorization failed. cause: " + exception.getMessage());
                            sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginFail);
                        }

                        @Override
                        public void onCancel() {
                            // 取消登录回调
                            Log.d(TAG, "TapTap authorization cancelled");
                            sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginCancel);
                        }
                    });
                } catch (Exception ex) {
                    // If starting the login throws, the trace is printed and no callback is sent.
                    ex.printStackTrace();
                }
            }
        });
    }

    public void AntiStart(String userId)
    {
        // Starts the compliance check for the given userId through TapTapCompliance.
        TapTapCompliance.startup(mActivity, userId);
    }
    public void AntiEnterGame(String antimemo)
    {
        // Does nothing; antimemo is ignored.
        return;
    }
    public void AntiLeaveGame(String antimemo)
    {
        // Exits compliance; antimemo is ignored.
        TapTapCompliance.exit();
    }
    //endregion

    //region PLATFORM ACTIVITY DATA
    @Override
    public void logout(final String custom_params_) {
        // Logout runs on the UI thread and sends no callback to the game.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "PlatformProxy::logout - " + custom_params_);
                    TapTapLogin.logout();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int isAccountLoggedIn() {
        TapTapAccount t = TapTapLogin.getCurrentTapAccount();
        // Returns an int flag: 1 when a current account exists, otherwise 0.
        if(t != null) {
            t.getAccessToken();
            return 1;
        }
        return 0;
    }

    @Override
    public String getAccountData() {
        TapTapAccount t = TapTapLogin.getCurrentTapAccount();
        // Returns null when no account is logged in or when building the JSON fails. Otherwise it
        // returns the same shape as the login success payload.
        if(t == null) {
            return null;
        }
        AccessToken token = t.getAccessToken();
        String uid = t.getOpenId();
        JSONStringer js = new JSONStringer();
        try {
            js.object()
                    .key("userId").value(uid)
                    .key("userName").value("")
                    .key("token").value(GetAccessTokenJsonStr(token))
                    .endObject();
               } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return js.toString();
    }

    @Override
    public void submitRoleInfo(String roleInfo) {
        // Only logs the role info; nothing is sent to the SDK.
        Log.i(TAG, "PlatformProxy::submitRoleInfo - " + roleInfo);
        return;
    }

    @Override
    public int isUserCenterSupported() {
        // 0 reports that no user center is supported, which matches openUserCenter below, which
        // only logs.
        return 0;
    }

    @Override
    public void openUserCenter(final String custom_params_) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "PlatformProxy::openUserCenter - " + custom_params_);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    //endregion

    @Override
    public void pay(final String pay_info_) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only logs the pay info on the UI thread. No purchase starts and no callback
                    // reaches the game.
                    Log.i(TAG, "PlatformProxy::pay - " + pay_info_);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
