/*
 * Holds SDK initialization until the privacy dialog is agreed to. onCreate runs the base activity
 * creation and then registers a privacy callback. Only its agree path calls the base onInitialize.
 * The overridden onInitialize is empty, so any call through this class does nothing.
 */
package com.quanovex.plugin;

import android.os.Bundle;
import android.util.Log;

import com.dodjoy.privacy.DodPrivacyCallback;
import com.dodjoy.privacy.DodPrivacyHelper;
import com.quanovex.usdk.main.UsdkMainActivity;

public class PlatformMainActivity extends UsdkMainActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is only initialized after the privacy policy is accepted
        DodPrivacyHelper.getInstance().Init(this, new DodPrivacyCallback() {
            @Override
            public void agree() {
                Log.i(TAG, "DodPrivacyHelper on agree callback");
                // The super. qualifier is required here. Calling onInitialize directly would
                // dispatch to the empty override below, and initialization would never happen.
                PlatformMainActivity.super.onInitialize(savedInstanceState);
            }

            @Override
            public void cancel() {
                // Cancel only logs; it does not initialize.
                Log.i(TAG, "DodPrivacyHelper on cancel callback");
            }
        });
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
    }
}
