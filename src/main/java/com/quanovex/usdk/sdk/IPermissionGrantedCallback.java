/*
 * Reports whether UsdkMainActivity's necessary permissions ended up granted or denied.
 */
package com.quanovex.usdk.sdk;

public interface IPermissionGrantedCallback {

    void onSuccess();
    void onFailed();

}
