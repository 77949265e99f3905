/*
 * Sets up the Dongtai screen once MemberInterceptorActivity's onCreate has run, inflating
 * activity_common, adding a DongtaiFragment to contentFrame and handing the resulting fragment to
 * a new DongtaiPresenter.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;

import com.meltabex.app.R;
import com.meltabex.app.base.MemberInterceptorActivity;
import com.meltabex.app.my.fragment.DongtaiFragment;
import com.meltabex.app.my.presenter.DongtaiPresenter;
import com.meltabex.app.utils.UIUtils;

public class DongtaiActivity extends MemberInterceptorActivity {

    private DongtaiPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called first so the superclass's setup runs before this screen builds any content or
        // adds its fragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        DongtaiFragment dongtaiFragment = DongtaiFragment.getInstance();
        dongtaiFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                dongtaiFragment, R.id.contentFrame);

        mPresenter = new DongtaiPresenter(dongtaiFragment);
    }

}
