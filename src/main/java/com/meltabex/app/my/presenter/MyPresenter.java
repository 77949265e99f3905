/*
 * Fetches the signed-in member's profile by id and writes it to the local member store. The reply
 * is an envelope whose msg field holds the member as a second JSON string. It is stored only when
 * the state is "ok", in any letter case. Errors from the request itself go to the view.
 */
package com.meltabex.app.my.presenter;

import com.google.gson.Gson;
import com.meltabex.app.base.SendCrashPresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.fragment.MyFragment;

import retrofit2.Call;

public class MyPresenter extends MyContract.Presenter {

    private MyContract.View mView;

    public MyPresenter(MyFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData(Integer member_id) {
        Call<ResponseInfo> responseInfo = responseInfoAPI.get_member_info(member_id);
        responseInfo.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(final String message) {
        mView.showError(message);
    }

    @Override
    protected void parseJson(String json) {

        try {
            Gson gson = new Gson();
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);

            if ("ok".equalsIgnoreCase(resultInfo.getState())) {

                String msg = resultInfo.getMsg();
                Member member = gson.fromJson(msg, Member.class);
                // Marked as logged in before saving, so the stored record carries that flag.
                member.setIsLogin(1);
                MemberDao.me.updateMember(member);
            }
        } catch (Exception e) {
            // Any exception while parsing or saving is reported through SendCrashPresenter instead
            // of crashing the callback, and the stored member is left unchanged.
            SendCrashPresenter send = new SendCrashPresenter();
            send.send_crash_info(e);
        }
    }
}
