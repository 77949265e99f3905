/*
 * Creates the Guanzhu screen: after the shared activity_common layout is set, a GuanzhuFragment
 * goes into contentFrame and a GuanzhuPresenter is built from the fragment the helper returns.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.GuanzhuFragment;
import com.meltabex.app.my.presenter.GuanzhuPresenter;
import com.meltabex.app.utils.UIUtils;

public class GuanzhuActivity extends AppCompatActivity {


    private GuanzhuPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated first so the contentFrame container exists when the fragment is placed into it.
        setContentView(R.layout.activity_common);

        GuanzhuFragment guanzhuFragment = GuanzhuFragment.getInstance();
        guanzhuFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                guanzhuFragment, R.id.contentFrame);

        mPresenter = new GuanzhuPresenter(guanzhuFragment);
    }

}
