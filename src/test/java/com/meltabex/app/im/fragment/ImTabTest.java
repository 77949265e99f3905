/*
 * Drives the first tab of MainActivity under Robolectric against the stub server, checking its
 * category tabs, banner slides, course grid, class dialog, grade filter, saved categories and
 * paging. setUp starts the server and the activity, then waits until the first page's grid holds
 * three courses and its end-of-list footer, so every test begins from that loaded state. The
 * helpers find a page's fragment by the category name stored in its arguments, read the course
 * rows of that page's RecyclerView, and pop started intents one at a time. Tests share only the
 * host and tab fields that setUp fills.
 */
package com.meltabex.app.im.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.global.Constant;
import com.meltabex.app.im.activity.CourseDetailActivity;
import com.meltabex.app.im.activity.SearchIMActivity;
import com.meltabex.app.im.activity.TaoxueWebViewActivity;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.bean.Member;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 淘学 tab, the first tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ImTabTest {

    private AppCompatActivity host;
    private IMFragment tab;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the activity is built, because the tab asks it for
        // categories and courses while it is being set up.
        TestServer.start();
        // Clearing the member through a throwaway BaseFragment resets state that outlives any one
        // fragment, so each test starts signed out whatever an earlier test left.
        new BaseFragment().setMemberInfo(null);
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper, so the tab's fragments are attached before
        // they are read below.
        ShadowLooper.idleMainLooper();
        // Relies on the first tab's fragment being the first one the activity's fragment manager
        // holds.
        tab = (IMFragment) host.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> grid(0) != null && titles(grid(0)).size() == 3 && footer(grid(0)).equals("没有更多了"));
    }

    /** Runs what the clicks queued, such as ButterKnife's re-enabling of clicks for the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The pager keeps neighbouring pages alive and its child fragments are not in tab order, so a
     * page is found by matching the category name in its arguments with the tab's text. Only
     * fragments whose view sits in the pager count, and null means that page has no view yet.
     */
    private DefaultImFragment page(int position) {
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == pager
                    && ((SubTab) f.getArguments().getSerializable("IM_CATEGORY_INFO")).getName().equals(tabText(position))) {
                return (DefaultImFragment) f;
            }
        }
        return null;
    }

    private String tabText(int position) {
        TabLayout tabs = tab.getView().findViewById(R.id.layout_tab);
        return tabs.getTabAt(position).getText().toString();
    }

    /**
     * Null when page() finds nothing, which lets await conditions poll before the page exists.
     */
    private RecyclerView grid(int position) {
        DefaultImFragment f = page(position);
        return f == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycle_view);
    }

    /**
     * Only laid-out rows are children, and rows with no title view, such as the banner header and
     * the footer, are skipped. Each entry joins the title and the type with a space: title 古诗入门
     * and type 语文 | 一年级 give "古诗入门 语文 | 一年级".
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText() + " " + ((TextView) grid.getChildAt(i).findViewById(R.id.type)).getText());
            }
        }
        return titles;
    }

    /**
     * The footer is taken to be the last child. When that child is not a TextView the result is
     * the empty string, which never equals the end-of-list text.
     */
    private static String footer(RecyclerView grid) {
        View last = grid.getChildAt(grid.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    /**
     * A TabLayout's first child is the strip that holds one view per tab, so clicking the strip's
     * child at a position selects that tab as a tap would.
     */
    private static void clickTab(TabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    /** The grid of the page the pager shows now. */
    private RecyclerView shownGrid() {
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is on screen when its left edge equals the pager's horizontal scroll; the
            // result is null when no child lines up.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.recycle_view);
            }
        }
        return null;
    }

    /**
     * Each call consumes one started intent, so null means nothing was started since the previous
     * call.
     */
    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void categoriesCarouselGridAndTaps() throws Exception {
        TabLayout tabs = tab.getView().findViewById(R.id.layout_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("小学", "初中", "高中"), Arrays.asList(tabText(0), tabText(1), tabText(2)));
        assertEquals("小学", ((TextView) tab.getView().findViewById(R.id.class_text)).getText().toString());
        RecyclerView grid = grid(0);
        assertEquals(Arrays.asList("古诗入门 语文 | 一年级", "20以内加减法 数学 | 一年级", "乘法口诀 数学 | 二年级"), titles(grid));

        Banner banner = grid.findViewById(R.id.banner);
        TestServer.await(() -> Constant.BANNER_DATA_LIST.size() == 3);
        ViewPager slides = (ViewPager) banner.getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        // Moving to slide 1 without animation lays out the slides around it. The await then waits
        // for all three slide views before they are tapped by index.
        slides.setCurrentItem(1, false);
        TestServer.await(() -> slides.getChildCount() == 3);
        // Of the three slide views, the first starts nothing, the second opens course detail with
        // contentId 1, and the third opens the web page with its title and URL. Together they
        // cover each kind of target.
        slides.getChildAt(0).performClick();
        assertEquals(null, started());
        slides.getChildAt(1).performClick();
        Intent detail = started();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("contentId", 0));
        slides.getChildAt(2).performClick();
        Intent web = started();
        assertEquals(TaoxueWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("培养阅读习惯", web.getStringExtra("title"));
        assertEquals("http://api.sample-edu.example/h5/content?id=16", web.getStringExtra("url"));

        // Adapter position 0 is the banner header, so position 3 is the third course and is
        // expected to open contentId 3.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, started().getIntExtra("contentId", 0));

        SwipeRefreshLayout refresh = page(0).getView().findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout has no public way to fire its listener, so the listener is read by
        // reflection from the private field. Turning the spinner on first mirrors what a pull
        // leaves before the listener runs.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestServer.await(() -> !refresh.isRefreshing());
        assertFalse(refresh.isRefreshing());
        // Still three rows after the refresh shows the reload replaced the list rather than
        // appending to it.
        assertEquals(3, titles(grid).size());

        // Selecting the third category must load that category's own page and move the class label
        // with it.
        clickTab(tabs, 2);
        TestServer.await(() -> grid(2) != null && titles(grid(2)).size() == 2);
        assertEquals(Arrays.asList("函数的概念 数学 | 高一", "英语阅读理解 英语 | 高一"), titles(grid(2)));
        assertEquals("高中", ((TextView) tab.getView().findViewById(R.id.class_text)).getText().toString());

        tab.getView().findViewById(R.id.search_layout).performClick();
        Intent search = started();
        assertEquals(SearchIMActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the whole category list and the selected category, which here
        // is the one just chosen.
        assertTrue(search.getStringExtra("tabs").contains("高中"));
        assertEquals("高中", ((SubTab) search.getSerializableExtra("selectedSub")).getName());
    }

    @Test
    public void classDialogSwitchesThePage() throws Exception {
        // The class dialog lists one row per category. The current one, 小学, is drawn in the
        // selected colour and the others in the unselected colour.
        tab.getView().findViewById(R.id.class_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView classes = dialog.findViewById(R.id.recyclerView);
        TestServer.await(() -> classes.getChildCount() == 3);
        TextView first = classes.getChildAt(0).findViewById(R.id.text);
        assertEquals("小学", first.getText().toString());
        assertEquals(host.getResources().getColor(R.color.class_selected_text), first.getCurrentTextColor());
        assertEquals(host.getResources().getColor(R.color.class_unselected_text),
                ((TextView) classes.getChildAt(1).findViewById(R.id.text)).getCurrentTextColor());

        // Picking the second row closes the dialog and moves both the label and the pager to that
        // category.
        classes.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("初中", ((TextView) tab.getView().findViewById(R.id.class_text)).getText().toString());
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getCurrentItem());
        TestServer.await(() -> titles(grid(1)).size() == 3);
        assertTrue(titles(grid(1)).contains("国际音标 英语 | 初一"));
    }

    @Test
    public void gradeTabsFilterTheGrid() throws Exception {
        // Each page has a grade header whose first tab, 不限, applies no filter; each later tab
        // keeps only its grade's courses.
        View header = page(0).getView().findViewById(R.id.header_box);
        TabLayout grades = page(0).getView().findViewById(R.id.header_layout_tab);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(3, grades.getTabCount());
        assertEquals("不限", grades.getTabAt(0).getText().toString());
        assertEquals("二年级", grades.getTabAt(2).getText().toString());

        // Three filter steps are checked: the second-grade tab leaves one course, the first-grade
        // tab leaves two, and 不限 restores all three.
        clickTab(grades, 2);
        TestServer.await(() -> titles(grid(0)).size() == 1);
        assertEquals(Arrays.asList("乘法口诀 数学 | 二年级"), titles(grid(0)));
        assertTrue(grades.getTabAt(2).isSelected());

        clickTab(grades, 1);
        TestServer.await(() -> titles(grid(0)).size() == 2);
        assertEquals(Arrays.asList("古诗入门 语文 | 一年级", "20以内加减法 数学 | 一年级"), titles(grid(0)));

        clickTab(grades, 0);
        TestServer.await(() -> titles(grid(0)).size() == 3);
        assertEquals(3, titles(grid(0)).size());
    }

    @Test
    public void savedCategoriesRebuildThePages() throws Exception {
        // Saving categories needs a signed-in member, so one is registered on the server and its
        // id is stored as the current member.
        Member member = new Member();
        member.setId(TestServer.start().member("13800000000").get("id").getAsInt());
        new BaseFragment().setMemberInfo(member);
        tab.showEditBtn();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView mine = dialog.findViewById(R.id.category_box);
        assertEquals("小学", mine.getAdapter().getItem(0));
        // Clicking the first entry of the member's category grid, 小学, takes it out of the
        // selection. Saving then shows the success toast and closes the dialog.
        mine.performItemClick(mine.getAdapter().getView(0, null, mine), 0, 0);
        dialog.findViewById(R.id.category_save_btn).performClick();
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing());

        // The tabs are rebuilt from the saved list, so 初中 becomes the first tab and the class
        // label follows it.
        TabLayout tabs = tab.getView().findViewById(R.id.layout_tab);
        assertEquals(Arrays.asList("初中", "高中"), Arrays.asList(tabText(0), tabText(1)));
        assertEquals(2, tabs.getTabCount());
        assertEquals("初中", ((TextView) tab.getView().findViewById(R.id.class_text)).getText().toString());
        // shownGrid picks the page by where it sits on screen rather than by name, since the pages
        // were just rebuilt.
        TestServer.await(() -> shownGrid() != null && titles(shownGrid()).size() == 3);
        assertTrue(titles(shownGrid()).contains("国际音标 英语 | 初一"));
    }

    @Test
    public void loadMoreEndsAfterTheLastPage() throws Exception {
        RecyclerView grid = grid(0);
        assertEquals("没有更多了", footer(grid));
        // header, three courses, the footer: page 2 (empty) added nothing
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(3, titles(grid).size());
    }
}
