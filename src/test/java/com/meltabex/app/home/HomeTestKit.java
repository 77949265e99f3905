package com.meltabex.app.home;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.table.TableUtils;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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

    /** Hosts a tab fragment in a plain screen of the app (until MainActivity hosts it). */
    public static BaseActivity host(Fragment fragment) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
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
            TextView t = list.getChildAt(i).findViewById(com.meltabex.app.R.id.tv_title);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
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
            TextView t = list.getChildAt(i).findViewById(com.meltabex.app.R.id.tv_title);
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

    /** The first view of the given type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
