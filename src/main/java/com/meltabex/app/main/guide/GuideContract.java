/*
 * Pairs the guide view, which only reports errors, with a presenter that must implement initData.
 */
package com.meltabex.app.main.guide;

import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.base.BaseView;

public interface GuideContract {
    interface View extends BaseView<Presenter> {
        void showError(String info);
    }

    abstract class Presenter extends BasePresenter {
        abstract void initData();
    }

}
