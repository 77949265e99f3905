/*
 * Shows a toolbar titled 动态 over the fragment_dongtai layout and asks DongtaiPresenter to load
 * once the view exists. onCreate builds the presenter, which reaches mPresenter through
 * setPresenter. onViewCreated calls initData with no paging.
 */
package com.meltabex.app.my.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.presenter.DongtaiPresenter;

/**
 * 动态
 */

public class DongtaiFragment extends BaseFragment implements MyContract.DongtaiView {
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private MyContract.DongtaiPresenter mPresenter;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;

    public static DongtaiFragment getInstance() {
        return new DongtaiFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter object is not kept here; mPresenter must be set through setPresenter
        // before onViewCreated.
        new DongtaiPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a view rebuilt from the back stack loads again.
        mPresenter.initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dongtai, container,
                false);
        setToolBar(root);
        setMiddleTitle("动态");
        showToolBar(true, true);

        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setPresenter(MyContract.DongtaiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Releases the ButterKnife bindings, leaving the toolbar fields null until the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
