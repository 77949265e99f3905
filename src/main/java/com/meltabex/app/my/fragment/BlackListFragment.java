/*
 * Shows a paged, pull-to-refresh list titled 黑名单 in a RecyclerView with DatijiluAdapter rows.
 * onCreate builds the presenter and reads the signed-in member, opening SignActivity if there is
 * none. onViewCreated wires the list and requests a page. Load-more and pull-down both go through
 * initData with the adapter and mPage, a counter shared by the listeners and the view-creation
 * step.
 */
package com.meltabex.app.my.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.app.my.adapter.DatijiluAdapter;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.data.DatijiluItem;
import com.meltabex.app.my.presenter.BlackListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */

public class BlackListFragment extends BaseFragment implements MyContract.BlackListView {
    /**
     * Set in onCreateView and released in onDestroyView. The bound view fields are valid only
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Assigned only by setPresenter, which must have run before onViewCreated calls initData.
     */
    private MyContract.BlackListPresenter mPresenter;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private DatijiluAdapter adapter;
    /**
     * Handed to each new adapter as its data list. It lives on the fragment, so it outlasts a view
     * rebuild.
     */
    private List<DatijiluItem> mData = new ArrayList<>();
    /**
     * 0 before the first load. onViewCreated raises it to 1, and each load-more adds one.
     */
    private int mPage = 0;
    /**
     * True only between a pull-down and the next load-more. It decides whether a view rebuild
     * reloads page 1 or advances.
     */
    private boolean isRefresh = false;
    /**
     * Keeps 0 when no member is signed in.
     */
    private int memberId = 0;
    private String params = "";

    public static BlackListFragment getInstance() {
        return new BlackListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructed presenter is not kept here; mPresenter is filled only through
        // setPresenter.
        new BlackListPresenter(this);
        // With no signed-in member, SignActivity is opened and memberId keeps 0. The fragment
        // still goes on to build its view.
        Member member = getMemberInfo();
        if (member != null) {
            memberId = member.getId();
        } else {
            showActivity(SignActivity.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so ButterKnife has already bound recycleView and swipeRefresh.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DatijiluAdapter(R.layout.item_datijilu, mData);
        // bindToRecyclerView must come before setEmptyView(int), which inflates the empty layout
        // into the bound RecyclerView.
        adapter.bindToRecyclerView(recycleView);
        adapter.setEmptyView(R.layout.view_error_layout);
        // On first creation mPage is 0, so page 1 is requested. If the view is rebuilt right after
        // a pull-down (page 1, isRefresh true), page 1 is requested again. Otherwise the counter
        // advances, e.g. a rebuild at page 3 requests 4. The page is passed to initData.
        if ((mPage == 1) && isRefresh) {
            mPresenter.initData(adapter, mPage);
        } else {
            mPage++;
            mPresenter.initData(adapter, mPage);
        }
        // Each scroll-to-end request leaves refresh mode and asks for the next page, e.g. page 2
        // after the first load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                mPage++;
                mPresenter.initData(adapter, mPage);
            }
        }, recycleView);
        //下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull-down resets to page 1 and turns off load-more, so no paging request starts while
        // the refresh runs; the presenter turns it back on when the reply arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isRefresh = true;
                adapter.setEnableLoadMore(false);
                mPresenter.initData(adapter, mPage);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Inflates the same fragment_datijilu layout as the answer-record screen. The toolbar is set
     * up with the 黑名单 title before views are bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_datijilu, container,
                false);
        setToolBar(root);
        setMiddleTitle("黑名单");
        showToolBar(true, true);

        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setPresenter(MyContract.BlackListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {

    }

    /**
     * After unbind clears the bound fields, this returns null until the next onCreateView.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife view references. mPage, isRefresh and mData stay on the fragment
        // for the next view.
        unbinder.unbind();
    }
}
