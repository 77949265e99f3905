/*
 * Shows a paged list of video items for one course, using the subject, grade, course id and title
 * from the launching Intent. An inner presenter requests page mPage for the course.
 * Pull-to-refresh resets to page 1 and replaces the list, while reaching the list's end advances
 * the page and appends. The shared fields isRefresh and mPage, set by the listeners before each
 * request, tell the reply and error handlers which of these two paths is running. The video player
 * is paused, resumed and released along with the activity's lifecycle.
 */
package com.meltabex.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.im.adapter.TimuShipinAdapter;
import com.meltabex.app.model.data.TaoxueShipinData;
import com.meltabex.app.model.data.TaoxueShipinItem;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TimuShipinActivity extends BaseActivity {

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
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private int kemu = 0;
    private int nianji = 0;
    private int course_id = 0;
    private String course_name = "";
    private TimuShipinAdapter infoAdapter;
    /**
     * True only while a pull-to-refresh request is in flight; it decides between replacing and
     * appending data, and which progress indicator to stop.
     */
    private boolean isRefresh = false;
    /**
     * The last page number requested; it is 0 before the first load, so the first request asks for
     * page 1.
     */
    private int mPage = 0;

    /**
     * The adapter is built over this list, so it starts empty and fills from the replies.
     */
    private List<TaoxueShipinItem> mData = new ArrayList<>();

    private TaoxuePresenter mPresenter = new TaoxuePresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timu_shipin);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        kemu = intent.getIntExtra("kemu", 0);
        nianji = intent.getIntExtra("nianji", 0);
        course_id = intent.getIntExtra("course_id", 0);
        course_name = intent.getStringExtra("course_name");
        // As in the results screen, a missing or non-positive id closes the screen before any view
        // setup or request.
        if (kemu <= 0 || nianji <= 0 || course_id <= 0) {
            finish();
            return;
        }
        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText(course_name);
        commonTitleTv.setVisibility(View.VISIBLE);
        showToolBar(toolbar);
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        infoAdapter = new TimuShipinAdapter(R.layout.item_taoxue_video, mData);
        infoAdapter.bindToRecyclerView(recycleView);
        // Shown while the adapter has no items, which covers the time before the first page
        // arrives.
        infoAdapter.setEmptyView(R.layout.view_error_layout);
        // At creation mPage is 0 and isRefresh is false, so the else branch runs: mPage becomes 1
        // and page 1 is requested as an append with load-more tracking.
        if (mPage == 1 && isRefresh) {
            mPresenter.get_list();
        } else {
            mPage++;
            mPresenter.get_list();
        }
        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing isRefresh makes the reply append. The page is stepped before the
                // request, so a list holding pages 1 and 2 next asks for 3.
                isRefresh = false;
                mPage++;
                mPresenter.get_list();
            }
        }, recycleView);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1. Load-more is switched off so that scrolling
                // cannot start a page request while the refresh is running.
                mPage = 1;
                isRefresh = true;
                infoAdapter.setEnableLoadMore(false);
                mPresenter.get_list();
            }
        });
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked item is looked up by position in the adapter's current data.
                List<TaoxueShipinItem> itemList = baseQuickAdapter.getData();
                TaoxueShipinItem taoxueVideoItem = itemList.get(position);
                view.getId();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the paging state along with the player release below.
        mPage = 0;
        isRefresh = false;
        //回收播放器
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video while the screen is in the background; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    public class TaoxuePresenter extends BasePresenter {

        private void get_list() {
            // Requests page mPage for course_id; the page counter has already been set by the
            // caller.
            Call<ResponseInfo> result = responseInfoAPI.getXitiPageList(mPage, course_id, 1);
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
            // isRefresh decides which indicator to stop: the refresh spinner, or otherwise the
            // load-more footer, with the page counter stepped back so a retry asks for the same
            // page.
            if (isRefresh && swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            } else {
                mPage--;
                infoAdapter.loadMoreFail();
            }
        }

        @Override
        protected void parseJson(String responsejson) {
            // A new Gson is created for each reply.
            Gson gson = new Gson();
            TaoxueShipinData taoxueData = gson.fromJson(responsejson, TaoxueShipinData.class);
            if (isRefresh) {
                // A refresh replaces the whole list with the page-1 items and then stops the
                // spinner.
                infoAdapter.setNewData(taoxueData.getItemList());
                // Checked before use because the reply can arrive after the views are gone.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            } else {
                infoAdapter.addData(taoxueData.getItemList());
                // With a total of 5 pages, page 3 keeps load-more active, while page 5 calls
                // loadMoreEnd so no further page is requested.
                if (taoxueData.getTotalPage() > mPage) {
                    infoAdapter.loadMoreComplete();
                } else {
                    infoAdapter.loadMoreEnd();
                }
            }
        }
    }

}
