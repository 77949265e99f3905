/*
 * Shows one video category's feed, taken from the SubTab passed at creation, in a recycler list
 * backed by VideoAdapter. The fragment keeps the page counter and refresh flag, and hands each
 * load to its presenter together with the adapter so the presenter can fill the list. First show,
 * load-more, swipe refresh and reselect all go through initData. Row button clicks open the
 * comment screen or the share panel, and players are paused or released as the fragment pauses,
 * hides or loses its view.
 */
package com.meltabex.app.video.fragment;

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
import com.meltabex.app.home.activity.PhotoCommentActivity;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.video.adapter.VideoAdapter;
import com.meltabex.app.video.contract.VideoContract;
import com.meltabex.app.video.presenter.DefaultVideoPresenter;

import java.util.ArrayList;
import java.util.List;

public class DefaultVideoFragment extends BaseFragment implements VideoContract.View {
    private static final String VIDEO_CATEGORY_INFO = "VIDEO_CATEGORY_INFO";
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    private VideoContract.Presenter mPresenter;
    private VideoAdapter infoAdapter;
    private List<HomeItem> mData = new ArrayList<>();
    private int mCategoryId;
    private SubTab mTab;
    private Bundle mBundle;
    /**
     * Number of the last page requested. 0 means nothing has been requested yet, and onDestroy
     * sets it back to 0.
     */
    private int mPage = 0;
    private boolean isRefresh = false;

    /**
     * The presenter created here is not kept. mPresenter only changes through setPresenter, and
     * onCreate makes another presenter if it is still null.
     */
    public static DefaultVideoFragment newInstance(Context context, SubTab subTab) {
        DefaultVideoFragment fragment = new DefaultVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(VIDEO_CATEGORY_INFO, subTab);
        fragment.setArguments(args);
        new DefaultVideoPresenter(fragment);
        return fragment;
    }

    /**
     * Requires the arguments set by newInstance. The tab's category becomes the id sent with every
     * load.
     */
    protected void initBundle(Bundle bundle) {
        mTab = (SubTab)bundle.getSerializable(VIDEO_CATEGORY_INFO);
        mCategoryId = mTab.getCategory();
    }

    @Override
    public void setPresenter(VideoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String info) {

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
        // A fragment the system re-created did not pass through newInstance.
        if (mPresenter == null) {
            new DefaultVideoPresenter(this);
        }
        mBundle = getArguments();
        initBundle(mBundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdapter = new VideoAdapter(mData);
        infoAdapter.bindToRecyclerView(recycleView);
        infoAdapter.setEmptyView(R.layout.view_error_layout);
        // This branch runs only when the view is rebuilt after a swipe refresh or a re-tap, so
        // page 1 is reloaded as a refresh. Otherwise the next page is requested; on first creation
        // mPage goes from 0 to 1.
        if (mPage == 1 && isRefresh) {
            // 刷新的情况
            mPresenter.initData(mCategoryId, infoAdapter, mPage, true);
        }else{
            mPage += 1;
            mPresenter.initData(mCategoryId, infoAdapter, mPage, false);
        }


        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pages 1 and 2 loaded, mPage is 2, so this asks for page 3 as a
                // non-refresh load.
                isRefresh = false;
                mPage = mPage + 1;
                mPresenter.initData(mCategoryId, infoAdapter, mPage, false);
            }
        }, recycleView);


        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isRefresh = true;
                // Load-more is turned off while page 1 reloads, so scrolling to the bottom cannot
                // request the next page during the refresh.
                infoAdapter.setEnableLoadMore(false);
                mPresenter.initData(mCategoryId, infoAdapter, mPage, true);
            }
        });
        infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list, so the clicked row's item is read
                // from there.
                final HomeItem entity = (HomeItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.detail_pinglun_toggle_icon:
                        // 打开评论列表
                        showCommentList(entity.getId());
                        break;
                    case R.id.detail_pinglun_share_btn:
                        // 分享内容
                        share(entity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The share text is at most the first 30 characters of the content: 100 characters give 30, 12
     * give all 12, and null content gives an empty string. The share fields and showBroadView come
     * from BaseFragment.
     */
    private void share(HomeItem entity){
        share_title = entity.getTitle();
        share_text = "";
        String html = entity.getContent();
        if (html != null){
            int len = html.length();
            if (len > 30)
                len = 30;
            share_text = html.substring(0,len);
        }
        share_url = "http://api.share.example/h5/content?id=" + entity.getId();
        share_imageurl = entity.getThumb();
        showBroadView();
    }

    private void showCommentList(Integer contentId){
        Intent intent = new Intent(getContext(), PhotoCommentActivity.class);
        intent.putExtra("contentId",contentId);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The players live in the rows of the view being torn down, so every video is released
        // along with it.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With mPage at 0 and isRefresh false, a later onViewCreated takes the else branch and
        // asks for page 1.
        mPage = 0;
        isRefresh = false;
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Needs the view to exist, since it uses recycleView, infoAdapter and swipeRefresh. It empties
     * the list, shows the refresh spinner and asks for page 1 as a refresh.
     */
    public void reselect(){
        //recyclerView滑动到顶部，数据清空，刷新
        recycleView.scrollToPosition(0);
        infoAdapter.setNewData(new ArrayList<>());
        mPage = 1;
        isRefresh = true;
        swipeRefresh.setRefreshing(true);
        mPresenter.initData(mCategoryId, infoAdapter, mPage, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only hiding pauses the video; becoming visible again does not resume playback here.
        if (hidden) {
            GSYVideoManager.onPause();
        }
    }
}
