/*
 * View half of the guide screen's contract: it inflates fragment_guide, asks the presenter to load
 * its data once the view exists, and shows any error as a toast.
 */
package com.meltabex.app.main.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.utils.UIUtils;

/**
 * The guide's page: it sets its presenter going and shows its errors.
 */
public class GuideFragment extends BaseFragment implements GuideContract.View {

    private GuideContract.Presenter mPresenter;

    /**
     * Each call makes a new fragment. setPresenter must follow before the fragment is shown, since
     * onViewCreated calls the presenter without a null check.
     */
    public static GuideFragment getInstance() {
        return new GuideFragment();
    }

    @Override
    public void setPresenter(GuideContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.initData();
    }

    @Override
    public void showError(String info) {
        UIUtils.toast(info);
    }
}
