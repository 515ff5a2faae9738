/*
 * Drives one activity through its lifecycle, input and permission callbacks and checks that Usdk
 * hands each of them to a plug-in added at run time, in the order Android fires them. The
 * recording plug-in joins after start("Agree"), so it misses the attach and create hooks and the
 * first start and resume, and its record begins with pause.
 */
package com.quanovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quanovex.usdk.sdk.Usdk;
import com.quanovex.usdk.sdk.UsdkBase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LifecycleTest extends AppTestBase {

    /** A plug-in that records each hook it gets and consumes KEYCODE_A going down. */
    static class RecordingPlugin extends UsdkBase {
        final List<String> calls = new ArrayList<>();

        @Override public void OnStart() { calls.add("start"); }
        @Override public void OnRestart() { calls.add("restart"); }
        @Override public void OnResume() { calls.add("resume"); }
        @Override public void OnPause() { calls.add("pause"); }
        @Override public void OnStop() { calls.add("stop"); }
        @Override public void OnDestroy() { calls.add("destroy"); }
        @Override public void OnActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result"); }
        @Override public void OnNewIntent(Intent intent) { calls.add("intent"); }
        @Override public void OnConfigurationChanged(Configuration config) { calls.add("configuration"); }
        @Override public void OnSaveInstanceState(Bundle outState) { calls.add("save"); }
        @Override public void OnBackPressed() { calls.add("back"); }
        @Override public void OnFinish() { calls.add("finish"); }
        /**
         * Only KEYCODE_A going down is consumed, which gives onKeyDown a true answer to pass on
         * while onKeyUp stays false.
         */
        @Override public boolean OnKeyDown(int keyCode, KeyEvent event) { calls.add("keyDown"); return keyCode == KeyEvent.KEYCODE_A; }
        @Override public boolean OnKeyUp(int keyCode, KeyEvent event) { calls.add("keyUp"); return false; }
        @Override public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permissions"); }
    }

    @Test
    public void everyCallbackReachesEveryPlugin() throws Exception {
        start("Agree");
        RecordingPlugin plugin = new RecordingPlugin();
        // plugins is private and Usdk offers no way to add to it, so reflection reaches the live
        // list; adding works because the list is a mutable ArrayList.
        Field plugins = Usdk.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        ((List<UsdkBase>) plugins.get(null)).add(plugin);

        // Restarting a stopped activity fires restart, then start, then resume, which is why those
        // three follow stop in the expected list.
        controller.pause().stop().restart().resume();
        activity.onActivityResult(1, 0, null);
        controller.newIntent(new Intent());
        activity.onConfigurationChanged(new Configuration());
        controller.saveInstanceState(new Bundle());
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // The key counts as handled because the recording plug-in consumed it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        activity.onBackPressed();
        activity.finish();
        controller.destroy();

        assertEquals(List.of("pause", "stop", "restart", "start", "resume", "result", "intent", "configuration",
                "save", "permissions", "keyDown", "keyUp", "back", "finish", "destroy"), plugin.calls);
        // The built-in PlatformProxy logs its own destroy, showing that it still gets the hooks
        // alongside the added plug-in.
        assertTrue(logged("PlatformProxy::OnDestroy"));
    }
}
