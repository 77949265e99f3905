/*
 * Pairs the view and presenter of one screen. The presenter fetches carousel, category and list
 * data and pushes the results back through the view's callbacks, which show the banner, the tab
 * rows, the nianji list and error messages.
 */
package com.meltabex.app.im.constract;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.base.BaseView;
import com.meltabex.app.im.adapter.TaoxueAdapter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.data.BannerData;
import com.meltabex.app.model.data.NianjiItem;

import java.util.List;

public interface IMContract {
    interface View extends BaseView<Presenter> {
        void initBanner(BannerData data);

        void refreshSubTab(List<SubTab> mainTabs, List<SubTab> subTabs);

        void showError(String msg);

        void refreshNianjiList(List<NianjiItem> data);

        SwipeRefreshLayout getSwipeRefresh();
    }

    abstract class Presenter extends BasePresenter {
        public abstract void getCarousel();
        public abstract void initCategoryData(Integer position);
        /**
         * The adapter is passed in, so these list results go to it directly rather than through a
         * View callback.
         */
        public abstract void initData(int categoryId, TaoxueAdapter adapter, int page, boolean refresh, String nianjiId);
    }
}
