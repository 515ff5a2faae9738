/*
 * Launches the app through the privacy dialog and checks, by resources and log lines, whether the
 * plug-ins were started. Agreeing must run the context, application and activity hooks; cancelling
 * must keep Usdk.onCreate and the plug-ins' start-up logs from appearing.
 */
package com.quanovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.quanovex.merge.R;
import com.quanovex.usdk.main.UsdkApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void agreeingStartsEveryPlugin() throws Exception {
        start("Agree");
        assertTrue(activity.getApplication() instanceof UsdkApplication);
        assertTrue(activity.getUnityPlayer().getParent() != null);
        assertEquals("Usdk Merge", activity.getString(R.string.app_name));
        assertEquals(R.mipmap.app_icon, activity.getApplicationInfo().icon);
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        assertEquals(R.style.UnityThemeSelector, info.getThemeResource());
        // the plug-ins got the context, the application, then the activity
        assertTrue(logged("OnAttachBaseContext"));
        assertTrue(logged("applicationOnCreate AppLog"));
        // appId 1001 and channel taptap match the log section that PlatformProxyTest reads back
        // through getConfig.
        assertTrue(logged("Init appLog with appId: 1001 and channel: taptap"));
        assertTrue(logged("init clientId YOUR_CLIENT_ID"));
        assertTrue(logged("Screen real width"));
    }

    @Test
    public void cancellingStartsNoPlugin() {
        start("Cancel");
        assertTrue(logged("DodPrivacyHelper on cancel callback"));
        // No Usdk::onCreate line means the activity never forwarded its create after a cancel.
        assertFalse(logged("Usdk::onCreate"));
        assertFalse(logged("Init appLog"));
        assertFalse(logged("Screen real width"));
    }
}
