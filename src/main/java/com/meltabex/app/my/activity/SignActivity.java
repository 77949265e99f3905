/*
 * Hosts the Sign screen on BaseActivity: it sets the activity_common layout, adds a SignFragment
 * to contentFrame and builds a SignPresenter around that fragment.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.my.fragment.SignFragment;
import com.meltabex.app.my.presenter.SignPresenter;
import com.meltabex.app.utils.UIUtils;

public class SignActivity extends BaseActivity {

    private SignPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);


        SignFragment signFragment = SignFragment.getInstance();
        // Reassigned to the fragment that addFragmentToActivity returns, which is the one the
        // presenter receives.
        signFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),signFragment,R.id.contentFrame);

        // Held in a field so it stays reachable for as long as the activity is.
        mPresenter = new SignPresenter(signFragment);

    }
}
