/*
 * Tests the article, picture, comment and search screens against the StubServer, checking both
 * what the screen shows and what the server or the local store recorded. Each test begins signed
 * out with empty local tables, and ends with the network back up. The server lives for the whole
 * JVM, so tests read counts such as likes, comments and reports before acting and compare against
 * those rather than fixed numbers. Network failures are made with TestServer.offline, either
 * outright or from an adapter observer the moment the first page of comments shows.
 */
package com.meltabex.app.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.home.fragment.ContentDetailFragment;
import com.meltabex.app.home.fragment.PhotoFragment;
import com.meltabex.app.model.bean.Comment;
import com.meltabex.app.model.dao.ContentBlackListDao;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import static com.meltabex.app.home.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        reset();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even after a failing test, so a test that dropped the network cannot leave later
        // tests' calls failing.
        TestServer.offline(false);
    }

    /**
     * Opens the screen; the network drops when a page shows in its list (the article's comments ask
     * for their next page at once, as the article lays out its whole list).
     */
    <T extends Activity> T dropWhenAPageShows(Callable<T> open) throws Exception {
        // The lock spans both opening the screen and registering the observer, so the first page
        // cannot be applied before the observer is there to catch it.
        synchronized (server) {   // the server answers once the list is watched
            T screen = open.call();
            RecyclerView list = screen.findViewById(R.id.recycle_view);
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A whole-list change is checked the same way as an insert.
                    onItemRangeInserted(0, 0);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    // The test looks at the data, not at the event's range; unregistering first
                    // makes the drop happen only once, at the first change after which comments
                    // exist.
                    if (!comments(screen).isEmpty()) {
                        list.getAdapter().unregisterAdapterDataObserver(this);
                        try {
                            // offline waits until no OkHttp call runs and empties the client's
                            // connection pool, so the next page's request really fails; the
                            // checked exception is rethrown as AssertionError because the observer
                            // method cannot declare it.
                            TestServer.offline(true);
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            });
            return screen;
        }
    }

    /** With the network down the list's next page fails; once it is back a tap on the footer gets it. */
    void failedPageIsAskedAgain(RecyclerView list) throws Exception {
        boolean[] failed = {false};
        // The array carries the condition out of the lambda, so the assert below turns a 10 s
        // timeout into a failure.
        TestServer.await(() -> failed[0] = footer(toEnd(list)).equals("加载失败，点击重试"));
        assertTrue(failed[0]);
        TestServer.offline(false);
        TestServer.await(() -> {
            // The article lays its whole list out again now and then, so the footer is not always last.
            boolean shows = footer(toEnd(list)).equals("加载失败，点击重试");
            if (shows) {
                // await stops asking once the condition has held, so the footer, the list's last
                // child, is tapped exactly once if it ever shows the failure text.
                click(list.getChildAt(list.getChildCount() - 1));
            }
            return shows;
        });
        // After the retry the paging goes on to the last page, whose footer is the end text.
        TestServer.await(() -> footer(toEnd(list)).equals("没有更多了"));
    }

    /**
     * Counts fragments of one class in the activity's manager; after a recreation 1 means the
     * restored fragment was not joined by a second.
     */
    static int shown(AppCompatActivity a, Class<? extends Fragment> screen) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            n += screen.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    /**
     * Every screen here takes its content as the int extra "contentId"; setup() runs the lifecycle
     * but does not wait for the server's reply.
     */
    static <T extends Activity> T start(Class<T> screen, int contentId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("contentId", contentId)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int icon(Activity a, int id) {
        // getCreatedFromResId gives the drawable's resource id, so the test can tell which icon
        // shows.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static List<String> comments(Activity a) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data, not the bound rows, so comments not laid out still count.
        for (Object c : ((BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter()).getData()) {
            out.add(((Comment) c).getContent());
        }
        return out;
    }

    static ContentDetailActivity article(int contentId) throws Exception {
        ContentDetailActivity a = start(ContentDetailActivity.class, contentId);
        // A non-empty title marks that the detail reply has been applied.
        TestServer.await(() -> text(a, R.id.tv_title).length() > 0);
        return a;
    }

    static Intent shared(Activity a) {
        // The share goes out wrapped in another intent; the send intent itself is read from its
        // EXTRA_INTENT.
        return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aGuestReadsLikesKeepsAndSharesAnArticle() throws Exception {
        ContentDetailActivity a = article(1);
        assertEquals("新学期开学第一课今晚播出", text(a, R.id.tv_title));
        assertEquals("新闻台", text(a, R.id.tv_author));
        assertTrue(text(a, R.id.content_description).contains("开学第一课今晚八点播出"));
        // Read from the server rather than fixed, since earlier tests may have changed the count.
        int likes = server.likes(1);
        assertEquals(String.valueOf(likes), text(a, R.id.zan_number));

        click(a.findViewById(R.id.zan_btn));
        assertEquals(String.valueOf(likes + 1), text(a, R.id.zan_number));
        assertEquals(R.drawable.icon_content_zan_red, icon(a, R.id.zan_icon));
        click(a.findViewById(R.id.zan_btn));
        assertEquals(String.valueOf(likes), text(a, R.id.zan_number));
        assertEquals(R.drawable.icon_content_zan, icon(a, R.id.zan_icon));
        // Two guest taps move the shown count up and back and swap the icon, yet the server's
        // count is unchanged: a guest's like stays on the device.
        assertEquals(likes, server.likes(1));

        click(a.findViewById(R.id.detail_pinglun_shoucang_btn));
        assertEquals(R.drawable.qs, icon(a, R.id.detail_pinglun_shoucang_btn));
        // The favourite is kept in the local ContentDao with shoucang 1.
        assertEquals(Integer.valueOf(1), ContentDao.me.getContentInfoById(1).getShoucang());

        click(a.findViewById(R.id.detail_pinglun_share_btn));
        Intent share = shared(a);
        assertEquals("新学期开学第一课今晚播出", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("content?id=1"));

        // Taken before the tap, so index reports in the list is the report this tap adds.
        int reports = server.reports().size();
        click(a.findViewById(R.id.cai_btn));
        tapInPopup(R.id.fankui);
        TestServer.await(() -> server.reports().size() > reports);
        assertEquals(1, server.reports().get(reports).get("content_id").getAsInt());
        click(a.findViewById(R.id.cai_btn));
        tapInPopup(R.id.not_interest);
        assertEquals("已处理", ShadowToast.getTextOfLatestToast());
        // Not interested is handled on the device: a toast and a black-list row for content 1.
        assertNotNull(ContentBlackListDao.me.getContentInfoById(1));
    }

    @Test
    public void aMembersLikeCountsOnTheServerOnce() throws Exception {
        // The member row is stored before the screen opens, so the screen starts signed in.
        signIn();
        ActivityController<ContentDetailActivity> first = Robolectric.buildActivity(ContentDetailActivity.class,
                new Intent().putExtra("contentId", 2)).setup();
        ContentDetailActivity a = first.get();
        TestServer.await(() -> text(a, R.id.tv_title).length() > 0);
        int likes = server.likes(2);
        click(a.findViewById(R.id.zan_btn));
        TestServer.await(() -> server.likes(2) == likes + 1);
        assertEquals(likes + 1, server.likes(2));
        assertEquals(String.valueOf(likes + 1), text(a, R.id.zan_number));
        // The first screen is destroyed so the second one must read the liked state back rather
        // than keep it in memory.
        first.pause().stop().destroy();

        ContentDetailActivity again = article(2);
        assertEquals(String.valueOf(likes + 1), text(again, R.id.zan_number));
        assertEquals(R.drawable.icon_content_zan_red, icon(again, R.id.zan_icon));
        click(again.findViewById(R.id.zan_btn));
        // The second tap takes the like back on the server too, returning to the count read at the
        // start.
        TestServer.await(() -> server.likes(2) == likes);
        assertEquals(String.valueOf(likes), text(again, R.id.zan_number));
    }

    @Test
    public void aTurnedScreenShowsOneDetail() throws Exception {
        ActivityController<ContentDetailActivity> article = Robolectric.buildActivity(ContentDetailActivity.class,
                new Intent().putExtra("contentId", 3)).setup();
        // Recreated straight after setup, before the reply lands; the restored screen must still
        // end up with one detail fragment and the right title.
        article.recreate();
        TestServer.await(() -> text(article.get(), R.id.tv_title).length() > 0);
        assertEquals(1, shown(article.get(), ContentDetailFragment.class));
        assertEquals("春运返程高峰到来", text(article.get(), R.id.tv_title));

        ActivityController<PhotoDetailActivity> photos = Robolectric.buildActivity(PhotoDetailActivity.class,
                new Intent().putExtra("contentId", 5)).setup();
        photos.recreate();
        ViewPager pager = photos.get().findViewById(R.id.view_pager);
        TestServer.await(() -> pager.getAdapter() != null);
        assertEquals(1, shown(photos.get(), PhotoFragment.class));
        assertEquals("雪后的操场", text(photos.get(), R.id.photo_description));
    }

    @Test
    public void articleCommentsArePagedAndAMemberPostsOne() throws Exception {
        // Tops content 8 up to at least 11 comments, so there is more than one page of 10; each
        // new text is numbered by the count at that moment.
        while (server.comments(8).size() < 11) {
            commentElsewhere(8, "第" + server.comments(8).size() + "条");
        }
        int total = server.comments(8).size();
        signIn();
        ContentDetailActivity a = article(8);
        // The first page holds 10; scrolling to the end until the end footer shows loads the rest,
        // which must then match the server's total.
        TestServer.await(() -> comments(a).size() == 10);
        RecyclerView list = a.findViewById(R.id.recycle_view);
        TestServer.await(() -> footer(toEnd(list)).equals("没有更多了"));
        assertEquals(total, comments(a).size());

        // The toggle opens the input box and hides the wrap it replaces.
        click(a.findViewById(R.id.detail_pinglun_toggle_btn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_pinglun_box).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.detail_pinglun_wrap).getVisibility());
        EditText input = a.findViewById(R.id.detail_pinglun_input);
        // Text of spaces only counts as empty: the toast shows and nothing is sent.
        input.setText("   ");
        click(a.findViewById(R.id.detail_pinglun_btn));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        input.setText("博物馆线上展览真方便");
        click(a.findViewById(R.id.detail_pinglun_btn));
        TestServer.await(() -> comments(a).contains("博物馆线上展览真方便"));
        assertEquals(total + 1, server.comments(8).size());
        // The new comment is stored last, at index total, with member_id 1 from the signed-in seed
        // member.
        JsonObject stored = server.comments(8).get(total);
        assertEquals("博物馆线上展览真方便", stored.get("content").getAsString());
        assertEquals(1, stored.get("member_id").getAsInt());
        // A successful post empties the input and brings the wrap back.
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_pinglun_wrap).getVisibility());
    }

    @Test
    public void aGuestIsSentToSignInInsteadOfPosting() throws Exception {
        // The comment request count is taken first, so the end check shows neither screen sent a
        // comment while redirecting the guest.
        int asked = asked(server, "api/content/comment");
        ContentDetailActivity a = article(1);
        ((EditText) a.findViewById(R.id.detail_pinglun_input)).setText("我也想说");
        click(a.findViewById(R.id.detail_pinglun_btn));
        assertEquals(SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PhotoCommentActivity c = start(PhotoCommentActivity.class, 31);
        ((EditText) c.findViewById(R.id.detail_pinglun_input)).setText("我也想说");
        click(c.findViewById(R.id.detail_pinglun_btn));
        assertEquals(SignActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals(asked, asked(server, "api/content/comment"));
    }

    @Test
    public void aFailedCommentPageIsAskedAgain() throws Exception {
        // At least 21 comments give three pages of 10, 10 and 1: the first loads, the second fails
        // with the network down, and the third must still come after the retry.
        for (int contentId : new int[]{9, 6}) {
            while (server.comments(contentId).size() < 21) {
                commentElsewhere(contentId, "第" + server.comments(contentId).size() + "条");
            }
        }
        ContentDetailActivity a = dropWhenAPageShows(() -> start(ContentDetailActivity.class, 9));
        failedPageIsAskedAgain(a.findViewById(R.id.recycle_view));
        // Equal sizes show the retried page was added once, with nothing lost or doubled.
        assertEquals(server.comments(9).size(), comments(a).size());

        PhotoCommentActivity c = dropWhenAPageShows(() -> start(PhotoCommentActivity.class, 6));
        failedPageIsAskedAgain(c.findViewById(R.id.recycle_view));
        assertEquals(server.comments(6).size(), comments(c).size());
    }

    @Test
    public void picturesWithCaptionsFavouriteShareAndComments() throws Exception {
        PhotoDetailActivity a = start(PhotoDetailActivity.class, 5);
        ViewPager pager = a.findViewById(R.id.view_pager);
        TestServer.await(() -> pager.getAdapter() != null);
        // Content 5 has three pictures; setCurrentItem with smooth scroll off switches the page,
        // and its caption, at once.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("雪后的操场", text(a, R.id.photo_description));
        pager.setCurrentItem(2, false);
        assertEquals("安静的图书馆", text(a, R.id.photo_description));

        click(a.findViewById(R.id.detail_pinglun_shoucang_btn));
        assertEquals(R.drawable.qs, icon(a, R.id.detail_pinglun_shoucang_btn));
        assertEquals(Integer.valueOf(1), ContentDao.me.getContentInfoById(5).getShoucang());
        click(a.findViewById(R.id.detail_pinglun_share_btn));
        assertEquals("图集：冬日校园", shared(a).getStringExtra(Intent.EXTRA_SUBJECT));
        click(a.findViewById(R.id.detail_pinglun_toggle_icon));
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment icon opens PhotoCommentActivity for the same content id.
        assertEquals(5, comments.getIntExtra("contentId", 0));

        PhotoDetailActivity again = start(PhotoDetailActivity.class, 5);
        // A new screen for content 5 reads the favourite from the local store; the next tap turns
        // it off and shows qr.
        assertEquals(R.drawable.qs, icon(again, R.id.detail_pinglun_shoucang_btn));
        click(again.findViewById(R.id.detail_pinglun_shoucang_btn));
        assertEquals(R.drawable.qr, icon(again, R.id.detail_pinglun_shoucang_btn));
    }

    @Test
    public void theCommentScreenListsAndPosts() throws Exception {
        signIn();
        PhotoCommentActivity a = start(PhotoCommentActivity.class, 31);
        TestServer.await(() -> comments(a).contains("太可爱了"));
        assertEquals("评论列表", text(a, R.id.common_title_tv));
        int total = server.comments(31).size();
        // The comment screen shows one page at first: the total when it is at most 10, else 10.
        assertEquals(Math.min(total, 10), comments(a).size());

        ((EditText) a.findViewById(R.id.detail_pinglun_input)).setText("猫咪好厉害");
        click(a.findViewById(R.id.detail_pinglun_btn));
        TestServer.await(() -> comments(a).contains("猫咪好厉害"));
        assertEquals(total + 1, server.comments(31).size());
        assertEquals("", text(a, R.id.detail_pinglun_input));
    }

    @Test
    public void searchByHotWordAndKeywordWithPagingAndRowActions() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        GridView hot = a.findViewById(R.id.grid_view);
        TestServer.await(() -> hot.getAdapter().getCount() > 0);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            words.add((String) hot.getAdapter().getItem(i));
        }
        assertTrue(words.contains("高考"));
        int at = words.indexOf("高考");
        EditText edit = a.findViewById(R.id.top_search_edit);
        edit.requestFocus();
        // The focus is set on the search field before the hot word is tapped, since the tap's
        // search goes through the field.
        shadowOf(a).setCurrentFocus(edit);   // the window's focus, which Robolectric does not track
        hot.performItemClick(hot.getAdapter().getView(at, null, hot), at, at);
        TestServer.await(() -> data(list).contains("高考报名工作启动"));
        assertEquals(1, data(list).size());
        // Searching the hot word gives one result and hides the hot-word box.
        assertEquals(View.GONE, a.findViewById(R.id.search_hot_box).getVisibility());

        edit.setText("");
        // Emptying the field shows the hot words again, and searching with no text only gives a
        // toast.
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_hot_box).getVisibility());
        click(a.findViewById(R.id.top_search_button));
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        edit.setText("。");
        click(a.findViewById(R.id.top_search_button));
        TestServer.await(() -> data(list).size() == 10);
        TestServer.await(() -> footer(toEnd(list)).equals("没有更多了"));
        // The keyword matches 25 items: a first page of 10, then paging until the end footer.
        assertEquals(25, data(list).size());

        list.scrollToPosition(0);
        // Scrolling back to the top binds the row again so its delete icon can be tapped; content
        // 10 leaves the list and enters the local black list.
        click(row(list, "高考报名工作启动").findViewById(R.id.iv_delete));
        tapInPopup(R.id.not_interest);
        assertFalse(data(list).contains("高考报名工作启动"));
        assertNotNull(ContentBlackListDao.me.getContentInfoById(10));

        list.scrollToPosition(data(list).indexOf("猫咪学弹琴"));
        View video = row(list, "猫咪学弹琴");
        click(video.findViewById(R.id.detail_pinglun_toggle_icon));
        // The video row's comment icon opens comments for content 31, the row's content.
        assertEquals(31, shadowOf(a).getNextStartedActivity().getIntExtra("contentId", 0));
        click(video.findViewById(R.id.detail_pinglun_share_btn));
        assertEquals("猫咪学弹琴", shared(a).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aFailedPageOrPullIsAskedAgain() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestServer.await(() -> true);   // the screen's opening (empty) search lands before the user types
        RecyclerView list = a.findViewById(R.id.recycle_view);
        EditText edit = a.findViewById(R.id.top_search_edit);
        edit.requestFocus();
        shadowOf(a).setCurrentFocus(edit);
        edit.setText("。");
        click(a.findViewById(R.id.top_search_button));
        TestServer.await(() -> data(list).size() == 10);
        // The network drops only after the first page of 10 has landed, so the second page is the
        // one that fails.
        TestServer.offline(true);
        failedPageIsAskedAgain(list);
        assertEquals(25, data(list).size());

        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        TestServer.offline(true);
        // A pull with the network down must stop the spinner and keep the 25 items already shown.
        pull(swipe);
        TestServer.await(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertEquals(25, data(list).size());
    }
}
