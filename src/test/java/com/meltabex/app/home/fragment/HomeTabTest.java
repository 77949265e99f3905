/*
 * Robolectric tests for the home screen's tab fragments, run against the test server started
 * before each test. They cover category tabs that each hold a paged list, hiding and reporting a
 * row, editing and saving categories as a guest and as a member, recreation, the two fixed
 * short-text tabs, and video rows that play inline. Each test gets its fragment through open,
 * which blocks until the tab bar and the visible list are loaded. The static helpers come from
 * HomeTestKit. reset() runs after the server starts and closeHosts() after each test, so fragments
 * hosted by one test are closed before the next.
 */
package com.meltabex.app.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.home.activity.ContentDetailActivity;
import com.meltabex.app.home.activity.PhotoCommentActivity;
import com.meltabex.app.home.activity.PhotoDetailActivity;
import com.meltabex.app.home.activity.SearchActivity;
import com.meltabex.app.model.dao.ContentBlackListDao;
import com.meltabex.server.StubServer;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import com.meltabex.app.home.HomeTestKit;

import static com.meltabex.app.home.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * A new server is started for each test; tests read back the reports and saved categories it
     * recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        reset();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so hosts never carry over into
        // the next test.
        closeHosts();
    }

    /**
     * Hosts the fragment only if it is not yet added, so a fragment that is already attached is
     * waited on, not hosted twice. It then blocks until the fragment shows tabCount tabs and its
     * visible list holds at least one row, and returns the same fragment so calls can be chained.
     */
    static <T extends Fragment> T open(T tab, int tabCount) throws Exception {
        if (!tab.isAdded()) {
            host(tab);
        }
        // shown(tab) is checked before data(...) so that, through short-circuiting, the condition
        // is simply false while no list is visible yet.
        TestServer.await(() -> tabs(tab).size() == tabCount && shown(tab) != null && !data(shown(tab)).isEmpty());
        return tab;
    }

    @Test
    public void categoriesAsTabsWithAPagedListPerTab() throws Exception {
        // mainTab(1) gives the home fragment, which shows five category tabs to a guest.
        HomeFragment tab = open(HomeTestKit.<HomeFragment>mainTab(1), 5);
        assertEquals(Arrays.asList("推荐", "要闻", "科技", "教育", "段文"), tabs(tab));
        assertEquals(10, data(shown(tab)).size());
        assertEquals("新学期开学第一课今晚播出", titles(shown(tab)).get(0));

        // The first page holds 10 rows. Scrolling to the end loads the next page, and toEnd is
        // called again on each poll so the footer row is laid out when its text is read. The 11th
        // row, at index 10, is the only row on the second page.
        toEnd(shown(tab));
        TestServer.await(() -> footer(toEnd(shown(tab))).equals("没有更多了"));
        assertEquals(11, data(shown(tab)).size());
        assertEquals("学而不思则罔，思而不学则殆。", data(shown(tab)).get(10));

        // Index 2 is the third tab. Its own category list has three rows, and the first tab's rows
        // are not reused.
        select(tab, 2);
        TestServer.await(() -> data(shown(tab)).size() == 3);
        assertEquals(Arrays.asList("手机里的数学", "图集：机器人大赛", "人工智能走进课堂"), titles(shown(tab)));

        BaseActivity host = (BaseActivity) tab.getActivity();
        // An article row opens ContentDetailActivity and a picture-set row opens
        // PhotoDetailActivity. Each passes the row's content id in the contentId extra, 15 and 14
        // here.
        click(row(shown(tab), "手机里的数学"));
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(15, article.getIntExtra("contentId", 0));
        click(row(shown(tab), "图集：机器人大赛"));
        Intent pictures = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(14, pictures.getIntExtra("contentId", 0));

        click(tab.getView().findViewById(R.id.tool_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notInterestedDropsTheRowForGoodAndReTapOrPullReload() throws Exception {
        HomeFragment tab = open(HomeTestKit.<HomeFragment>mainTab(1), 5);
        // The delete icon opens a popup. Its not-interested item removes the row at once and
        // stores content 10 in the local blacklist.
        click(row(shown(tab), "高考报名工作启动").findViewById(R.id.iv_delete));
        tapInPopup(R.id.not_interest);
        assertFalse(data(shown(tab)).contains("高考报名工作启动"));
        assertNotNull(ContentBlackListDao.me.getContentInfoById(10));

        // The count is read before a comment is added on the server outside the UI, so a rise of
        // one proves the list was fetched again, not just redrawn.
        int before = commentCount(shown(tab), "新学期开学第一课今晚播出");
        commentElsewhere(1, "好");
        // Posting the string "HomeFragment" on the default EventBus starts a reload. The wait also
        // requires that the footer no longer begins with its in-progress text.
        EventBus.getDefault().post("HomeFragment");
        TestServer.await(() -> data(shown(tab)).contains("新学期开学第一课今晚播出") && !footer(shown(tab)).startsWith("正在"));
        // The hidden row stays out of the freshly fetched data, so the blacklist filters new pages
        // too.
        assertFalse(data(shown(tab)).contains("高考报名工作启动"));
        assertEquals(before + 1, commentCount(shown(tab), "新学期开学第一课今晚播出"));

        commentElsewhere(1, "很好");
        // The list's parent is the SwipeRefreshLayout. Pulling it is the second reload path, and
        // one more comment makes the count before + 2.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) shown(tab).getParent();
        pull(swipe);
        TestServer.await(() -> !swipe.isRefreshing() && !footer(shown(tab)).startsWith("正在"));
        assertFalse(data(shown(tab)).contains("高考报名工作启动"));
        assertEquals(before + 2, commentCount(shown(tab), "新学期开学第一课今晚播出"));
    }

    @Test
    public void aGuestReportsARowAsJunk() throws Exception {
        HomeFragment tab = open(HomeTestKit.<HomeFragment>mainTab(1), 5);
        // The report count is taken before the tap, so the new report is the one found at this
        // index.
        int reports = server.reports().size();
        click(row(shown(tab), "元宵节灯会即将开幕").findViewById(R.id.iv_delete));
        tapInPopup(R.id.fankui);
        TestServer.await(() -> server.reports().size() > reports);
        TestServer.await(() -> "感谢您的反馈，我们会及时处理。".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject report = server.reports().get(reports);
        assertEquals(7, report.get("content_id").getAsInt());
        // A guest reports with member id 0.
        assertEquals(0, report.get("member_id").getAsInt());
        assertEquals("反馈垃圾内容", report.get("reason").getAsString());
        // Unlike not-interested, a report leaves the row in the list.
        assertTrue(data(shown(tab)).contains("元宵节灯会即将开幕"));
    }

    @Test
    public void aMemberSavesTheCategoriesAndEachTabListsItsOwn() throws Exception {
        signIn();
        HomeFragment tab = open(HomeTestKit.<HomeFragment>mainTab(1), 5);
        Dialog dialog = editor(tab);
        // The three taps alternate between the two boxes. The assertions below show that the net
        // effect is 要闻 left out.
        tapCategory(dialog, R.id.category_box, "要闻");
        tapCategory(dialog, R.id.category_tuijian_box, "要闻");
        tapCategory(dialog, R.id.category_box, "要闻");
        click(dialog.findViewById(R.id.category_save_btn));
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Ids 2, 3 and 10000 were saved for the member. The tab bar keeps 推荐 first even though its
        // id is not among them.
        assertEquals(Arrays.asList(2, 3, 10000), server.savedCategories(1, 0));
        assertEquals(Arrays.asList("推荐", "科技", "教育", "段文"), tabs(tab));
        assertFalse(dialog.isShowing());
        // After the save, index 1 is 科技. It lists the same three rows that index 2 showed in the
        // guest's layout.
        select(tab, 1);
        TestServer.await(() -> data(shown(tab)).contains("手机里的数学"));
        assertEquals(Arrays.asList("手机里的数学", "图集：机器人大赛", "人工智能走进课堂"), data(shown(tab)));
    }

    @Test
    public void aGuestCannotSaveTheCategoriesUntilSignedIn() throws Exception {
        HomeFragment tab = open(HomeTestKit.<HomeFragment>mainTab(1), 5);
        // The number of save requests already made, so the guest's tap can be shown to send none.
        int saves = asked(server, "api/category/saveMemberCategory");
        Dialog dialog = editor(tab);
        tapCategory(dialog, R.id.category_box, "段文");
        click(dialog.findViewById(R.id.category_save_btn));
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, asked(server, "api/category/saveMemberCategory"));
        click(dialog.findViewById(R.id.index_btn_close));
        assertFalse(dialog.isShowing());
        // Closing the editor without saving keeps all five tabs.
        assertEquals(5, tabs(tab).size());

        signIn();
        // A fresh editor is saved unchanged once the member is signed in. Both the saved ids and
        // the tabs lack 段文, the category tapped in the guest's editor.
        click(editor(tab).findViewById(R.id.category_save_btn));
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(1, 2, 3), server.savedCategories(1, 0));
        assertEquals(Arrays.asList("推荐", "要闻", "科技", "教育"), tabs(tab));
    }

    @Test
    public void aTurnedScreenListsItsTabsAgain() throws Exception {
        // The fragment is loaded first, then passed through recreate, and open then waits for the
        // result to list its five tabs and rows again.
        HomeFragment home = open(recreate(open(new HomeFragment(), 5)), 5);
        assertEquals("新学期开学第一课今晚播出", data(shown(home)).get(0));

        DuanwenFragment duanwen = open(recreate(open(new DuanwenFragment(), 2)), 2);
        assertEquals(Arrays.asList("书山有路勤为径，学海无涯苦作舟。", "学而不思则罔，思而不学则殆。"), data(shown(duanwen)));
    }

    @Test
    public void shortTextsInTwoFixedTabs() throws Exception {
        DuanwenFragment tab = open(new DuanwenFragment(), 2);
        assertEquals(Arrays.asList("推荐", "所有"), tabs(tab));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.iv_arrow_down).getVisibility());
        assertEquals(Arrays.asList("书山有路勤为径，学海无涯苦作舟。", "学而不思则罔，思而不学则殆。"), data(shown(tab)));
        // The first short-text tab loads both rows at once, and its footer already shows the
        // end-of-list text.
        assertEquals("没有更多了", footer(shown(tab)));

        select(tab, 1);
        TestServer.await(() -> data(shown(tab)).size() == 3);
        assertEquals("少壮不努力，老大徒伤悲。", data(shown(tab)).get(1));
        click(row(shown(tab), "少壮不努力，老大徒伤悲。"));
        Intent article = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(20, article.getIntExtra("contentId", 0));
    }

    @Test
    public void aVideoRowPlaysInlineAndOpensItsCommentsAndShare() throws Exception {
        HomeFragment tab = open(HomeTestKit.<HomeFragment>mainTab(1), 5);
        select(tab, 1);
        TestServer.await(() -> titles(shown(tab)).contains("一分钟看懂天气预报"));
        View row = row(shown(tab), "一分钟看懂天气预报");
        StandardGSYVideoPlayer player = row.findViewById(R.id.video_item_player);
        assertEquals("一分钟看懂天气预报", player.getTitleTextView().getText().toString());
        click(player.getChildAt(2));   // the player's start button
        assertTrue(player.isInPlayingState());
        click(player.getFullscreenButton());
        assertTrue(player.isIfCurrentIsFullscreen());

        // Tapping a video row starts no screen. Comments and sharing are reached only through
        // their own icons.
        click(row);
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
        click(row.findViewById(R.id.detail_pinglun_toggle_icon));
        Intent comments = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(PhotoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(12, comments.getIntExtra("contentId", 0));
        click(row.findViewById(R.id.detail_pinglun_share_btn));
        // The share goes through a chooser, so the message intent is read from the started
        // intent's EXTRA_INTENT. Its text holds the content id 12.
        Intent share = shadowOf(tab.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("一分钟看懂天气预报", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("content?id=12"));
    }
}
