/*
 * Builds the Dati screen in onCreate: the activity_common layout is set, a DatiFragment is placed
 * into contentFrame, and a DatiPresenter is created around the fragment the placement helper
 * returns.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.DatiFragment;
import com.meltabex.app.my.presenter.DatiPresenter;
import com.meltabex.app.utils.UIUtils;

public class DatiActivity extends AppCompatActivity {


    private DatiPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        DatiFragment datiFragment = DatiFragment.getInstance();
        datiFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(),
                datiFragment, R.id.contentFrame);

        // Held in a field so the presenter stays referenced for the activity's lifetime.
        mPresenter = new DatiPresenter(datiFragment);
    }
}
