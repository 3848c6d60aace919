/*
 * Lazily fills one static string: fetch returns the cached value if set, otherwise posts a
 * ContextTask carrying the context and a SynchronousQueue to the main looper, waits for a string
 * from that queue, stores it and returns it.
 */
package com.pelrotor.android.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;

public final class StringCache {

    /**
     * Null means not yet fetched.
     */
    private static String cachedValue;

    public static final Companion Companion = new Companion();

    public static String getCachedValue() {
        return cachedValue;
    }

    public static void setCachedValue(String str) {
        cachedValue = str;
    }

    public static final class Companion {

        private Companion() {
        }

        public final String fetch(Context context) {
            if (StringCache.getCachedValue() != null)
                return StringCache.getCachedValue();
            else {
                // The value is produced on the main thread; block until it is handed over.
                SynchronousQueue<String> synchronousQueue = new SynchronousQueue<>();
                new Handler(Looper.getMainLooper()).post(new ContextTask(context, synchronousQueue));
                try {
                    // take blocks until another thread puts a string into the queue.
                    StringCache.setCachedValue(synchronousQueue.take());
                } catch (InterruptedException e) {
                    // An interruption during the wait leaves the cache unset and rethrows the
                    // InterruptedException undeclared.
                    throw sneakyThrow(e);
                }
                return StringCache.getCachedValue();
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The erased cast rethrows the original throwable unchanged; the RuntimeException
            // return type only lets callers write throw.
            throw (T) thrown;
        }

    }


}
