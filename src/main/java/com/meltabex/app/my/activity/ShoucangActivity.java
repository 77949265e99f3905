package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.ShoucangFragment;
import com.meltabex.app.my.presenter.ShoucangPresenter;
import com.meltabex.app.utils.UIUtils;

/**
 * Hosts ShoucangFragment in activity_common. It extends AppCompatActivity directly rather than
 * BaseActivity.
 */
public class ShoucangActivity extends AppCompatActivity {

    private ShoucangPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);


        // After a recreation the fragment manager has restored the fragment: reuse it.
        ShoucangFragment shoucangFragment = (ShoucangFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (shoucangFragment == null) {
            shoucangFragment = ShoucangFragment.getInstance();
            UIUtils.addFragmentToActivity(getSupportFragmentManager(),shoucangFragment,R.id.contentFrame);
        }

        // Built for the fragment in contentFrame. The field keeps the presenter alive with the
        // activity.
        mPresenter = new ShoucangPresenter(shoucangFragment);
    }
}
