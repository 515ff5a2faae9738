// Stand-in for the TapTap SDK (sign-in service is not rebuilt): the outcome of a sign-in.
package com.taptap.sdk.login.internal.net;

import com.taptap.sdk.kit.internal.exception.TapTapException;

public interface LoginCallback<T> {

    void onSuccess(T result);

    void onFail(TapTapException exception);

    void onCancel();
}
