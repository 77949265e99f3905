/*
 * Sends a report about a piece of content and tells the user the outcome. The presenter has no
 * view, so both success and failure feedback go through UIUtils.toast.
 */
package com.meltabex.app.home.presenter;

import com.google.gson.Gson;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.utils.UIUtils;

import retrofit2.Call;

/**
 * @desc:内容举报presenter
 */
public class ContentJubaoPresenter extends BasePresenter {

    public ContentJubaoPresenter() {
    }

    /**
     * 举报
     *
     * @param text 举报内容
     */
    public void jubao(Integer uid, String text) {
        // The user id and report text go straight into the request; the outcome arrives later in
        // parseJson or showError.
        Call<ResponseInfo> homeInfo = responseInfoAPI.content_jubao(uid, text);
        homeInfo.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(String message) {
        UIUtils.toast(message);
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        CommonResultInfo data = gson.fromJson(json, CommonResultInfo.class);
        // The state check ignores case, so "OK" also counts as success. Any other state shows the
        // server's own msg text instead of the thank-you message.
        if ("ok".equalsIgnoreCase(data.getState())) {
            UIUtils.toast("感谢您的反馈，我们会及时处理。");
        } else {
            UIUtils.toast(data.getMsg());
        }

    }
}
