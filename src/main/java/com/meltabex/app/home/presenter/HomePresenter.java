/*
 * Fetches the home sub-category tabs for a parent id and passes both the item list and the
 * category list to the view. initData has no body, so only initCategoryData sends a request.
 */
package com.meltabex.app.home.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.fragment.HomeFragment;
import com.meltabex.app.main.tab.SubTabData;

import retrofit2.Call;

/**
 * @desc:首页presenter
 */
public class HomePresenter extends HomeContract.Presenter {

    private HomeContract.View mView;

    public HomePresenter(HomeFragment view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void initData(int categoryId, final HomeAdapter adapter, final int page, final boolean isRefresh) {


    }

    @Override
    public void initCategoryData(Integer parentId) {
        Call<ResponseInfo> homeInfo = responseInfoAPI.getCategoryList(parentId);
        homeInfo.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(String message) {
        // The tabs are cleared before the error message is shown, so a failed load leaves the view
        // with an empty tab state.
        mView.refreshSubTab(null, null);
        mView.showError(message);
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        SubTabData data = gson.fromJson(json, SubTabData.class);
        // The branch depends only on data and cateList being non-null. An empty cateList still
        // goes to the view, and itemList is passed as received, possibly null.
        if (data != null && data.getCateList() != null && data.getCateList().size() >= 0) {
            mView.refreshSubTab(data.getItemList(),data.getCateList());
        } else {
            mView.refreshSubTab(null, null);
        }

    }
}
