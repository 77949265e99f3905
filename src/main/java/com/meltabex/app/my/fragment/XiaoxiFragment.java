/*
 * Shows the message list: each load first reads the locally stored messages, then asks the server
 * for the current ones. The server items are merged into the local store, keeping each message's
 * local read flag, and the list is redrawn from the store. Loading runs from onCreate, again on
 * every onResume, and on pull-to-refresh. Tapping a message opens the detail screen with that
 * message's id. The adapter, the swipe layout and mData are shared by the lifecycle callbacks and
 * the inner presenter.
 */
package com.meltabex.app.my.fragment;

import android.content.Intent;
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
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.MessageBean;
import com.meltabex.app.model.dao.MessageDao;
import com.meltabex.app.my.activity.MessageDetailActivity;
import com.meltabex.app.my.adapter.XiaoxiAdapter;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.data.MessageResultInfo;
import com.meltabex.app.my.presenter.XiaoxiPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class XiaoxiFragment extends BaseFragment implements MyContract.XiaoxiView {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;

    @BindView(R.id.tool_search)
    LinearLayout toolSearch;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;

    private XiaoxiAdapter infoAdapter;
    private MyContract.XiaoxiPresenter mPresenter;
    /**
     * Starts empty, but onCreate's loadData replaces it with the stored list before onViewCreated
     * gives it to the adapter.
     */
    private List<MessageBean> mData = new ArrayList<>();

    /**
     * Set true by a pull-down, but loadData sets it back to false at once. The spinner therefore
     * stops as soon as the local list is shown, not when the server answers.
     */
    private boolean isRefresh = false;

    public static XiaoxiFragment getInstance() {
        return new XiaoxiFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls setPresenter(this), so mPresenter is set even though the new
        // object is not kept here.
        new XiaoxiPresenter(this);

        //加载本地和远程数据
        loadData();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Because onCreate has already loaded, the first display runs loadData twice, and so sends
        // two server requests.
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {

        // 先读本地
        mData = MessageDao.me.getContentList();

        isRefresh = false;
        // Also runs from onCreate, before the views are bound and before infoAdapter exists. This
        // check keeps these calls off null until onViewCreated has run. mData is a new list, so
        // the adapter is handed it.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(isRefresh);
            infoAdapter.setNewData(mData);
            infoAdapter.loadMoreComplete();
        }

        // Runs even when the views are not bound yet, so a request is sent from onCreate as well.
        loadDataFromRemote();
    }

    private void loadDataFromRemote() {
        // A new presenter is made on each call, so each load has its own request and callback.
        MessageDataPresenter messageDataPresenter = new MessageDataPresenter();
        messageDataPresenter.loadMessage();
    }

    /**
     * An inner, non-static class, so its callbacks write straight into the fragment's infoAdapter.
     */
    public class MessageDataPresenter extends BasePresenter {

        public void loadMessage() {
            Call<ResponseInfo> responseInfo = responseInfoAPI.loadMessage();
            responseInfo.enqueue(new BasePresenter.CallBackAdapter());
        }

        @Override
        protected void showError(String message) {

        }

        @Override
        protected void parseJson(String json) {

            Gson gson = new Gson();
            // The reply is an envelope whose msg field holds a second JSON string. When the state
            // is "ok", that string is parsed again as MessageResultInfo. Any other state leaves
            // the list as it is.
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            String resultMsg = resultInfo.getMsg();
            if ("ok".equals(resultInfo.getState())) {
                MessageResultInfo messageResultInfo = gson.fromJson(resultMsg, MessageResultInfo.class);

                List<MessageBean> itemList = messageResultInfo.getItemList();

                // 保留本地已读状态
                for (MessageBean message : itemList) {
                    // The local copy's read flag is copied in before saving, so a message the user
                    // has already read stays read after the server copy replaces it.
                    MessageBean messageBean = MessageDao.me.getContentInfoById(message.getId());
                    if (messageBean != null){
                        message.setRead(messageBean.getRead());
                    }
                    MessageDao.me.saveContent(message);
                }

                // Shows the store's full list rather than itemList, so stored messages the server
                // did not return still appear.
                infoAdapter.setNewData(MessageDao.me.getContentList());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the view to its container
        // itself.
        View view = inflater.inflate(R.layout.fragment_xiaoxi, container, false);

        setToolBar(view);
        setMiddleTitle("消息");
        showToolBar(true, true);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdapter = new XiaoxiAdapter(R.layout.item_xiaoxi, mData);
        infoAdapter.bindToRecyclerView(recycleView);
        // The error layout is shown whenever the adapter holds no items.
        infoAdapter.setEmptyView(R.layout.view_error_layout);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // 下拉刷新时禁用加载更多
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Load-more is turned off here. No code in this fragment turns it back on.
                infoAdapter.setEnableLoadMore(false);
                loadData();
            }
        });


        // 设置点击事件
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the position matches the row that was
                // drawn, even after setNewData has replaced mData.
                List<MessageBean> data = adapter.getData();
                MessageBean item = data.get(position);

                if (item != null) {
                    //跳转到详情页面
                    Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                    int contentId = item.getId();
                    // The detail screen receives the id under the key "contentId".
                    intent.putExtra("contentId", contentId);
                    startActivity(intent);

                }

            }
        });


    }

    @Override
    public void setPresenter(MyContract.XiaoxiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment does not keep the destroyed view alive.
        unbinder.unbind();

    }
}
