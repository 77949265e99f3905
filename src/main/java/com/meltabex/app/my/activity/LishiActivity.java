/*
 * Builds the Lishi screen in onCreate by setting activity_common, putting a LishiFragment into
 * contentFrame and creating a LishiPresenter from the fragment the helper returns. The activity
 * holds no other logic.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.LishiFragment;
import com.meltabex.app.my.presenter.LishiPresenter;
import com.meltabex.app.utils.UIUtils;

public class LishiActivity extends AppCompatActivity {

    private LishiPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        LishiFragment lishiFragment = LishiFragment.getInstance();
        lishiFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                lishiFragment, R.id.contentFrame);

        // The field keeps the presenter referenced while the activity lives.
        mPresenter = new LishiPresenter(lishiFragment);
    }

}
