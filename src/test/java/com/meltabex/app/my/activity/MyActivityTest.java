/*
 * Drives three account screens of the 我的 section under Robolectric against the StubServer from
 * TestServer.start: binding a mobile, editing a member's profile and avatar, and changing the
 * password. Each test starts signed out, signs a member up through MyTestKit when it needs one,
 * opens one activity with open, and then checks the screen, the member stored locally through
 * MemberDao and the member record the server returns. The controller field holds the activity last
 * built so tearDown can take it through pause, stop and destroy.
 */
package com.meltabex.app.my.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.meltabex.app.R;
import com.meltabex.app.TestServer;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.meltabex.app.my.MyTestKit.all;
import static com.meltabex.app.my.MyTestKit.click;
import static com.meltabex.app.my.MyTestKit.loginState;
import static com.meltabex.app.my.MyTestKit.signOut;
import static com.meltabex.app.my.MyTestKit.signUp;
import static com.meltabex.app.my.MyTestKit.signedIn;
import static com.meltabex.app.my.MyTestKit.text;
import static com.meltabex.app.my.MyTestKit.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind mobile, profile edit and change password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * Read by tests for a member's record and for the last SMS code sent to a mobile.
     */
    private StubServer server;
    /**
     * The activity under test, or null until a test builds one.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Runs after the server starts; it clears the in-memory member and empties the Member
        // table, so no test sees a member left by an earlier one.
        signOut();
    }

    @After
    public void tearDown() {
        // Null when a test fails before building any activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View open(Class<? extends android.app.Activity> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the decor view is returned
        // so lookups reach the title bar as well as the content.
        controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get().getWindow().getDecorView();
    }

    /** The stored member of the id, as the app reads it. */
    private static Member stored(Member member) {
        // Re-reads by id instead of using the given instance, so asserts see what the screen wrote
        // to the database.
        return MemberDao.me.getMemberInfoById(member.getId());
    }

    @Test
    public void bindMobileRefusesAWrongCodeAndNeedsAMemberId() throws Exception {
        // The memberId extra keeps this screen open; the end of the test shows that without it the
        // activity finishes at once.
        View view = open(BindMobileActivity.class, new Intent().putExtra("memberId", 1));
        assertEquals("绑定手机号码", text(view, R.id.common_title_tv));
        // A three-digit mobile is refused before any request, so its toast can be checked right
        // after the click.
        type(view, R.id.register_mobile, "139");
        click(view.findViewById(R.id.register_submit));
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(view, R.id.register_mobile, "13900000201");
        // A code the server never sent: it is refused, the server gets no member for the mobile
        // and nobody is signed in here.
        type(view, R.id.register_code, "x2");
        click(view.findViewById(R.id.register_submit));
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signedIn().isEmpty());
        assertNull(server.member("13900000201"));

        // The first screen is destroyed before the field is replaced, so tearDown only has the
        // second one left to close.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(BindMobileActivity.class).setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void profileEditsAreSavedHereAndOnTheServer() throws Exception {
        // signUp leaves a signed-in member, so the edit screen opens without an intent.
        Member member = signUp(server, "13900000202");
        View view = open(MemberEditActivity.class, null);
        assertEquals("个人信息", text(view, R.id.common_title_tv));
        assertEquals(View.VISIBLE, view.findViewById(R.id.common_title_tv).getVisibility());

        click(view.findViewById(R.id.member_edit_nickname));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // all walks the tree depth-first, so the first EditText and the second Button (index 1)
        // depend on the dialog's layout order.
        all(dialog, EditText.class, new ArrayList<>()).get(0).setText("新昵称");
        click(all(dialog, Button.class, new ArrayList<>()).get(1));
        assertEquals("新昵称", text(view, R.id.member_edit_nickname_text));
        // The local store already holds the new name right after the click, with no wait.
        assertEquals("新昵称", stored(member).getNickname());

        click(view.findViewById(R.id.member_edit_gender));
        android.support.v7.app.AlertDialog gender = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second gender entry, which the label shows as 女.
        gender.getListView().performItemClick(null, 1, 1);
        click(gender.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE));
        assertEquals("女", text(view, R.id.member_edit_gender_text));

        click(view.findViewById(R.id.member_edit_age));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so (2008, 4, 6) is 6 May 2008, shown as 2008-05-06.
        birthday.updateDate(2008, 4, 6);
        click(birthday.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("2008-05-06", text(view, R.id.member_edit_age_text));

        // The areas come from assets/province.json, read on a thread; until then a tap asks to wait.
        TestServer.await(() -> {
            // Each retry taps the row again; the wait ends once the latest alert dialog is a new
            // one rather than the birthday picker.
            click(view.findViewById(R.id.member_edit_area));
            return ShadowAlertDialog.getLatestAlertDialog() != birthday;
        });
        // The three pickers in tree order; index 1 in each yields 广东省 深圳市 南山区 and area id 1, as
        // the asserts below show.
        List<NumberPicker> columns = all(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                NumberPicker.class, new ArrayList<>());
        columns.get(0).setValue(1);
        columns.get(1).setValue(1);
        columns.get(2).setValue(1);
        // DatePickerDialog.BUTTON_POSITIVE is the DialogInterface constant, so it also names the
        // area dialog's positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("广东省 深圳市 南山区", text(view, R.id.member_edit_area_text));
        assertEquals("南山区", stored(member).getArea());
        assertEquals(1, stored(member).getArea_id());

        // Saving to the server happens off the main flow; waiting for both the server's area and
        // the cleared local needSave flag means every field checked below is final.
        TestServer.await(() -> "南山区".equals(server.member("13900000202").get("area").getAsString())
                && !stored(member).getNeedSave());
        JsonObject remote = server.member("13900000202");
        assertEquals("新昵称", remote.get("nickname").getAsString());
        assertEquals("女", remote.get("gender").getAsString());
        assertEquals("2008-05-06", remote.get("age").getAsString());
        assertEquals("广东省", remote.get("province").getAsString());
        assertEquals("深圳市", remote.get("city").getAsString());
        assertFalse(stored(member).getNeedSave());
    }

    @Test
    public void pickedAvatarIsUploadedAndItsUrlStored() throws Exception {
        Member member = signUp(server, "13900000203");
        View view = open(MemberEditActivity.class, null);
        File pictures = controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The path is relative to the module directory, so the test must run with that as its
        // working directory.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable-mdpi/anonymous.png").toPath());
        Files.write(new File(pictures, "me.png").toPath(), png);

        // With me.png in place, the first item of the avatar dialog is clicked; the final byte
        // comparison shows this exact file was uploaded.
        click(view.findViewById(R.id.member_edit_avatar));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Done only when the stored avatar is an upload URL and needSave is cleared.
        TestServer.await(() -> stored(member).getAvatar().startsWith("http://files.example/upload/")
                && !stored(member).getNeedSave());
        String avatar = stored(member).getAvatar();
        assertTrue(avatar, avatar.endsWith(".png"));
        assertEquals(avatar, server.member("13900000203").get("avatar").getAsString());
        // Fetching the URL and comparing bytes checks the server kept the picked PNG unchanged.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(png, readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops at the end of the stream, where read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void passwordChangesOnlyWithTheRightCode() throws Exception {
        signUp(server, "13900000204");
        View view = open(ModifyPasswordActivity.class, null);
        // The mobile 13900000204 is shown with its middle four digits masked.
        assertEquals("当前手机号码：139****0204", text(view, R.id.register_btn));
        click(view.findViewById(R.id.register_code_btn));
        TestServer.await(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(view, R.id.password, "newpass1");
        // A password without a code is refused before any request.
        click(view.findViewById(R.id.register_submit));
        assertEquals("请输入短信验证码！", ShadowToast.getTextOfLatestToast());
        type(view, R.id.register_code, "x3");
        click(view.findViewById(R.id.register_submit));
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code the password is unchanged: logging in with newpass1 gives state
        // fail.
        assertEquals("fail", loginState("13900000204", "newpass1"));

        // The code the server really sent; on success the screen finishes.
        type(view, R.id.register_code, server.lastSmsCode("13900000204"));
        click(view.findViewById(R.id.register_submit));
        TestServer.await(() -> controller.get().isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ok", loginState("13900000204", "newpass1"));
    }

    @Test
    public void changePasswordNeedsASignedInMember() throws Exception {
        // setUp left nobody signed in, so the screen finishes at once.
        controller = Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
        assertTrue(controller.get().isFinishing());
    }
}
