/*
 * Requests the sub-tab categories for a tab position and passes the parsed item and category lists
 * to the view's refreshSubTab. initCategoryData enqueues the request, and parseJson turns the
 * returned JSON into SubTabData. No state is kept apart from the view.
 */
package com.meltabex.app.video.presenter;

import com.google.gson.Gson;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.main.tab.SubTabData;
import com.meltabex.app.video.adapter.VideoAdapter;
import com.meltabex.app.video.contract.VideoContract;
import com.meltabex.app.video.fragment.VideoFragment;

import retrofit2.Call;

public class VideoPresenter extends VideoContract.Presenter {

    private VideoContract.View mView;

    public VideoPresenter(VideoFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData(int categoryId, VideoAdapter infoAdapter, int mPage, boolean isRefresh) {
    }

    @Override
    public void initCategoryData(Integer position) {
        Call<ResponseInfo> result = responseInfoAPI.getCategoryList(position);
        result.enqueue(new BasePresenter.CallBackAdapter());
    }

    @Override
    protected void showError(String message) {
        // The view gets the same null pair as for an empty response, then the message.
        mView.refreshSubTab(null, null);
        mView.showError(message);
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        SubTabData data = gson.fromJson(json, SubTabData.class);
        // A null result or a null category list sends null lists to the view.
        if (data == null || data.getCateList() == null || data.getCateList().size() < 0) {
            mView.refreshSubTab(null,null);
        } else {
            mView.refreshSubTab(data.getItemList() , data.getCateList());
        }

    }

}
