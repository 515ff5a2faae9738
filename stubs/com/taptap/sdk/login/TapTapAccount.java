// Stand-in for the TapTap SDK (sign-in service is not rebuilt): a signed-in account.
package com.taptap.sdk.login;

public class TapTapAccount {

    private final String openId;
    private final AccessToken accessToken;

    TapTapAccount(String openId, AccessToken accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
