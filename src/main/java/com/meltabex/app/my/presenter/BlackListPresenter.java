package com.meltabex.app.my.presenter;

import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.my.adapter.DatijiluAdapter;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.fragment.BlackListFragment;

import retrofit2.Call;

/**
 * Presenter for the black list. When a response arrives it stops the pull-to-refresh spinner and
 * turns load-more back on, which a pull-down had turned off.
 */
public class BlackListPresenter extends MyContract.BlackListPresenter {

    private MyContract.BlackListView mView;

    private boolean isRefresh = false;

    private int mPage = 0;

    private DatijiluAdapter adapter;

    public BlackListPresenter(BlackListFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData(DatijiluAdapter adapter, int mPage) {
        this.adapter = adapter;
        this.mPage = mPage;
        // Always set, so both callbacks below always stop the spinner.
        isRefresh = true;
        Call<ResponseInfo> info = responseInfoAPI.getContentList(mPage);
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
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    protected void parseJson(String json) {

        // A successful response is not parsed. It only ends the refresh animation and turns
        // load-more back on.
        if (isRefresh){
            if (mView.getSwipeRefresh() != null) {
                mView.getSwipeRefresh().setRefreshing(false);
            }
            adapter.setEnableLoadMore(true);
        }
    }


}
