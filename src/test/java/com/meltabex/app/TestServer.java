package com.meltabex.app;

import com.meltabex.app.base.BasePresenter;
import com.meltabex.server.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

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

    /** The network drops (true) or comes back (false): the app's calls fail as with no connection. */
    public static void offline(boolean off) throws Exception {
        int port = start().port();
        if (off) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
        // The app's client keeps its open connections to the server; they go with the network,
        // once the calls under way have handed theirs back.
        while (calling()) {
            Thread.sleep(10);
        }
        Field api = BasePresenter.class.getDeclaredField("API");
        api.setAccessible(true);
        InvocationHandler handler = Proxy.getInvocationHandler(api.get(null));
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).connectionPool().evictAll();
    }

    /** Whether no reply waits and no OkHttp call runs. */
    private static boolean quiet() {
        return !calling() && ShadowLooper.shadowMainLooper().isIdle();
    }

    /** Whether an OkHttp call runs: OkHttp names its thread after the call. */
    private static boolean calling() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }
}
