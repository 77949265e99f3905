/*
 * Declares four view/presenter pairs for the home screens: two paged list screens, a content
 * detail screen with a web view, and a photo screen. Each view type is tied to its matching
 * presenter through BaseView, and each presenter is an abstract BasePresenter subclass whose
 * initData starts a load. Every view also exposes showError for messages.
 */
package com.meltabex.app.home.contract;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.base.BaseView;
import com.meltabex.app.global.OWebView;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.data.HomeItem;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView<Presenter> {
        SwipeRefreshLayout getSwipeRefresh();

        void showError(String message);

        void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList);
    }

    /**
     * Has the same members as View, but is bound to DuanwenPresenter, whose initData takes an
     * extra type argument.
     */
    interface DuanwenView extends BaseView<DuanwenPresenter> {
        SwipeRefreshLayout getSwipeRefresh();

        void showError(String message);

        void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList);

    }

    interface DetailView extends BaseView<DetailPresenter> {

        OWebView getWebView();

        void showError(String message);

        void refreshContent(HomeItem content);
    }

    interface PhotoView extends BaseView<PhotoPresenter> {

        void showData(final String[] picsArr, final String[] titleArr);

        void showError(String message);

        void setShare(HomeItem content);
    }

    abstract class Presenter extends BasePresenter {
        /**
         * The caller passes its own adapter to be filled, the page to load and a refresh flag.
         */
        public abstract void initData(int category, HomeAdapter adapter, int page, boolean isRefresh);

        public abstract void initCategoryData(Integer category);
    }

    abstract class DuanwenPresenter extends BasePresenter {
        /**
         * type is the extra selector; DefaultDuanwenFragment passes its SubTab's getType() and
         * sends isRefresh true only together with page 1.
         */
        public abstract void initData(int category, HomeAdapter adapter, int page, boolean isRefresh, int type);

        public abstract void initCategoryData(Integer category);
    }

    abstract class DetailPresenter extends BasePresenter {
        public abstract void initData(int contentId);
    }

    abstract class PhotoPresenter extends BasePresenter {
        public abstract void initData(int contentId);
    }

}
