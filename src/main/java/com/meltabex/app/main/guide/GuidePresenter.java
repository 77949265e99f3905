/*
 * Requests home info with two empty arguments through CallBackAdapter. Errors go to the view's
 * showError, and parseJson ignores a successful response body.
 */
package com.meltabex.app.main.guide;

import com.meltabex.app.global.net.ResponseInfo;

import retrofit2.Call;

public class GuidePresenter extends GuideContract.Presenter {
    private GuideContract.View mView;

    /**
     * Registering here gives the view its presenter as soon as the presenter is constructed.
     */
    public GuidePresenter(GuideFragment fragment) {
        this.mView = fragment;
        this.mView.setPresenter(this);
    }

    @Override
    public void initData() {
        Call<ResponseInfo> homeInfo = responseInfoAPI.getHomeInfo("", "");
        homeInfo.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(String info) {
        mView.showError(info);
    }

    @Override
    protected void parseJson(String json) {

    }
}
