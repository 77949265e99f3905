/*
 * Checks the start-up screens and the main activity under Robolectric against the stub server. It
 * covers the ad countdown and its skip button, bottom-tab switching with status-bar colours and
 * reload events, pressing back twice to exit, crash reporting, the guide's server call and the
 * sign-in screen's privacy link. setUp starts the server, keeps its handle so tests can read what
 * it received, and signs out before each test. Tests that change process-wide state, such as the
 * default EventBus and the default uncaught exception handler, restore it in finally blocks so
 * later tests are unaffected.
 */
package com.meltabex.app.main;

import android.content.Intent;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.CrashHandler;
import com.meltabex.app.global.SinglePageActivity;
import com.meltabex.app.main.ad.AdActivity;
import com.meltabex.app.main.guide.GuideActivity;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Member info reset through a fresh BaseFragment reaches state shared beyond that
        // instance, so no test starts signed in.
        new BaseFragment().setMemberInfo(null);
    }

    @Test
    public void countdownRunsIntoMainActivity() throws Exception {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Waits for the countdown to start MainActivity on its own. Afterwards the button shows
        // zero seconds left and the ad screen is finishing.
        TestServer.await(() -> shadowOf(ad).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertEquals("跳过(0s)", ((TextView) ad.findViewById(R.id.enter_main_btn)).getText().toString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnceAndBackEndsTheCountdown() throws Exception {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Skipping starts MainActivity at once, without waiting for the countdown.
        ad.findViewById(R.id.enter_main_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        // A second ad screen is taken through its lifecycle to destruction and then left for six
        // seconds. No live thread may belong to a class named under AdActivity, which also covers
        // its nested and anonymous classes, and the screen must not have started anything.
        ActivityController<AdActivity> left = Robolectric.buildActivity(AdActivity.class).setup();
        left.pause().stop().destroy();
        Thread.sleep(6000);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            assertFalse(t.getClass().getName().startsWith(AdActivity.class.getName()));
        }
        TestServer.await(() -> false);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /**
     * Clicks a bottom tab, then runs the main looper so the fragment switch the click posts is
     * applied before the checks.
     */
    private static void tap(CommonTabLayout tabs, int index) {
        tabs.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsSwitchFragmentsAndStatusBarColour() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        // The fragment list is taken to be in tab order, so index 1 is the fragment of tab 1.
        List<android.support.v4.app.Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertFalse(fragments.get(0).isHidden());

        tap(tabs, 1);
        // Each tab sets its own status bar colour: tab 1 the primary colour, tab 3 the dark
        // primary colour and tab 0 white.
        assertEquals(main.getResources().getColor(R.color.colorPrimary), main.getWindow().getStatusBarColor());
        assertFalse(fragments.get(1).isHidden());
        assertTrue(fragments.get(0).isHidden());
        tap(tabs, 3);
        assertEquals(main.getResources().getColor(R.color.colorPrimaryDark), main.getWindow().getStatusBarColor());
        tap(tabs, 0);
        assertEquals(main.getResources().getColor(R.color.white), main.getWindow().getStatusBarColor());
    }

    /**
     * Subscriber that records every String posted on the EventBus. Its method is public because
     * EventBus finds only public subscriber methods.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            seen.add(event);
        }
    }

    @Test
    public void retappingHomeOrVideoAsksThemToReload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // The first tap only switches to the tab and posts nothing. A second tap on the tab
            // already shown posts its fragment's name, so two double taps give exactly two events.
            tabs.getChildAt(1).performClick();
            assertTrue(events.seen.isEmpty());
            tabs.getChildAt(1).performClick();
            tabs.getChildAt(2).performClick();
            tabs.getChildAt(2).performClick();
            assertEquals("[HomeFragment, VideoFragment]", events.seen.toString());
        } finally {
            // The default bus is shared by all tests, so the subscriber is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The device has been up for a while, as a real one has.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // The first press only shows the hint toast. A second press right after it, inside three
        // seconds, finishes the activity.
        main.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainActivitySendsUncaughtCrashesToTheServer() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op handler is installed first, so the check below proves MainActivity replaced it
        // with CrashHandler. The previous handler is restored in finally because the default
        // handler is process-wide.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            // The handler is called directly with a made-up exception, after which the server must
            // hold a crash report carrying that message.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("tab crash"));
            TestServer.await(() -> server.crashReports().toString().contains("tab crash"));
            assertTrue(server.crashReports().toString().contains("tab crash"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void guideAsksTheServer() throws Exception {
        // Counting the requests first limits the check to those the guide screen makes.
        int before = server.requests().size();
        Robolectric.buildActivity(GuideActivity.class).setup();
        TestServer.await(() -> server.requests().subList(before, server.requests().size()).contains("api/msg"));
        assertTrue(server.requests().subList(before, server.requests().size()).contains("api/msg"));
    }

    @Test
    public void privacyLinkOfSignInOpensTheTitledPage() {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // Tapping the agreement link starts SinglePageActivity. That activity is then built from
        // the same intent, to check its title and the URL its WebView loaded.
        sign.findViewById(R.id.login_xieyi).performClick();
        Intent page = shadowOf(sign).getNextStartedActivity();
        assertEquals(SinglePageActivity.class.getName(), page.getComponent().getClassName());
        SinglePageActivity single = Robolectric.buildActivity(SinglePageActivity.class, page).setup().get();
        assertEquals("用户隐私协议", ((TextView) single.findViewById(R.id.common_title_tv)).getText().toString());
        assertEquals("http://api.privacy-host.example/h5/yinsi", shadowOf((android.webkit.WebView) single.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
