/*
 * Shows the black-list screen by inflating the shared activity_common layout, placing a
 * BlackListFragment in its contentFrame container and wiring a BlackListPresenter to that
 * fragment, in that order.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.my.fragment.BlackListFragment;
import com.meltabex.app.my.presenter.BlackListPresenter;
import com.meltabex.app.utils.UIUtils;

public class BlackListActivity extends BaseActivity {

    private BlackListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);


        BlackListFragment blackListFragment = BlackListFragment.getInstance();
        // The presenter gets the fragment the helper returns, not the one first obtained above.
        blackListFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                blackListFragment, R.id.contentFrame);


        mPresenter = new BlackListPresenter(blackListFragment);
    }
}
