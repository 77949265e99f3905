/*
 * Hosts the Fensi screen by inflating activity_common, attaching a FensiFragment to contentFrame
 * and creating a FensiPresenter from that fragment. The steps run on every onCreate, so a
 * recreated activity repeats them.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.FensiFragment;
import com.meltabex.app.my.presenter.FensiPresenter;
import com.meltabex.app.utils.UIUtils;

public class FensiActivity extends AppCompatActivity {

    private FensiPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        FensiFragment fensiFragment = FensiFragment.getInstance();
        fensiFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                fensiFragment, R.id.contentFrame);

        // Created only after the fragment has been placed in the container.
        mPresenter = new FensiPresenter(fensiFragment);
    }

}
