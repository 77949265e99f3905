/*
 * Shows a photo screen by putting a PhotoFragment into the contentFrame of the shared
 * activity_common layout and attaching a PhotoPresenter to it. mPresenter holds that presenter for
 * as long as the activity exists.
 */
package com.meltabex.app.home.activity;

import android.os.Bundle;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.home.fragment.PhotoFragment;
import com.meltabex.app.home.presenter.PhotoPresenter;
import com.meltabex.app.utils.UIUtils;

public class PhotoDetailActivity extends BaseActivity {

    private PhotoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // The presenter gets the fragment in contentFrame: restored after a recreation, or added now.
        PhotoFragment photoFragment = PhotoFragment.getInstance();
        photoFragment = UIUtils.addFragmentToActivity(getSupportFragmentManager(), photoFragment, R.id.contentFrame);

        //创建Presenter
        mPresenter = new PhotoPresenter(photoFragment);
    }
}
