package com.pelrotor.android.identity;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.SynchronousQueue;

/**
 * Posted to the main looper by StringCache.Companion.fetch: reads the default WebView user agent,
 * which has to be read on the main thread, and hands it to the waiting fetch.
 */
public final class ContextTask implements Runnable {

    private final Context context;
    private final SynchronousQueue<String> queue;

    public ContextTask(Context context, SynchronousQueue<String> queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        String userAgent = new WebView(context).getSettings().getUserAgentString();
        try {
            queue.put(userAgent);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
