// Stand-in for the privacy-consent dialog library: shows the privacy dialog and reports the
// user's choice.
package com.dodjoy.privacy;

import android.app.Activity;
import android.app.AlertDialog;

public class DodPrivacyHelper {

    private static final DodPrivacyHelper instance = new DodPrivacyHelper();

    public static DodPrivacyHelper getInstance() {
        return instance;
    }

    public void Init(Activity activity, final DodPrivacyCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Please read and agree to the privacy policy and the user agreement.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> callback.agree())
                .setNegativeButton("Cancel", (dialog, which) -> callback.cancel())
                .show();
    }
}
