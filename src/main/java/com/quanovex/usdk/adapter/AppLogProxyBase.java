/*
 * No-op implementation of IAppLogDelegate on top of UsdkBase: every log method ignores its event
 * name and JSON data, so a subclass overrides only the events it wants to record.
 */
package com.quanovex.usdk.adapter;

import com.quanovex.usdk.sdk.IAppLogDelegate;
import com.quanovex.usdk.sdk.UsdkBase;

public class AppLogProxyBase extends UsdkBase implements IAppLogDelegate {

    @Override
    public void logEvent(String eventName, String jsonData)  {

    }

    @Override
    public void logCreateRole(String jsonData) {

    }

    @Override
    public void logRegister(String jsonData) {

    }

    @Override
    public void logLogin(String jsonData) {

    }

    @Override
    public void logRoleLevelUp(String jsonData) {

    }

    @Override
    public void logPay(String jsonData) {

    }

}
