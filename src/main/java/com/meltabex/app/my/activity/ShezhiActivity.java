/*
 * Hosts the Shezhi screen: it sets the shared activity_common layout, places a ShezhiFragment in
 * the contentFrame container and builds a ShezhiPresenter around the fragment that this step
 * returns.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;

import com.meltabex.app.R;
import com.meltabex.app.base.MemberInterceptorActivity;
import com.meltabex.app.my.fragment.ShezhiFragment;
import com.meltabex.app.my.presenter.ShezhiPresenter;
import com.meltabex.app.utils.UIUtils;

public class ShezhiActivity extends MemberInterceptorActivity {

    private ShezhiPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);


        ShezhiFragment shezhiFragment = ShezhiFragment.getInstance();
        // The returned fragment replaces the local one, so the presenter is built on the instance
        // that addFragmentToActivity hands back.
        shezhiFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(), shezhiFragment, R.id.contentFrame);

        // Held in a field so it stays reachable for as long as the activity is.
        mPresenter = new ShezhiPresenter(shezhiFragment);
    }
}
