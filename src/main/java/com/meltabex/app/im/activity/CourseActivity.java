/*
 * Shows a paged list of courses for the kemu and nianji passed in the launching Intent, and opens
 * a video or exercise screen from each row. onCreate checks the extras, binds a CourseAdapter over
 * mData and asks for the first page. Pull-to-refresh and load-more each set mPage and isRefresh
 * before calling the inner presenter's get_list. The presenter reads both fields again when the
 * response arrives, so they decide whether the page replaces the list or is appended, and which
 * loading indicator is cleared.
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
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.im.adapter.CourseAdapter;
import com.meltabex.app.model.data.CourseData;
import com.meltabex.app.model.data.CourseItem;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CourseActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;

    /**
     * Both default to 0, which onCreate treats as absent, so only positive values ever reach the
     * list request.
     */
    private int kemu = 0;
    private int nianji = 0;
    private String nianji_name = "";

    /**
     * True after a pull-to-refresh until the next load-more clears it; parseJson and showError use
     * it to choose between replacing rows and stopping the spinner, or appending rows and updating
     * the load-more footer.
     */
    private boolean isRefresh = false;
    /**
     * Page sent with each request; 0 means nothing has been requested yet.
     */
    private int mPage = 0;
    private List<CourseItem> mData = new ArrayList<>();
    private CourseAdapter infoAdapter;
    private TaoxuePresenter mPresenter = new TaoxuePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        kemu = intent.getIntExtra("kemu", 0);
        nianji = intent.getIntExtra("nianji", 0);
        nianji_name = intent.getStringExtra("nianji_name");
        // A missing extra falls back to 0 and closes the screen; the return keeps the views from
        // being set up on an activity that is finishing.
        if (kemu <= 0 || nianji <= 0) {
            finish();
            return;
        }

        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText(getKemuName(kemu)+"【"+nianji_name+"】");
        commonTitleTv.setVisibility(View.VISIBLE);

        showToolBar(toolbar);

        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        infoAdapter = new CourseAdapter(R.layout.item_course, mData);

        infoAdapter.bindToRecyclerView(recycleView);
        infoAdapter.setEmptyView(R.layout.view_error_layout);

        // On a fresh instance mPage is 0 and isRefresh is false, so the else branch runs: mPage
        // becomes 1 and page 1 is requested.
        if (mPage == 1 && isRefresh) {
            mPresenter.get_list();
        } else {
            mPage++;
            mPresenter.get_list();
        }

        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing isRefresh makes parseJson append this page. For example, with pages 1
                // and 2 shown, mPage becomes 3 and page 3 is requested.
                isRefresh = false;
                mPage++;
                mPresenter.get_list();
            }
        }, recycleView);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns load-more off, so reaching the bottom
                // cannot ask for another page while the replacement list is loading.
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
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both buttons pass the row's own kemu, nianji, id and title, not this screen's
                // filter values.
                List<CourseItem> data = adapter.getData();
                CourseItem item = data.get(position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.course_video:
                        if (item == null) {
                            return;
                        }
                        intent = new Intent(getApplicationContext(), TimuShipinActivity.class);
                        intent.putExtra("kemu", item.getKemu());
                        intent.putExtra("nianji", item.getNianji());
                        intent.putExtra("course_id", item.getId());
                        intent.putExtra("course_name", item.getTitle());
                        startActivity(intent);
                        break;
                    case R.id.course_xiti:
                        if (item == null) {
                            return;
                        }
                        intent = new Intent(getApplicationContext(), ZuotiActivity.class);
                        intent.putExtra("kemu", item.getKemu());
                        intent.putExtra("nianji", item.getNianji());
                        intent.putExtra("course_id", item.getId());
                        intent.putExtra("course_name", item.getTitle());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPage = 0;
        isRefresh = false;
    }

    public class TaoxuePresenter extends BasePresenter {

        /**
         * Reads mPage, kemu and nianji at call time, so every caller updates mPage first; the
         * outcome is handled by the parseJson and showError overrides below.
         */
        private void get_list() {
            Call<ResponseInfo> result = responseInfoAPI.getCourseByKemuAndNianji(mPage, kemu, nianji);
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
            // A failed refresh only stops the spinner and keeps the old rows; any other failure
            // marks the load-more footer as failed.
            if (isRefresh && swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            } else {
                infoAdapter.loadMoreFail();
            }
        }

        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CourseData data = gson.fromJson(json, CourseData.class);

            if (isRefresh) {
                infoAdapter.setNewData(data.getItemList());
                if (isRefresh && swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            } else {
                infoAdapter.addData(data.getItemList());
                // Paging stays open while pages remain. For example, with totalPage 3, pages 1 and
                // 2 call loadMoreComplete and page 3 calls loadMoreEnd.
                if (data.getTotalPage() > mPage) {
                    infoAdapter.loadMoreComplete();
                } else {
                    infoAdapter.loadMoreEnd();
                }
            }
        }
    }
}
