package com.callavex.aimakeimage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import com.sun.net.httpserver.HttpServer;

/** Starts the backend stand-in where the app's setting points, and waits on the app's threads. */
public class TestSupport {
    private static HttpServer backend;

    public static void startBackend() throws Exception {
        try {
            backend = BackendStub.start(8686);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /** Stops the backend stand-in, as when the network is down. */
    public static void stopBackend() {
        backend.stop(0);
    }

    /** Runs the main looper until the condition holds, for work on other threads too. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
