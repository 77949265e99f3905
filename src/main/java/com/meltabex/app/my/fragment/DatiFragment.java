/*
 * Shows the signed-in user's answer records as a paged, pull-to-refresh list of DatijiluAdapter
 * rows. onCreate builds DatiPresenter and reads the member id, opening SignActivity when no one is
 * signed in. onViewCreated wires the list and loads a page. Each request passes the adapter,
 * mPage, memberId, params and a refresh flag. showError steps mPage back after a failed load-more,
 * so the shared counter stays on the last page that loaded.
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
import com.meltabex.app.my.presenter.DatiPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题记录
 */

public class DatiFragment extends BaseFragment implements MyContract.DatiView {
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set only through setPresenter and needed by onViewCreated and both list listeners.
     */
    private MyContract.DatiPresenter mPresenter;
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
    private List<DatijiluItem> mData = new ArrayList<>();
    /**
     * 1-based page counter shared by view creation, load-more, pull-down and showError.
     */
    private int mPage = 0;
    /**
     * Also read by showError: when true, a failure leaves mPage at 1 instead of stepping back.
     */
    private boolean isRefresh = false;
    /**
     * Stays 0 if no member was found and is passed to every initData call.
     */
    private int memberId = 0;
    /**
     * Extra query text passed unchanged to every initData call; it starts empty.
     */
    private String params = "";

    public static DatiFragment getInstance() {
        return new DatiFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructed presenter is not kept here; mPresenter is filled only through
        // setPresenter.
        new DatiPresenter(this);
        // With no signed-in member, SignActivity opens and memberId stays 0 for the requests
        // below.
        Member member = getMemberInfo();
        if (member != null) {
            memberId = member.getId();
        } else {
            showActivity(SignActivity.class);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DatijiluAdapter(R.layout.item_datijilu, mData);
        // The adapter must be bound before setEmptyView(int), which inflates into the bound
        // RecyclerView.
        adapter.bindToRecyclerView(recycleView);
        adapter.setEmptyView(R.layout.view_error_layout);

        // A view rebuilt right after a pull-down refetches page 1 as a refresh. Otherwise mPage
        // advances, so the first creation asks for page 1 with the refresh flag false.
        if ((mPage == 1) && isRefresh) {
            mPresenter.initData(adapter, mPage, memberId, params, true);
        } else {
            mPage++;
            mPresenter.initData(adapter, mPage, memberId, params, false);
        }
        // Clears isRefresh before advancing, so a failure here lets showError undo the step. If
        // page 3 fails, mPage goes back to 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                mPage++;
                mPresenter.initData(adapter, mPage, memberId, params, false);
            }
        }, recycleView);
        //下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull-down restarts at page 1 and disables load-more while it runs. With isRefresh
        // true, a failed refresh leaves mPage at 1.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isRefresh = true;
                adapter.setEnableLoadMore(false);
                mPresenter.initData(adapter, mPage, memberId, params, true);
            }
        });
        // Looks up the tapped record by its position in the adapter's data list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DatijiluItem> items = adapter.getData();
                DatijiluItem item = items.get(position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The toolbar is set up with the 答题记录 title before ButterKnife binds the views.
        View view = inflater.inflate(R.layout.fragment_datijilu, container,
                false);
        setToolBar(view);
        setMiddleTitle("答题记录");
        showToolBar(true, true);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPresenter(MyContract.DatiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {
        // A failed load-more had advanced the page: step back so its retry asks for it again.
        if (!isRefresh) {
            mPage--;
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. The paging state and mData stay on the fragment.
        unbinder.unbind();
    }
}
