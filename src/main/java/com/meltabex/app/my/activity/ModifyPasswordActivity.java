/*
 * Lets the signed-in member change their password with an SMS code. onCreate leaves at once when
 * there is no member; otherwise it shows the masked mobile number and sets up the toolbar. When no
 * countdown is running, tapping the code button disables it, starts a background thread that posts
 * one tick about every second to a main-thread Handler, and requests a code. Submit checks that
 * code and password are filled in, then sends them; success toasts and closes the screen. The
 * thread, the Handler and getCode share time and totalTime, and time equal to totalTime marks the
 * countdown as idle.
 */
package com.meltabex.app.my.activity;

import android.annotation.SuppressLint;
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
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;

import retrofit2.Call;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.register_code)
    TextInputEditText registerCode;
    @BindView(R.id.register_code_btn)
    AppCompatButton registerCodeBtn;
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.register_submit)
    AppCompatButton registerSubmit;
    @BindView(R.id.register_box)
    LinearLayout registerBox;
    @BindView(R.id.top_search_edit)
    EditText topSearchEdit;
    @BindView(R.id.top_search_button)
    TextView topSearchButton;
    @BindView(R.id.top_search_box)
    LinearLayout topSearchBox;
    /**
     * Filled in onCreate and sent with the password change; it keeps the value 0 only when
     * onCreate finishes early.
     */
    private Integer currentMemberId = 0; //当前用户ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        Member memberInfo = getMemberInfo();

        if (memberInfo == null) {
            // Finishes and returns so the lines below never read a null member.
            finish();
            return;
        }

        currentMemberId = memberInfo.getId();
        String mobile = memberInfo.getMobile();
        StringBuilder sb = new StringBuilder(mobile);
        // Masks the middle digits: characters 3 to 6 become four stars, so "13812345678" shows as
        // "138****5678".
        sb.replace(3, 7, "****");

        registerBtn.setText("当前手机号码：" + sb.toString());
        //隐藏Toolbar上的Logo和搜索
        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText("修改密码");
        commonTitleTv.setVisibility(View.VISIBLE);
        showToolBar(toolbar);
    }

    private static final int KEEP_TIME_MINUS = 100; //保持时间操作
    private static final int RESET_TIME = 101; //重置

    /**
     * time counts down from totalTime; getCode treats time == totalTime as no countdown running,
     * so both must start equal.
     */
    private int totalTime = 60; //总时间
    private int time = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEEP_TIME_MINUS: //保持时间操作
                    // The decrement happens here, not in the thread, so time only changes on the
                    // main thread; starting from 60 the label reads 59, then 58, and so on.
                    time -= 1;
                    // Skips the label update once the bound button has been cleared, as the
                    // binding's unbind does.
                    if (registerCodeBtn != null) {
                        registerCodeBtn.setText("稍后再发(" + time + ")");
                    }
                    break;
                case RESET_TIME: //重置
                    // Restoring time to totalTime is what lets getCode start another countdown.
                    time = totalTime;
                    if (registerCodeBtn != null) {
                        registerCodeBtn.setText("重新获取验证码");
                        registerCodeBtn.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.register_code_btn, R.id.register_submit})
    public void onViewClicked(View view) {
        // Both bound buttons share this handler, which picks the action by view id.
        switch (view.getId()) {
            case R.id.register_code_btn:
                getCode();
                break;
            case R.id.register_submit:
                submit();
                break;
        }
    }

    /**
     * 开始倒计时
     */
    public void daojishi() {
        //开启线程开始倒计时
        new Thread() {
            @Override
            public void run() {
                // Stops when time reaches 0 or the button has been cleared; each pass sends one
                // tick and sleeps 999 ms, so a full run from 60 lasts roughly a minute.
                while (time > 0 && registerCodeBtn != null) {
                    handler.sendEmptyMessage(KEEP_TIME_MINUS); //保持时间操作
                    try {
                        Thread.sleep(999);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //重置
                handler.sendEmptyMessage(RESET_TIME); //重置
            }
        }.start();
    }

    public void getCode() {
        String phone = getMemberInfo().getMobile();
        // A code is requested only when the stored mobile passes isMobile and no countdown is
        // running.
        if (StringUtils.isMobile(phone) && time == totalTime) {
            // The countdown starts whether or not the request later succeeds. The button stays
            // disabled until it ends, so a second tap before the first tick starts nothing.
            registerCodeBtn.setEnabled(false);
            daojishi();

            CodePresenter codePresenter = new CodePresenter();
            codePresenter.get_code(phone);
        }

    }

    /**
     * 提交
     */
    public void submit() {
        String code = registerCode.getText().toString();
        // The code is checked before the password, so with both empty only the code prompt
        // appears.
        if (StringUtils.isEmpty(code)) {
            UIUtils.toast("请输入短信验证码！");
            return;
        }
        String input_password = password.getText().toString();
        if (StringUtils.isEmpty(input_password)) {
            UIUtils.toast("请输入密码！");
            return;
        }
        PasswordPresenter passwordPresenter = new PasswordPresenter();
        passwordPresenter.update_member_password(input_password, code);
    }

    /**
     * An inner class so its callbacks can reach the activity; BasePresenter's CallBackAdapter
     * takes the response, and this class supplies showError and parseJson.
     */
    public class CodePresenter extends BasePresenter {
        public void get_code(String mobile) {
            Call<ResponseInfo> responseInfo = responseInfoAPI.get_code(mobile, 0);
            responseInfo.enqueue(new BasePresenter.CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            String resultMsg = resultInfo.getMsg();
            // A "fail" state shows the server's message; any other state toasts success only when
            // the message is "msg_code" and shows nothing otherwise.
            if (resultInfo.getState().equals("fail")) {
                UIUtils.toast(resultMsg);
            } else {
                if (resultMsg.equals("msg_code")) {
                    UIUtils.toast("短信发送成功！");
                }
            }
        }
    }

    public class PasswordPresenter extends BasePresenter {
        public void update_member_password(String password, String code) {
            // Sends the id saved in onCreate together with a fresh read of the member's mobile.
            Call<ResponseInfo> responseInfo = responseInfoAPI.update_member_password(currentMemberId, getMemberInfo().getMobile(), password, code);
            responseInfo.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            // Comparing from the "ok" literal sends a null state to the else branch instead of
            // throwing.
            if ("ok".equals(resultInfo.getState())) {
                UIUtils.toast("修改成功");
                // Only a successful change closes the screen; on failure the user stays on it to
                // try again.
                finish();
            } else {
                UIUtils.toast(resultInfo.getMsg());
            }
        }
    }
}
