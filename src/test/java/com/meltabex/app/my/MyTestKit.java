package com.meltabex.app.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.table.TableUtils;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.Constant;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.global.net.ResponseInfoAPI;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the 我的 tests: sign-in state, members made on the server, clicks. */
public final class MyTestKit {

    public static void signOut() throws Exception {
        new BaseFragment().setMemberInfo(null);
        TableUtils.clearTable(BaseDao.dbHelper.getConnectionSource(), Member.class);
    }

    /** Stores the member as the signed-in one, as a sign-in on this device does. */
    public static Member signIn(Member member) throws Exception {
        signOut();
        member.setIsLogin(1);
        MemberDao.dao.create(member);
        return member;
    }

    /** The seed member (13800000000), signed in. */
    public static Member signInSeed(StubServer server) throws Exception {
        return signIn(new Gson().fromJson(server.member("13800000000"), Member.class));
    }

    /** A new member registered on the server by an SMS-code login of the mobile, signed in here. */
    public static Member signUp(StubServer server, String mobile) throws Exception {
        ResponseInfoAPI api = new Retrofit.Builder().baseUrl(Constant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ResponseInfoAPI.class);
        api.get_code(mobile, 2).execute();
        ResponseInfo reply = api.login(mobile, "", server.lastSmsCode(mobile), 2).execute().body();
        Gson gson = new Gson();
        return signIn(gson.fromJson(gson.fromJson(reply.getData(), CommonResultInfo.class).getMsg(), Member.class));
    }

    /** The login reply of the mobile and password on the server: its state. */
    public static String loginState(String mobile, String password) throws Exception {
        ResponseInfoAPI api = new Retrofit.Builder().baseUrl(Constant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ResponseInfoAPI.class);
        ResponseInfo reply = api.login(mobile, password, "", 1).execute().body();
        return new Gson().fromJson(reply.getData(), CommonResultInfo.class).getState();
    }

    public static List<Member> signedIn() {
        return MemberDao.me.getCurrentLoginMemberList();
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes one tap per loop). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last screen started since the previous call, or null. */
    public static Intent lastStarted;

    /** The class name of the last screen started since the previous call, or null. */
    public static String started() {
        lastStarted = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            lastStarted = intent;
        }
        return lastStarted == null ? null : lastStarted.getComponent().getClassName();
    }

    /** The views of the type in the tree, in order. */
    public static <T extends View> List<T> all(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }
}
