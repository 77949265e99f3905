/*
 * Runs one category's paged content list. onCreate reads the SubTab from the arguments and the
 * member id from getMemberInfo, then onViewCreated builds a HomeAdapter over the RecyclerView and
 * asks the presenter for a page. The load-more, pull-to-refresh and reselect paths all call
 * mPresenter.initData and share the mPage and isRefresh counters. Item taps open a detail screen
 * chosen by item type; child taps open comments, a share view, or a popup that either drops the
 * row and records it in ContentBlackListDao or sends a report through ContentJubaoPresenter.
 * GSYVideoManager playback is paused, resumed and released along with the fragment lifecycle.
 */
package com.meltabex.app.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.global.Constant;
import com.meltabex.app.home.activity.ContentDetailActivity;
import com.meltabex.app.home.activity.PhotoCommentActivity;
import com.meltabex.app.home.activity.PhotoDetailActivity;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.data.JubaoData;
import com.meltabex.app.home.presenter.ContentJubaoPresenter;
import com.meltabex.app.home.presenter.DefaultHomePresenter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.ContentBlackListDao;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.utils.UIUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the content list for one SubTab category with paging and pull-to-refresh. mPresenter is
 * assigned only through setPresenter; newInstance, or onCreate for a fragment the system
 * re-created, builds the presenter with this fragment but keeps no reference to it.
 */
public class DefaultHomeFragment extends BaseFragment implements HomeContract.View {

    private HomeContract.Presenter mPresenter;


    /**
     * Key under which newInstance stores the SubTab and initBundle reads it back.
     */
    private static final String HOME_CATEGORY_INFO = "HOME_CATEGORY_INFO";
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private HomeAdapter infoAdapter;
    /**
     * Starting data for HomeAdapter; the fragment itself never adds to it, so rows come from
     * whatever the presenter puts into the adapter.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Last page number requested, with 0 meaning none yet. First display and load-more add 1,
     * refresh and reselect set it to 1, and onDestroy puts it back to 0.
     */
    private int mPage = 0;
    /**
     * Read only by the branch in onViewCreated; initData always gets a literal true or false, not
     * this field.
     */
    private boolean isRefresh = false;
    private SubTab mTab;
    private int mCategoryId;
    private Bundle mBundle;
    /**
     * Stays 0 when getMemberInfo returns null, and that 0 is what the feedback popup sends.
     */
    private Integer memberId = 0;
    Unbinder unbinder;

    /**
     * The tab goes into the arguments rather than a field, so onCreate can restore it on a
     * re-created instance.
     */
    public static DefaultHomeFragment newInstance(Context context, SubTab tab) {
        DefaultHomeFragment fragment = new DefaultHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HOME_CATEGORY_INFO, tab);
        fragment.setArguments(bundle);

        new DefaultHomePresenter(fragment);

