/*
 * Checks that logEvent logs the event name and params text unchanged, both for JSON params and for
 * params that don't parse, without throwing.
 */
package com.quanovex.plugin;

import static org.junit.Assert.assertTrue;

import com.quanovex.AppTestBase;
import com.quanovex.usdk.sdk.Usdk;

import org.junit.Test;

public class AppLogProxyTest extends AppTestBase {

    @Test
    public void eventsAreLoggedAndMalformedParamsDoNotThrow() {
        start("Agree");
        Usdk.getAppLog().logEvent("level_up", "{\"level\":2}");
        Usdk.getAppLog().logEvent("shop", "not json");
        assertTrue(logged("AppLogProxy::logEvent - eventName: level_up, params: {\"level\":2}"));
        assertTrue(logged("AppLogProxy::logEvent - eventName: shop, params: not json"));
    }
}
