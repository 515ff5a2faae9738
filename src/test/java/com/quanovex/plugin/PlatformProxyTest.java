/*
 * Exercises PlatformProxy as Unity would: TapTap sign-in and sign-out, anti-addiction reports,
 * config and channel lookups, logging-only calls, the store page and exit. Results are read from
 * the last message to Unity, the log, the started activity or the return value, and dialogs are
 * answered by tapping.
 */
package com.quanovex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.quanovex.AppTestBase;
import com.quanovex.usdk.sdk.Usdk;
import com.taptap.sdk.login.TapTapLogin;

import org.json.JSONObject;
import org.junit.Test;

public class PlatformProxyTest extends AppTestBase {

    private PlatformProxy platform() {
        return (PlatformProxy) Usdk.getPlatform();
    }

    @Test
    public void signingInSendsTheAccountToUnity() throws Exception {
        start("Agree");
        // login shows a dialog, answered here with Sign in.
        platform().login("{}");
        tap("Sign in");
        JSONObject message = lastUnityMessage();
        assertEquals("LoginSuccess", message.getString("code"));
        JSONObject account = new JSONObject(message.getString("data"));
        assertEquals(TapTapLogin.getCurrentTapAccount().getOpenId(), account.getString("userId"));
        assertEquals("", account.getString("userName"));
        // The token arrives as JSON text inside the data string, so it is parsed a second time.
        JSONObject token = new JSONObject(account.getString("token"));
        assertEquals(TapTapLogin.getCurrentTapAccount().getAccessToken().getMacKey(), token.getString("mac_key"));
        // isAccountLoggedIn answers 1 or 0, and getAccountData hands back the same account text
        // that was sent with LoginSuccess.
        assertEquals(1, platform().isAccountLoggedIn());
        assertEquals(message.getString("data"), platform().getAccountData());

        platform().logout("{}");
        assertEquals(0, platform().isAccountLoggedIn());
        assertNull(platform().getAccountData());
    }

    @Test
    public void cancelledAndFailedSignInsAreReported() throws Exception {
        start("Agree");
        platform().login("{}");
        tap("Cancel");
        // The one-argument sendCallBack2Unity sends an empty data string, so the whole message can
        // be compared.
        assertEquals("{\"code\":\"LoginCancel\",\"data\":\"\"}", lastUnityMessage().toString());

        // With the activity finishing, a new login is expected to report LoginFail.
        activity.finish();
        platform().login("{}");
        assertEquals("LoginFail", lastUnityMessage().getString("code"));
    }

    @Test
    public void antiAddictionResultsReachUnity() throws Exception {
        start("Agree");
        platform().AntiStart("user1");
        // Only the codes 500 and 1000 are checked, not what they mean; the second is the last one
        // sent after entering and leaving.
        assertEquals("{\"code\":\"TapTapAnti\",\"data\":\"500\"}", lastUnityMessage().toString());
        platform().AntiEnterGame("");
        platform().AntiLeaveGame("");
        assertEquals("{\"code\":\"TapTapAnti\",\"data\":\"1000\"}", lastUnityMessage().toString());
    }

    @Test
    public void platformCalls() {
        start("Agree");
        assertEquals("1001", platform().getAppId());
        assertEquals("{\"channelId\":\"1003\",\"channelName\":\"taptap\"}", platform().getChannelInfo());
        // getConfig returns a config section verbatim; with no ads section, UsdkBase.getConfig
        // gives "{}".
        assertEquals("{\"appId\":\"1001\",\"channelName\":\"taptap\"}", platform().getConfig("log"));
        assertEquals("{}", platform().getConfig("ads"));
        assertEquals(0, platform().isUserCenterSupported());
        platform().pay("{\"price\":6}");
        platform().submitRoleInfo("{\"role\":\"r1\"}");
        platform().openUserCenter("{}");
        assertTrue(logged("PlatformProxy::pay - {\"price\":6}"));
        assertTrue(logged("PlatformProxy::submitRoleInfo - {\"role\":\"r1\"}"));
        assertTrue(logged("PlatformProxy::openUserCenter - {}"));

        // An empty argument falls back to the app's own package; a non-empty one is used as the
        // store id.
        platform().openAppstoreComment("");
        assertEquals("market://details?id=com.quanovex.merge", shadowOf(activity).getNextStartedActivity().getDataString());
        platform().openAppstoreComment("com.other.game");
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());

        platform().exit("{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAStoreTheWebPageOpens() {
        start("Agree");
        // checkActivities(true) makes the market link fail because nothing resolves it, while the
        // web page resolves to the added browser entry, so the Play web page must open instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quanovex.merge"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        platform().openAppstoreComment("");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
