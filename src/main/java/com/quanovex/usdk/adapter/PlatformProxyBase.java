/*
 * Default IPlatformDelegate on top of UsdkBase for subclasses to extend: login, pay, account and
 * user-center calls do nothing or return 0 or null, while exit, the store-review link and channel
 * info do real work. It relies on the inherited mActivity and packageName fields, so mActivity
 * must be set before exit or openAppstoreComment runs. OnDestroy and exit both go through
 * releaseSdkResource, which gives subclasses one place for cleanup.
 */
package com.quanovex.usdk.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quanovex.usdk.config.UsdkConfig;
import com.quanovex.usdk.sdk.IPlatformDelegate;
import com.quanovex.usdk.sdk.UsdkBase;

import org.json.JSONStringer;

public class PlatformProxyBase extends UsdkBase implements IPlatformDelegate {

    /**
     * These are read once, when the class is first initialized, from the "sdk" section of
     * UsdkConfig with the given defaults. UsdkConfig must therefore be initialized first, as
     * UsdkApplication.attachBaseContext does, because values loaded later are never picked up.
     */
    private static final String APP_ID = UsdkConfig.getInstance().getString("sdk", "appId", "1000");
    private static final String CHANNEL_NAME = UsdkConfig.getInstance().getString("sdk", "channelName", "demochannel");
    private static final String CHANNEL_ID = UsdkConfig.getInstance().getString("sdk", "channelId", "1002");


    @Override
    public void OnCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void OnDestroy() {
        this.releaseSdkResource("");
    }

    @Override
    public void login(String jsonData) {

    }

    @Override
    public void pay(String jsonData) {

    }

    @Override
    public void releaseSdkResource(String jsonData) {

    }

    @Override
    public void exit(String jsonData) {
        this.releaseSdkResource("");
        mActivity.finish();
    }

    @Override
    public void openAppstoreComment(String marketUrl) {
        if (!marketUrl.isEmpty())
            this.packageName = marketUrl;
        Uri uri = Uri.parse("market://details?id=" + this.packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page from staying in the activity stack once the user leaves
        // it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If no installed app handles the market scheme, the same id is opened as a Play Store web
        // page instead.
        try {
            mActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // 没有应用市场时改用网页打开
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)));
        }
    }

    @Override
    public void logout(String jsonData) {

    }

    @Override
    public void switchAccount(String jsonData) {

    }

    @Override
    public void submitRoleInfo(String jsonData) {

    }

    @Override
    public void openUserCenter(String jsonData) {

    }

    @Override
    public int isUserCenterSupported() {
        return 0;
    }

    @Override
    public String getAccountData() {
        return null;
    }

    @Override
    public int isAccountLoggedIn() {
        return 0;
    }

    public String getAppId(){
        return APP_ID;
    }

    /**
     * With the default config this builds {"channelId":"1002","channelName":"demochannel"}; if
     * building the JSON throws, the "{}" set above is returned instead.
     */
    public String getChannelInfo() {
        JSONStringer stringer;
        String channelInfo = "{}";
        try{
            stringer = new JSONStringer();
            stringer.object()
                    .key("channelId").value(CHANNEL_ID)
                    .key("channelName").value(CHANNEL_NAME)
                    .endObject();
            channelInfo = stringer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return channelInfo;
    }

}
