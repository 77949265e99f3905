/*
 * Loads the following list one page at a time into a GuanzhuAdapter. initData records the adapter,
 * the page and the refresh flag, then sends the content-list request. The asynchronous reply is
 * handled in parseJson or showError using those stored values. A refresh replaces the list and
 * stops the spinner. A later page is appended, and the footer is set from the total page count.
 */
package com.meltabex.app.my.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.my.adapter.GuanzhuAdapter;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.data.GuanzhuData;
import com.meltabex.app.my.fragment.GuanzhuFragment;

import retrofit2.Call;

public class GuanzhuPresenter extends MyContract.GuanzhuPresenter {

    private MyContract.GuanzhuView mView;

    private boolean isRefresh = false;

    private int mPage = 0;

    private GuanzhuAdapter adapter;

    public GuanzhuPresenter(GuanzhuFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData(GuanzhuAdapter adapter, int mPage, boolean isRefresh) {
        this.adapter = adapter;
        this.isRefresh = isRefresh;
        this.mPage = mPage;
        Call<ResponseInfo> info = responseInfoAPI.getContentList(mPage);
        info.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(final String message) {
        mView.showError(message);
        // 下拉刷新取消进度条
        if (isRefresh && mView.getSwipeRefresh() != null) {
            mView.getSwipeRefresh().setRefreshing(false);
        } else {
            // 加载失败，因为是点击加载更多，如果失败，则，显示重试
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void parseJson(String json) {

        Gson gson = new Gson();
        // The whole reply is parsed straight into GuanzhuData, with no state/msg envelope.
        GuanzhuData data = gson.fromJson(json, GuanzhuData.class);
        if (isRefresh) {
            adapter.setNewData(data.getItemList());

            if (isRefresh) {
                if (mView.getSwipeRefresh() != null) {
                    mView.getSwipeRefresh().setRefreshing(false);
                }
            }
        } else {
            adapter.addData(data.getItemList());

            // With totalPage 2 and mPage 1, the footer resets for another load. With mPage 2,
            // loadMoreEnd marks the end.
            if (data.getTotalPage() > mPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }


}
