package com.quanovex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanovex.plugin.PlatformMainActivity;
import com.quanovex.usdk.sdk.Usdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Starts the app under Robolectric and runs the steps given in -Dsteps, separated by ';':
 * "tap <button text>" on the dialog showing, or "<plug-in> <method> [argument]" as Unity calls a
 * plug-in (platform, applog, apputils, ad). Log lines, and so the messages to Unity, go to stdout.
 */
public class AppRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(PlatformMainActivity.class).setup();
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.startsWith("tap ")) {
                tap(step.substring(4));
            } else {
                String[] words = step.split(" ", 3);
                Object plugin = plugin(words[0]);
                Object[] args = words.length > 2 ? new Object[]{words[2]} : new Object[0];
                System.out.println("< " + method(plugin, words[1], args.length).invoke(plugin, args));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object plugin(String name) {
        switch (name) {
            case "platform": return Usdk.getPlatform();
            case "applog": return Usdk.getAppLog();
            case "apputils": return Usdk.getAppUtils();
            case "ad": return Usdk.getAd();
        }
        throw new IllegalArgumentException("no plug-in '" + name + "'");
    }

    private static Method method(Object plugin, String name, int argCount) {
        for (Method method : plugin.getClass().getMethods())
            if (method.getName().equals(name) && method.getParameterCount() == argCount)
                return method;
        throw new IllegalArgumentException("no method " + name + " with " + argCount + " argument(s)");
    }
}
