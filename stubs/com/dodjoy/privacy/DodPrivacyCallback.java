// Stand-in for the privacy-consent dialog library: the user's answer to the privacy dialog.
package com.dodjoy.privacy;

public interface DodPrivacyCallback {

    void agree();

    void cancel();
}
