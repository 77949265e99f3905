/*
 * Robolectric tests for the 淘学 screens. They cover course search by class, the course detail
 * screen with its player, tabs and JavaScript bridges, the web view screen, the exercise page,
 * grade and course lists, and the quiz with its report screen. Every test starts with a fresh test
 * server and no member stored locally; signIn writes a member row for screens that need one.
 * Activities are built through start. The text, rows and footer helpers read what the screens lay
 * out, and bridge calls go through fromPage so they run off the main thread as a page's calls
 * would.
 */
package com.meltabex.app.im.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.home.HomeTestKit;
import com.meltabex.app.im.fragment.ContentDetailFragment;
import com.meltabex.app.im.fragment.ContentMuluFragment;
import com.meltabex.app.im.fragment.ContentXitiFragment;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.model.data.ListTabEntity;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 淘学 screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ImScreensTest {

    /**
     * The text colours the quiz gives a right option (GREEN) and a wrong one (RED). Tests compare
     * them with each option label's current text colour.
     */
    private static final int GREEN = 0xff00ff00;
    private static final int RED = 0xffff0000;

    private StubServer server;
    private Application app;

    @Before
    public void signedOut() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        new BaseFragment().setMemberInfo(null);
        TableUtils.clearTable(BaseDao.dbHelper.getConnectionSource(), Member.class);
    }

    /** Runs what the clicks queued, such as ButterKnife's re-enabling of clicks for the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Stores a local member whose id is the server account's id for that mobile number; isLogin 1
     * marks it signed in.
     */
    private void signIn() throws Exception {
        Member member = new Member();
        member.setId(server.member("13800000000").get("id").getAsInt());
        member.setMobile("13800000000");
        member.setIsLogin(1);
        MemberDao.dao.create(member);
    }

    /**
     * setClass sets the component on the caller's intent, so a bare intent or one captured from
     * getNextStartedActivity can be passed in. setup() takes the activity through create, start
     * and resume until it is visible.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /**
     * Puts the extras the course screens read, namely subject, grade, course id and course name,
     * into a new intent.
     */
    private static Intent course(int kemu, int nianji, int courseId, String name) {
        return new Intent().putExtra("kemu", kemu).putExtra("nianji", nianji)
                .putExtra("course_id", courseId).putExtra("course_name", name);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Only children that are laid out are read, and a child without the given view id, such as a
     * header or footer, is skipped. Two row types in one list can therefore be read apart by
     * passing different ids.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                rows.add(t.getText().toString());
            }
        }
        return rows;
    }

    /**
     * Returns the last child's text if that child is a plain TextView, and an empty string
     * otherwise. A wait on the footer text therefore stays false until the footer row is laid out.
     */
    private static String footer(RecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    private static Object bridge(View webView) {
        // Returns the object registered under the name androidBridge, as recorded by Robolectric's
        // WebView shadow. Callers cast it to the screen's JSHook type.
        return shadowOf((WebView) webView).getJavascriptInterface("androidBridge");
    }

    /** The page calls the bridge on a thread of its own, as a web view's JavaBridge does. */
    private static void fromPage(Runnable call) throws Exception {
        Thread t = new Thread(call, "JavaBridge");
        t.start();
        // join blocks until the bridge call has returned, so anything it did directly is done
        // before the test's assertions.
        t.join();
        TestServer.await(() -> true);
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void searchInTheChosenClass() throws Exception {
        SubTab xiaoxue = new SubTab();
        xiaoxue.setName("小学");
        xiaoxue.setCategory(21);
        SubTab chuzhong = new SubTab();
        chuzhong.setName("初中");
        chuzhong.setCategory(22);
        SearchIMActivity a = start(SearchIMActivity.class, new Intent().putExtra("selectedSub", xiaoxue)
                .putExtra("tabs", new Gson().toJson(new ListTabEntity(Arrays.asList(xiaoxue, chuzhong)))));
        assertEquals("小学", text(a, R.id.class_text));
        RecyclerView list = a.findViewById(R.id.recycle_view);
        EditText edit = a.findViewById(R.id.search_edit);

        edit.setText("数学");
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        // The pull happens while the server is offline. It must still stop the refresh spinner,
        // and the finally block brings the server back even if the wait fails.
        TestServer.offline(true);
        try {
            HomeTestKit.pull(swipe);
            TestServer.await(() -> !swipe.isRefreshing());
        } finally {
            TestServer.offline(false);
        }
        assertFalse(swipe.isRefreshing());
        // The search action queries 数学 in the chosen class 小学, which gives two rows and then the
        // end-of-list footer.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> rows(list, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("20以内加减法", "乘法口诀"), rows(list, R.id.tv_title));
        TestServer.await(() -> footer(list).equals("没有更多了"));
        assertEquals("没有更多了", footer(list));

        // The class label opens a dialog listing both classes. The looper is advanced 500 ms
        // before the dialog's list is read.
        a.findViewById(R.id.class_text).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView classes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        TestServer.await(() -> classes.getChildCount() == 2);
        // Child 1 is 初中. Choosing it updates the label, and searching again returns only 有理数, with
        // its subject and grade in the type field.
        classes.getChildAt(1).performClick();
        assertEquals("初中", text(a, R.id.class_text));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> rows(list, R.id.tv_title).equals(Arrays.asList("有理数")));
        assertEquals("数学 | 初一", rows(list, R.id.type).get(0));

        // A result row opens CourseDetailActivity with that course's id, 5 here.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertStarted(CourseDetailActivity.class, detail);
        assertEquals(5, detail.getIntExtra("contentId", 0));

        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void courseDetailPlayerTabsAndBridges() throws Exception {
        CourseDetailActivity a = start(CourseDetailActivity.class, new Intent().putExtra("contentId", 1));
        // The course, the detail page and the directory page load separately, so the test waits
        // for all three before reading them.
        TestServer.await(() -> a.courseDetail != null && a.detailFragment.getView() != null && a.muluFragment.getView() != null);
        assertEquals("课程详情", text(a, R.id.common_title_tv));
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals("课程详情", tabs.getTabAt(0).getText());
        assertEquals("课程目录", tabs.getTabAt(1).getText());
        assertEquals("相关课程", tabs.getTabAt(2).getText());
        assertEquals("古诗入门", a.courseDetail.getTitle());
        assertEquals(Integer.valueOf(101), a.currentVideoInfo.getId());
        // The first video, 101, is set as current but does not start playing by itself.
        assertFalse(a.gsyVideoPlayer.isInPlayingState());
        // Each tab page loads its own H5 address, with the course id as the id parameter.
        assertEquals("http://api.app.example/h5/taoxue_content_detail?id=1",
                shadowOf((WebView) a.detailFragment.getView()).getLastLoadedUrl());
        assertEquals("http://api.app.example/h5/taoxue_content_mulu?id=1",
                shadowOf((WebView) a.muluFragment.getView()).getLastLoadedUrl());

        // The fullscreen button enters fullscreen, and the back button leaves it again.
        a.gsyVideoPlayer.getFullscreenButton().performClick();
        assertTrue(a.gsyVideoPlayer.isIfCurrentIsFullscreen());
        a.gsyVideoPlayer.getBackButton().performClick();
        assertFalse(a.gsyVideoPlayer.isIfCurrentIsFullscreen());

        final ContentMuluFragment.JSHook mulu = (ContentMuluFragment.JSHook) bridge(a.muluFragment.getView());
        // The directory page's javaMethod passes a video id and URL. The screen switches the
        // current video to 102 and starts playing it.
        fromPage(() -> mulu.javaMethod("102", "http://file.sample-edu.example/video/102.mp4"));
        assertEquals(Integer.valueOf(102), a.currentVideoInfo.getId());
        assertTrue(a.gsyVideoPlayer.isInPlayingState());

        // xiti with id "1" starts ZuotiActivity with course_id 1.
        fromPage(() -> mulu.xiti("1"));
        Intent zuoti = shadowOf(a).getNextStartedActivity();
        assertStarted(ZuotiActivity.class, zuoti);
        assertEquals(1, zuoti.getIntExtra("course_id", 0));

        final ContentDetailFragment.JSHook detail = (ContentDetailFragment.JSHook) bridge(a.detailFragment.getView());
        // The detail page's jump opens TaoxueWebViewActivity with the given title.
        fromPage(() -> detail.jump("古诗入门", "http://api.sample-edu.example/h5/taoxue_content_detail?id=1"));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertStarted(TaoxueWebViewActivity.class, web);
        assertEquals("古诗入门", web.getStringExtra("title"));

        tabs.getTabAt(2).select();
        // The exercise fragment's view is awaited after the third tab is selected, and then its
        // page address is checked.
        TestServer.await(() -> a.xitiFragment.getView() != null);
        assertEquals("http://api.app.example/h5/taoxue_content_xiti?id=1",
                shadowOf((WebView) a.xitiFragment.getView()).getLastLoadedUrl());
        final ContentXitiFragment.JSHook xiti = (ContentXitiFragment.JSHook) bridge(a.xitiFragment.getView());
        // An empty id only shows an error toast, while id "3" reloads the whole screen. The course
        // becomes 乘法口诀 and video 301 plays, the first tab is selected again, and the detail page
        // loads id=3.
        fromPage(() -> xiti.javaMethod(""));
        assertEquals("参数错误！", ShadowToast.getTextOfLatestToast());
        fromPage(() -> xiti.javaMethod("3"));
        TestServer.await(() -> a.courseDetail.getId() == 3 && a.detailFragment.getView() != null);
        assertEquals("乘法口诀", a.courseDetail.getTitle());
        assertEquals(Integer.valueOf(301), a.currentVideoInfo.getId());
        assertTrue(a.gsyVideoPlayer.isInPlayingState());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("http://api.app.example/h5/taoxue_content_detail?id=3",
                shadowOf((WebView) a.detailFragment.getView()).getLastLoadedUrl());
    }

    @Test
    public void taoxueWebViewShowsThePageAndOpensCourses() throws Exception {
        String url = "http://api.sample-edu.example/h5/content?id=16";
        TaoxueWebViewActivity a = start(TaoxueWebViewActivity.class,
                new Intent().putExtra("title", "培养阅读习惯").putExtra("url", url));
        assertEquals("培养阅读习惯", text(a, R.id.common_title_tv));
        WebView webView = a.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        final TaoxueWebViewActivity.JSHook hook = (TaoxueWebViewActivity.JSHook) bridge(webView);
        fromPage(() -> hook.kecheng("2"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertStarted(CourseDetailActivity.class, detail);
        assertEquals(2, detail.getIntExtra("contentId", 0));
        // An empty course id starts nothing.
        fromPage(() -> hook.kecheng(""));
        assertNull(shadowOf(a).getNextStartedActivity());
        fromPage(() -> hook.jump("相关", "http://api.sample-edu.example/h5/taoxue_content_detail?id=2"));
        assertEquals("相关", shadowOf(a).getNextStartedActivity().getStringExtra("title"));

        // Without a url extra the screen finishes right away.
        assertTrue(start(TaoxueWebViewActivity.class, new Intent().putExtra("title", "x")).isFinishing());
    }

    @Test
    public void zuotiLoadsTheMembersExercisePage() throws Exception {
        signIn();
        ZuotiActivity a = start(ZuotiActivity.class, new Intent().putExtra("course_id", 2));
        assertFalse(a.isFinishing());
        assertEquals("做习题", text(a, R.id.common_title_tv));
        WebView webView = a.findViewById(R.id.webView);
        // The page address carries course_id from the extra.
        assertEquals("http://api.service.example/h5/zuoti?id=1&course_id=2", shadowOf(webView).getLastLoadedUrl());
        // A loading dialog stays up until the web view client reports that the page has finished.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertFalse(loading.isShowing());

        // Without a course_id extra the screen finishes.
        assertTrue(start(ZuotiActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void gradesCoursesAndTheirVideos() throws Exception {
        // Subject 1 gives the title 语文.
        NianjiActivity grades = start(NianjiActivity.class, new Intent().putExtra("kemu", 1));
        assertEquals("语文", text(grades, R.id.common_title_tv));
        RecyclerView groups = grades.findViewById(R.id.recycle_view);
        // Group headers use the title id and grade rows use the tv id. Laid out in order, the
        // children are 小学, 一年级, 初中, 初二.
        TestServer.await(() -> rows(groups, R.id.title).size() == 2 && rows(groups, R.id.tv).size() == 2);
        assertEquals(Arrays.asList("小学", "初中"), rows(groups, R.id.title));
        assertEquals(Arrays.asList("一年级", "初二"), rows(groups, R.id.tv));
        // Child 2 is the 初中 header. Clicking it hides that group's grade, leaving only 一年级.
        groups.getChildAt(2).performClick();
        TestServer.await(() -> rows(groups, R.id.tv).size() == 1);
        assertEquals(Arrays.asList("一年级"), rows(groups, R.id.tv));
        // Child 1 is 一年级. The start is recorded on the application, not on the activity.
        groups.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertStarted(CourseActivity.class, intent);

        CourseActivity courses = start(CourseActivity.class, intent);
        // The title joins the subject with the grade in brackets.
        assertEquals("语文【一年级】", text(courses, R.id.common_title_tv));
        RecyclerView list = courses.findViewById(R.id.recycle_view);
        TestServer.await(() -> rows(list, R.id.course_title).size() == 1 && footer(list).equals("没有更多了"));
        assertEquals(Arrays.asList("古诗入门"), rows(list, R.id.course_title));

        // The course row's exercise button opens ZuotiActivity for course 1. Its video button
        // opens TimuShipinActivity with the course name, which then lists that course's two
        // videos.
        list.getChildAt(0).findViewById(R.id.course_xiti).performClick();
        Intent zuoti = shadowOf(courses).getNextStartedActivity();
        assertStarted(ZuotiActivity.class, zuoti);
        assertEquals(1, zuoti.getIntExtra("course_id", 0));
        list.getChildAt(0).findViewById(R.id.course_video).performClick();
        intent = shadowOf(courses).getNextStartedActivity();
        assertStarted(TimuShipinActivity.class, intent);
        assertEquals("古诗入门", intent.getStringExtra("course_name"));

        TimuShipinActivity videos = start(TimuShipinActivity.class, intent);
        assertEquals("古诗入门", text(videos, R.id.common_title_tv));
        RecyclerView rows = videos.findViewById(R.id.recycle_view);
        TestServer.await(() -> rows(rows, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("春晓", "静夜思"), rows(rows, R.id.tv_title));
    }

    /**
     * Relies on each page view being tagged with its Integer position.
     */
    private View page(ViewPager pager, int position) {
        return pager.findViewWithTag(position);
    }

    private int colour(View page, int id) {
        return ((TextView) page.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Opens the quiz for subject 1, grade 11 and course 1, and returns once the first page is in
     * the pager.
     */
    private TimuXitiActivity quiz() throws Exception {
        TimuXitiActivity a = start(TimuXitiActivity.class, course(1, 11, 1, "古诗入门"));
        ViewPager pager = a.findViewById(R.id.view_pager);
        TestServer.await(() -> page(pager, 0) != null);
        return a;
    }

    @Test
    public void quizIsHandedInAndTheReportSaved() throws Exception {
        signIn();
        TimuXitiActivity a = quiz();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The title shows the subject and the current question out of the total, here 1 of 2.
        assertEquals("语文【1/2】", text(a, R.id.common_title_tv));
        View first = page(pager, 0);
        assertEquals("《春晓》的作者是谁？", text(first, R.id.editor_title));
        assertEquals("孟浩然", text(first, R.id.editor_item_b));
        // Question 1 has the single answer B. A wrong tap on A colours A red and B green, shows
        // the explanation and prints the answer.
        first.findViewById(R.id.editor_item_a_box).performClick();
        assertEquals(RED, colour(first, R.id.course_item_a));
        assertEquals(GREEN, colour(first, R.id.course_item_b));
        assertEquals(View.VISIBLE, first.findViewById(R.id.course_jiexi_box).getVisibility());
        assertEquals("答案：B", text(first, R.id.editor_answer));

        pager.setCurrentItem(1);
        TestServer.await(() -> page(pager, 1) != null);
        assertEquals("语文【2/2】", text(a, R.id.common_title_tv));
        pager.setCurrentItem(0);
        // Tapping B on an answered question changes nothing, and A stays red. Question 2 takes
        // three taps, A, C and D, before it shows its explanation.
        first.findViewById(R.id.editor_item_b_box).performClick();
        pager.setCurrentItem(1);
        View second = page(pager, 1);
        for (int box : new int[]{R.id.editor_item_a_box, R.id.editor_item_c_box, R.id.editor_item_d_box}) {
            second.findViewById(box).performClick();
        }
        assertEquals(View.VISIBLE, second.findViewById(R.id.course_jiexi_box).getVisibility());
        pager.setCurrentItem(0);
        first.findViewById(R.id.editor_item_b_box).performClick();
        assertEquals(RED, colour(first, R.id.course_item_a));

        // Menu.FIRST is the hand-in item. It asks for confirmation, and the positive button starts
        // TimuResultActivity.
        assertTrue(shadowOf(a).clickMenuItem(android.view.Menu.FIRST));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要交卷吗？", confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertStarted(TimuResultActivity.class, intent);

        TimuResultActivity report = start(TimuResultActivity.class, intent);
        assertEquals("答题报告", text(report, R.id.common_title_tv));
        // Both questions were answered. The number grid shows question numbers, so position 1
        // reads 2.
        assertEquals("共2题，回答2题", text(report, R.id.timu_result_info));
        GridView numbers = report.findViewById(R.id.content_grid_view);
        assertEquals("2", ((TextView) numbers.getAdapter().getView(1, null, numbers)).getText().toString());
        // The record is sent in the background. The latest record for member 1 holds course 1 and
        // total 2.
        TestServer.await(() -> !server.answerRecords(1).isEmpty());
        JsonObject record = server.answerRecords(1).get(server.answerRecords(1).size() - 1);
        assertEquals(1, record.get("course").getAsInt());
        assertEquals(2, record.get("total").getAsInt());
    }

    @Test
    public void singleAnswerEndsAtTheFirstTapAndMultipleAfterAsManyTapsAsAnswers() throws Exception {
        signIn();
        TimuXitiActivity a = quiz();
        ViewPager pager = a.findViewById(R.id.view_pager);
        View single = page(pager, 0);
        // Option A's colour before any tap, used as the plain colour.
        int plain = colour(single, R.id.course_item_a);
        // A right first tap ends the single-answer question. A later tap on A leaves A plain.
        single.findViewById(R.id.editor_item_b_box).performClick();
        assertEquals(GREEN, colour(single, R.id.course_item_b));
        assertEquals(plain, colour(single, R.id.course_item_a));
        single.findViewById(R.id.editor_item_a_box).performClick();
        assertEquals(plain, colour(single, R.id.course_item_a));

        pager.setCurrentItem(1);
        TestServer.await(() -> page(pager, 1) != null);
        View multiple = page(pager, 1);
        // The multiple-answer question has three answers, A, C and D, so it ends only after three
        // taps. After B, A and C, the explanation appears, all three answers show green including
        // the untapped D, and B stays red.
        multiple.findViewById(R.id.editor_item_b_box).performClick();
        assertEquals(RED, colour(multiple, R.id.course_item_b));
        assertEquals(plain, colour(multiple, R.id.course_item_a));
        assertEquals(View.GONE, multiple.findViewById(R.id.course_jiexi_box).getVisibility());
        multiple.findViewById(R.id.editor_item_a_box).performClick();
        assertEquals(View.GONE, multiple.findViewById(R.id.course_jiexi_box).getVisibility());
        multiple.findViewById(R.id.editor_item_c_box).performClick();
        assertEquals(View.VISIBLE, multiple.findViewById(R.id.course_jiexi_box).getVisibility());
        for (int id : new int[]{R.id.course_item_a, R.id.course_item_c, R.id.course_item_d}) {
            assertEquals(GREEN, colour(multiple, id));
        }
        assertEquals(RED, colour(multiple, R.id.course_item_b));
    }

    @Test
    public void exercisesAskAGuestToSignIn() throws Exception {
        Activity zuoti = start(ZuotiActivity.class, new Intent().putExtra("course_id", 1));
        Activity quiz = start(TimuXitiActivity.class, course(1, 11, 1, "古诗入门"));
        // For a guest, both screens finish at once and start SignActivity.
        for (Activity a : new Activity[]{zuoti, quiz}) {
            assertTrue(a.isFinishing());
            assertStarted(SignActivity.class, shadowOf(a).getNextStartedActivity());
        }
    }
}
