// Stand-in for the TapTap SDK (sign-in service is not rebuilt): an SDK error.
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {

    public TapTapException(String message) {
        super(message);
    }
}
