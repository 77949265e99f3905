/*
 * Loads the answer-record list one page at a time into a DatijiluAdapter. initData records the
 * adapter, the page and whether this is a pull-to-refresh, then sends the request. The
 * asynchronous reply goes to parseJson or showError, which read those stored values. A refresh
 * replaces the list and stops the spinner. A later page is appended, and the adapter's load-more
 * footer is set from the total page count.
 */
package com.meltabex.app.my.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.my.adapter.DatijiluAdapter;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.data.DatijiluData;
import com.meltabex.app.my.fragment.DatiFragment;

import retrofit2.Call;

public class DatiPresenter extends MyContract.DatiPresenter {

    private MyContract.DatiView mView;

    private boolean isRefresh = false;

    private int mPage = 0;

    private DatijiluAdapter adapter;

    public DatiPresenter(DatiFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData(DatijiluAdapter adapter,int mPage,int memberId,String params, boolean isRefresh) {
        this.adapter = adapter;
        this.isRefresh = isRefresh;
        this.mPage = mPage;
        Call<ResponseInfo> info = responseInfoAPI.getDatiList(memberId, mPage, params);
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
        CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
        // "fail" is handled as a failed request: a refresh stops its spinner, and a load-more
        // request shows the retry footer; the view steps its page counter back so the retry asks
        // for the same page.
        if ("fail".equals(resultInfo.getState())) {
            showError(resultInfo.getMsg());
            return;
        }
        String msg = resultInfo.getMsg();
        // msg holds a second JSON string carrying the items and totalPage.
        DatijiluData data = gson.fromJson(msg, DatijiluData.class);
        if (isRefresh) {
            adapter.setNewData(data.getItemList());

            if (isRefresh) {
                if (mView.getSwipeRefresh() != null) {
                    mView.getSwipeRefresh().setRefreshing(false);
                }
            }
        } else {
            adapter.addData(data.getItemList());

            // The page count decides the footer. With totalPage 3 and mPage 2, more pages remain,
            // so the footer resets for the next load. With mPage 3, loadMoreEnd marks the list
            // finished.
            if (data.getTotalPage() > mPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }


}
