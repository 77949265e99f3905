/*
 * Fetches the sub-category tabs under a parent id for the short-text section and passes them to
 * the view. initData has an empty body, so initCategoryData is the only entry point that sends a
 * request.
 */
package com.meltabex.app.home.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.fragment.DuanwenFragment;
import com.meltabex.app.main.tab.SubTabData;

import retrofit2.Call;

/**
 * @desc:短文分类presenter
 */
public class DuanwenPresenter extends HomeContract.Presenter {

    private HomeContract.View mView;

    public DuanwenPresenter(DuanwenFragment view) {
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
        // Clearing the tabs before reporting the error leaves the view with an empty tab state on
        // failure.
        mView.refreshSubTab(null, null);
        mView.showError(message);
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        SubTabData data = gson.fromJson(json, SubTabData.class);
        // Tabs are shown only when itemList holds at least one entry. A null reply, a null list or
        // an empty list all lead to refreshSubTab(null, null), even when cateList has entries.
        if (data != null && data.getItemList() != null && data.getItemList().size() > 0) {
            mView.refreshSubTab(data.getItemList(), data.getCateList());

        } else {
            mView.refreshSubTab(null, null);
        }

    }

}
