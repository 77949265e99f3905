/*
 * Shows locally stored content entries, read through ContentDao, as a swipe-refreshable list, and
 * lets the user open, delete, hide or report each one. onCreate fills mData before any view
 * exists, and onViewCreated hands that same list to a HomeAdapter, so each reload changes mData in
 * place and then notifies the adapter. A tap opens a detail screen chosen by item type, and a long
 * press deletes the stored record. The delete icon opens a popup, built in onCreateView, that
 * either blacklists the item or passes a report to ContentJubaoPresenter. Video playback through
 * GSYVideoManager is paused, resumed and released along with the fragment's lifecycle.
 */
package com.meltabex.app.my.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.home.activity.ContentDetailActivity;
import com.meltabex.app.home.activity.PhotoCommentActivity;
import com.meltabex.app.home.activity.PhotoDetailActivity;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.data.JubaoData;
import com.meltabex.app.home.presenter.ContentJubaoPresenter;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.ContentBlackListDao;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.presenter.LishiPresenter;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class LishiFragment extends BaseFragment implements MyContract.LishiView {
    private MyContract.LishiPresenter mPresenter;
    Unbinder unbinder;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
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

    /**
     * Backing list given directly to the adapter; loadData clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing the current entries.
     */
    private List<HomeItem> mData = new ArrayList<>();
    private HomeAdapter infoAdapter;
    /**
     * Set true when a swipe starts and reset to false at the end of loadData, whose last step
     * passes it to the spinner, so a finished reload always stops the spinner.
     */
    private boolean isRefresh = false;
    /**
     * Stays 0 unless onCreate finds a signed-in member; the report action sends this value, so a
     * report made while signed out carries 0.
     */
    private Integer memberId = 0;
    EasyPopup mCirclePop;

    public static LishiFragment getInstance() {
        return new LishiFragment();
    }

    @Override
    public void setPresenter(MyContract.LishiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LishiPresenter(this);

        // Runs before onCreateView, so on first creation swipeRefresh is not yet bound; that is
        // why loadData null-checks it.
        loadData();

        // Read after loadData because only the later report clicks use memberId.
        Member member = getMemberInfo();
        if (member != null) {
            memberId = member.getId();
        }
    }

    /**
     * Builds one HomeItem per stored ContentBean, using the bean's item type and copying each
     * field across, so the list mirrors the DAO's current contents; an empty DAO list leaves mData
     * empty and the adapter shows its empty view. It does not notify the adapter itself, so
     * callers that already have a bound adapter must do that.
     */
    public void loadData() {
        mData.clear();

        List<ContentBean> contentList = ContentDao.me.getContentList();
        for (ContentBean contentBean : contentList) {
            HomeItem homeItem = new HomeItem(contentBean.getItemType());
            homeItem.setAuthor(contentBean.getAuthor());
            homeItem.setAvatar(contentBean.getAvatar());
            homeItem.setComment(contentBean.getComment());
            homeItem.setContent(contentBean.getContent());
            homeItem.setId(contentBean.getId());
            homeItem.setImg_1(contentBean.getImg_1());
            homeItem.setImg_2(contentBean.getImg_2());
            homeItem.setImg_3(contentBean.getImg_3());
            homeItem.setPics(contentBean.getPics());
            homeItem.setTag(contentBean.getTag());
            homeItem.setTitle(contentBean.getTitle());
            homeItem.setTitle_pics(contentBean.getTitle_pics());
            homeItem.setThumb(contentBean.getThumb());
            homeItem.setUser_id(contentBean.getUser_id());
            homeItem.setVideo_thumb(contentBean.getVideo_thumb());
            homeItem.setVideo_url(contentBean.getVideo_url());
            homeItem.setTime(contentBean.getTime());
            mData.add(homeItem);
        }
        isRefresh = false;
        if (swipeRefresh != null) swipeRefresh.setRefreshing(isRefresh);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter wraps mData itself, which is what lets loadData's in-place refill show up
        // after a notify.
        infoAdapter = new HomeAdapter(mData, 0);
        infoAdapter.bindToRecyclerView(recycleView);
        // Shown whenever the list holds no items, for example when nothing is stored locally.
        infoAdapter.setEmptyView(R.layout.view_error_layout);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // 关闭上拉加载更多功能
                infoAdapter.setEnableLoadMore(false);
                // The reload runs synchronously on this thread, so the spinner is already stopped
                // by the time the adapter is told to redraw.
                loadData();
                infoAdapter.notifyDataSetChanged();
            }
        });

        // item点击事件
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is mData, so position indexes the same list loadData filled.
                List<HomeItem> data = adapter.getData();
                HomeItem homeItem = data.get(position);
                if (homeItem == null) {
                    return;
                }

                Intent intent = null;
                int itemType = homeItem.getItemType();
                // Type 5 opens the photo detail screen, type 4 ignores the tap, and every other
                // type opens the content detail screen; both screens receive the item type as
                // "item" and the id as "contentId".
                if (itemType == 5) {
                    intent = new Intent(getContext(), PhotoDetailActivity.class);
                } else {
                    if (itemType == 4) {
                        return;
                    }
                    intent = new Intent(getContext(), ContentDetailActivity.class);
                }

                intent.putExtra("item", itemType);
                int contentId = homeItem.getId();
                intent.putExtra("contentId", contentId);
                startActivity(intent);
            }
        });

        infoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeItem> data = adapter.getData();
                HomeItem homeItem = data.get(position);
                if (homeItem != null) {
                    // The stored record is deleted before the row is removed, so the entry does
                    // not come back on the next swipe refresh.
                    ContentDao.me.deleteById(homeItem.getId());

                    infoAdapter.remove(position);
                    infoAdapter.notifyDataSetChanged();
                }
                // The long press is consumed, so no item click follows it.
                return true;
            }
        });

        infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeItem> data = adapter.getData();
                final HomeItem homeItem = data.get(position);

                // Captured as finals so the popup listeners below act on the row whose icon was
                // tapped.
                final int itemId = homeItem.getId();
                final String itemTitle = homeItem.getTitle();

                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The popup is anchored to the tapped icon, and its two listeners are
                        // reassigned on every show, so they always refer to the latest tapped row
                        // and position.
                        mCirclePop.showAtAnchorView(view, 0, 1, -10, 0);
                        final LinearLayout notInterest = mCirclePop.findViewById(R.id.not_interest);
                        LinearLayout fankui = mCirclePop.findViewById(R.id.fankui);
                        notInterest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the row from the visible list and records its id and
                                // title in the blacklist DAO; unlike the long press, this path
                                // does not delete the stored content record.
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();

                                ContentBlackList contentBlackList = new ContentBlackList();
                                contentBlackList.setId(itemId);
                                contentBlackList.setTitle(itemTitle);
                                ContentBlackListDao.me.saveContent(contentBlackList);

                                mCirclePop.dismiss();
                            }
                        });
                        //举报垃圾内容
                        fankui.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds a JubaoData with the content id and a fixed reason text,
                                // serializes it to JSON with Gson, and passes it to jubao together
                                // with memberId.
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

    /**
     * Fills the inherited share fields before showing the share view; share_text is at most the
     * first 30 characters of the content (45 characters gives the first 30, 12 gives all 12), and
     * stays empty when content is null.
     */
    private void share(HomeItem homeItem) {
        share_title = homeItem.getTitle();
        share_text = "";
        String content = homeItem.getContent();
        if (content != null) {
            int len = content.length();
            if (len > 30) {
                len = 30;
            }
            share_text = content.substring(0, len);
        }
        // The share link is built from the item id alone.
        share_url = "http://api.host.example/h5/content?id=" + homeItem.getId();
        share_imageurl = homeItem.getThumb();
        showBroadView();
    }

    private void showCommentList(Integer contentId) {
        // Opens the comment screen for one content id, passed under the same "contentId" key the
        // detail screens use.
        Intent intent = new Intent(getContext(), PhotoCommentActivity.class);
        intent.putExtra("contentId", contentId);
        startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lishi, container, false);

        // The toolbar is set up on the freshly inflated view before any binding.
        setToolBar(view);    //自定义toolbar
        setMiddleTitle("历史");
        showToolBar(true, true);

        // Binding here is what makes the @BindView fields non-null for onViewCreated; the Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // One popup per view creation: dismissed by touches outside it, with the background dimmed
        // by black at 0.4 while it is open.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references with the view, and stops any video that was playing in
        // the list rows.
        unbinder.unbind();

        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses list video playback while the fragment is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the playback paused in onPause.
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases videos again on final destroy, covering playback still active without a prior
        // onDestroyView.
        GSYVideoManager.releaseAllVideos();
    }
}
