package com.syravel.weex;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.StubBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once in this JVM, on a free port, and named by the
 * property that Urls reads. Call start() before the app's code first touches Urls.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static void start() throws IOException {
        if (System.getProperty("weex.baseUrl") == null) {
            StubBackend backend = new StubBackend(new File(StubBackend.DATA_FILE), 0);
            System.setProperty("weex.baseUrl", backend.getBaseUrl());
        }
    }

    /**
     * Runs the main looper until done holds, as the app's answers arrive there.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
