/*
 * Loads pages of the home list for a category into a shared HomeAdapter. Before display it drops
 * every item that has a row in the local ContentBlackListDao. initData stores the adapter, page
 * and refresh flag in fields and then enqueues the request. parseJson and showError read those
 * fields when the reply arrives, so they follow whichever initData call ran last. A refresh
 * replaces the adapter data and stops the spinner; a load-more appends to the data and updates the
 * load-more state.
 */
package com.meltabex.app.home.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.fragment.DefaultHomeFragment;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.dao.ContentBlackListDao;
import com.meltabex.app.model.data.HomeData;
import com.meltabex.app.model.data.HomeItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @desc:首页presenter
 */
public class DefaultHomePresenter extends HomeContract.Presenter {

    private HomeContract.View mView;

    private HomeAdapter adapter;

    private boolean isRefresh = false;

    private int categoryId = -1;

    /**
     * Page just requested; it is compared with the server's total page count.
     */
    private int mPage = 0;

    public DefaultHomePresenter(DefaultHomeFragment view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void initData(int categoryId, final HomeAdapter adapter, final int page, final boolean isRefresh) {
        this.categoryId = categoryId;
        this.adapter = adapter;
        this.isRefresh = isRefresh;
        this.mPage = page;
        Call<ResponseInfo> homeInfo = responseInfoAPI.getHomeList(categoryId, page);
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

        List<HomeItem> list =data.getItemList();
        List<HomeItem> tempList =new ArrayList<>();
        // Each item id is looked up in the local blacklist, and only items with no row reach the
        // adapter. A page can therefore show fewer items than the server sent, or none at all.
        for(HomeItem info :list){
            ContentBlackList blackList = ContentBlackListDao.me.getContentInfoById(info.getId());
            if(blackList == null){
                tempList.add(info);
            }
        }


        if (isRefresh) {
            adapter.setNewData(tempList);
            if (isRefresh && mView.getSwipeRefresh() != null) {
                mView.getSwipeRefresh().setRefreshing(false);
            }
        } else {
            adapter.addData(tempList);
            // The check uses the server's totalPage, not the filtered size. For example, with
            // totalPage 4 and mPage 2, load-more stays open even if every item on page 2 was
            // blacklisted.
            if (data.getTotalPage() > mPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

}
