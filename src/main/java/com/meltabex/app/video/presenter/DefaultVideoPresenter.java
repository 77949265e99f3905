/*
 * Loads one page of videos for a category into a VideoAdapter, replacing the list on refresh or
 * appending it on load-more. initData stores the page, category, adapter and refresh flag in
 * fields and enqueues the request. parseJson and showError read those fields later, so initData
 * must run before either one. The refresh flag decides whether the swipe spinner stops or the
 * adapter's load-more state changes.
 */
package com.meltabex.app.video.presenter;

import com.google.gson.Gson;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.data.HomeData;
import com.meltabex.app.video.adapter.VideoAdapter;
import com.meltabex.app.video.contract.VideoContract;
import com.meltabex.app.video.fragment.DefaultVideoFragment;

import retrofit2.Call;

public class DefaultVideoPresenter extends VideoContract.Presenter {

    private VideoContract.View mView;
    private VideoAdapter adapter;
    /**
     * Each initData call overwrites this flag, so a response is handled by whichever call ran
     * last.
     */
    private boolean isRefresh = false;
    private int categoryId = -1;
    private int mPage = 0;

    public DefaultVideoPresenter(DefaultVideoFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData(int categoryId, VideoAdapter infoAdapter, int mPage, boolean isRefresh) {
        this.mPage = mPage;
        this.categoryId = categoryId;
        this.adapter = infoAdapter;
        this.isRefresh = isRefresh;
        Call<ResponseInfo> videoInfo = responseInfoAPI.getVideoList(categoryId, mPage);
        videoInfo.enqueue(new BasePresenter.CallBackAdapter());
    }

    @Override
    public void initCategoryData(Integer position) {

    }

    @Override
    protected void showError(String message) {
        mView.showError(message);
        // During a refresh with no swipe view, this falls through to loadMoreFail.
        if (isRefresh && mView.getSwipeRefresh() != null) {
            mView.getSwipeRefresh().setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        HomeData data = gson.fromJson(json, HomeData.class);
        if (isRefresh) {
            adapter.setNewData(data.getItemList());
            if (isRefresh && mView.getSwipeRefresh() != null) {
                mView.getSwipeRefresh().setRefreshing(false);
            }
        } else {
            adapter.addData(data.getItemList());
            // For example, with totalPage 3, page 2 keeps load-more open and page 3 ends it.
            if (data.getTotalPage() > mPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }

    }

}
