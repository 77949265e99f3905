/*
 * Hosts the Shoucang screen on the shared activity_common layout, like the other fragment hosts,
 * but extends AppCompatActivity directly rather than a base activity.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.ShoucangFragment;
import com.meltabex.app.my.presenter.ShoucangPresenter;
import com.meltabex.app.utils.UIUtils;

public class ShoucangActivity extends AppCompatActivity {

    private ShoucangPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);


        ShoucangFragment shoucangFragment = ShoucangFragment.getInstance();
        // The presenter below is built on the fragment returned here, not on the one first
        // created.
        shoucangFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),shoucangFragment,R.id.contentFrame);

        // Held in a field so it stays reachable for as long as the activity is.
        mPresenter = new ShoucangPresenter(shoucangFragment);
    }
}
