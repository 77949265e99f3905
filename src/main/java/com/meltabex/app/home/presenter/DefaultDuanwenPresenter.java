/*
 * Loads pages of the short-text list for a category into a shared HomeAdapter. A pull-to-refresh
 * replaces the list, and a load-more appends to it. initData stores the adapter, page and refresh
 * flag in fields before enqueuing the request. parseJson and showError read those fields when the
 * reply arrives, so they act on the values from the latest initData call.
 */
package com.meltabex.app.home.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.fragment.DefaultDuanwenFragment;
import com.meltabex.app.model.data.HomeData;

import retrofit2.Call;

/**
 * @desc:短文列表presenter
 */
public class DefaultDuanwenPresenter extends HomeContract.DuanwenPresenter {

    private HomeContract.DuanwenView mView;

    private HomeAdapter adapter;

    /**
     * Chooses between the refresh path (replace the data, stop the spinner) and the load-more path
     * (append the data, update the load-more state).
     */
    private boolean isRefresh = false;

    private int categoryId = -1;

    /**
     * Page just requested; it is compared with the server's total page count.
     */
    private int mPage = 0;

    public DefaultDuanwenPresenter(DefaultDuanwenFragment view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void initData(int categoryId, final HomeAdapter adapter, final int page, final boolean isRefresh, int tuijian) {
        this.categoryId = categoryId;
        this.adapter = adapter;
        this.isRefresh = isRefresh;
        this.mPage = page;
        // tuijian is passed straight into the list request alongside the category and page.
        Call<ResponseInfo> homeInfo = responseInfoAPI.getDuanwenList(categoryId, page, tuijian);
        homeInfo.enqueue(new CallBackAdapter());
    }

    @Override
    public void initCategoryData(Integer catId) {

    }

    @Override
    protected void showError(String message) {
        mView.showError(message);
        // When refreshing but the view has no swipe layout, control falls to the else branch, so
        // the adapter's load-more state is marked failed instead.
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
            // For example, with totalPage 3, page 2 leaves load-more open, while page 3 or higher
            // ends it.
            if (data.getTotalPage() > mPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

}
