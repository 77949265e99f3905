package com.meltabex.app.home;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.j256.ormlite.table.TableUtils;
import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.global.Constant;
import com.meltabex.app.global.net.ResponseInfoAPI;
import com.meltabex.app.model.bean.Comment;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.model.data.HomeItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Shared steps of the 头条 and 视频 tests: a clean local store, sign-in state, a host for tab fragments, rows. */
public final class HomeTestKit {

    /** Signed out, with no local black list, contents or comments. */
    public static void reset() throws Exception {
        new BaseFragment().setMemberInfo(null);
        for (Class<?> c : new Class<?>[]{Member.class, ContentBlackList.class, ContentBean.class, Comment.class}) {
            TableUtils.clearTable(BaseDao.dbHelper.getConnectionSource(), c);
        }
    }

    /** The seed member (id 1, 13800000000) signed in on this device. */
    public static void signIn() throws Exception {
        Member member = new Member();
        member.setId(1);
        member.setMobile("13800000000");
        member.setIsLogin(1);
        MemberDao.dao.create(member);
    }

    private static final List<ActivityController<?>> hosts = new ArrayList<>();

    /** Hosts a tab fragment in a plain screen of the app (until MainActivity hosts it). */
    public static BaseActivity host(Fragment fragment) {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        hosts.add(controller);
        BaseActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the app's MainActivity on the given tab and hands back that tab's fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T mainTab(int index) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        hosts.add(controller);
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        return (T) main.getSupportFragmentManager().getFragments().get(index);
    }

    /** Closes the hosts, so their tab fragments leave EventBus as on leaving the app. */
    public static void closeHosts() {
        for (ActivityController<?> c : hosts) {
            c.pause().stop().destroy();
        }
        hosts.clear();
    }

    /** Lays the list out at phone size, so its rows are bound. */
    public static RecyclerView layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The titles (tv_title) of the list's bound rows, in order. */
    public static List<String> titles(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The comment count a row shows (tv_comment, as a number). */
    public static int commentCount(RecyclerView list, String title) {
        return Integer.parseInt(((TextView) row(list, title).findViewById(R.id.tv_comment)).getText().toString().replace("评论", ""));
    }

    /** The text of the list's paging footer when it is laid out ("没有更多了" at the end), else "". */
    public static String footer(RecyclerView list) {
        layout(list);
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView && last.getId() == View.NO_ID ? ((TextView) last).getText().toString() : "";
    }

    /** The bound row whose title is the given one. */
    public static View row(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Someone else comments on the content (seed member 1), straight on the server. */
    public static void commentElsewhere(int contentId, String text) throws Exception {
        ResponseInfoAPI api = new Retrofit.Builder().baseUrl(Constant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ResponseInfoAPI.class);
        api.comment(contentId, "{\"member_id\":1,\"content\":\"" + text + "\"}").execute();
    }

    /** How many times the app asked the server for the path so far. */
    public static int asked(com.meltabex.server.StubServer server, String path) {
        return Collections.frequency(server.requests(), path);
    }

    /** A pull on the list, as the finger's drag ends in it: the spinner shows and the screen's listener runs. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Taps the view of the popup that shows now (the rows' and the article's "not interested" / "report" bubble). */
    public static void tapInPopup(int id) {
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** Scrolls the list to its last row, so the paging footer is bound. */
    public static RecyclerView toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return layout(list);
    }

    /** Taps the view and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The titles of a tab fragment's tabs. */
    public static List<String> tabs(Fragment tab) {
        TabLayout tabs = tab.getView().findViewById(R.id.layout_tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    public static void select(Fragment tab, int index) {
        ((TabLayout) tab.getView().findViewById(R.id.layout_tab)).getTabAt(index).select();
    }

    /** The list of the tab fragment's page that shows now. */
    public static RecyclerView shown(Fragment tab) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null) {
                return page.getView().findViewById(R.id.recycle_view);
            }
        }
        return null;
    }

    /** The titles of all the list's items, bound or not. */
    public static List<String> data(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            out.add(((HomeItem) item).getTitle());
        }
        return out;
    }

    /** Opens the tab fragment's category editor. */
    public static Dialog editor(Fragment tab) {
        click(tab.getView().findViewById(R.id.iv_arrow_down));
        return ShadowDialog.getLatestDialog();
    }

    public static void tapCategory(Dialog dialog, int grid, String name) {
        GridView g = dialog.findViewById(grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (name.equals(g.getAdapter().getItem(i))) {
                g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    /** Recreates the screen that hosts the fragment, as the system does when the phone turns, and hands back the fragment restored in its place. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T recreate(T fragment) {
        for (ActivityController<?> c : hosts) {
            if (c.get() == fragment.getActivity()) {
                int index = fragment.getFragmentManager().getFragments().indexOf(fragment);
                c.recreate();
                ShadowLooper.idleMainLooper();
                return (T) ((BaseActivity) c.get()).getSupportFragmentManager().getFragments().get(index);
            }
        }
        throw new AssertionError("the fragment's screen is not open");
    }
}
