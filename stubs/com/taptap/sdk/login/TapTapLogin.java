// Stand-in for the TapTap SDK (sign-in service is not rebuilt): a dialog asks the user to sign in;
// signing in makes a new account with a fresh open id and token.
package com.taptap.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.internal.net.LoginCallback;

import java.util.UUID;

public class TapTapLogin {

    private static TapTapAccount currentAccount;

    public static void loginWithScopes(Activity activity, String[] scopes, final LoginCallback<TapTapAccount> callback) {
        if (!TapTapSdk.isInitialized()) {
            callback.onFail(new TapTapException("TapTapSdk is not initialized"));
            return;
        }
        if (activity.isFinishing()) {
            callback.onFail(new TapTapException("the activity is finishing"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("TapTap")
                .setMessage("Sign in with TapTap (" + String.join(",", scopes) + ")")
                .setPositiveButton("Sign in", (dialog, which) -> {
                    // This stub builds the open id and token fields from random UUIDs made on the
                    // device, whereas the real SDK receives them from TapTap's sign-in service.
                    currentAccount = new TapTapAccount(UUID.randomUUID().toString(),
                            new AccessToken(UUID.randomUUID().toString(), "mac",
                                    UUID.randomUUID().toString(), "hmac-sha-1"));
                    callback.onSuccess(currentAccount);
                })
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    public static void logout() {
        currentAccount = null;
    }
}
