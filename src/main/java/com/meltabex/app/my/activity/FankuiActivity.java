package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.FankuiFragment;
import com.meltabex.app.my.presenter.FankuiPresenter;
import com.meltabex.app.utils.UIUtils;

/**
 * Hosts FankuiFragment in activity_common and connects it to a FankuiPresenter.
 */
public class FankuiActivity extends AppCompatActivity {


    private FankuiPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // The layout must be set first, or the contentFrame container would not exist yet.
        // After a recreation the fragment manager has restored the fragment: reuse it.
        FankuiFragment fankuiFragment = (FankuiFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fankuiFragment == null) {
            fankuiFragment = FankuiFragment.getInstance();
            UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fankuiFragment, R.id.contentFrame);
        }

        mPresenter = new FankuiPresenter(fankuiFragment);
    }
}
