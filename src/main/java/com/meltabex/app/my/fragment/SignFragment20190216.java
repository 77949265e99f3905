/*
 * Drives a combined login and registration screen. Two tab labels switch between a login box and a
 * registration box, and each submit button checks its fields before passing them to the
 * MyContract.SignPresenter given through setPresenter. The verification-code button starts a
 * countdown thread that posts ticks to a Handler, which updates the button text and enables the
 * button again when the count runs out. When sign-in succeeds, parseJson stores the member in the
 * local database with one member marked as logged in, then opens MainActivity. ButterKnife fills
 * the view fields in onCreateView and clears them in onDestroyView, so the countdown code checks
 * the button for null.
 */
package com.meltabex.app.my.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

public class SignFragment20190216 extends BaseFragment implements MyContract.SignView {
    /**
     * Must be set through setPresenter before the view is created, because onViewCreated calls
     * initData on it without a null check.
     */
    private MyContract.SignPresenter mPresenter;

    public static SignFragment20190216 getInstance() {
        return new SignFragment20190216();
    }
    Unbinder unbinder;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.login_submit)
    Button loginSubmit;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.login_mobile)
    TextInputEditText loginMobile;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_box)
    LinearLayout loginBox;
    @BindView(R.id.register_mobile)
    TextInputEditText registerMobile;
    @BindView(R.id.register_code_btn)
    Button registerCodeBtn;
    @BindView(R.id.register_code)
    EditText registerCode;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.re_register_password)
    EditText reRegisterPassword;
    @BindView(R.id.register_submit)
    Button registerSubmit;
    @BindView(R.id.register_box)
    LinearLayout registerBox;

    private int login_type = 2;
    /**
     * totalTime is the countdown length in ticks and time is the count still remaining. time equal
     * to totalTime means no countdown is running, and getCode checks this before starting one.
     */
    private int totalTime = 60;
    private int time = 60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned and the views are bound, so the presenter can
        // already fill them.
        mPresenter.initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign, container, false);

        // The toolbar is set up on the inflated view before ButterKnife.bind fills the annotated
        // fields.
        setToolBar(view);
        setMiddleTitle("登录注册");
        this.showToolBar(true, true);
        // The Unbinder is kept so onDestroyView can null every bound field; after that
        // registerCodeBtn is null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPresenter(MyContract.SignPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.login_btn, R.id.register_btn, R.id.register_submit,R.id.login_submit,R.id.register_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The chosen tab gets the black background and its box is shown. The other tab turns
            // gray and its box becomes GONE, so only one form is visible at a time.
            case R.id.login_btn:
                loginBox.setVisibility(View.VISIBLE);
                loginBtn.setBackground(getResources().getDrawable(R.drawable.shape_rect_black));
                registerBox.setVisibility(View.GONE);
                registerBtn.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray));
                break;
            case R.id.register_btn:
                loginBox.setVisibility(View.GONE);
                loginBtn.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray));
                registerBox.setVisibility(View.VISIBLE);
                registerBtn.setBackground(getResources().getDrawable(R.drawable.shape_rect_black));
                break;
            case R.id.register_code_btn:
                getCode();
                break;
            case R.id.register_submit:
                register();
                break;
            case R.id.login_submit:
                login();
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment and handles the ticks there, where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case KEEP_TIME_MINUS:
                    // time is changed only here and under RESET_TIME, both on the handler's
                    // thread. For example, the first tick turns 60 into 59 and shows 59 in the
                    // label.
                    time--;
                    if (registerCodeBtn != null) {
                        registerCodeBtn.setText("稍后再发(" + time + ")");
                    }
                    break;
                case RESET_TIME:
                    // Putting time back to totalTime is what lets getCode start a new countdown.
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
     * Posts one tick about every 999 ms until the handler has brought time to 0, then posts
     * RESET_TIME once. With totalTime 60 the button stays disabled for about a minute.
     */
    public void daojishi() {
        new Thread() {
            public void run() {
                // registerCodeBtn becomes null after onDestroyView, which ends the loop early.
                // RESET_TIME is still sent, and its handler skips the button.
                while (time > 0 && registerCodeBtn != null) {
                    handler.sendEmptyMessage(KEEP_TIME_MINUS);
                    try {
                        sleep(999);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(RESET_TIME);
            }
        }.start();
    }

    private static final int KEEP_TIME_MINUS = 100;
    private static final int RESET_TIME = 101;

    /**
     * Reaches the presenter only when the trimmed mobile passes StringUtils.isMobile and the
     * password is not empty; the password itself is not trimmed.
     */
    public void login(){
        String mobile = loginMobile.getText().toString().trim();
        if (!StringUtils.isMobile(mobile)) {
            UIUtils.toast("手机号码不正确");
        } else {
            String password = loginPassword.getText().toString();
            if(StringUtils.isEmpty(password)){
                UIUtils.toast("请输入密码");
                loginPassword.requestFocus();
            }else{
                // The empty code and 1 select a password login in the shared presenter.login call,
                // while register passes the entered code and 2.
                mPresenter.login(mobile, password, "", 1);
            }
        }

    }

    /**
     * Checks run in field order and stop at the first failure: mobile, code, password, repeated
     * password, then whether the two passwords match. Each failure shows a toast and, except for
     * the mobile, focuses the field to correct.
     */
    public void register() {
        String mobile = registerMobile.getText().toString().trim();
        if (!StringUtils.isMobile(mobile)) {
            UIUtils.toast("手机号码不正确");
        } else {
            String code = registerCode.getText().toString();
            if (StringUtils.isEmpty(code)) {
                UIUtils.toast("请输入验证码");
                registerCode.requestFocus();
            } else {
                String password = registerPassword.getText().toString();
                if (StringUtils.isEmpty(password)) {
                    UIUtils.toast("请输入密码");
                    registerPassword.requestFocus();
                } else {
                    String re_password = reRegisterPassword.getText().toString();
                    if (StringUtils.isEmpty(re_password)) {
                        UIUtils.toast("请再次输入密码");
                        reRegisterPassword.requestFocus();
                    } else if(!password.equals(re_password)){
                        UIUtils.toast("两次输入密码不一致");
                        reRegisterPassword.requestFocus();
                    } else {
                        mPresenter.login(mobile, password, code, 2);
                    }
                }
            }
        }
    }

    /**
     * Nothing happens for an invalid number or while a countdown is running. Otherwise the button
     * is disabled until the countdown ends, the countdown starts and then the code is requested.
     */
    public void getCode() {
        String mobile = registerMobile.getText().toString().trim();
        // Example: at time 60 with a valid number, the request goes out. During a countdown time
        // is below 60, so further calls do nothing.
        if (StringUtils.isMobile(mobile) && time == totalTime) {
            registerCodeBtn.setEnabled(false);
            daojishi();
            mPresenter.get_code(mobile);
        }
    }

    /**
     * Kept in a field so the catch block in parseJson can roll back through it. If the failure
     * happens before the connection is created, it stays null and no rollback is tried.
     */
    private AndroidDatabaseConnection connection;

    /**
     * Stores the member from the server JSON inside one savepoint, so that exactly one local
     * member has isLogin 1. Any exception rolls these changes back and keeps this screen open.
     */
    @Override
    public void parseJson(String memberStr) {
        Gson gson = new Gson();
        //操作数据库
        Savepoint savepoint = null;
        try {
            Member member = gson.fromJson(memberStr, Member.class);
            Dao<Member, Integer> memberDao = BaseDao.dbHelper.getDao(Member.class);
            connection = new AndroidDatabaseConnection(BaseDao.dbHelper.getWritableDatabase(), true);
            savepoint = connection.setSavePoint("start");
            connection.setAutoCommit(false);
            //注意：在手机客户端的数据库应该在任何数据库操作的时候都保证只有一个isLogin值为1的成员。
            //修改所有为登录状态的成员为未登录
            List<Member> list_all_member = memberDao.queryForAll();
            for (Member m : list_all_member) {
                m.setIsLogin(0);
                memberDao.update(m);
            }

            //获取要更新的成员
            Member mem = memberDao.queryForId(member.getId());
            // If a row with this id already exists, only its isLogin flag changes and its other
            // columns keep their local values. Otherwise the parsed server member is inserted as a
            // whole.
            if (mem != null) {
                mem.setIsLogin(1);
                memberDao.update(mem);

            } else {
                member.setIsLogin(1);
                memberDao.create(member);
            }
            // Both calls run before the commit, and setMemberInfo receives the parsed server
            // member in either branch, not the stored row.
            setLoginStatus(true);
            setMemberInfo(member);
            connection.commit(savepoint);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (connection != null) {
                    connection.rollback(savepoint);
                }
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            // After a failure the status is set back to false and the method returns, so
            // MainActivity is not opened.
            setLoginStatus(false);
            UIUtils.toast("登录失败");
            return;
        }
        //跳转页面
        showActivity(UIUtils.getContext(), MainActivity.class);
    }
}
