package com.quanovex.usdk.sdk;

/**
 * What the plug-ins report to Unity; UsdkBase.sendCallBack2Unity sends the code's name.
 */
public interface IUsdkCallBack {

    enum UsdkCallBackErrorCode {
        LoginSuccess,
        LoginFail,
        LoginCancel,
        NotchInfoResult,
        TapTapAnti
    }

}
