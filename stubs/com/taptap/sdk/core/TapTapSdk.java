// Stand-in for the TapTap SDK (sign-in and compliance services are not rebuilt): init makes
// sign-in usable.
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

public class TapTapSdk {

    private static boolean initialized;

    public static void init(Context context, TapTapSdkOptions options, TapTapComplianceOptions complianceOptions) {
        Log.i("TapTap", "init clientId " + options.clientId + ", region " + options.region
                + ", log " + options.enableLog);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
