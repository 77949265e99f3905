/*
 * Exercises the secondary screens of the 我的 tab under Robolectric, each against the stub server,
 * the local database or both. setUp starts the server, signs out and empties the message and
 * content tables, so tests that need a member sign in themselves and local lists start empty.
 * Screens are read through texts, which gathers the text of every visible TextView in a view tree,
 * and through list, which fetches a screen's RecyclerView. started pops the class name of the next
 * started activity. post calls the server's API directly to seed data that the screen under test
 * then loads.
 */
package com.meltabex.app.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.j256.ormlite.table.TableUtils;
import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.home.HomeTestKit;
import com.meltabex.app.home.activity.ContentDetailActivity;
import com.meltabex.app.home.activity.PhotoDetailActivity;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.MessageBean;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.model.dao.MessageDao;
import com.meltabex.app.my.activity.BlackListActivity;
import com.meltabex.app.my.activity.DatiActivity;
import com.meltabex.app.my.activity.DongtaiActivity;
import com.meltabex.app.my.activity.FankuiActivity;
import com.meltabex.app.my.activity.FensiActivity;
import com.meltabex.app.my.activity.GuanzhuActivity;
import com.meltabex.app.my.activity.HelpCenterActivity;
import com.meltabex.app.my.activity.LishiActivity;
import com.meltabex.app.my.activity.MessageDetailActivity;
import com.meltabex.app.my.activity.ShoucangActivity;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.app.my.activity.XiaoxiActivity;
import com.meltabex.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab's other screens: black list, feedback, answer records, messages, history, favourites, fans, follows, 动态, help. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Keeps the server handle so tests can read the feedback, comments and members it holds.
        server = TestServer.start();
        MyTestKit.signOut();
        TableUtils.clearTable(BaseDao.dbHelper.getConnectionSource(), MessageBean.class);
        TableUtils.clearTable(BaseDao.dbHelper.getConnectionSource(), ContentBean.class);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so none of that subtree's text is
        // collected.
        if (v.getVisibility() != View.VISIBLE) return out;
        // The TextView and ViewGroup checks are separate, so any TextView subclass, such as a
        // button or an edit field, also contributes its text. Text is gathered in depth-first
        // order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static List<String> screen(Activity a) {
        // Starting from the decor view takes in the title bar as well as the content.
        return texts(a.getWindow().getDecorView());
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycle_view);
    }

    private static String started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Null when nothing was started since the previous call, because each call consumes one
        // intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A pull-down as the widget does it: the spinner shows and the screen's listener runs. */
    private static SwipeRefreshLayout pull(Activity a) throws Exception {
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        HomeTestKit.pull(swipe);
        return swipe;
    }

    private static String post(String pathAndQuery) throws Exception {
        // Posts to the stub server and returns the whole response body. The \A delimiter matches
        // only at the start of input, so one token is the entire stream, and an empty body gives
        // the empty string.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.sample-edu.example/" + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    @Test
    public void blackListOpensForAMemberAndShowsTheEmptyList() throws Exception {
        // Signed in, the black list stays open: a pull ends with the spinner off, the empty-list
        // text shows, and no sign-in screen is started.
        MyTestKit.signInSeed(server);
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        SwipeRefreshLayout swipe = pull(a);
        TestServer.await(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertTrue(screen(a).contains("黑名单"));
        assertTrue(screen(a).contains("暂无数据"));
        assertEquals(null, started(a));
    }

    @Test
    public void signedOutGatesOpenSignIn() {
        // Signed out, each of these screens starts the sign-in screen, and DongtaiActivity also
        // finishes itself.
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        assertEquals(SignActivity.class.getName(), started(black));
        DatiActivity dati = Robolectric.buildActivity(DatiActivity.class).setup().get();
        assertEquals(SignActivity.class.getName(), started(dati));
        DongtaiActivity dongtai = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        assertEquals(SignActivity.class.getName(), started(dongtai));
        assertTrue(dongtai.isFinishing());
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        MyTestKit.signInSeed(server);
        FankuiActivity a = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        int before = server.feedback().size();
        EditText content = a.findViewById(R.id.fankui_content);
        // Surrounding spaces are trimmed before the text is sent, and the stored entry carries the
        // signed-in member's id, 1.
        content.setText("  希望增加夜间模式  ");
        a.findViewById(R.id.fankui_submit).performClick();
        TestServer.await(() -> server.feedback().size() > before);
        assertEquals("希望增加夜间模式", server.feedback().get(before).get("content").getAsString());
        assertEquals(1, server.feedback().get(before).get("member_id").getAsInt());
        TestServer.await(() -> content.getText().length() == 0);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // A second screen submits and is destroyed before the reply arrives. The entry must still
        // be stored and the success toast still shown.
        ActivityController<FankuiActivity> left = Robolectric.buildActivity(FankuiActivity.class).setup();
        ((EditText) left.get().findViewById(R.id.fankui_content)).setText("离开前提交");
        left.get().findViewById(R.id.fankui_submit).performClick();
        left.pause().stop().destroy();
        TestServer.await(() -> server.feedback().size() > before + 1);
        assertEquals("离开前提交", server.feedback().get(before + 1).get("content").getAsString());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        FankuiActivity a = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        // Text made only of spaces counts as empty: a toast asks for content and the server
        // receives nothing.
        int before = server.feedback().size();
        ((EditText) a.findViewById(R.id.fankui_content)).setText("   ");
        a.findViewById(R.id.fankui_submit).performClick();
        // Runs the main looper so the toast posted by the click is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.feedback().size());
    }

    @Test
    public void answerRecordsShowTheMembersRecordsFromTheServer() throws Exception {
        MyTestKit.signInSeed(server);
        // Seeds one answer record on the server for member 1 through its API. The JSON parameter
        // is URL-encoded because it contains quotes and braces.
        post("api/content/saveDatijilu?id=1&params=" + URLEncoder.encode("{\"course\":2,\"total\":2,\"correct\":2}", "UTF-8"));
        DatiActivity a = Robolectric.buildActivity(DatiActivity.class).setup().get();
        TestServer.await(() -> screen(a).contains("20以内加减法"));
        List<String> shown = texts(list(a));
        assertTrue(shown.toString(), shown.contains("20以内加减法"));
        assertTrue(shown.contains("已完成"));
        // The record shows its course title, its finished status and the count 2.
        assertTrue(shown.contains("2"));
        assertEquals(null, started(a));
    }

    @Test
    public void messagesComeFromTheServerAndOpenTheirDetail() throws Exception {
        XiaoxiActivity a = Robolectric.buildActivity(XiaoxiActivity.class).setup().get();
        TestServer.await(() -> texts(list(a)).contains("系统维护通知"));
        List<String> shown = texts(list(a));
        assertTrue(shown.toString(), shown.contains("欢迎使用"));
        // Messages are listed newest first, so the first text is the title of message 3.
        assertEquals("系统维护通知", shown.get(0));

        list(a).getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("contentId", 0));
        // Tapping the list row does not by itself mark the message read. The flag turns to 1 only
        // once the detail screen is created.
        assertEquals(0, MessageDao.me.getContentInfoById(3).getRead());

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("系统维护通知", ((TextView) detail.findViewById(R.id.common_title_tv)).getText().toString());
        assertEquals(1, MessageDao.me.getContentInfoById(3).getRead());
    }

    @Test
    public void aMessagesReadFlagOutlivesTheServersList() throws Exception {
        // Message 2 is stored as read, with old content, before the list loads.
        MessageBean read = new MessageBean();
        read.setId(2);
        read.setTitle("寒假课程上线");
        read.setContent("<p>旧的内容</p>");
        read.setRead(1);
        MessageDao.me.saveContent(read);
        XiaoxiActivity a = Robolectric.buildActivity(XiaoxiActivity.class).setup().get();
        TestServer.await(() -> texts(list(a)).contains("欢迎使用"));
        // After the server's list is merged, message 2 keeps its read flag while its content is
        // replaced by the server's, and message 1 arrives unread.
        assertEquals(1, MessageDao.me.getContentInfoById(2).getRead());
        assertEquals(0, MessageDao.me.getContentInfoById(1).getRead());
        assertEquals("<p>淘学频道新增寒假同步课程。</p>", MessageDao.me.getContentInfoById(2).getContent());
    }

    /**
     * Stores a content row with a fixed author and the given type and favourite flag. Later calls
     * with the same id change that row, which the pull-down test relies on.
     */
    private static ContentBean content(int id, int type, String title, int shoucang) {
        ContentBean bean = new ContentBean();
        bean.setId(id);
        bean.setItemType(type);
        bean.setTitle(title);
        bean.setAuthor("新闻台");
        bean.setShoucang(shoucang);
        ContentDao.me.saveContent(bean);
        return bean;
    }

    @Test
    public void historyAndFavouritesShowTheLocalStore() throws Exception {
        // Content 5 gets a comment through the test kit before its screen is opened.
        HomeTestKit.commentElsewhere(5, "雪景真美");
        ContentDetailActivity article = Robolectric.buildActivity(ContentDetailActivity.class,
                new Intent().putExtra("contentId", 1)).setup().get();
        // Opening each detail screen stores its content locally; the article is then favourited
        // and the photo set is not.
        TestServer.await(() -> ContentDao.me.getContentInfoById(1) != null);
        HomeTestKit.click(article.findViewById(R.id.detail_pinglun_shoucang_btn));
        Robolectric.buildActivity(PhotoDetailActivity.class, new Intent().putExtra("contentId", 5)).setup();
        TestServer.await(() -> ContentDao.me.getContentInfoById(5) != null);
        // The comment counts shown in history and in favourites must match what the server holds
        // for each content.
        int articleComments = server.comments(1).size();

        LishiActivity history = Robolectric.buildActivity(LishiActivity.class).setup().get();
        TestServer.await(() -> list(history).getChildCount() == 2);
        assertEquals(articleComments, HomeTestKit.commentCount(list(history), "新学期开学第一课今晚播出"));
        assertEquals(server.comments(5).size(), HomeTestKit.commentCount(list(history), "图集：冬日校园"));

        ShoucangActivity fav = Robolectric.buildActivity(ShoucangActivity.class).setup().get();
        TestServer.await(() -> list(fav).getChildCount() > 0);
        List<String> rows = texts(list(fav));
        assertEquals(articleComments, HomeTestKit.commentCount(list(fav), "新学期开学第一课今晚播出"));
        // Only the favourited article appears among the favourites.
        assertFalse(rows.toString(), rows.contains("图集：冬日校园"));

        list(fav).getChildAt(0).performClick();
        Intent open = shadowOf(fav).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("contentId", 0));
        // Tapping the favourite opens the article with contentId 1 and item 0.
        assertEquals(0, open.getIntExtra("item", -1));
    }

    @Test
    public void aPullDownRereadsTheFavourites() throws Exception {
        content(1, 0, "新学期开学第一课今晚播出", 1);
        ShoucangActivity fav = Robolectric.buildActivity(ShoucangActivity.class).setup().get();
        TestServer.await(() -> list(fav).getChildCount() == 1);
        // While the screen is open, content 1 loses its flag and content 7 gains one. Only a pull
        // reads the store again, so afterwards 7 is shown and 1 is not.
        content(1, 0, "新学期开学第一课今晚播出", 0);
        content(7, 0, "元宵节灯会即将开幕", 1);
        pull(fav);
        TestServer.await(() -> texts(list(fav)).contains("元宵节灯会即将开幕"));
        List<String> rows = texts(list(fav));
        assertTrue(rows.toString(), rows.contains("元宵节灯会即将开幕"));
        assertFalse(rows.contains("新学期开学第一课今晚播出"));
    }

    @Test
    public void aLongPressDeletesAHistoryRowFromTheStore() throws Exception {
        content(1, 0, "新学期开学第一课今晚播出", 0);
        content(4, 3, "图书馆延长寒假开放时间", 0);
        LishiActivity history = Robolectric.buildActivity(LishiActivity.class).setup().get();
        TestServer.await(() -> list(history).getChildCount() == 2);
        // A long press on the first row deletes that content from both the store and the list,
        // leaving one of the two titles.
        assertTrue(list(history).getChildAt(0).performLongClick());
        TestServer.await(() -> list(history).getChildCount() == 1);
        assertEquals(1, ContentDao.me.getContentList().size());
        assertEquals(1, texts(list(history)).stream().filter(t -> t.endsWith("开放时间") || t.endsWith("今晚播出")).count());

        // A row added to the store shows up only after a pull, which brings the list back to two
        // rows.
        content(7, 0, "元宵节灯会即将开幕", 0);
        pull(history);
        TestServer.await(() -> list(history).getChildCount() == 2);
        assertTrue(texts(list(history)).contains("元宵节灯会即将开幕"));
    }

    @Test
    public void recreatedListScreensShowOneList() throws Exception {
        MyTestKit.signInSeed(server);
        content(1, 0, "新学期开学第一课今晚播出", 0);
        ActivityController<LishiActivity> controller = Robolectric.buildActivity(LishiActivity.class).setup();
        // Recreating the screen must not add a second list or title: each appears exactly once.
        controller.recreate();
        LishiActivity history = controller.get();
        TestServer.await(() -> list(history).getChildCount() == 1);
        assertEquals(1, screen(history).stream().filter("历史"::equals).count());
        assertEquals(1, screen(history).stream().filter("新学期开学第一课今晚播出"::equals).count());

        // Titles pair with screens by index, so the two lists must stay in the same order.
        String[] titles = {"黑名单", "答题记录", "用户反馈", "粉丝", "关注", "收藏", "消息"};
        List<Class<? extends Activity>> screens = Arrays.asList(BlackListActivity.class, DatiActivity.class,
                FankuiActivity.class, FensiActivity.class, GuanzhuActivity.class, ShoucangActivity.class, XiaoxiActivity.class);
        for (int i = 0; i < titles.length; i++) {
            Activity a = Robolectric.buildActivity(screens.get(i)).setup().recreate().get();
            TestServer.await(() -> true);
            String title = titles[i];
            assertEquals(title, 1, screen(a).stream().filter(title::equals).count());
        }
    }

    @Test
    public void fansAndFollowsShowTheServersMembers() throws Exception {
        FensiActivity fans = Robolectric.buildActivity(FensiActivity.class).setup().get();
        TestServer.await(() -> texts(list(fans)).contains("小明"));
        List<String> rows = texts(list(fans));
        assertTrue(rows.contains("好好学习"));
        assertTrue(rows.contains("测试账号"));
        assertTrue(screen(fans).contains("粉丝"));

        GuanzhuActivity follows = Robolectric.buildActivity(GuanzhuActivity.class).setup().get();
        TestServer.await(() -> texts(list(follows)).contains("小明"));
        assertTrue(screen(follows).contains("关注"));
    }

    @Test
    public void fansAndFollowsPageThroughAllMembersAndKeepOnePlaceholder() throws Exception {
        // Registers numbered phones until the server holds twelve members. n=3 gives the number
        // ending in 0003, so each registration uses a new mobile.
        for (int n = 0; server.members().size() < 12; n++) {
            post("api/member/register?mobile=1370000" + String.format("%04d", n) + "&password=123456");
        }
        int members = server.members().size();
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(FensiActivity.class, GuanzhuActivity.class)) {
            AppCompatActivity a = Robolectric.buildActivity(screen).setup().get();
            TestServer.await(() -> HomeTestKit.footer(HomeTestKit.toEnd(list(a))).equals("没有更多了"));
            // Once paging reaches the end footer, the adapter data is expected to hold one
            // placeholder entry plus every member.
            assertEquals(screen.getSimpleName(), 1 + members, ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size());

            FragmentManager fm = a.getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.contentFrame);
            // Detaching and attaching the fragment rebuilds its view. After paging again the count
            // must stay the same rather than double.
            fm.beginTransaction().detach(fragment).commitNow();
            fm.beginTransaction().attach(fragment).commitNow();
            TestServer.await(() -> HomeTestKit.footer(HomeTestKit.toEnd(list(a))).equals("没有更多了"));
            assertEquals(screen.getSimpleName(), 1 + members, ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size());
        }
    }

    @Test
    public void dongtaiOpensForAMember() throws Exception {
        MyTestKit.signInSeed(server);
        DongtaiActivity a = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        // Signed in, the screen stays open, shows its title and starts nothing.
        assertFalse(a.isFinishing());
        assertTrue(screen(a).contains("动态"));
        assertEquals(null, started(a));
    }

    @Test
    public void helpCentreLoadsTheServersHelpPage() throws Exception {
        HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        assertTrue(screen(a).contains("帮助中心"));
        String url = shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://api.app.example/h5/help_center", url);
        // The help page is fetched from the loaded URL to check that the server actually serves
        // its content.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String page = scanner.next();
            assertTrue(page, page.contains("如何反馈问题？"));
        }
    }
}
