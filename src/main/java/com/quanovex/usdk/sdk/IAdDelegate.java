/*
 * Ad operations keyed by placement id, plus a JSON-configured init.
 */
package com.quanovex.usdk.sdk;

public interface IAdDelegate {

    void init(String configJson);
    void destroyAd(String placementId);
    void loadAd(String placementId);
    int isReady();
    void showAd(String placementId);

}
