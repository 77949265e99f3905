/*
 * Shows a paged list of FensiItem rows with pull-to-refresh and load-more. onCreate builds the
 * presenter, and mPresenter receives it through setPresenter. onCreateView inflates the layout,
 * binds the views and seeds mData with one sample item. onViewCreated builds a FensiAdapter over
 * mData and requests a page. mPage and isRefresh are shared by that first request, the load-more
 * listener and the refresh listener, and each request hands the adapter, a page number and a flag
 * to initData.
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
import com.meltabex.app.my.adapter.FensiAdapter;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.data.FensiItem;
import com.meltabex.app.my.presenter.FensiPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝
 */
public class FensiFragment extends BaseFragment implements MyContract.FensiView{
    /**
     * Lives as long as the fragment, not the view, and is given to every new adapter, so rows
     * survive a view rebuild.
     */
    private List<FensiItem> mData = new ArrayList<>();
    /**
     * 0 before any load; the first onViewCreated raises it to 1 before asking for data.
     */
    private int mPage = 0;
    private boolean isRefresh = false;
    Unbinder unbinder;

    private MyContract.FensiPresenter mPresenter;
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
    private FensiAdapter adapter;

    public static FensiFragment getInstance() {
        return new FensiFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FensiPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter works on mData itself, so items already in the list show at once.
        adapter = new FensiAdapter(R.layout.item_fensi, mData);
        adapter.bindToRecyclerView(recycleView);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so
        // bindToRecyclerView has to come first.
        adapter.setEmptyView(R.layout.view_error_layout);
        // Trace: a first view has mPage 0, so the else branch loads page 1 with false. A view
        // rebuilt after a pull-to-refresh (mPage 1, isRefresh true) asks for page 1 again with
        // true. Otherwise the number is advanced first, e.g. mPage 3 asks for page 4.
        if (mPage == 1 && isRefresh) {
            mPresenter.initData(adapter, mPage, true);
        } else {
            mPage += 1;
            mPresenter.initData(adapter, mPage, false);
        }

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Leaving refresh mode here means a later view rebuild takes the advancing branch
                // above.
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
                // Load-more is switched off before page 1 is requested, so reaching the list end
                // cannot start a second request while the refresh runs.
                adapter.setEnableLoadMore(false);
                mPresenter.initData(adapter, mPage, true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<FensiItem> data = adapter.getData();
                FensiItem fensiItem = data.get(position);
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.fragment_fensi, container, false);
        setToolBar(linearLayout);
        setMiddleTitle("粉丝");
        showToolBar(true, true);
        unbinder = ButterKnife.bind(this, linearLayout);

        //模拟数据
        FensiItem item = new FensiItem();
        // mData outlives the view, so the item is added only while the list is still empty, not
        // again when the view is recreated.
        item.setAvatar("https://qhyxpicoss.kujiale.com/avatars/2017/08/23/origin6600989378387830430.jpg");
        item.setName("测试账号");
        item.setIntro("这个人太懒了，啥也没说");
        if (mData.isEmpty()) {
            mData.add(item);
        }
        return linearLayout;
    }

    @Override
    public void setPresenter(final MyContract.FensiPresenter presenter) {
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
        unbinder.unbind();
    }
}