        return fragment;
    }

    /**
     * Needs a SubTab stored under HOME_CATEGORY_INFO. mCategoryId is passed to the adapter and to
     * every initData call.
     */
    protected void initBundle(Bundle bundle) {
        mTab = (SubTab) bundle.getSerializable(HOME_CATEGORY_INFO);
        mCategoryId = mTab.getCategory();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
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

    @Override
    public void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter == null) {
            new DefaultHomePresenter(this);
        }
        // The member id is read once per creation, so a member that appears later is not seen
        // until the fragment is created again.
        Member memberInfo = getMemberInfo();
        if (memberInfo != null) {
            memberId = memberInfo.getId();
        }
        mBundle = getArguments();
        initBundle(mBundle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // One popup is built per view and reused by every iv_delete tap, which attaches fresh
        // click listeners to it each time.
        mCirclePop = EasyPopup.create()
                .setContentView(getContext(), R.layout.global_delete_popup_bubble)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)
                .apply();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdapter = new HomeAdapter(mData, mCategoryId);
        infoAdapter.bindToRecyclerView(recycleView);
        // The empty view is given as a layout id, which the adapter inflates against the
        // RecyclerView it was just bound to.
        infoAdapter.setEmptyView(R.layout.view_error_layout);
        // On first display mPage is 0, so the else branch requests page 1. A view rebuilt right
        // after a pull-to-refresh or a re-tap (mPage 1, isRefresh true) reloads page 1 as a
        // refresh. Otherwise it asks for the page after mPage.
        if (mPage == 1 && this.isRefresh) {
            mPresenter.initData(mCategoryId, infoAdapter, mPage, true);
        } else {
            mPage += 1;
            mPresenter.initData(mCategoryId, infoAdapter, mPage, false);
        }

        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing isRefresh makes a later view rebuild continue paging instead of
                // refreshing. For example, with pages 1 and 2 loaded mPage is 2, so this requests
                // page 3.
                isRefresh = false;
                mPage += 1;
                mPresenter.initData(mCategoryId, infoAdapter, mPage, false);
            }
        }, recycleView);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isRefresh = true;
                // Load-more is switched off so reaching the bottom cannot request another page
                // while page 1 reloads.
                infoAdapter.setEnableLoadMore(false);
                mPresenter.initData(mCategoryId, infoAdapter, mPage, true);
            }
        });
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeItem> data = adapter.getData();
                HomeItem item = data.get(position);
                if (item != null) {
                    // Type 5 opens PhotoDetailActivity, type 4 opens nothing, and any other type
                    // opens ContentDetailActivity. Both screens receive the type under "item" and
                    // the id under "contentId".
                    int itemType = item.getItemType();
                    Intent intent;
                    if (itemType == 5) {
                        intent = new Intent(getContext(), PhotoDetailActivity.class);
                    } else if (itemType == 4) {
                        return;
                    } else {
                        intent = new Intent(getContext(), ContentDetailActivity.class);
                    }
                    intent.putExtra("item", itemType);
                    int contentId = item.getId();
                    intent.putExtra("contentId", contentId);
                    startActivity(intent);
                }
            }
        });

        infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeItem> data = adapter.getData();
                HomeItem item = data.get(position);
                // Id and title are captured here so the popup listeners below act on the tapped
                // row, not on whichever row the popup is shown for next.
                int itemId = item.getId();
                String itemTitle = item.getTitle();
                switch (view.getId()) {
                    case R.id.detail_pinglun_toggle_icon:
                        startActivity(new Intent(getContext(), PhotoCommentActivity.class).putExtra("contentId", itemId));
                        break;
                    case R.id.detail_pinglun_share_btn:
                        share_title = itemTitle;
                        // For id 42 this gives Constant.SHARE_URL + "content?id=42". share_title
                        // and share_url are not declared here, and showBroadView is called after
                        // both are set.
                        share_url = Constant.SHARE_URL + "content?id=" + itemId;
                        showBroadView();
                        break;
                    case R.id.iv_delete:
                        mCirclePop.showAtAnchorView(view, 0, 1, -10, 0);
                        LinearLayout notInterest = mCirclePop.findViewById(R.id.not_interest);
                        LinearLayout fankui = mCirclePop.findViewById(R.id.fankui);
                        // Listeners are replaced on every show, so they always capture the latest
                        // position.
                        notInterest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is removed before the dismiss, and its id and title are
                                // stored through ContentBlackListDao.me.saveContent.
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();
                                //保存标题
                                ContentBlackList contentBlackList = new ContentBlackList();
                                contentBlackList.setId(itemId);
                                contentBlackList.setTitle(itemTitle);
                                ContentBlackListDao.me.saveContent(contentBlackList);
                                mCirclePop.dismiss();
                            }
                        });
                        fankui.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A JubaoData is built with the content id and a fixed reason,
                                // serialized with Gson, and passed to jubao together with
                                // memberId.
                                ContentJubaoPresenter contentJubaoPresenter = new ContentJubaoPresenter();
                                JubaoData jubaoData = new JubaoData();
                                jubaoData.setContent_id(itemId);
                                jubaoData.setReason("反馈垃圾内容");
                                Gson gson = new Gson();
                                contentJubaoPresenter.jubao(memberId, gson.toJson(jubaoData));
                                mCirclePop.dismiss();
                            }
                        });
                        break;
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound in onCreateView are released here because the fragment can outlive its view.
        // Any playing video is stopped along with them.
        unbinder.unbind();
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging is reset so that if this instance builds a view again, onViewCreated starts from
        // page 1.
        mPage = 0;
        isRefresh = false;
        GSYVideoManager.releaseAllVideos();

    }

    /**
     * Scrolls to the top, empties the list, shows the spinner and reloads page 1 as a refresh. It
     * reads recycleView and infoAdapter, so it only works while the view exists.
     */
    public void reselect() {
        recycleView.scrollToPosition(0);
        infoAdapter.setNewData(new ArrayList<>());
        mPage = 1;
        isRefresh = true;
        swipeRefresh.setRefreshing(true);
        mPresenter.initData(mCategoryId, infoAdapter, mPage, true);
    }

    EasyPopup mCirclePop;

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
