/*
 * Searches a paged course list within one selected class and shows the results in a two-column
 * grid. The class and the list of classes come from the intent; the class can be changed through a
 * dialog. A search starts from the keyboard's search action or swipe-to-refresh, and scrolling to
 * the end loads the next page. mPage, mCategoryId and the search text are read on every request,
 * so a refresh and a load-more share the same paging state. initRetrofit must run before any
 * request and initRecyclerView before onRefresh, since both use the fields they set.
 */
package com.meltabex.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.global.net.ResponseInfoAPI;
import com.meltabex.app.im.adapter.TaoxueAdapter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.data.ListTabEntity;
import com.meltabex.app.model.data.TaoxueData;
import com.meltabex.app.model.data.TaoxueItem;
import com.meltabex.app.utils.SystemBarHelper;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchIMActivity extends AppCompatActivity {
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.class_text)
    TextView mClassText;

    private TaoxueAdapter infoAdapter;
    /**
     * Last page requested; 0 before any request, and getData increments it before calling, so the
     * first page sent is 1.
     */
    private int mPage = 0;
    /**
     * Class id sent with each search; it stays 0 when no class was passed in and none has been
     * picked.
     */
    private int mCategoryId;

    private SubTab selectedSub = null;
    protected ResponseInfoAPI responseInfoAPI;
    @BindView(R.id.class_layout)
    LinearLayout mClassLayout;

    private List<SubTab> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_im);
        ButterKnife.bind(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        initData();
        initRetrofit();
        initRecyclerView();
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                }
                // Returning true consumes every editor action, not only the search action.
                return true;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {
        // selectedSub may be absent; the "tabs" extra must hold JSON that Gson can map to
        // ListTabEntity, since getTabs is called on the result.
        selectedSub = (SubTab) getIntent().getSerializableExtra("selectedSub");
        tabs = new Gson().fromJson(getIntent().getStringExtra("tabs"), ListTabEntity.class).getTabs();
        if( selectedSub != null ){
            mClassText.setText(selectedSub.getName());
            mCategoryId = selectedSub.getCategory();
        }
    }
    private void initRetrofit(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        responseInfoAPI = retrofit.create(ResponseInfoAPI.class);
    }
    private void initRecyclerView(){
        GridLayoutManager layoutManage = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(layoutManage);
        // Starts with no data; results are set or appended by getData.
        infoAdapter = new TaoxueAdapter(null);
        infoAdapter.bindToRecyclerView(mRecycleView);
        infoAdapter.setEmptyView(R.layout.view_error_layout);

        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TaoxueItem> data = adapter.getData();
                // The position indexes the adapter's data list directly, and the clicked course's
                // id is passed on as "contentId".
                TaoxueItem item = data.get(position);
                if( item != null ){
                    Intent intent = new Intent(SearchIMActivity.this, CourseDetailActivity.class);
                    intent.putExtra("contentId",item.getId());
                    startActivity(intent);
                }
            }
        });

        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request asks for the page after mPage, with the current search
                // text and class.
                getData();
            }
        }, mRecycleView);

        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SearchIMActivity.this.onRefresh();
            }
        });
    }
    private void onRefresh(){
        // Resets paging so the next getData sends page 1 and replaces the list; load-more is
        // switched off first so it cannot start a second request while this one runs.
        mPage = 0;
        infoAdapter.setEnableLoadMore(false);
        this.getData();
    }
    private void stopRefresh(){
        // Called on every response and failure to end the refresh spinner and re-enable load-more;
        // the null check guards the swipe view being unbound.
        if( mSwipeRefresh != null ) {
            mSwipeRefresh.setRefreshing(false);
        }
        infoAdapter.setEnableLoadMore(true);
        infoAdapter.loadMoreComplete();
    }

    private void getData(){
        mPage++;
        // Search text is read at request time, so a load-more after the text has changed uses the
        // new text with the old page count.
        Call<ResponseInfo> call = responseInfoAPI.getSearchTaoxueList(mCategoryId, mPage, mSearchEdit.getText().toString());
        call.enqueue(new Callback<ResponseInfo>() {
            @Override
            public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {
                UIUtils.closeSoftKeyInput(SearchIMActivity.this);
                ResponseInfo responseInfo = response.body();
                // The spinner stops before the body is checked, so it also stops when the server
                // returns an error code.
                stopRefresh();
                if (null != responseInfo && "0".equals(responseInfo.getCode())) {
                    String json = responseInfo.getData();
                    Gson gson = new Gson();
                    TaoxueData courseItemData = gson.fromJson(json, TaoxueData.class);
                    // Page 1 replaces the list (a fresh search); later pages are appended.
                    if (mPage == 1) {
                        infoAdapter.setNewData(courseItemData.getItemList());
                    } else {
                        infoAdapter.addData(courseItemData.getItemList());
                    }
                    // When the page just loaded equals totalPage, e.g. page 3 of 3, no further
                    // load-more is offered.
                    if( courseItemData.getTotalPage() == mPage ){
                        infoAdapter.loadMoreEnd(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseInfo> call, Throwable t) {
                // Rolls the page back so the next attempt asks for the same page again.
                mPage--;
                stopRefresh();
                infoAdapter.loadMoreFail();
            }
        });
    }
    @OnClick(R.id.class_text)
    public void onViewClicked() {
        showClassSelectDialog();
    }
    private void showClassSelectDialog(){
        UIUtils.closeSoftKeyInput(SearchIMActivity.this);
        // The class dialog opens 500 ms after the soft keyboard is told to close.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnyLayer.dialog()
                        // 使用xml设置内容视图
                        .contentView(R.layout.dialog_class_select_layout)
                        // 设置背景颜色，使用资源id
                        .backgroundColorRes(R.color.dialog_bg)
                        .gravity(Gravity.CENTER)
                        .bindData(new Layer.DataBinder(){
                            @Override
                            public void bindData(Layer layer) {
                                RecyclerView recyclerView = layer.getView(R.id.recyclerView);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchIMActivity.this, 3);
                                recyclerView.setLayoutManager(gridLayoutManager);

                                final ClassSelectAdapter selectAdapter = new ClassSelectAdapter(tabs);
                                selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Picking a class updates both the shown name and
                                        // mCategoryId but does not search; the next refresh or
                                        // load-more uses the new class.
                                        selectedSub = selectAdapter.getData().get(position);
                                        mCategoryId = selectedSub.getCategory();
                                        mClassText.setText(selectAdapter.getData().get(position).getName());
                                        layer.dismiss();
                                    }
                                });
                                recyclerView.setAdapter(selectAdapter);
                            }
                        })
                        .show();
            }
        }, 500);
    }
    /**
     * Shows the classes in the dialog's three-column grid and marks the one whose name equals
     * selectedSub's name.
     */
    private class ClassSelectAdapter extends BaseQuickAdapter<SubTab, BaseViewHolder> {
        ClassSelectAdapter(List<SubTab> list) {
            super(R.layout.item_class_select, list);
        }
        @Override
        protected void convert(BaseViewHolder helper, SubTab item) {
            helper.setText(R.id.text, item.getName());
            CardView cardView = helper.getView(R.id.cardView);
            TextView textView = helper.getView(R.id.text);
            // Matching is by name, so two classes with the same name are both highlighted.
            if (selectedSub != null && item.getName().equals(selectedSub.getName())) {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.class_selected_bg));
                textView.setTextColor(getResources().getColor(R.color.class_selected_text));
            } else {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.class_unselected_bg));
                textView.setTextColor(getResources().getColor(R.color.class_unselected_text));
            }
        }
    }
}
