/*
 * Exercises the 我的 tab of MainActivity, the password, SMS-code and WeChat logins of SignActivity,
 * and the ShezhiActivity settings under Robolectric against a StubServer. Each test begins signed
 * out with the jshare.openid property cleared, and usually builds one activity into controller,
 * which tearDown destroys. Navigation is checked with MyTestKit.started, which drains the
 * activities started so far and names the last, so each check only sees starts since the previous
 * one. Sign-in state is read back through signedIn, which queries MemberDao, and through
 * BaseFragment.getLoginStatus.
 */
package com.meltabex.app.my.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.global.SinglePageActivity;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.my.activity.BindMobileActivity;
import com.meltabex.app.my.activity.BlackListActivity;
import com.meltabex.app.my.activity.DatiActivity;
import com.meltabex.app.my.activity.FankuiActivity;
import com.meltabex.app.my.activity.MemberEditActivity;
import com.meltabex.app.my.activity.ModifyPasswordActivity;
import com.meltabex.app.my.activity.ShezhiActivity;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.app.utils.PrefUtils;
import com.meltabex.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.meltabex.app.my.MyTestKit.click;
import static com.meltabex.app.my.MyTestKit.lastStarted;
import static com.meltabex.app.my.MyTestKit.signIn;
import static com.meltabex.app.my.MyTestKit.signInSeed;
import static com.meltabex.app.my.MyTestKit.signOut;
import static com.meltabex.app.my.MyTestKit.signedIn;
import static com.meltabex.app.my.MyTestKit.started;
import static com.meltabex.app.my.MyTestKit.text;
import static com.meltabex.app.my.MyTestKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The 我的 tab, sign-in and settings against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Gives the seed member's record, member records by mobile and the last SMS code sent.
     */
    private StubServer server;
    /**
     * The main activity under test; screens built into local controllers are destroyed by their
     * own tests.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        signOut();
        // The WeChat test sets this property; clearing it lets weChatWithoutAnAnswerShowsTheError
        // run with no openid.
        System.clearProperty("jshare.openid");
    }

    @After
    public void tearDown() {
        // Unbinding the views ends a running code countdown.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View sign() {
        controller = Robolectric.buildActivity(SignActivity.class).setup();
        // Lookups go through contentFrame, the content area of the sign-in screen.
        return controller.get().findViewById(R.id.contentFrame);
    }

    /** The 我的 tab of the main screen. */
    private MyFragment myTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = (MainActivity) controller.get();
        // Clicks the fourth child of the tab layout to switch to the 我的 tab.
        click(((CommonTabLayout) main.findViewById(R.id.tab_layout)).getChildAt(3));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a MyFragment that is not hidden counts, so a hidden instance in the manager is
            // skipped.
            if (fragment instanceof MyFragment && !fragment.isHidden()) {
                return (MyFragment) fragment;
            }
        }
        // An AssertionError makes the test fail rather than error when no such tab is found.
        throw new AssertionError("no 我的 tab");
    }

    @Test
    public void myTabShowsTheMemberRefreshedFromTheServerAndOpensEachRow() throws Exception {
        // The nickname is set to 旧名字 locally, so the first render shows the stored name and a
        // later 小明 can only come from the server.
        Member stale = signInSeed(server);
        stale.setNickname("旧名字");
        MemberDao.me.updateMember(stale);
        MyFragment fragment = myTab();
        View view = fragment.getView();
        assertEquals("旧名字", text(view, R.id.my_name));
        TestServer.await(() -> "小明".equals(MemberDao.me.getMemberInfoById(1).getNickname()));
        // Pausing and resuming lets the tab read the refreshed member before its label is checked.
        controller.pause().resume();
        assertEquals("小明", text(view, R.id.my_name));

        click(view.findViewById(R.id.my_user));
        assertEquals(MemberEditActivity.class.getName(), started());
        click(view.findViewById(R.id.my_datijilu));
        assertEquals(DatiActivity.class.getName(), started());
        click(view.findViewById(R.id.my_yonghufankui));
        assertEquals(FankuiActivity.class.getName(), started());
        // Settings is an options-menu item, so it is driven by calling onOptionsItemSelected with
        // a RoboMenuItem carrying its id.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_setting));
        assertEquals(ShezhiActivity.class.getName(), started());
    }

    @Test
    public void myTabFollowsASignOutOrSignInMadeOnAnotherScreen() throws Exception {
        signInSeed(server);
        View view = myTab().getView();
        // The condition already holds; the test relies on the await call itself before moving on.
        TestServer.await(() -> true);
        ActivityController<ShezhiActivity> settings = Robolectric.buildActivity(ShezhiActivity.class).setup();
        // The exit row on a separately built settings screen signs out; that screen is destroyed
        // before the tab resumes.
        click(settings.get().findViewById(R.id.shezhi_exit));
        settings.pause().stop().destroy();
        controller.pause().resume();
        TestServer.await(() -> true);
        assertTrue(signedIn().isEmpty());
        assertEquals("点击登录/注册", text(view, R.id.my_name));

        // Signing in again with a stale name and resuming must bring back 小明 from the server.
        Member stale = signInSeed(server);
        stale.setNickname("旧名字");
        MemberDao.me.updateMember(stale);
        controller.pause().resume();
        TestServer.await(() -> "小明".equals(MemberDao.me.getMemberInfoById(1).getNickname()));
        assertEquals("小明", MemberDao.me.getMemberInfoById(1).getNickname());
    }

    @Test
    public void signedOutTheGatedRowsAskForSignInAndTheOthersOpen() {
        View view = myTab().getView();
        assertEquals("点击登录/注册", text(view, R.id.my_name));
        // Each gated row opens SignActivity while signed out; feedback below opens without
        // sign-in.
        for (int id : new int[]{R.id.my_user, R.id.my_datijilu, R.id.my_xitongshezhi}) {
            click(view.findViewById(id));
            assertEquals(SignActivity.class.getName(), started());
        }
        click(view.findViewById(R.id.my_yonghufankui));
        assertEquals(FankuiActivity.class.getName(), started());

        // Built directly while signed out, the settings screen starts SignActivity and finishes
        // itself.
        controller = Robolectric.buildActivity(ShezhiActivity.class).setup();
        assertEquals(SignActivity.class.getName(), started());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void passwordLoginStoresTheOnlySignedInMember() throws Exception {
        Member other = new Member();
        other.setId(99);
        // Member 99 is signed in first, so the login must replace it: afterwards exactly one
        // signed-in member remains, with id 1.
        signIn(other);
        View view = sign();
        type(view, R.id.login_mobile, "13800000000");
        type(view, R.id.login_password, "123456");
        click(view.findViewById(R.id.login_submit));
        // started() is re-run on each check and drains the starts, so the wait ends on the check
        // that sees MainActivity.
        TestServer.await(() -> MainActivity.class.getName().equals(started()));
        List<Member> members = signedIn();
        assertEquals(1, members.size());
        assertEquals(Integer.valueOf(1), members.get(0).getId());
        assertTrue(new BaseFragment().getLoginStatus());

        // The sign-in view is still live after MainActivity starts; the agreement link opens
        // SinglePageActivity.
        click(view.findViewById(R.id.login_xieyi));
        assertEquals(SinglePageActivity.class.getName(), started());
    }

    @Test
    public void wrongPasswordOrBadMobileIsRefused() throws Exception {
        View view = sign();
        // The checks run in order: the seven-digit mobile is refused first, then the missing
        // password, each synchronously; only 654321 reaches the server.
        type(view, R.id.login_mobile, "1380000");
        click(view.findViewById(R.id.login_submit));
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(view, R.id.login_mobile, "13800000000");
        click(view.findViewById(R.id.login_submit));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(view, R.id.login_password, "654321");
        click(view.findViewById(R.id.login_submit));
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signedIn().isEmpty());
        // started() returns null when nothing has been started since the last call.
        assertNull(started());
    }

    @Test
    public void smsCodeFromTheServerSignsIn() throws Exception {
        View view = sign();
        // SMS mode shows register_box and hides login_box.
        click(view.findViewById(R.id.login_duanxin_box));
        assertEquals(View.VISIBLE, view.findViewById(R.id.register_box).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.login_box).getVisibility());
        type(view, R.id.register_mobile, "13900000101");
        click(view.findViewById(R.id.register_code_btn));
        TestServer.await(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After sending, the button shows a countdown; tearDown's destroy ends it.
        assertTrue(text(view, R.id.register_code_btn).startsWith("稍后再发("));
        // lastSmsCode is the code the server sent for this mobile, as a user would receive it.
        type(view, R.id.register_code, server.lastSmsCode("13900000101"));
        click(view.findViewById(R.id.register_submit));
        TestServer.await(() -> !signedIn().isEmpty());
        assertEquals("13900000101", signedIn().get(0).getMobile());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        View view = sign();
        click(view.findViewById(R.id.login_duanxin_box));
        type(view, R.id.register_mobile, "13900000102");
        // An empty code is refused locally; x1 below is refused by the server.
        click(view.findViewById(R.id.register_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(view, R.id.register_code, "x1");
        click(view.findViewById(R.id.register_submit));
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signedIn().isEmpty());
    }

    @Test
    public void weChatLoginWithoutMobileBindsOneWithACode() throws Exception {
        // The jshare properties supply the WeChat profile; the asserts below show the name becomes
        // the nickname and gender 2 becomes 女.
        System.setProperty("jshare.openid", "wx-my-a-1");
        System.setProperty("jshare.name", "微信同学");
        System.setProperty("jshare.gender", "2");
        View view = sign();
        click(view.findViewById(R.id.login_weixin_box));
        assertEquals(View.VISIBLE, view.findViewById(R.id.weixin_box).getVisibility());
        click(view.findViewById(R.id.weixin_submit));
        // A WeChat member without a mobile is not signed in; BindMobileActivity is started with
        // its memberId.
        TestServer.await(() -> BindMobileActivity.class.getName().equals(started()));
        assertTrue(signedIn().isEmpty());
        // lastStarted was set by started() inside the wait above, to the bind screen's intent.
        int memberId = lastStarted.getIntExtra("memberId", 0);

        // Built with that same intent, so the bind screen receives the memberId.
        ActivityController<BindMobileActivity> bind = Robolectric.buildActivity(BindMobileActivity.class, lastStarted).setup();
        View screen = bind.get().getWindow().getDecorView();
        type(screen, R.id.register_mobile, "13900000103");
        click(screen.findViewById(R.id.register_code_btn));
        // Waits on the server having a code for the mobile rather than on a toast.
        TestServer.await(() -> server.lastSmsCode("13900000103") != null);
        type(screen, R.id.register_code, server.lastSmsCode("13900000103"));
        click(screen.findViewById(R.id.register_submit));
        TestServer.await(() -> !signedIn().isEmpty());
        Member member = signedIn().get(0);
        // Binding keeps the WeChat member's id, and the server's record for the new mobile has the
        // same id.
        assertEquals(Integer.valueOf(memberId), member.getId());
        assertEquals("13900000103", member.getMobile());
        assertEquals("微信同学", member.getNickname());
        assertEquals("女", member.getGender());
        assertEquals(memberId, server.member("13900000103").get("id").getAsInt());
        assertEquals(MainActivity.class.getName(), started());
        // Closed here because controller still holds SignActivity for tearDown.
        bind.pause().stop().destroy();
    }

    @Test
    public void weChatWithoutAnAnswerShowsTheError() throws Exception {
        View view = sign();
        click(view.findViewById(R.id.login_weixin_box));
        // With no openid set, the WeChat step gets no answer: an error toast and nothing started.
        click(view.findViewById(R.id.weixin_submit));
        TestServer.await(() -> "获取个人信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取个人信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void settingsFontSizeRowsAndLogout() throws Exception {
        signInSeed(server);
        controller = Robolectric.buildActivity(ShezhiActivity.class).setup();
        View view = controller.get().findViewById(R.id.contentFrame);
        // With no saved value the label shows 中; item 3 picks 特大, which is stored under
        // global_font_size.
        assertEquals("中", text(view, R.id.shezhi_font_text));
        click(view.findViewById(R.id.shezhi_font));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("特大", text(view, R.id.shezhi_font_text));
        assertEquals("特大", PrefUtils.getString(controller.get(), "global_font_size", "中"));

        click(view.findViewById(R.id.shezhi_cache));
        // Cache clearing reports its toast synchronously.
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        click(view.findViewById(R.id.shezhi_heimingdan));
        assertEquals(BlackListActivity.class.getName(), started());
        click(view.findViewById(R.id.shezhi_password));
        assertEquals(ModifyPasswordActivity.class.getName(), started());

        // Exit signs out and starts MainActivity; BaseFragment then reports no login.
        click(view.findViewById(R.id.shezhi_exit));
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(signedIn().isEmpty());
        assertFalse(new BaseFragment().getLoginStatus());
    }
}
