/*
 * Sends verification-code and login requests for the sign-in screen, and both share one reply
 * handler. A "fail" state shows the server message as a toast. A reply whose msg is "msg_code"
 * confirms that the code was sent. Any other reply is passed to the view's parseJson for the login
 * result. Request errors are only shown as toasts.
 */
package com.meltabex.app.my.presenter;

import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.fragment.SignFragment;
import com.meltabex.app.utils.UIUtils;

import retrofit2.Call;

public class SignPresenter extends MyContract.SignPresenter {

    private MyContract.SignView mView;

    private AndroidDatabaseConnection connection;

    public SignPresenter(SignFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData() {
    }


    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    @Override
    public void get_code(String mobile) {
        Call<ResponseInfo> responseInfo = responseInfoAPI.get_code(mobile, 2);
        responseInfo.enqueue(new CallBackAdapter());
    }

    @Override
    public void login(String mobile_or_id, String password, String code,int type) {
        Call<ResponseInfo> responseInfo = responseInfoAPI.login(mobile_or_id, password, code,type);
        responseInfo.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(final String message) {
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

            // This check comes before the hand-off, so the reply to a code request is never passed
            // to the view as login data.
            if (resultMsg.equals("msg_code")) {
                UIUtils.toast("短信发送成功！");
                return;
            }

            mView.parseJson(resultMsg);
        }

    }

}
