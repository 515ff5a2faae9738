// Stand-in for the TapTap SDK (the anti-addiction service is not rebuilt): every user with an id
// may play; the result goes to the registered callback.
package com.taptap.sdk.compliance;

import android.app.Activity;

import java.util.Collections;

public class TapTapCompliance {

    public static final int PLAYABLE = 500;
    public static final int EXITED = 1000;
    public static final int INVALID_USER = 9002;

    private static TapTapComplianceCallback callback;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    public static void startup(Activity activity, String userId) {
        report(userId == null || userId.isEmpty() ? INVALID_USER : PLAYABLE);
    }

    public static void exit() {
        report(EXITED);
    }

    private static void report(int code) {
        if (callback != null)
            callback.onComplianceResult(code, Collections.emptyMap());
    }
}
