/*
 * Shows one SubTab's category as a paged RecyclerView list with pull-to-refresh, load-more and
 * item taps that open a detail screen, and ties GSYVideoManager playback to the fragment
 * lifecycle. Loading is left to a DuanwenPresenter that fills the HomeAdapter. The fragment itself
 * only tracks mPage, the last page asked for, and isRefresh, whether the last request restarted at
 * page 1. Arguments must come from newInstance and are read in onCreate before onViewCreated
 * issues the first request.
 */
package com.meltabex.app.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.home.activity.ContentDetailActivity;
import com.meltabex.app.home.activity.PhotoDetailActivity;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.presenter.DefaultDuanwenPresenter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultDuanwenFragment extends BaseFragment implements HomeContract.DuanwenView {
    /**
     * Argument key under which newInstance stores the SubTab and initBundle reads it back.
     */
    private static final String HOME_CATEGORY_INFO = "HOME_CATEGORY_INFO";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    Unbinder unbinder;

    private Bundle mBundle;
    private SubTab mTab;
    private int mCategoryId;
    private List<String> mData = new ArrayList<>();
    /**
     * Last page requested, with 0 meaning none yet. A fresh fragment goes from 0 to 1 on its first
     * load, then to 2 and 3 on each load-more, and back to 1 on refresh or reselect.
     */
    private int mPage = 0;
    /**
     * True after a refresh or reselect, and false after load-more or onDestroy. When mPage is 1,
     * it makes a recreated view re-request page 1 as a refresh.
     */
    private boolean isRefresh = false;
    private HomeAdapter infoAdapter;
    private HomeContract.DuanwenPresenter mPresenter;

    /**
     * 工厂模式
     */
    public static DefaultDuanwenFragment newInstance(Context context, SubTab subTab) {
        // The presenter created below is not stored here; mPresenter is only ever assigned through
        // setPresenter.
        DefaultDuanwenFragment fragment = new DefaultDuanwenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HOME_CATEGORY_INFO, subTab);
        fragment.setArguments(bundle);

        // 创建presenter
        new DefaultDuanwenPresenter(fragment);

        return fragment;
    }

    /**
     * Throws NullPointerException if the arguments, or the SubTab under HOME_CATEGORY_INFO, are
     * missing, so the fragment needs arguments from newInstance.
     */
    protected void initBundle(Bundle bundle) {
        mTab = (SubTab) bundle.getSerializable(HOME_CATEGORY_INFO);
        mCategoryId = mTab.getCategory();
    }

    @Override
    public void setPresenter(HomeContract.DuanwenPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {
        UIUtils.toast(message);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }
    /**
     * Sub-tab refreshes are ignored by this view.
     */
    @Override
    public void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList) { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system re-created did not pass through newInstance.
        if (mPresenter == null) {
            new DefaultDuanwenPresenter(this);
        }
        // The category id is read here, before the view exists, because onViewCreated passes it to
        // the adapter and to every request.
        mBundle = getArguments();
        initBundle(mBundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 创建数据适配器
        infoAdapter = new HomeAdapter(mData, mCategoryId);
        infoAdapter.bindToRecyclerView(recycleView);
        infoAdapter.setEmptyView(R.layout.view_error_layout);

        // 获取信息列表
        if (mPage == 1 && isRefresh) {
            // Only when the last action was a pull-to-refresh or a re-tap is page 1 fetched again
            // as a refresh.
            mPresenter.initData(mCategoryId, infoAdapter, mPage, true, mTab.getType());
        } else {
            // On the first creation mPage goes from 0 to 1, so page 1 is requested as a normal
            // load.
            mPage++;
            mPresenter.initData(mCategoryId, infoAdapter, mPage, false, mTab.getType());
        }

        // 请求更多
        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag sends a later view recreation down the increment path instead
                // of re-refreshing.
                isRefresh = false;
                mPage++;
                mPresenter.initData(mCategoryId, infoAdapter, mPage, false, mTab.getType());
            }
        }, recycleView);

        // 下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 is refetched with the refresh flag. Load-more is switched off first, so
                // the list does not ask for the next page while the refresh is running.
                mPage = 1;
                isRefresh = true;
                infoAdapter.setEnableLoadMore(false);
                mPresenter.initData(mCategoryId, infoAdapter, mPage, true, mTab.getType());
            }
        });

        // 详情
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeItem> data = adapter.getData();
                HomeItem item = data.get(position);
                if (item != null) {
                    Intent intent;
                    // Item type 5 opens PhotoDetailActivity, type 4 opens nothing, and any other
                    // type opens ContentDetailActivity. The target receives the type under "item"
                    // and the id under "contentId".
                    int itemType = item.getItemType();
                    if(itemType == 5){
                        // 图片新闻页面
                        intent = new Intent(getContext(), PhotoDetailActivity.class);
                    }else{
                        if(itemType == 4){
                            // 该类型不跳转
                            return;
                        }
                        intent = new Intent(getContext(), ContentDetailActivity.class);
                    }

                    intent.putExtra("item",itemType);

                    int contentId = item.getId();
                    intent.putExtra("contentId", contentId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() { super.onDestroyView(); unbinder.unbind(); GSYVideoManager.releaseAllVideos();}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging returns to its starting state, so the next load of this instance asks for page 1
        // again.
        mPage = 0;
        isRefresh = false;
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Scrolls to the top, empties the adapter, shows the refresh spinner and requests page 1 as a
     * refresh. It only works while the view exists, because recycleView, infoAdapter and
     * swipeRefresh are set with the view.
     */
    public void reselect(){
        recycleView.scrollToPosition(0);
        infoAdapter.setNewData(new ArrayList<>());
        mPage = 1;
        isRefresh = true;
        swipeRefresh.setRefreshing(true);
        mPresenter.initData(mCategoryId, infoAdapter, mPage, true, mTab.getType());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback follows the fragment: it is paused here and resumed in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
