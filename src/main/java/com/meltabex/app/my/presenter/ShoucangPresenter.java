package com.meltabex.app.my.presenter;

import com.google.gson.Gson;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.fragment.ShoucangFragment;

/**
 * Presenter for the Shoucang screen. initData sends no request, and errors go straight to the
 * view.
 */
public class ShoucangPresenter extends MyContract.ShoucangPresenter {

    private MyContract.ShoucangView mView;

    /**
     * Registers itself with the fragment through setPresenter.
     */
    public ShoucangPresenter(ShoucangFragment fragment) {
        mView = fragment;
        mView.setPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void showError(final String message) {
        mView.showError(message);
    }

    @Override
    protected void parseJson(String json) {

        Gson gson = new Gson();

    }

}
