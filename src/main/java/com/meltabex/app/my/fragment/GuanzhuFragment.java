/*
 * Shows a paged list of GuanzhuItem rows with load-more and pull-to-refresh. The presenter is
 * created in onCreate and reaches mPresenter through setPresenter. onCreateView inflates and binds
 * the layout and puts one sample row into mData. onViewCreated wraps mData in a GuanzhuAdapter and
 * requests data. The page counter mPage and the flag isRefresh are shared state: the first
 * request, the load-more callback and the refresh callback all read or change them before calling
 * initData with the adapter, the page and a boolean.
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
import com.meltabex.app.my.adapter.GuanzhuAdapter;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.data.GuanzhuItem;
import com.meltabex.app.my.presenter.GuanzhuPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class GuanzhuFragment extends BaseFragment implements MyContract.GuanzhuView {
    /**
     * Owned by the fragment rather than the view and handed to each new adapter, so loaded rows
     * remain after the view is rebuilt.
     */
    private List<GuanzhuItem> mData = new ArrayList<>();
    /**
     * Starts at 0 so the first onViewCreated, which adds one before requesting, asks for page 1.
     */
    private int mPage = 0;
    private boolean isRefresh = false;
    Unbinder unbinder;

    private MyContract.GuanzhuPresenter mPresenter;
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
    private GuanzhuAdapter adapter;

    public static GuanzhuFragment getInstance() {
        return new GuanzhuFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GuanzhuPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built on mData directly, so rows already in the list appear without a new request.
        adapter = new GuanzhuAdapter(R.layout.item_guanzhu, mData);
        adapter.bindToRecyclerView(recycleView);
        // Inflating an empty view from a layout id needs the RecyclerView the adapter was bound to
        // just above.
        adapter.setEmptyView(R.layout.view_error_layout);
        // Example: on first display mPage is 0, so page 1 is requested with false. If the view is
        // rebuilt right after a refresh, mPage is 1 and isRefresh true, so page 1 is requested
        // again with true. In any other state mPage is raised first, so mPage 2 leads to page 3.
        if (mPage == 1 && isRefresh) {
            mPresenter.initData(adapter, mPage, true);
        } else {
            mPage += 1;
            mPresenter.initData(adapter, mPage, false);
        }

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag puts a later view rebuild on the advancing branch above.
                isRefresh = false;
                mPage += 1;
                mPresenter.initData(adapter, mPage, false);
            }
        }, recycleView);

        //刷新
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isRefresh = true;
                // Load-more is disabled first, so hitting the end of the list cannot send a second
                // request while page 1 is being reloaded.
                adapter.setEnableLoadMore(false);
                mPresenter.initData(adapter, mPage, true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GuanzhuItem> data = adapter.getData();
                GuanzhuItem guanzhuItem = data.get(position);
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        setToolBar(linearLayout);
        setMiddleTitle("关注");
        showToolBar(true, true);
        unbinder = ButterKnife.bind(this, linearLayout);

        //模拟数据
        GuanzhuItem item = new GuanzhuItem();
        // mData is kept across views, so the item is appended only while the list is still empty,
        // not again when the view is recreated.
        item.setAvatar("https://qhyxpicoss.kujiale.com/avatars/2017/08/23/origin6600989378387830430.jpg");
        item.setName("测试账号");
        item.setIntro("今天天气不错哈");
        if (mData.isEmpty()) {
            mData.add(item);
        }
        return linearLayout;
    }

    @Override
    public void setPresenter(final MyContract.GuanzhuPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; mData and mPage are fragment fields and keep
        // their values for the next view.
        unbinder.unbind();
    }
}
