/*
 * Robolectric tests of the video tab's category list, video rows, reloads and the category editor,
 * each run against a freshly started stub server. Every test first reaches a loaded tab: open()
 * picks it from the main screen and waits for the first page, while the rotation test hosts the
 * fragment on its own. Checks then go through HomeTestKit helpers and the server's request counts.
 * Started activities are read from the host activity's shadow in the order the clicks fire them.
 */
package com.meltabex.app.video;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.home.activity.PhotoCommentActivity;
import com.meltabex.app.home.activity.SearchActivity;
import com.meltabex.app.video.fragment.VideoFragment;
import com.meltabex.server.StubServer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.meltabex.app.home.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The stub server for this test; it serves the lists and records requests (asked) and saved
     * categories.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        reset();
    }

    @After
    public void tearDown() {
        closeHosts();
    }

    /**
     * Returns the tab at main index 2 only once it shows three category tabs and the first
     * category's two titles, so each test starts from a loaded first page.
     */
    private static VideoFragment open() throws Exception {
        VideoFragment tab = mainTab(2);
        // shown(tab) is checked for null before titles(shown(tab)) is called; && stops at the
        // first false, so titles never gets a missing list.
        TestServer.await(() -> tabs(tab).size() == 3 && shown(tab) != null && titles(shown(tab)).size() == 2);
        return tab;
    }

    @Test
    public void videoTabListsCategoriesPlaysAndOpensCommentsAndShare() throws Exception {
        VideoFragment tab = open();
        assertEquals(Arrays.asList("推荐", "搞笑", "知识"), tabs(tab));
        assertEquals(Arrays.asList("三分钟了解光合作用", "猫咪学弹琴"), titles(shown(tab)));

        // Picking the second category loads a different list; the wait ends on a title that the
        // first category's list does not hold.
        select(tab, 1);
        TestServer.await(() -> titles(shown(tab)).contains("课间十分钟"));
        assertEquals(Arrays.asList("课间十分钟", "猫咪学弹琴"), titles(shown(tab)));

        View row = row(shown(tab), "猫咪学弹琴");
        StandardGSYVideoPlayer player = row.findViewById(R.id.video_item_player);
        assertEquals("猫咪学弹琴", player.getTitleTextView().getText().toString());
        click(player.getChildAt(2));   // the player's start button
        assertTrue(player.isInPlayingState());
        click(player.getFullscreenButton());
        assertTrue(player.isIfCurrentIsFullscreen());

        // getNextStartedActivity hands back started intents one at a time, in order, so each
        // click's intent is read right after that click.
        BaseActivity host = (BaseActivity) tab.getActivity();
        click(row.findViewById(R.id.detail_pinglun_toggle_icon));
        Intent comments = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoCommentActivity.class.getName(), comments.getComponent().getClassName());
        // 31 is the content id the server gives this row; 0 is only the default, so 0 here would
        // mean the extra was missing.
        assertEquals(31, comments.getIntExtra("contentId", 0));

        click(row.findViewById(R.id.detail_pinglun_share_btn));
        // The started intent wraps the real share intent in EXTRA_INTENT, as a chooser does; its
        // text must carry a link to content 31.
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("content?id=31"));

        click(tab.getView().findViewById(R.id.tool_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reTapAndPullReloadTheListFromTheServer() throws Exception {
        VideoFragment tab = open();
        // The comment count is read before any new comment, so each reload can be checked against
        // it by how many comments were added.
        int before = commentCount(shown(tab), "猫咪学弹琴");

        commentElsewhere(31, "再看一遍");
        // Posting this string on the default EventBus should make the tab fetch the list again;
        // the end-of-list footer then marks the reload as finished.
        EventBus.getDefault().post("VideoFragment");
        TestServer.await(() -> footer(shown(tab)).equals("没有更多了"));
        assertEquals(before + 1, commentCount(shown(tab), "猫咪学弹琴"));

        commentElsewhere(31, "还想看");
        // The pull-to-refresh layout is the shown list's parent, so pulling it reloads that list.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) shown(tab).getParent();
        pull(swipe);
        // Waiting for isRefreshing to turn false as well as for the footer keeps the count from
        // being read during the refresh.
        TestServer.await(() -> !swipe.isRefreshing() && footer(shown(tab)).equals("没有更多了"));
        assertEquals(before + 2, commentCount(shown(tab), "猫咪学弹琴"));
        // Still two titles after two reloads: each reload replaces the rows instead of appending a
        // second copy.
        assertEquals(2, titles(shown(tab)).size());
    }

    @Test
    public void aOnePageListEndsWithoutAskingForMore() throws Exception {
        VideoFragment tab = open();
        // Requests for the video list are counted once the first page is shown; the count must not
        // change, so a one-page list never asks for a second page.
        int asked = asked(server, "api/content/getVideoList");
        assertEquals("没有更多了", footer(shown(tab)));
        assertEquals(asked, asked(server, "api/content/getVideoList"));
    }

    @Test
    public void aMemberSavesTheCategoriesAndTheTabsFollow() throws Exception {
        signIn();
        VideoFragment tab = open();
        Dialog dialog = editor(tab);
        // Tapping a category in category_box moves it to the top of the category_tuijian_box list
        // before anything is saved.
        tapCategory(dialog, R.id.category_box, "搞笑");
        assertEquals("搞笑", ((GridView) dialog.findViewById(R.id.category_tuijian_box)).getAdapter().getItem(0));
        click(dialog.findViewById(R.id.category_save_btn));
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server records the saved list for these arguments, and the tabs lose the tapped
        // category; index 1 then selects a different list than before.
        assertEquals(Arrays.asList(12), server.savedCategories(1, 1));
        assertEquals(Arrays.asList("推荐", "知识"), tabs(tab));
        assertTrue(!dialog.isShowing());
        select(tab, 1);
        TestServer.await(() -> titles(shown(tab)).contains("地球为什么会自转"));
        assertEquals(Arrays.asList("地球为什么会自转", "三分钟了解光合作用"), titles(shown(tab)));
    }

    @Test
    public void aGuestCannotSaveTheCategoriesUntilSignedIn() throws Exception {
        VideoFragment tab = open();
        // Saves are counted before the dialog opens, so a guest's tap can be shown to send no
        // request at all.
        int saves = asked(server, "api/category/saveMemberCategory");
        Dialog dialog = editor(tab);
        tapCategory(dialog, R.id.category_box, "搞笑");
        click(dialog.findViewById(R.id.category_save_btn));
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, asked(server, "api/category/saveMemberCategory"));
        assertEquals(Arrays.asList("推荐", "搞笑", "知识"), tabs(tab));

        // The dialog stays open across signing in, and the same save button then goes through
        // without opening the editor again.
        signIn();
        click(dialog.findViewById(R.id.category_save_btn));
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(12), server.savedCategories(1, 1));
        assertEquals(Arrays.asList("推荐", "知识"), tabs(tab));
    }

    @Test
    public void aTurnedScreenListsTheVideosAgain() throws Exception {
        // The fragment is hosted on its own instead of through the main screen; recreate gives a
        // new instance, which must load the same first page again.
        VideoFragment tab = new VideoFragment();
        host(tab);
        TestServer.await(() -> tabs(tab).size() == 3 && shown(tab) != null && titles(shown(tab)).size() == 2);
        VideoFragment again = recreate(tab);
        TestServer.await(() -> tabs(again).size() == 3 && shown(again) != null && titles(shown(again)).size() == 2);
        assertEquals(Arrays.asList("三分钟了解光合作用", "猫咪学弹琴"), titles(shown(again)));
    }
}
