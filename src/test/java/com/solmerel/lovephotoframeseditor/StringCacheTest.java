/*
 * Tests StringCache.Companion.fetch called from a worker thread, together with the static cached
 * value, which is cleared before each test. The first fetch completes only while the test idles
 * the main looper. Its result must equal a WebView's user agent and be stored in the cache. A
 * second fetch must return the same string while the looper stays idle.
 */
package com.solmerel.lovephotoframeseditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.pelrotor.android.identity.StringCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The WebView user agent fetched from a worker thread through the main looper, then cached. */
@RunWith(RobolectricTestRunner.class)
public class StringCacheTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The cache is static, so it is reset to make every test start uncached.
        StringCache.setCachedValue(null);
    }

    FutureTask<String> fetchOnWorker() {
        FutureTask<String> task = new FutureTask<>(() -> StringCache.Companion.fetch(ctx));
        Thread t = new Thread(task);
        // Daemon, so a fetch stuck waiting on the looper cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return task;
    }

    @Test
    public void fetchReadsTheUserAgentOnTheMainLooperOnceThenServesTheCache() throws Exception {
        FutureTask<String> first = fetchOnWorker();
        // Up to 200 idles, 10 ms apart; the fetch waits on work posted to the main looper and
        // would not finish without them.
        for (int i = 0; i < 200 && !first.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String agent = first.get(1, TimeUnit.SECONDS);
        assertFalse(agent.isEmpty());
        assertEquals(new WebView(ctx).getSettings().getUserAgentString(), agent);
        assertEquals(agent, StringCache.getCachedValue());
        // Main looper not idled: the second fetch can only return from the cache, posting nothing.
        assertEquals(agent, fetchOnWorker().get(2, TimeUnit.SECONDS));
        // The second fetch posted nothing to the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
