/*
 * No-op implementation of IAdDelegate on top of UsdkBase: every ad call does nothing and isReady
 * always returns 0, so subclasses override only what they need.
 */
package com.quanovex.usdk.adapter;

import com.quanovex.usdk.sdk.IAdDelegate;
import com.quanovex.usdk.sdk.UsdkBase;

public class AdProxyBase extends UsdkBase implements IAdDelegate {

    @Override
    public void init(String configJson) {

    }

    @Override
    public void destroyAd(String placementId) {

    }

    @Override
    public void loadAd(String placementId) {

    }

    @Override
    public int isReady() {
        return 0;
    }

    @Override
    public void showAd(String placementId) {

    }

}
