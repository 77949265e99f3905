/*
 * Sends real calls through BasePresenter's Retrofit API to the StubServer and checks where the
 * reply ends up. Recorder stands in for a screen's presenter, recording which hook got the result;
 * each test then waits with TestServer.await until a recorded field or the server's crash reports
 * change. The crash tests cover both the direct send and the uncaught-exception path.
 */
package com.meltabex.app.base;

import com.google.gson.Gson;
import com.meltabex.app.TestServer;
import com.meltabex.app.main.tab.SubTabData;
import com.meltabex.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PresenterTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Both fields start null; whichever one is set shows whether a reply went to parseJson or to
     * showError.
     */
    static class Recorder extends BasePresenter {
        String json;
        String error;

        @Override
        protected void showError(String message) {
            error = message;
        }

        @Override
        protected void parseJson(String data) {
            json = data;
        }
    }

    @Test
    public void goodReplyReachesParseJsonAndFailedOneShowError() throws Exception {
        final Recorder good = new Recorder();
        // CallBackAdapter is an inner class, so it is created on this Recorder and reports to this
        // Recorder's hooks.
        good.responseInfoAPI.getCategoryList(0).enqueue(good.new CallBackAdapter());
        TestServer.await(() -> good.json != null);
        assertNull(good.error);
        // Parsing the raw string as SubTabData shows parseJson got the whole JSON body, not a
        // piece of it.
        assertFalse(new Gson().fromJson(good.json, SubTabData.class).getCateList().isEmpty());

        final Recorder bad = new Recorder();
        // With id -1 only showError is reached: json stays null.
        bad.responseInfoAPI.getCourseDetailById(-1).enqueue(bad.new CallBackAdapter());
        TestServer.await(() -> bad.error != null);
        assertNull(bad.json);
    }

    @Test
    public void crashReportReachesTheServer() throws Exception {
        new SendCrashPresenter().send_crash_info(new IllegalStateException("sent by presenter"));
        TestServer.await(() -> server.crashReports().toString().contains("sent by presenter"));
        // await gives up after 10 s without failing, so the condition is asserted again to make a
        // timeout fail the test.
        assertTrue(server.crashReports().toString().contains("sent by presenter"));
    }

    @Test
    public void crashHandlerSendsTheTraceThenRunsThePreviousHandler() throws Exception {
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler is installed before init, so it is the previous handler
        // CrashHandler must pass the crash to; passedOn counts those hand-offs.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            CrashHandler.getInstance().init(null);
            RuntimeException crash = new RuntimeException("uncaught here");
            // The new default handler is called directly instead of throwing, so the test thread
            // does not die.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, passedOn.size());
            TestServer.await(() -> server.crashReports().toString().contains("uncaught here"));
            assertTrue(server.crashReports().toString().contains("uncaught here"));
        } finally {
            // Restores the JVM's original default handler even on failure, so later tests do not
            // run under CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
