/*
 * Lists collected content items from local storage in a pull-to-refresh RecyclerView. loadData
 * copies each ContentBean from ContentDao into a HomeItem in mData, which the adapter built in
 * onViewCreated displays; a refresh reloads mData and redraws the list. Tapping an item opens a
 * detail activity chosen by item type. The delete icon opens a popup with two actions: one hides
 * the item and stores it in the content blacklist, the other sends a report with the member id
 * read in onCreate. GSYVideoManager playback follows the fragment's pause, resume and destroy
 * callbacks.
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
import com.meltabex.app.my.presenter.ShoucangPresenter;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class ShoucangFragment extends BaseFragment implements MyContract.ShoucangView {

    private MyContract.ShoucangPresenter mPresenter;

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
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Passed to the adapter and refilled in place by loadData, never replaced by another list.
     */
    private List<HomeItem> mData = new ArrayList<>();
    private boolean isRefresh = false;
    /**
     * 适配器
     */
    private HomeAdapter infoAdapter;
    /**
     * 弹出框
     */
    EasyPopup mCirclePop;


    /**
     * Stays 0 when no member is cached at onCreate; it is the member id sent with reports.
     */
    private Integer memberId = 0;


    public static ShoucangFragment getInstance() {
        return new ShoucangFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShoucangPresenter(this);
        // Runs before any view exists, which is why loadData checks swipeRefresh for null.
        loadData();
        Member member = getMemberInfo();
        if (member != null) {
            memberId = member.getId();
        }
    }

    /**
     * Rebuilds mData from the collected content in the order ContentDao returns it, copying field
     * by field; an empty result leaves mData empty, so the adapter shows its empty view.
     */
    public void loadData() {
        mData.clear();
        List<ContentBean> collectionList = ContentDao.me.getShoucangContentList();
        HomeItem item;
        for (ContentBean content : collectionList) {
            // The item type set here is what the item-click handler later branches on.
            item = new HomeItem(content.getItemType());
            item.setAuthor(content.getAuthor());
            item.setAvatar(content.getAvatar());
            item.setComment(content.getComment());
            item.setContent(content.getContent());
            item.setId(content.getId());
            item.setImg_1(content.getImg_1());
            item.setImg_2(content.getImg_2());
            item.setImg_3(content.getImg_3());
            item.setPics(content.getPics());
            item.setTag(content.getTag());
            item.setTitle(content.getTitle());
            item.setTitle_pics(content.getTitle_pics());
            item.setThumb(content.getThumb());
            item.setUser_id(content.getUser_id());
            item.setVideo_thumb(content.getVideo_thumb());
            item.setVideo_url(content.getVideo_url());
            item.setTime(content.getTime());
            mData.add(item);
        }
        // Ends any refresh in progress; the null check covers the first call from onCreate, made
        // before the views are bound.
        isRefresh = false;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(isRefresh);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given mData and attaches itself to recycleView; the error layout set next
        // appears when there are no items.
        infoAdapter = new HomeAdapter(mData, 0);
        infoAdapter.bindToRecyclerView(recycleView);
        infoAdapter.setEmptyView(R.layout.view_error_layout);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off, the data is reloaded synchronously and the whole list
                // redrawn; loadData itself stops the spinner.
                isRefresh = true;
                infoAdapter.setEnableLoadMore(false);
                loadData();
                infoAdapter.notifyDataSetChanged();
            }
        });

        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeItem> data = adapter.getData();
                HomeItem newsData = data.get(position);
                // Null entries are ignored.
                if (newsData == null) {
                    return;
                }
                int itemType = newsData.getItemType();
                Intent intent;
                // Type 5 opens PhotoDetailActivity, type 4 opens nothing, and every other type
                // opens ContentDetailActivity; the screen opened receives the type under item and
                // the id under contentId.
                if (itemType == 5) {
                    intent = new Intent(getContext(), PhotoDetailActivity.class);
                } else if (itemType == 4) {
                    return;
                } else {
                    intent = new Intent(getContext(), ContentDetailActivity.class);
                }
                intent.putExtra("item", itemType);
                int id = newsData.getId();
                intent.putExtra("contentId", id);
                startActivity(intent);
            }
        });

        infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                List<HomeItem> data = adapter.getData();
                HomeItem newsData = data.get(position);
                // Id and title are captured now for the popup listeners, which run only later when
                // a popup row is tapped.
                final int itemId = newsData.getId();
                final String itemTitle = newsData.getTitle();
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The popup is shared by all items; its two listeners are replaced on
                        // every show, so they act on the item whose icon was just tapped.
                        mCirclePop.showAtAnchorView(view, 0, 1, -10, 0);
                        LinearLayout notInterest = mCirclePop.findViewById(R.id.not_interest);
                        LinearLayout fankui = mCirclePop.findViewById(R.id.fankui);
                        notInterest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 删除
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();
                                // 加入黑名单
                                ContentBlackList blackList = new ContentBlackList();
                                // The blacklist entry carries only the id and title captured at
                                // tap time.
                                blackList.setId(itemId);
                                blackList.setTitle(itemTitle);
                                ContentBlackListDao.me.saveContent(blackList);
                                mCirclePop.dismiss();
                            }
                        });
                        //举报
                        fankui.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContentJubaoPresenter contentJubaoPresenter = new ContentJubaoPresenter();
                                JubaoData jubaoData = new JubaoData();
                                jubaoData.setContent_id(itemId);
                                jubaoData.setReason("反馈垃圾内容");
                                Gson gson = new Gson();
                                // The report body is the JSON form of JubaoData holding the
                                // content id and a fixed reason; it is sent with memberId, which
                                // is 0 when no member was found.
                                contentJubaoPresenter.jubao(memberId, gson.toJson(jubaoData));
                                mCirclePop.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fills the inherited share fields and opens the share view. The text is at most the first 30
     * characters of the content: 45 characters become 30, 12 stay 12, and null content leaves it
     * empty.
     */
    private void share(HomeItem item) {
        share_title = item.getTitle();
        share_text = "";
        String content = item.getContent();
        if (content != null) {
            int length = content.length();
            if (length > 30) {
                length = 30;
            }
            share_text = content.substring(0, length);
        }
        share_url = "http://api.sharehost.example/h5/content?id=" + item.getId();
        share_imageurl = item.getThumb();
        showBroadView();
    }

    /**
     * Opens the comment screen with the given id passed as the contentId extra.
     */
    private void showCommentList(Integer contentId) {
        Intent intent = new Intent(getContext(), PhotoCommentActivity.class);
        intent.putExtra("contentId", contentId);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoucang, container, false);
        setToolBar(view);
        setMiddleTitle("收藏");
        showToolBar(true, true);
        unbinder = ButterKnife.bind(this, view);

        // One popup is built per created view from the delete bubble layout, with focus and
        // outside touch enabled and the window behind dimmed black at 0.4.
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
    public void setPresenter(MyContract.ShoucangPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; all video players are released here with the view and
        // again in onDestroy.
        unbinder.unbind();

        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused while the fragment is paused and resumed in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
