/*
 * Shows one category's content as a two-column list, with an image banner as the list header and a
 * row of filter tabs above it. newInstance stores the SubTab in the arguments and creates a
 * DefaultImPresenter, which hands itself back through setPresenter. onCreate then reads the
 * category id from the arguments. onViewCreated builds the adapter and asks the presenter's
 * initData for the first page. Load-more, pull-to-refresh, tab changes, reselect and onResume all
 * share mPage, isRefresh and currentNianjiId, and each calls initData with those values.
 * refreshNianjiList is part of the view contract and builds the filter tabs once per view.
 */
package com.meltabex.app.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.global.Constant;
import com.meltabex.app.home.activity.PhotoCommentActivity;
import com.meltabex.app.im.activity.CourseDetailActivity;
import com.meltabex.app.im.activity.TaoxueWebViewActivity;
import com.meltabex.app.im.adapter.TaoxueAdapter;
import com.meltabex.app.im.constract.IMContract;
import com.meltabex.app.im.presenter.DefaultImPresenter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.data.BannerData;
import com.meltabex.app.model.data.NianjiItem;
import com.meltabex.app.model.data.TaoxueItem;
import com.meltabex.app.widget.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认首页
 */

public class DefaultImFragment extends BaseFragment implements IMContract.View {
    private static final String TAG = DefaultImFragment.class.getSimpleName();
    /**
     * Arguments key under which newInstance stores the SubTab and initBundle reads it back.
     */
    private static final String IM_CATEGORY_INFO = "IM_CATEGORY_INFO";
    Unbinder unbinder;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.header_box)
    LinearLayout headerBox;
    @BindView(R.id.header_layout_tab)
    TabLayout headerLayoutTab;
    /**
     * Backing list given to the adapter when it is built in onViewCreated.
     */
    private List<String> mData = new ArrayList<>();
    private TaoxueAdapter infoAdapter;
    private IMContract.Presenter mPresenter;
    private SubTab mTab;
    private int mCategoryId;
    private Bundle mBundle;
    /**
     * Starts at 0 so that the first onViewCreated, which increments before loading, requests page
     * 1.
     */
    private int mPage = 0;
    private boolean isRefresh = false;
    /**
     * Matches the tag 0 of the "不限" tab, so that tab is selected until the user picks another.
     */
    private String currentNianjiId = "0";


    public static DefaultImFragment newInstance(Context context, SubTab subTab) {
        DefaultImFragment imFragment = new DefaultImFragment();
        Bundle args = new Bundle();
        args.putSerializable(IM_CATEGORY_INFO, subTab);
        imFragment.setArguments(args);
        // the presenter registers itself with the fragment via setPresenter
        new DefaultImPresenter(imFragment);
        return imFragment;
    }


    protected void initBundle(Bundle bundle) {
        // Throws if the arguments lack the SubTab, so the fragment depends on being created
        // through newInstance.
        mTab = (SubTab) bundle.getSerializable(IM_CATEGORY_INFO);
        mCategoryId = mTab.getCategory();
    }

    @Override
    public void setPresenter(IMContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList) {


    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void initBanner(BannerData bannerData) {

    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    @Override
    public void refreshNianjiList(List<NianjiItem> nianjiList) {
        // A reply that lands after this page's view was destroyed has no header to fill.
        if (headerBox == null) {
            return;
        }
        // A null or empty list hides the whole filter header.
        if (nianjiList != null && nianjiList.size() > 0) {
            headerBox.setVisibility(View.VISIBLE);
            // 第一次加载
            if (headerLayoutTab.getTabCount() <= 0) {
                //设置全部标签
                headerLayoutTab.addTab(headerLayoutTab.newTab().setTag(0).setText("不限"));
                // 列表
                int currentSelect = 0;
                for (int i = 0; i < nianjiList.size(); i++) {
                    NianjiItem item = nianjiList.get(i);
                    TabLayout.Tab tab = headerLayoutTab.newTab().setTag(item.getId()).setText(item.getName());
                    headerLayoutTab.addTab(tab);
                    // The offset of one skips the "不限" tab at index 0. For example, with
                    // currentNianjiId "5" and item ids 3 and 5, the second item gives
                    // currentSelect 2.
                    if (currentNianjiId.equalsIgnoreCase(item.getId().toString())) {
                        currentSelect = i+1;//全部+1处理
                    }
                }
                // 选择已经选中的
                headerLayoutTab.getTabAt(currentSelect).select();
                headerLayoutTab.setSmoothScrollingEnabled(true);
                // 选中标签字体变大
                TextView stv = new TextView(getActivity());
                stv.setTextAppearance(getActivity(), R.style.TabSelectedText);
                TabLayout.Tab tabAt = headerLayoutTab.getTabAt(currentSelect);
                stv.setText(tabAt.getText());
                // The enlarged-text custom view goes on the tab selected above.
                tabAt.setCustomView(stv);

                // 切换事件
                headerLayoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Removes the old custom view before the tag is read and a new styled view
                        // is attached.
                        tab.setCustomView(null);
                        Object tag = tab.getTag();
                        if (tag != null) {
                            String id = tag.toString();
                            if (!id.equalsIgnoreCase(currentNianjiId)) {
                                currentNianjiId = id;
                            }
                            // Reloads from page 1 for the selected id, even when the id did not
                            // change.
                            loadData();

                            TextView stv = new TextView(getActivity());
                            stv.setTextAppearance(getActivity(), R.style.TabSelectedText);
                            stv.setText(tab.getText());
                            tab.setCustomView(stv);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        tab.setCustomView(null);
                        TextView untv = new TextView(getActivity());
                        untv.setTextAppearance(getActivity(), R.style.TabUnSelectedText);
                        untv.setText(tab.getText());
                        tab.setCustomView(untv);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        } else {
            headerBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system re-created did not pass through newInstance.
        if (mPresenter == null) {
            new DefaultImPresenter(this);
        }
        mBundle = getArguments();
        initBundle(mBundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_im, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager layoutManage = new GridLayoutManager(getContext(), 2);
        recycleView.setLayoutManager(layoutManage);

        // 显示轮播
        View headView = View.inflate(getContext(), R.layout.head_default_im, null);
        Banner banner = headView.findViewById(R.id.banner);
        // 加载图片
        banner.setImageLoader(new BannerImageLoader())
                .setBannerStyle(2)
                .setIndicatorGravity(7)
                .setImages(Constant.BANNER_STR_LIST)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    //点击事件处理
                    @Override
                    public void OnBannerClick(int position) {
                        // The position indexes Constant.BANNER_DATA_LIST, so that list must line
                        // up with Constant.BANNER_STR_LIST passed to setImages.
                        BannerData.ItemListBean bean = Constant.BANNER_DATA_LIST.get(position);
                        switch (bean.getType()) {
                            case "1": {

                            }
                            break;
                            case "2": {
                                //2=资讯,传入资讯的ID
                                Intent detailIntent = new Intent(getContext(), CourseDetailActivity.class);
                                // For type "2" the url field holds a numeric content id;
                                // Integer.valueOf throws NumberFormatException if it is not a
                                // number.
                                detailIntent.putExtra("contentId", Integer.valueOf(bean.getUrl()));
                                startActivity(detailIntent);
                            }
                            break;
                            case "3": {
                                // 跳转第三方网址
                                Intent webIntent = new Intent(getContext(), TaoxueWebViewActivity.class);
                                webIntent.putExtra("title", bean.getTitle());
                                webIntent.putExtra("url", bean.getUrl());
                                startActivity(webIntent);
                            }
                            break;
                        }
                    }
                })
                .start();

        // 设置adapter
        infoAdapter = new TaoxueAdapter(mData);
        // The banner goes in as a header view, so it scrolls with the list rather than staying
        // fixed.
        infoAdapter.setHeaderView(headView);

        infoAdapter.bindToRecyclerView(recycleView);
        infoAdapter.setEmptyView(R.layout.view_error_layout);
        // Only a view re-created after loadData (mPage 1, isRefresh true) takes this branch, which
        // also reloads the carousel. Any other state moves to the next page; for example, from the
        // initial 0 it requests page 1 without the refresh flag.
        if (mPage == 1 && isRefresh) {
            mPresenter.initData(mCategoryId, infoAdapter, mPage, true, currentNianjiId);
            mPresenter.getCarousel();
        } else {
            mPage++;
            mPresenter.initData(mCategoryId, infoAdapter, mPage, false, currentNianjiId);
        }

        /**
         * 上拉加载
         */
        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clears the refresh flag so a view re-created after a load-more does not take the
                // refresh branch above.
                DefaultImFragment.this.isRefresh = false;
                mPage++;
                mPresenter.initData(mCategoryId, infoAdapter, mPage, false, currentNianjiId);
            }
        }, recycleView);

        // 设置刷新
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DefaultImFragment.this.loadData();
            }
        });

        // 点击事件
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<TaoxueItem> data = adapter.getData();
                // The position indexes the adapter's data list, which does not include the banner
                // header.
                TaoxueItem taoxueItem = data.get(position);
                if (taoxueItem != null) {
                    Intent detailIntent = new Intent(getContext(), CourseDetailActivity.class);
                    detailIntent.putExtra("contentId", taoxueItem.getId());
                    startActivity(detailIntent);
                }
            }
        });
    }

    /**
     * Restarts paging at page 1 in refresh mode. Load-more is switched off during the reload so it
     * cannot request another page at the same time.
     */
    private void loadData() {
        DefaultImFragment.this.mPage = 1;
        DefaultImFragment.this.isRefresh = true;
        // Needs infoAdapter, so this runs only after onViewCreated has built it.
        infoAdapter.setEnableLoadMore(false);
        mPresenter.initData(mCategoryId, infoAdapter, mPage, true, currentNianjiId);
    }

    private void share(TaoxueItem item) {
        // The share_* fields are not declared here and are consumed by showBroadView.
        share_title = item.getTitle();
        share_text = "";
        String desc = item.getContent();
        if (desc != null) {
            int len = desc.length();
            // Caps the preview at 30 characters: a 45-character description gives its first 30, a
            // 12-character one is used whole, and a null description leaves the text empty.
            len = len > 30 ? 30 : len;
            share_text = desc.substring(0, len);
        }

        share_url = "http://api.share-host.example/h5/content?id=" + item.getId();
        share_imageurl = item.getThumb();
        showBroadView();
    }

    /*
     * 内容评论
     */
    private void showCommentList(Integer contentId) {
        Intent intent = new Intent(getContext(), PhotoCommentActivity.class);
        intent.putExtra("contentId", contentId);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the headerBox check in refreshNianjiList
        // relies on.
        unbinder.unbind();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 重置
        mPage = 0;
        isRefresh = false;
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * 返回顶部
     */
    public void reselect() {
        // Scrolls to the top and empties the list before reloading from page 1.
        recycleView.scrollToPosition(0);
        infoAdapter.setNewData(new ArrayList<TaoxueItem>());
        infoAdapter.notifyDataSetChanged();

        // 重新刷新
        DefaultImFragment.this.mPage = 1;
        // Unlike loadData, this leaves isRefresh false, so a re-created view would take the
        // next-page branch. The spinner is shown by hand because no swipe gesture started it.
        DefaultImFragment.this.isRefresh = false;
        swipeRefresh.setRefreshing(true);
        mPresenter.initData(mCategoryId, infoAdapter, mPage, true, currentNianjiId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video while the fragment is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so each return to the foreground reloads page 1 for
        // the current filter.
        loadData();
    }
}
