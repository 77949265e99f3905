/*
 * Pairs each screen's view interface with an abstract presenter. A fragment implements the view,
 * receives its presenter through the BaseView setPresenter method, and calls the presenter's
 * initData to load. List screens also expose their SwipeRefreshLayout and pass their adapter and
 * page number into initData. Every view reports failures through showError.
 */
package com.meltabex.app.my.contract;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.base.BaseView;
import com.meltabex.app.my.adapter.DatijiluAdapter;
import com.meltabex.app.my.adapter.FensiAdapter;
import com.meltabex.app.my.adapter.GuanzhuAdapter;

public interface MyContract {
    /**
     * View for the top-level screen, whose presenter loads by member id.
     */
    interface View extends BaseView<Presenter> {
        void showError(String message);
    }

    abstract class Presenter extends BasePresenter{
        /**
         * The member id is boxed, so callers may pass null.
         */
        public abstract void initData(Integer memberId);
    }

    interface XiaoxiView extends BaseView<XiaoxiPresenter> {
        void showError(String message);
    }

    abstract class XiaoxiPresenter extends BasePresenter{
        public abstract void initData();
    }

    /**
     * Blacklist view. getSwipeRefresh exposes the pull-down widget to code that only holds the
     * view.
     */
    interface BlackListView extends BaseView<BlackListPresenter> {
        void showError(String message);

        SwipeRefreshLayout getSwipeRefresh();
    }

    abstract class BlackListPresenter extends BasePresenter{
        /**
         * Takes the answer-record adapter, so blacklist rows use the DatijiluItem row type. The
         * calling fragment passes a 1-based page.
         */
        public abstract void initData(DatijiluAdapter adapter, int mPage);
    }

    interface DatiView extends BaseView<DatiPresenter> {
        void showError(String message);

        SwipeRefreshLayout getSwipeRefresh();
    }

    abstract class DatiPresenter extends BasePresenter{
        /**
         * The fragment passes isRefresh true only for page 1 after a pull-down. memberId is 0 when
         * no member was signed in, and params is empty by default.
         */
        public abstract void initData(DatijiluAdapter adapter, int mPage, int memberId , String params , boolean isRefresh);
    }

    interface GuanzhuView extends BaseView<GuanzhuPresenter> {
        void showError(String message);

        SwipeRefreshLayout getSwipeRefresh();
    }

    abstract class GuanzhuPresenter extends BasePresenter{
        /**
         * Followed-account lists page the same way, with isRefresh marking a pull-down reload of
         * page 1.
         */
        public abstract void initData(GuanzhuAdapter adapter, int mPage, boolean isRefresh);
    }

    interface SignView extends BaseView<SignPresenter> {
        void showError(String message);

        /**
         * Receives the raw JSON reply as a string, so parsing happens in the view.
         */
        void parseJson(String jsonData);
    }

    abstract class SignPresenter extends BasePresenter{
        public abstract void initData();
        //登录
        public abstract void login(String mobile , String password , String code , int type);
        //验证码
        public abstract void get_code(String mobile);
    }

    interface FensiView extends BaseView<FensiPresenter> {
        void showError(String message);

        SwipeRefreshLayout getSwipeRefresh();
    }

    abstract class FensiPresenter extends BasePresenter{
        /**
         * Follower lists page like the followed-account list, with the adapter filled per page.
         */
        public abstract void initData(FensiAdapter adapter, int mPage, boolean isRefresh);
    }

    /**
     * The remaining screens load through a no-argument initData and have no paging or refresh
     * widget in their contract.
     */
    interface ShoucangView extends BaseView<ShoucangPresenter> {
        void showError(String message);
    }

    abstract class ShoucangPresenter extends BasePresenter{
        public abstract void initData();
    }

    interface LishiView extends BaseView<LishiPresenter> {
        void showError(String message);
    }

    abstract class LishiPresenter extends BasePresenter{
        public abstract void initData();
    }

    interface FankuiView extends BaseView<FankuiPresenter> {
        void showError(String message);
    }

    abstract class FankuiPresenter extends BasePresenter{
        public abstract void initData();
    }

    interface ShezhiView extends BaseView<ShezhiPresenter> {
        void showError(String message);
    }

    abstract class ShezhiPresenter extends BasePresenter{
        public abstract void initData();
    }

    interface DongtaiView extends BaseView<DongtaiPresenter> {
        void showError(String message);
    }

    abstract class DongtaiPresenter extends BasePresenter{
        public abstract void initData();
    }

}
