/*
 * Hosts GuideFragment in the common content frame and creates a GuidePresenter for it. The
 * presenter registers itself with the fragment in its constructor, and the fragment returned by
 * addFragmentToActivity is the one it is given.
 */
package com.meltabex.app.main.guide;

import android.os.Bundle;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.utils.UIUtils;

public class GuideActivity extends BaseActivity {
    private GuidePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        GuideFragment fragment = GuideFragment.getInstance();
        fragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        mPresenter = new GuidePresenter(fragment);
    }
}
