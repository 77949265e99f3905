package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.my.fragment.XiaoxiFragment;
import com.meltabex.app.my.presenter.XiaoxiPresenter;
import com.meltabex.app.utils.UIUtils;

/**
 * 消息通知
 */

public class XiaoxiActivity extends AppCompatActivity{
    private XiaoxiPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout supplies R.id.contentFrame, which receives the fragment on the next
        // step.
        setContentView(R.layout.activity_common);
        XiaoxiFragment xiaoxiFragment = XiaoxiFragment.getInstance();
        xiaoxiFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(), xiaoxiFragment, R.id.contentFrame);
        // The presenter is built from the fragment in contentFrame, so the screen and its presenter
        // share one view; the reference is kept for the activity's lifetime.
        mPresenter = new XiaoxiPresenter(xiaoxiFragment);
    }
}
