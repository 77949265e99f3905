/*
 * Fetches the category tabs and the banner carousel for the IM screen and passes them to the view.
 * initCategoryData goes through CallBackAdapter, and its results are handled in parseJson and
 * showError. getCarousel uses its own callback instead. initData does nothing here, so the
 * page-list flow is not used by this presenter.
 */
package com.meltabex.app.im.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.im.adapter.TaoxueAdapter;
import com.meltabex.app.im.constract.IMContract;
import com.meltabex.app.im.fragment.IMFragment;
import com.meltabex.app.main.tab.SubTabData;
import com.meltabex.app.model.data.BannerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IMPresenter extends IMContract.Presenter {
    private static final String TAG = IMPresenter.class.getSimpleName();

    private IMContract.View mView;

    public IMPresenter(IMFragment fragment) {
        this.mView = fragment;
        this.mView.setPresenter(this);
    }

    @Override
    public void initData(int id, TaoxueAdapter infoAdapter, int page, boolean refresh, String nianjiId) {

    }

    @Override
    public void initCategoryData(Integer position) {
        Call<ResponseInfo> result = responseInfoAPI.getCategoryList(position);
        result.enqueue(new CallBackAdapter());
    }

    @Override
    public void getCarousel() {
        Call<ResponseInfo> carousel = responseInfoAPI.getCarousel();
        // Every path in this callback ends in exactly one initBanner call. The argument is null
        // unless a body arrives with code "0", so the view must accept a null banner.
        carousel.enqueue(new Callback<ResponseInfo>() {
            public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {
                ResponseInfo responseInfo = response.body();
                if (responseInfo != null) {
                    String code = responseInfo.getCode();
                    // A null code is tested first so that equals is never called on null.
                    if (code == null) {
                        mView.initBanner(null);
                    } else if (code.equals("0")) {
                        String data = responseInfo.getData();
                        Log.e(TAG, "onResponse: " + data);
                        // Gson returns null for a null data string, which passes a null banner
                        // here too.
                        BannerData dataBean = new Gson().fromJson(data, BannerData.class);
                        mView.initBanner(dataBean);
                    } else {
                        mView.initBanner(null);
                    }
                } else {
                    mView.initBanner(null);
                }
            }

            public void onFailure(Call<ResponseInfo> call, Throwable t) {
                mView.initBanner(null);
            }
        });
    }

    @Override
    protected void showError(String info) {
        // The tabs are cleared with two nulls before the error is shown, so the view never keeps
        // stale tabs after a failure.
        mView.refreshSubTab(null, null);
        mView.showError(info);
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        SubTabData subTabData = gson.fromJson(json, SubTabData.class);
        // Any parsed result with a non-null category list passes this test, while its item list
        // may still be null when passed on.
        if (subTabData != null && subTabData.getCateList() != null && subTabData.getCateList().size() >= 0) {
            mView.refreshSubTab(subTabData.getItemList(), subTabData.getCateList());
        } else {
            mView.refreshSubTab(null, null);
        }
    }
}
