/*
 * Pairs the video list screen with its presenter. The view exposes its swipe-refresh control and
 * callbacks for errors and tabs. The presenter loads a page of a category into a given
 * VideoAdapter and loads category data by position.
 */
package com.meltabex.app.video.contract;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.base.BaseView;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.video.adapter.VideoAdapter;

import java.util.List;

public interface VideoContract {

    interface View extends BaseView<Presenter> {

        void showError(String info);

        SwipeRefreshLayout getSwipeRefresh();

        void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList);
    }

    abstract class Presenter extends BasePresenter {

        /**
         * Pages count from 1. isRefresh is true when page 1 is reloaded by swipe refresh or
         * reselect.
         */
        public abstract void initData(int categoryId, VideoAdapter adapter, int page, boolean isRefresh);
        public abstract void initCategoryData(Integer position);

    }
}
