/*
 * Builds the Fankui screen: onCreate sets the activity_common layout, adds a FankuiFragment into
 * contentFrame, then constructs a FankuiPresenter from the fragment reference returned by the
 * helper.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.FankuiFragment;
import com.meltabex.app.my.presenter.FankuiPresenter;
import com.meltabex.app.utils.UIUtils;

public class FankuiActivity extends AppCompatActivity {


    private FankuiPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        FankuiFragment fankuiFragment = FankuiFragment.getInstance();
        // Reassigning keeps the local variable pointing at the instance the helper reports as
        // placed, which is the one the presenter receives.
        fankuiFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                fankuiFragment, R.id.contentFrame);

        mPresenter = new FankuiPresenter(fankuiFragment);
    }
}
