package com.meltabex.app.my.presenter;

import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.fragment.BlackListFragment;

import retrofit2.Call;

/**
 * Presenter for the black list. It only stops the pull-to-refresh spinner when a response arrives.
 */
public class BlackListPresenter extends MyContract.BlackListPresenter {

    private MyContract.BlackListView mView;

    private boolean isRefresh = false;

    private int mPage = 0;

    public BlackListPresenter(BlackListFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData() {
        // Always set, so both callbacks below always stop the spinner.
        isRefresh = true;
        Call<ResponseInfo> info = responseInfoAPI.getContentList();
        info.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(final String message) {
        mView.showError(message);


        // 下拉刷新取消进度条
        if (isRefresh){
            // The view may already be gone when the callback arrives.
            if (mView.getSwipeRefresh() != null) {
                mView.getSwipeRefresh().setRefreshing(false);
            }
        }
    }

    @Override
    protected void parseJson(String json) {

        // A successful response is not parsed. It only ends the refresh animation.
        if (isRefresh){
            if (mView.getSwipeRefresh() != null) {
                mView.getSwipeRefresh().setRefreshing(false);
            }
        }
    }


}
