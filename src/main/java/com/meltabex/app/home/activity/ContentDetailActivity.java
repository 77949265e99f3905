package com.meltabex.app.home.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltabex.app.R;
import com.meltabex.app.home.fragment.ContentDetailFragment;
import com.meltabex.app.home.presenter.ContentDetailPresenter;
import com.meltabex.app.utils.UIUtils;

public class ContentDetailActivity extends AppCompatActivity {

    private ContentDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // The presenter gets the fragment in contentFrame (the one restored after a recreation, or
        // the one added now); the field keeps it for the activity's lifetime.
        ContentDetailFragment contentDetailFragment = ContentDetailFragment.getInstance();
        contentDetailFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(), contentDetailFragment, R.id.contentFrame);

        //创建Presenter
        mPresenter = new ContentDetailPresenter(contentDetailFragment);
    }
}
