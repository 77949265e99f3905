package com.meltabex.app;

import com.meltabex.server.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Starts the app's server stand-in (stubs/server) once and points the JVM's HTTP proxy at it. */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.clearProperty("http.nonProxyHosts");
        }
        return server;
    }

    /**
     * Runs the main looper, where the app's replies land, until done has held (it is asked until it
     * does, once a loop) and then no call of the app is under way and no reply waits (a late reply
     * would change the screen after the check), or 10 s have passed.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        boolean met = false;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            met = met || done.call();
        } while (!(met && quiet()) && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Whether no reply waits and no OkHttp call runs: OkHttp names its thread after the call. */
    private static boolean quiet() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return false;
            }
        }
        return ShadowLooper.shadowMainLooper().isIdle();
    }
}
