/*
 * Shows a paged list of comments for one content item, whose id comes from the launching intent,
 * and lets a signed-in member post a new comment. Two inner presenters share the activity's
 * adapter, page counter and Gson instance. CommentListPresenter asks for a page, appends the
 * result to the adapter, saves each comment through CommentDao, and tells the adapter whether more
 * pages remain. CommentPresenter sends a new comment as JSON; on an "ok" reply it clears the input
 * and appends the comment the server returns. Page 1 is requested in onCreate, and each later page
 * is requested when the adapter asks to load more.
 */
package com.meltabex.app.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.adapter.CommentAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.data.CommentData;
import com.meltabex.app.model.bean.Comment;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.CommentDao;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PhotoCommentActivity extends BaseActivity {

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
    @BindView(R.id.detail_pinglun_input)
    EditText detailPinglunInput;
    @BindView(R.id.detail_pinglun_btn)
    TextView detailPinglunBtn;
    @BindView(R.id.detail_pinglun_box)
    LinearLayout detailPinglunBox;
    private boolean is_pinglun_show = false;
    /**
     * Stays 0 when the intent has no "contentId" extra; it is sent with every list request and
     * every post.
     */
    private Integer contentId = 0;

    private HomeContract.DetailPresenter mPresenter;

    /**
     * Shared by both inner presenters, both to parse responses and to serialise the outgoing
     * comment.
     */
    private Gson gson = new Gson();
    /**
     * This is the adapter's backing list, so the adapter's addData calls grow this same list.
     */
    private List<Comment> mData = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Pages start at 1; each load-more request advances the page before it is sent, and a failed
     * one steps it back.
     */
    private int mPage = 1;
    /**
     * As an inner-class instance it reads the activity's adapter, mPage and gson directly, so it
     * must not handle a response before onCreate has built the adapter.
     */
    private CommentListPresenter commentListPresenter = new CommentListPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comment);
        ButterKnife.bind(this);

        toolSearch.setVisibility(View.GONE);
        toolLogo.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText("评论列表");
        showToolBar(toolbar);

        Intent intent = getIntent();
        contentId = intent.getIntExtra("contentId", 0);

        // Fetched before anything can show or hide the comment box, because both methods call it
        // without a null check.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        //新建adapter
        adapter = new CommentAdapter(R.layout.item_comment, mData);
        adapter.bindToRecyclerView(recycleView);
        // The adapter shows this layout while mData is empty, for example when page 1 returns no
        // comments.
        adapter.setEmptyView(R.layout.view_no_comment_layout);
        // The adapter calls this listener once the list has scrolled to its end, as long as
        // loadMoreEnd has not been called.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage++;
                commentListPresenter.comment_list(contentId, mPage);
            }
        }, recycleView);
        // Example: with totalPage 3, the replies for pages 1 and 2 call loadMoreComplete and the
        // reply for page 3 calls loadMoreEnd.
        commentListPresenter.comment_list(contentId, mPage);
    }

    public void comment() {
        // A null member means nobody is signed in, so the sign-in screen opens and no request is
        // sent.
        Member member = getMemberInfo();

        if (member == null)
            showActivity(SignActivity.class);
        else {
            // The text is trimmed, so input made only of spaces counts as blank and shows a toast
            // instead of sending a request.
            String content = detailPinglunInput.getText().toString().trim();
            if (StringUtils.isBlank(content))
                UIUtils.toast("请输入评论内容");
            else {
                Comment comment = new Comment();
                comment.setContent(content);
                comment.setMember_id(member.getId());
                comment.setContent_id(contentId);
                // The local id is not set; the comment added to the list is the one parsed from
                // the server's reply.
                comment.setCreate_time(StringUtils.getCurrentTimeStr());

                // A new presenter is created for each post; its success handler clears the input
                // and appends the reply.
                CommentPresenter commentPresenter = new CommentPresenter();
                commentPresenter.comment(contentId, gson.toJson(comment));
            }
        }
    }

    //显示评论框
    public void showPinglunBox() {
        is_pinglun_show = true;
        detailPinglunInput.setFocusable(true);//可点击
        detailPinglunInput.setFocusableInTouchMode(true);//可编辑
        detailPinglunInput.requestFocus();//获取焦点
        detailPinglunInput.findFocus();//获取焦点
        // The keyboard is requested only after focus is on the input, so typing goes into that
        // field.
        mInputMethodManager.showSoftInput(detailPinglunInput, InputMethodManager.SHOW_FORCED);
        detailPinglunBox.setVisibility(View.VISIBLE);
    }

    //隐藏评论框
    public void hidePinglunBox() {
        is_pinglun_show = false;
        // The keyboard is hidden only when the input manager reports it is active; the box's
        // visibility is left as it is.
        if (mInputMethodManager.isActive())
            mInputMethodManager.hideSoftInputFromWindow(detailPinglunInput.getWindowToken(), 0);
    }

    /**
     * All three views forward their clicks here, but only the send button has a case; clicks on
     * the input or on the box do nothing.
     */
    @OnClick({R.id.detail_pinglun_input, R.id.detail_pinglun_btn, R.id.detail_pinglun_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_pinglun_btn:
                comment();
                break;
        }
    }

    private InputMethodManager mInputMethodManager;

    //评论列表Presenter
    public class CommentListPresenter extends BasePresenter {
        /**
         * page counts from 1, matching mPage.
         */
        public void comment_list(Integer contentId, Integer page) {
            Call<ResponseInfo> call = responseInfoAPI.commentList(contentId, page);
            call.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String error) {
            // A failed load-more steps back to the page before it, and the footer offers a retry
            // that asks for the same page again.
            if (mPage > 1) {
                mPage--;
                adapter.loadMoreFail();
            }
        }

        @Override
        protected void parseJson(String json) {
            // CommentData carries both the page's item list and totalPage, which is read below.
            CommentData resultInfo = gson.fromJson(json, CommentData.class);

            List<Comment> data = resultInfo.getItemList();
            // New comments are appended rather than replacing the list, so earlier pages stay
            // visible.
            adapter.addData(data);

            for (Comment comment : data) {
                // Each fetched comment is also written to the local database.
                CommentDao.me.saveComment(comment);//保存到数据库
            }

            // Example: with totalPage 3, mPage 2 leaves loading open, while mPage 3 ends it so the
            // adapter stops asking.
            if (resultInfo.getTotalPage() > mPage)
                adapter.loadMoreComplete();
            else
                adapter.loadMoreEnd();
        }
    }

    //发表评论Presenter
    public class CommentPresenter extends BasePresenter {
        public void comment(Integer contentId, String body) {
            Call<ResponseInfo> call = responseInfoAPI.comment(contentId, body);
            call.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String error) {
            UIUtils.toast(error);
        }

        @Override
        protected void parseJson(String json) {
            // On success, msg holds the new comment as JSON text, so it is parsed a second time
            // below.
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            String msg = resultInfo.getMsg();
            if ("ok".equals(resultInfo.getState())) {
                detailPinglunInput.setText("");
                hidePinglunBox();
                Comment comment = gson.fromJson(msg, Comment.class);
                // The comment is shown only when it has a positive server id and the local save
                // returns a positive id.
                if (comment != null &&
                        comment.getId() > 0) {
                    int commentId = CommentDao.me.saveComment(comment);
                    if (commentId > 0) {
                        adapter.addData(comment);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // When the state is not "ok", msg is shown as the error text.
                UIUtils.toast(msg);
            }
        }
    }
}
