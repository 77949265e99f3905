/*
 * Loads one page of items for a category and grade filter, and puts them into a TaoxueAdapter,
 * either as a fresh list or appended to the current one. initData stores the page, category,
 * adapter and refresh flag in fields and then enqueues the request. parseJson and showError read
 * those fields, so they act on whatever the latest initData call stored.
 */
package com.meltabex.app.im.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.im.adapter.TaoxueAdapter;
import com.meltabex.app.im.constract.IMContract;
import com.meltabex.app.im.fragment.DefaultImFragment;
import com.meltabex.app.model.data.TaoxueData;

import retrofit2.Call;

public class DefaultImPresenter extends IMContract.Presenter {
    private static final String TAG = DefaultImPresenter.class.getSimpleName();
    private TaoxueAdapter adapter;

    private IMContract.View mView;
    /**
     * Chooses the path for results: true replaces the adapter's list and stops the swipe spinner,
     * false appends and updates the load-more state.
     */
    private boolean isRefresh = false;
    private int categoryId = -1;
    private int mPage = 0;

    public DefaultImPresenter(DefaultImFragment fragment) {
        this.mView = fragment;
        this.mView.setPresenter(this);
    }

    @Override
    public void initData(int id, TaoxueAdapter infoAdapter, int page, boolean refresh, String nianjiId) {
        // These fields are set before the request is enqueued so that the result handlers see this
        // call's values.
        mPage = page;
        categoryId = id;
        adapter = infoAdapter;
        isRefresh = refresh;
        Call<ResponseInfo> result = responseInfoAPI.getTaoxueList(id, page, nianjiId);
        result.enqueue(new CallBackAdapter());
    }

    @Override
    public void initCategoryData(Integer position) {

    }

    @Override
    public void getCarousel() {

    }

    @Override
    protected void showError(String info) {
        mView.showError(info);
        // When refresh is true but the view has no swipe view, this falls through to loadMoreFail
        // as well.
        if (isRefresh && mView.getSwipeRefresh() != null) {
            mView.getSwipeRefresh().setRefreshing(false);
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        TaoxueData taoxueData = gson.fromJson(json, TaoxueData.class);
        // The grade list is refreshed on every parsed response, both on refresh and on load-more.
        mView.refreshNianjiList(taoxueData.getNianjiList());
        if (isRefresh) {
            adapter.setNewData(taoxueData.getItemList());
            if (isRefresh && mView.getSwipeRefresh() != null) {
                mView.getSwipeRefresh().setRefreshing(false);
            }
        } else {
            adapter.addData(taoxueData.getItemList());
            // For example, with totalPage 3, page 3 gives loadMoreComplete and page 4 gives
            // loadMoreEnd.
            if (taoxueData.getTotalPage() >= mPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }

    }
}
