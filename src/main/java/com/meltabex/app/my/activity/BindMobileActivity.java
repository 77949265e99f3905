/*
 * Lets a member whose id arrives in the launching intent bind a mobile number: the user requests
 * an SMS code, which starts a 60-tick countdown on the code button, then submits number and code.
 * Each request goes through a presenter inner class that calls responseInfoAPI asynchronously and
 * handles the JSON reply in parseJson. A successful bind rewrites the local Member table so only
 * the bound member is marked logged in, then opens MainActivity. The countdown thread posts
 * messages to a main-thread Handler, the only code that changes time.
 */
package com.meltabex.app.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.TLog;
import com.meltabex.app.utils.UIUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

import retrofit2.Call;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.register_box)
    LinearLayout registerBox;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.register_mobile)
    TextInputEditText registerMobile;
    @BindView(R.id.register_code_btn)
    AppCompatButton registerCodeBtn;
    @BindView(R.id.register_code)
    TextInputEditText registerCode;
    @BindView(R.id.register_submit)
    AppCompatButton registerSubmit;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.top_search_edit)
    EditText topSearchEdit;
    @BindView(R.id.top_search_button)
    TextView topSearchButton;
    @BindView(R.id.top_search_box)
    LinearLayout topSearchBox;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;

    /**
     * Handler message codes: one tick of the countdown, and the reset that ends it.
     */
    private static final int KEEP_TIME_MINUS = 100;
    private static final int RESET_TIME = 101;

    /**
     * Id of the member being bound, read from the memberId extra and sent with each bind request.
     */
    private Integer currentMemberId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra yields 0, so both an absent and a non-positive id close the screen
        // before the toolbar is set up.
        currentMemberId = intent.getIntExtra("memberId", 0);
        if (currentMemberId <= 0) {
            TLog.log("会员ID错误");
            finish();
        } else {
            initToolBar();
        }
    }

    /**
     * Hides the logo and search box and blanks the toolbar title so only commonTitleTv shows the
     * page title, then hands the toolbar to showToolBar.
     */
    private void initToolBar() {
        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText("绑定手机号码");
        commonTitleTv.setVisibility(View.VISIBLE);
        showToolBar(toolbar);
    }

    /**
     * Both buttons share one handler; the view id decides between requesting a code and submitting
     * the bind.
     */
    @OnClick({R.id.register_code_btn, R.id.register_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_code_btn:
                getCode();
                break;
            case R.id.register_submit:
                register();
                break;
        }
    }

    /**
     * The trimmed number must pass StringUtils.isMobile and the code must be non-empty; each
     * failure toasts and returns before any request, and a new presenter is made per submit.
     */
    public void register() {
        String phone = registerMobile.getText().toString().trim();
        if (!StringUtils.isMobile(phone)) {
            UIUtils.toast("手机号码不正确");
            return;
        }
        String code = registerCode.getText().toString();
        if (StringUtils.isEmpty(code)) {
            UIUtils.toast("请输入验证码");
            registerCode.requestFocus();
            return;
        }

        BindMobilePresenter bindMobilePresenter = new BindMobilePresenter();
        bindMobilePresenter.bind(phone, code);
    }


    /**
     * totalTime is the countdown length in ticks; time equal to totalTime means no countdown is
     * running, which getCode checks before sending.
     */
    private int totalTime = 60;
    private int time = 60;

    /**
     * Created with the activity, so it handles messages on the main thread; the worker thread only
     * posts ticks.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEEP_TIME_MINUS:
                    // Example: the first tick turns 60 into 59 and shows (59); about 60 ticks
                    // later time reaches 0 and the worker loop ends.
                    time--;
                    // The null checks skip UI updates once unbind has cleared the field.
                    if (registerCodeBtn != null) {
                        registerCodeBtn.setText("稍后再发" + "(" + time + ")");
                    }
                    break;
                case RESET_TIME:
                    // Restoring totalTime re-arms getCode, and the button that getCode disabled is
                    // enabled again.
                    time = totalTime;
                    if (registerCodeBtn != null) {
                        registerCodeBtn.setText("重新获取验证码");
                        registerCodeBtn.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * Starts the countdown thread: it posts one KEEP_TIME_MINUS roughly every second while time is
     * above zero and the button is still bound, then posts RESET_TIME once.
     */
    public void daojishi() {
        new Thread() {
            @Override
            public void run() {
                while (time > 0 && registerCodeBtn != null) {
                    handler.sendEmptyMessage(KEEP_TIME_MINUS);
                    try {
                        Thread.sleep(999);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(RESET_TIME);
            }
        }.start();

    }

    //获取验证码
    public void getCode() {
        // An invalid number is ignored without a toast, and a tap while a countdown runs sends
        // nothing.
        String phone = registerMobile.getText().toString().trim();
        if (StringUtils.isMobile(phone)) {
            if (time == totalTime) {
                // Disabled until the countdown ends, so a second tap before the first tick
                // starts nothing.
                registerCodeBtn.setEnabled(false);
                daojishi();
                // The countdown starts before the request is sent, so it runs even if sending the
                // code fails.
                BindMobileActivity.CodePresenter codePresenter = new BindMobileActivity.CodePresenter();
                codePresenter.get_code(phone);
            }
        }
    }

    /**
     * Sends the SMS-code request for a number and reports the server's answer with toasts.
     */
    public class CodePresenter extends BasePresenter {
        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        /**
         * A fail state toasts the server's msg; on success a toast appears only when msg equals
         * msg_code, and any other success message shows nothing.
         */
        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            String resultMsg = resultInfo.getMsg();
            if (resultInfo.getState().equals("fail")) {
                UIUtils.toast(resultMsg);
            } else {
                if (resultMsg.equals("msg_code")) {
                    UIUtils.toast("短信发送成功！");
                }
            }
        }

        public void get_code(String mobile) {
            // The second argument is the fixed value 0; the call is enqueued with BasePresenter's
            // CallBackAdapter, so the reply arrives asynchronously.
            Call<ResponseInfo> responseInfo = responseInfoAPI.get_code(mobile, 0);
            responseInfo.enqueue(new BasePresenter.CallBackAdapter());
        }
    }

    /**
     * Submits the bind and, on success, makes the returned member the only logged-in member in the
     * local database.
     */
    public class BindMobilePresenter extends BasePresenter {

        /**
         * Kept in a field so the catch block can roll back; it stays null when failure comes
         * before it is opened, and then no rollback is tried.
         */
        private AndroidDatabaseConnection connection;

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            String resultMsg = resultInfo.getMsg();
            if (resultInfo.getState().equals("fail")) {
                UIUtils.toast(resultMsg);
            } else {
                UIUtils.toast("绑定手机成功");
                Savepoint start = null;
                try {
                    // On success the msg field itself carries the member as JSON, so it is parsed
                    // a second time into a Member.
                    Member member = gson.fromJson(resultMsg, Member.class);

                    Dao<Member, Integer> dao = dbHelper.getDao(Member.class);
                    connection = new AndroidDatabaseConnection(dbHelper.getWritableDatabase(), true);
                    start = connection.setSavePoint("start");
                    connection.setAutoCommit(false);
                    // Every stored member is first set to isLogin 0 and then the bound one to 1,
                    // so a successful run leaves only that member's row with isLogin 1.
                    List<Member> memberList = dao.queryForAll();
                    for (Member mem : memberList) {
                        mem.setIsLogin(0);
                        dao.update(mem);
                    }
                    // An existing row keeps its stored fields and only gets isLogin 1; an unknown
                    // id inserts the parsed member instead.
                    Member currentMember = dao.queryForId(member.getId());
                    if (currentMember != null) {
                        currentMember.setIsLogin(1);
                        dao.update(currentMember);
                    } else {
                        member.setIsLogin(1);
                        dao.create(member);
                    }
                    // These run before the commit; the catch below clears them again.
                    BindMobileActivity.this.setLoginStatus(true);
                    BindMobileActivity.this.setMemberInfo(member);
                    connection.commit(start);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (connection != null) {
                            connection.rollback(start);
                        }
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                    BindMobileActivity.this.setLoginStatus(false);
                }
                // Reached after a rollback as well: the mobile is bound on the server, so the main
                // screen opens, signed out when the local write failed.
                BindMobileActivity.this.showActivity(MainActivity.class);
            }
        }


        // 绑定手机
        public void bind(String mobile, String mobile_code) {
            // Sends currentMemberId along with the number and code; the reply arrives
            // asynchronously.
            Call<ResponseInfo> responseInfo = responseInfoAPI.bind_mobile(currentMemberId, mobile, mobile_code);
            responseInfo.enqueue(new CallBackAdapter());
        }

    }
}
