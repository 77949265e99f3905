/*
 * Runs the sign-in screen. It switches between password, SMS-code and WeChat panels, checks input
 * before passing it to the presenter, runs the resend countdown, and stores the signed-in member
 * in the local database. Password and code sign-in go through MyContract.SignPresenter, and the
 * contract callback parseJson stores the member it receives. WeChat sign-in asks JShare for the
 * user profile, and mAuthListener hands it to the inner ThirdLoginPresenter, whose parseJson runs
 * the same database steps or sends the user off to bind a mobile number. A background thread and
 * the main-thread handler share the countdown field time.
 */
package com.meltabex.app.my.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.my.activity.BindMobileActivity;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.presenter.SignPresenter;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.TLog;
import com.meltabex.app.utils.UIUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

import retrofit2.Call;

public class SignFragment extends BaseFragment implements MyContract.SignView {
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.login_mobile)
    TextInputEditText loginMobile;
    @BindView(R.id.login_password)
    TextInputEditText loginPassword;
    @BindView(R.id.login_submit)
    AppCompatButton loginSubmit;
    @BindView(R.id.register_mobile)
    TextInputEditText registerMobile;
    @BindView(R.id.register_code)
    TextInputEditText registerCode;
    @BindView(R.id.register_code_btn)
    AppCompatButton registerCodeBtn;
    @BindView(R.id.register_submit)
    AppCompatButton registerSubmit;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.login_box)
    LinearLayout loginBox;
    @BindView(R.id.register_box)
    LinearLayout registerBox;
    @BindView(R.id.weixin_submit)
    AppCompatButton weixinSubmit;
    @BindView(R.id.weixin_box)
    LinearLayout weixinBox;
    @BindView(R.id.login_weixin_box)
    LinearLayout loginWeixinBox;
    @BindView(R.id.login_password_box)
    LinearLayout loginPasswordBox;
    @BindView(R.id.login_duanxin_box)
    LinearLayout loginDuanxinBox;
    @BindView(R.id.login_xieyi)
    TextView loginXieyi;
    /**
     * Assigned only in setPresenter; every form action and initData call go through it, so it must
     * be set before the view is created.
     */
    private MyContract.SignPresenter mPresenter;


    private int login_type = 2;
    /**
     * Reassigned on each parseJson call; the catch block reads it to roll back the savepoint taken
     * on that connection.
     */
    private AndroidDatabaseConnection connection;
    /**
     * Created only by ThirdLoginPresenter.parseJson; dismissed on its failure paths and in
     * onDestroyView.
     */
    private MaterialDialog loginProgressDialog = null;

    /**
     * Holds the ButterKnife binding from onCreateView; unbinding in onDestroyView sets the bound
     * views to null, which the countdown thread and handler check for.
     */
    Unbinder unbinder;

    public static SignFragment getInstance() {
        return new SignFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this view and is not kept here, so mPresenter is null until
        // setPresenter runs.
        new SignPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views exist by the time initData starts.
        mPresenter.initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign, container, false);
        setToolBar(view);
        setMiddleTitle("登录");
        showToolBar(true, true);
        // Binding comes after the toolbar setup, and the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPresenter(MyContract.SignPresenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void showError(String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The dialog exists only if a WeChat sign-in got past the fail check, so it may still be
        // null here.
        if (loginProgressDialog != null) {
            loginProgressDialog.dismiss();
        }

    }

    /**
     * Message codes for handler: KEEP_TIME_MINUS ticks the countdown, RESET_TIME ends it, and
     * THIRD_LOGIN_FAIL shows a third-party toast.
     */
    private static final int KEEP_TIME_MINUS = 100;
    private static final int RESET_TIME = 101;

    private static final int THIRD_LOGIN_FAIL = 201;
    private int totalTime = 60; //60秒
    /**
     * Equal to totalTime only while no countdown runs; getCode depends on this to block a second
     * request.
     */
    private int time = totalTime; //倒计时等待时间
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // From 60, the first tick shows 59 and the last shows 0, so the label counts down
                // over about a minute.
                case KEEP_TIME_MINUS:
                    time--;
                    if (registerCodeBtn != null)
                        registerCodeBtn.setText("稍后再发(" + time + ")");
                    break;
                // Restores the full wait so that getCode accepts the next request, then unlocks
                // the button.
                case RESET_TIME:
                    time = totalTime;
                    if (registerCodeBtn != null) {
                        registerCodeBtn.setText("重新获取验证码");
                        registerCodeBtn.setEnabled(true);
                    }
                    break;
                case THIRD_LOGIN_FAIL:
                    // onError and onCancel may leave obj null for actions they don't name, and then
                    // no toast is shown.
                    if (msg.obj != null) {
                        UIUtils.toast(msg.obj.toString());
                    }
                    break;
            }
        }
    };


    @OnClick({R.id.login_duanxin_box, R.id.login_password_box, R.id.login_submit, R.id.weixin_submit, R.id.login_weixin_box, R.id.register_submit, R.id.register_code_btn,R.id.login_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_xieyi:
                showSingleActivity("用户隐私协议","http://api.privacy-host.example/h5/yinsi");
                break;
            // Shows the SMS-code form. Each mode hides its own switcher entry and shows the other
            // two, so exactly two switchers stay visible.
            case R.id.login_duanxin_box:
                loginBox.setVisibility(View.GONE);
                registerBox.setVisibility(View.VISIBLE);
                weixinBox.setVisibility(View.GONE);
                loginPasswordBox.setVisibility(View.VISIBLE);
                loginWeixinBox.setVisibility(View.VISIBLE);
                loginDuanxinBox.setVisibility(View.GONE);
                break;
            // Shows the mobile and password form and offers the SMS and WeChat switchers.
            case R.id.login_password_box:
                loginBox.setVisibility(View.VISIBLE);
                registerBox.setVisibility(View.GONE);
                weixinBox.setVisibility(View.GONE);
                loginPasswordBox.setVisibility(View.GONE);
                loginWeixinBox.setVisibility(View.VISIBLE);
                loginDuanxinBox.setVisibility(View.VISIBLE);

                break;

            case R.id.login_submit:
                login();
                break;
            case R.id.weixin_submit:
                third_login(Wechat.Name);
                break;
            // Shows only the WeChat button; the other two switchers stay available.
            case R.id.login_weixin_box:
                loginBox.setVisibility(View.GONE);
                registerBox.setVisibility(View.GONE);
                weixinBox.setVisibility(View.VISIBLE);
                loginPasswordBox.setVisibility(View.VISIBLE);
                loginWeixinBox.setVisibility(View.GONE);
                loginDuanxinBox.setVisibility(View.VISIBLE);
                break;
            case R.id.register_code_btn:
                getCode();
                break;
            case R.id.register_submit:
                register();
                break;
            default:
                break;
        }
    }


    /**
     * Starts a countdown thread that posts one tick per pass and sleeps about a second. It stops
     * when time reaches 0 or when the view is unbound (registerCodeBtn becomes null), and then
     * posts RESET_TIME.
     */
    public void daojishi() {
        new Thread() {
            @Override
            public void run() {
                while (time > 0 && registerCodeBtn != null) {
                    handler.sendEmptyMessage(KEEP_TIME_MINUS);
                    try {
                        // Only paces the ticks; the decrement itself happens in the handler.
                        Thread.sleep(999);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Sent on both exits, so even after the view is unbound time returns to totalTime.
                handler.sendEmptyMessage(RESET_TIME);
            }
        }.start();
    }

    /**
     * The phone number is trimmed but the password is not, so spaces in a password are sent as
     * typed.
     */
    public void login() {
        String phone = loginMobile.getText().toString().trim();
        if (StringUtils.isMobile(phone)) {
            String password = loginPassword.getText().toString();
            if (StringUtils.isEmpty(password)) {
                UIUtils.toast("请输入密码");
                loginPassword.requestFocus();
            } else {
                // Type 1 is password sign-in, with an empty code.
                mPresenter.login(phone, password, "", 1);
            }
        } else {
            UIUtils.toast("手机号码不正确");
        }
    }

    /**
     * Despite the name, this signs in by SMS code through the same presenter call as login().
     */
    public void register() {
        String phone = registerMobile.getText().toString().trim();
        if (StringUtils.isMobile(phone)) {
            String code = registerCode.getText().toString();
            if (StringUtils.isEmpty(code)) {
                UIUtils.toast("请输入验证码");
                registerCode.requestFocus();
            } else {
                // Type 2 is code sign-in, with an empty password.
                mPresenter.login(phone, "", code, 2);
            }
        } else {
            UIUtils.toast("手机号码不正确");
        }
    }

    /**
     * An invalid number is ignored with no toast, unlike login and register.
     */
    public void getCode() {
        String phone = registerMobile.getText().toString().trim();
        if (StringUtils.isMobile(phone)) {
            // time equals totalTime only when no countdown is running, and the button stays
            // disabled until it ends. A second tap, even before the first tick, therefore neither
            // requests another code nor starts a second thread.
            if (time == totalTime) {
                registerCodeBtn.setEnabled(false);
                daojishi();
                mPresenter.get_code(phone);
            }
        }
    }


    /**
     * Stores the logged-in member locally, then opens MainActivity. When the database step fails
     * it is rolled back and the sign-in screen stays, with a toast.
     */
    @Override
    public void parseJson(String memberStr) {
        Savepoint start = null;
        Gson gson = new Gson();
        try {
            Member member = gson.fromJson(memberStr, Member.class);
            Dao<Member, Integer> dao = BaseDao.dbHelper.getDao(Member.class);
            // Writes go through this connection, and the savepoint is taken before auto-commit is
            // turned off, so every update below can be rolled back as one unit.
            connection = new AndroidDatabaseConnection(BaseDao.dbHelper.getWritableDatabase(), true);
            //Savapoint 保存点
            start = connection.setSavePoint("start");
            //Set auto-commit to be false.
            connection.setAutoCommit(false);

            // Clears the flag on every stored member before marking one, so at most one row is
            // left with isLogin 1. Example: stored ids 3 and 7 with returned id 7 leave 3 at 0 and
            // 7 at 1; a returned id of 9 sets both to 0 and creates 9 with 1.
            List<Member> memberList = dao.queryForAll();
            for (Member mem : memberList) {
                mem.setIsLogin(0);
                dao.update(mem);
            }
            // A null member from Gson makes getId throw here, which leads to the rollback path.
            Member currentMember = dao.queryForId(member.getId());
            if (currentMember != null) {
                currentMember.setIsLogin(1);
                dao.update(currentMember);
            } else {
                member.setIsLogin(1);
                dao.create(member);
            }
            // These run before commit, so if the commit throws, the catch resets the login status
            // to false. setMemberInfo gets the parsed member, not the stored row.
            setLoginStatus(true);
            setMemberInfo(member);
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
            setLoginStatus(false);
            UIUtils.toast("登录失败");
            return;
        }

        // Reached only when the commit succeeded, because the catch returns early.
        showActivity(UIUtils.getContext(), MainActivity.class);
    }


    //微信登录
    private void third_login(String platform) {
        // Works by callback: the profile arrives in mAuthListener, which JShare may call off the
        // main thread, so results reach the UI through handler.
        JShareInterface.getUserInfo(platform, mAuthListener);
    }

    /**
     * Only onComplete for action 8 with a UserInfo starts a server sign-in. onError and onCancel
     * only post a THIRD_LOGIN_FAIL toast.
     */
    AuthListener mAuthListener = new AuthListener() {

        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            TLog.log("onComplete:" + platform + ",action:" + action + ",data:" + data);
            String toastMsg = null;
            switch (action) {
                case 8: //获取用户信息
                    if (data instanceof UserInfo) {
                        String openid = ((UserInfo) data).getOpenid();
                        String name = ((UserInfo) data).getName();
                        String imageUrl = ((UserInfo) data).getImageUrl();
                        int gender = ((UserInfo) data).getGender();
                        data.getOriginData();
                        toastMsg = "获取个人信息成功:" + data.toString();
                        TLog.log("成功获取用户信息，开始登录");
                        ThirdLoginPresenter thirdLoginPresenter = new ThirdLoginPresenter();
                        // A new presenter is made for each profile; the int gender is sent as
                        // text, so 1 becomes "1".
                        thirdLoginPresenter.login(platform.getName(), openid, name, imageUrl, String.valueOf(gender));
                    } else {
                        TLog.log("获取用户信息出现错误啦");
                    }
                    break;
            }

            if (handler != null) {
                // Messages with what 1 are sent here, but the handler only displays
                // THIRD_LOGIN_FAIL, which onError and onCancel send.
                Message msg = handler.obtainMessage(1);
                msg.obj = toastMsg;
                msg.sendToTarget();
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            TLog.log("onError:" + platform + ",action:" + action + ",error:" + errorCode);
            String toastMsg = null;
            // Only action 8 gets a message; any other action posts null, and the handler shows
            // nothing for it.
            switch (action) {
                case 8: //获取用户信息
                    toastMsg = "获取个人信息失败";
                    break;
            }

            if (handler != null) {
                Message msg = handler.obtainMessage(THIRD_LOGIN_FAIL);
                msg.obj = toastMsg;
                msg.sendToTarget();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            TLog.log("onCancel:" + platform + ",action:" + action);
            String toastMsg = null;
            switch (action) {
                case 1:  //授权
                    toastMsg = "取消授权";
                    break;
                case 8: //获取用户信息
                    toastMsg = "取消获取个人信息";
                    break;
            }
            if (handler != null) {
                Message msg = handler.obtainMessage(THIRD_LOGIN_FAIL);
                msg.obj = toastMsg;
                msg.sendToTarget();
            }
        }
    };

    //登录接口
    public class ThirdLoginPresenter extends BasePresenter{
        /**
         * Separate from the fragment's connection; it is used for rollback only inside this
         * presenter's parseJson.
         */
        private AndroidDatabaseConnection connection;
        /**
         * Sends the platform name with the profile fields; CallBackAdapter handles the response.
         */
        private void login(String type, String openid, String name, String imageUrl, String gender) {
            Call<ResponseInfo> responseInfo = responseInfoAPI.third_login(type, openid, name, imageUrl, gender);
            responseInfo.enqueue(new CallBackAdapter());
        }
        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CommonResultInfo resultInfo = gson.fromJson(json,CommonResultInfo.class);
            // A state of "fail" carries the error text in msg; on any other state, msg holds the
            // member JSON.
            if (resultInfo.getState().equals("fail")){
                UIUtils.toast(resultInfo.getMsg());
            }else{
                // Shown before parsing. Both failure paths dismiss it, but on success it stays
                // until onDestroyView.
                loginProgressDialog = showNormalProgress("请稍后", "正在登陆中");
                String memberStr = resultInfo.getMsg();
                Savepoint start = null;
                try {
                    Member member = gson.fromJson(memberStr, Member.class);
                    String mobile = member.getMobile();
                    // A member without a valid mobile number is not stored locally; instead its id
                    // goes to BindMobileActivity as the "memberId" extra.
                    if (!StringUtils.isMobile(mobile)) {
                        loginProgressDialog.dismiss();
                        Intent intent = new Intent(getContext(), BindMobileActivity.class);
                        intent.putExtra("memberId", member.getId());
                        startActivity(intent);
                        return;
                    }
                    // From here on, the steps match the fragment's parseJson: one savepoint, clear
                    // every isLogin flag, mark or create the returned member, then commit.
                    Dao<Member, Integer> dao = dbHelper.getDao(Member.class);
                    connection = new AndroidDatabaseConnection(dbHelper.getWritableDatabase(), true);
                    //Savapoint 保存点
                    start = connection.setSavePoint("start");
                    //Set auto-commit to be false.
                    connection.setAutoCommit(false);

                    List<Member> memberList = dao.queryForAll();
                    for (Member mem : memberList) {
                        mem.setIsLogin(0);
                        dao.update(mem);
                    }
                    // A member already stored is updated in place; the parsed copy is inserted
                    // only when the id is new.
                    Member currentMember = dao.queryForId(member.getId());
                    if (currentMember != null) {
                        currentMember.setIsLogin(1);
                        dao.update(currentMember);
                    } else {
                        member.setIsLogin(1);
                        dao.create(member);
                    }
                    setLoginStatus(true);
                    setMemberInfo(member);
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
                    setLoginStatus(false);
                    // Set before any exception could occur, so the dialog is never null here.
                    loginProgressDialog.dismiss();
                    UIUtils.toast("登录失败");
                    return;
                }
                // Reached only after a successful commit, because the catch block returns first.
                showActivity(getContext(), MainActivity.class);
            }

        }
    }
}
