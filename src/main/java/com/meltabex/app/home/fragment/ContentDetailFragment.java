/*
 * Shows the detail screen for one content item, together with its likes, favorites, reports and
 * comments. In onViewCreated the fragment reads the content id from the host activity's intent,
 * asks the detail presenter to load that item and requests the first page of comments. The
 * presenter calls refreshContent back; it fills the header and renders the HTML body with an image
 * getter that downloads images in the background. Like and favorite state live in a local
 * ContentDao row keyed by contentId, and the "not interested" choice is saved to
 * ContentBlackListDao. Small inner presenters send likes, comments and comment-list requests, and
 * their callbacks update the views bound by ButterKnife in onCreateView, which onDestroyView
 * unbinds.
 */
package com.meltabex.app.home.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.OWebView;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.adapter.CommentAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.data.CommentData;
import com.meltabex.app.home.data.JubaoData;
import com.meltabex.app.home.presenter.ContentDetailPresenter;
import com.meltabex.app.home.presenter.ContentJubaoPresenter;
import com.meltabex.app.model.bean.Comment;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.CommentDao;
import com.meltabex.app.model.dao.ContentBlackListDao;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;
import com.zyyoona7.popup.EasyPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * mPresenter is assigned only in setPresenter, so the initData call in onViewCreated relies on the
 * ContentDetailPresenter built in onCreate having called setPresenter with itself.
 */
public class ContentDetailFragment extends BaseFragment implements HomeContract.DetailView {

    /**
     * A bubble popup built once in onCreateView; unlike shows it anchored to the tapped view and
     * attaches handlers to its two rows.
     */
    EasyPopup mCirclePop;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.detail_ad)
    ImageView detailAd;
    @BindView(R.id.tv_pub_date)
    TextView tvPubDate;
    @BindView(R.id.content_description)
    TextView contentDescription;
    @BindView(R.id.content_author)
    LinearLayout contentAuthor;

    @BindView(R.id.lay_webview)
    FrameLayout layWebview;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.tool_content_avatar)
    CircleImageView toolContentAvatar;
    @BindView(R.id.tool_content_author)
    TextView toolContentAuthor;
    @BindView(R.id.tool_content_pub_date)
    TextView toolContentPubDate;
    @BindView(R.id.tool_content_guanzhu)
    TextView toolContentGuanzhu;
    @BindView(R.id.tool_content)
    LinearLayout toolContent;
    @BindView(R.id.webView)
    OWebView webView;
    @BindView(R.id.lay_nsv)
    NestedScrollView layNsv;

    private HomeContract.DetailPresenter mPresenter;
    public static ContentDetailFragment getInstance() {
        return new ContentDetailFragment();
    }

    @Override
    public void setPresenter(HomeContract.DetailPresenter presenter) {
        mPresenter = presenter;
    }

    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.top_search_edit)
    EditText topSearchEdit;
    @BindView(R.id.top_search_button)
    TextView topSearchButton;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.top_search_box)
    LinearLayout topSearchBox;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private InputMethodManager mInputMethodManager;

    /**
     * Gives the presenter the bound OWebView; ButterKnife's unbind clears bound fields, so this is
     * null after onDestroyView.
     */
    @Override
    public OWebView getWebView() {
        return webView;
    }

    @Override
    public void refreshContent(HomeItem item) {
        // A response that arrives after onDestroyView finds the bound views cleared, so nothing is
        // touched.
        if (tvTitle == null || contentDescription == null) {
            return;
        }
        if (item != null) {
            tvTitle.setText(item.getTitle());
            tvAuthor.setText(item.getAuthor());
            tvPubDate.setText(item.getTime());
            toolContentAuthor.setText(item.getAuthor());
            toolContentPubDate.setText(item.getTime());
            // A null like count shows as "0", so the later Integer.valueOf parse always gets a
            // number from this path.
            zanNumber.setText(item.getZan() != null ? ""+item.getZan() : "0");
            // A null body becomes the empty string, so both Html.fromHtml and the share-text
            // substring below get a non-null string.
            String content = item.getContent() != null ? item.getContent() : "";
            // A fresh image getter with no base URL and matchParentWidth true: each img tag gets
            // an empty placeholder right away, which is later filled and scaled to the width of
            // contentDescription.
            contentDescription.setText(
                    Html.fromHtml(
                            content,
                            new HtmlHttpImageGetter(contentDescription, null, true),
                            null
                    )
            );
            // Closes the dialog that onViewCreated opened before calling initData; a null item
            // leaves it open until onDestroyView.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // A guest's count shown is the server count plus one when the locally stored like state
            // is 1. For example, a server count of 5 with a stored zan of 1 shows 6 and the red
            // icon. The text parsed here was set just above from getZan, or to "0".
            ContentBean contentBean = ContentDao.me.getContentInfoById(contentId);
            if (contentBean != null) {
                Integer zan = contentBean.getZan();
                if (zan != null && zan == 1) {
                    String oldNumber = zanNumber.getText().toString();
                    oldNumber = StringUtils.isBlank(oldNumber) ?  "0" : oldNumber;
                    int old = Integer.valueOf(oldNumber);
                    // A signed-in member's server count already includes their like, so only
                    // guests get the local +1.
                    zanNumber.setText(""+(memberId > 0 ? old : old+1));
                    zanIcon.setImageResource(R.drawable.icon_content_zan_red);
                }
            }
            share_title = item.getTitle();
            share_text = "";
            // share_text is the first 30 characters of the raw HTML, tags included: a
            // 100-character body yields characters 0 to 29, and a 12-character body is used whole.
            if (content != null) {
                int length = content.length();
                length = length > 30 ? 30 : length;
                share_text = content.substring(0, length);
            }
            share_url = "http://api.content-share.example/h5/content?id=" + contentId;
            // share_url is built from the content id, not from the item, so it relies on contentId
            // having been set in onViewCreated.
            share_imageurl = item.getThumb();

            // The listener is installed again on every refresh, replacing the previous one, and it
            // toggles the compact author bar in the toolbar.
            layNsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LinearLayout contentAuther = v.findViewById(R.id.content_author);
                    int[] outLocation = new int[2];
                    // getLocationInWindow writes x into index 0 and y into index 1; only the
                    // vertical position of the in-body author row matters here.
                    contentAuther.getLocationInWindow(outLocation);

                    // Once the author row's top is within 30 px of the window top, it has scrolled
                    // under the toolbar, so the toolbar copy shows. For example, y = 25 shows the
                    // bar and y = 31 hides it.
                    if (outLocation[1] <= 30) {
                        toolContent.setVisibility(View.VISIBLE);
                    } else {
                        toolContent.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @OnClick({2131296462, 2131296466, 2131296467, 2131296465, 2131296464, 2131296956, 2131296957, 2131296587,
            2131297064, 2131296379})
    public void onViewClicked(View view) {
        // Both comment-toggle ids open the input box; ids with no case here do nothing.
        switch (view.getId()) {
            case R.id.detail_pinglun_toggle_icon:
                showPinglunBox();
                break;
            case R.id.detail_pinglun_toggle_btn:
                showPinglunBox();
                break;
            case R.id.detail_pinglun_btn:
                comment();
                break;
            case R.id.detail_pinglun_shoucang_btn:
                shoucang();
                break;
            case R.id.detail_pinglun_share_btn:
                share();
                break;
            case R.id.zan_btn:
                zan();
                break;
            case R.id.cai_btn:
                unlike(view);
                // 不喜欢
                break;
        }
    }

    /**
     * Each call shows the popup again and sets new click listeners on its rows, replacing those
     * from the last call, so the rows always act on the current contentId and memberId.
     */
    private void unlike(View view) {
        mCirclePop.showAtAnchorView(view, 0 ,0,0,0);
        LinearLayout notInterest = mCirclePop.findViewById(R.id.not_interest);
        LinearLayout fankui = mCirclePop.findViewById(R.id.fankui);
        notInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a blacklist row holding only this content id and an empty title, then
                // closes the popup and shows a short notice.
                ContentBlackList contentBlackList = new ContentBlackList();
                contentBlackList.setId(contentId);
                contentBlackList.setTitle("");
                ContentBlackListDao.me.saveContent(contentBlackList);
                mCirclePop.dismiss();
                UIUtils.toast("已处理");
            }
        });
        fankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a report as a JSON JubaoData carrying this content id and a fixed reason;
                // a guest sends memberId 0.
                ContentJubaoPresenter contentJubaoPresenter = new ContentJubaoPresenter();
                JubaoData jubaoData = new JubaoData();
                jubaoData.setContent_id(contentId);
                jubaoData.setReason("反馈垃圾内容");
                Gson gson = new Gson();
                contentJubaoPresenter.jubao(memberId, gson.toJson(jubaoData));
                mCirclePop.dismiss();
            }
        });

    }

    private void zan() {
        // The starting count is read from the on-screen text, not from the server; blank text
        // counts as 0.
        String oldNumber = zanNumber.getText().toString();
        oldNumber = StringUtils.isBlank(oldNumber) ?  "0" : oldNumber;
        int old = Integer.valueOf(oldNumber);

        int newNum = old;
        int oldStatus = 0;
        ContentBean contentBean = ContentDao.me.getContentInfoById(contentId);
        if (contentBean != null) {
            Integer zan = contentBean.getZan();
            // A null stored state is treated as 0, and the flag flips between 0 and 1. Any value
            // other than 1 becomes 1.
            zan = zan == null ? 0 : zan;
            oldStatus = zan;
            zan = zan == 1 ? 0 : 1;
            contentBean.setZan(zan);
            ContentDao.me.saveContent(contentBean);
            contentBean = ContentDao.me.getContentInfoById(contentId);
            if (oldStatus == 1) { // 取消点赞
                // An unlike lowers the count but never below 0: 5 becomes 4, and 0 stays 0. A like
                // raises it, so 5 becomes 6.
                newNum = old-1 < 0 ? 0 : old-1;
                zanIcon.setImageResource(R.drawable.icon_content_zan);
            } else {
                newNum = old+1;
                zanIcon.setImageResource(R.drawable.icon_content_zan_red);
            }
        }
        // Both see the new count. A signed-in member also sends the previous status, oldStatus, to
        // the server, whose count then includes the like (so refreshContent adds no local +1).
        // Without a cached ContentBean nothing is toggled, the count stays and oldStatus stays 0.
        zanNumber.setText(""+newNum);
        if (memberId > 0) {
            ZanPresenter zanPresenter = new ZanPresenter();
            zanPresenter.zan(contentId, oldStatus);
        }
    }

    /**
     * Posts the like toggle with memberId, the content id, the status before the toggle and a
     * fixed last argument. The response body is ignored, and a failure is shown as a toast.
     */
    public class ZanPresenter extends BasePresenter {
        public void zan(Integer contentId, Integer status) {
            Call<ResponseInfo> responseInfo = responseInfoAPI.content_zan(memberId, contentId, status, 0);
            responseInfo.enqueue(new CallBackAdapter());
        }
        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }
        @Override
        protected void parseJson(String json) {
        }
    }

    /**
     * Both the bottom-bar share button and the toolbar menu item end up here.
     */
    private void share() {
        showBroadView();
    }
    /**
     * Flips the local favorite flag, treating null as 0, and tags the row with the member id when
     * someone is signed in. The new icon uses the same mapping as onViewCreated: qs for favorited,
     * qr for not. With no cached row, nothing changes.
     */
    private void shoucang() {
        ContentBean contentBean = ContentDao.me.getContentInfoById(contentId);
        if (contentBean != null) {
            Integer shoucang = contentBean.getShoucang();
            shoucang = shoucang == null ? 0 : shoucang;
            contentBean.setShoucang(shoucang == 1 ? 0 : 1);
            Member memberInfo = getMemberInfo();
            if (memberInfo != null) {
                contentBean.setShoucang_user(memberInfo.getId());
            }
            ContentDao.me.saveContent(contentBean);
            if (shoucang == 1) {
                // 取消收藏
                detailPinglunShoucangBtn.setImageResource(R.drawable.qr);
            } else {
                // 收藏
                detailPinglunShoucangBtn.setImageResource(R.drawable.qs);
            }
        }

    }

    /**
     * A guest is sent to sign in and nothing is posted. Otherwise blank, trimmed input only shows
     * a toast. Valid input is wrapped in a Comment with member, content and current time, then
     * posted as JSON; CommentPresenter.parseJson handles the reply.
     */
    public void comment() {
        Member memberInfo = getMemberInfo();
        if (memberInfo == null) {
            showActivity(SignActivity.class);
        } else {
            String content = detailPinglunInput.getText().toString().trim();
            if (StringUtils.isBlank(content)) {
                UIUtils.toast("请输入评论内容");
            } else {
                Comment comment = new Comment();
                comment.setContent(content);
                comment.setMember_id(memberInfo.getId());
                comment.setContent_id(contentId);
                comment.setCreate_time(StringUtils.getCurrentTimeStr());

                CommentPresenter commentPresenter = new CommentPresenter();
                commentPresenter.comment(contentId, gson.toJson(comment));
            }
        }
    }

    @BindView(R.id.detail_pinglun_wrap)
    LinearLayout detailPinglunWrap;
    @BindView(R.id.detail_pinglun_box)
    LinearLayout detailPinglunBox;
    @BindView(R.id.detail_pinglun_input)
    EditText detailPinglunInput;
    @BindView(R.id.detail_pinglun_btn)
    TextView detailPinglunBtn;
    @BindView(R.id.detail_pinglun_shoucang_btn)
    ImageView detailPinglunShoucangBtn;
    @BindView(R.id.detail_pinglun_share_btn)
    ImageView detailPinglunShareBtn;
    @BindView(R.id.detail_pinglun_toggle_btn)
    LinearLayout detailPinglunToggleBtn;
    @BindView(R.id.detail_pinglun_toggle_icon)
    ImageView detailPinglunToggleIcon;
    @BindView(R.id.cai_btn)
    LinearLayout caiBtn;
    @BindView(R.id.zan_icon)
    ImageView zanIcon;
    @BindView(R.id.zan_number)
    TextView zanNumber;
    @BindView(R.id.zan_btn)
    LinearLayout zanBtn;
    private boolean is_pinglun_show = false;

    /**
     * The input must be made focusable again because hidePinglunBox turns focus off. The forced
     * soft keyboard uses mInputMethodManager, which onViewCreated sets, and the compact bar then
     * gives way to the full input box.
     */
    public void showPinglunBox() {
        is_pinglun_show = true;
        detailPinglunInput.setFocusable(true);
        detailPinglunInput.setFocusableInTouchMode(true);
        detailPinglunInput.requestFocus();
        detailPinglunInput.findFocus();
        mInputMethodManager.showSoftInput(detailPinglunInput, InputMethodManager.SHOW_FORCED);

        detailPinglunBox.setVisibility(View.VISIBLE);
        detailPinglunWrap.setVisibility(View.GONE);
    }

    /**
     * Touches on the scroll view, the back key in the input and a successful comment all call
     * this. The keyboard is hidden only while the input method is active, and the compact bar
     * returns in place of the box.
     */
    public void hidePinglunBox() {
        is_pinglun_show = false;
        detailPinglunInput.setFocusable(false);
        if( mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(detailPinglunInput.getWindowToken(), 0);
        }

        detailPinglunBox.setVisibility(View.GONE);
        detailPinglunWrap.setVisibility(View.VISIBLE);
    }

    /**
     * Stays 0 until onViewCreated reads the intent, and also stays 0 when the intent has no
     * "contentId" extra.
     */
    private Integer contentId = 0;
    private Gson gson = new Gson();

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is given this view; it is expected to register itself through
        // setPresenter.
        new ContentDetailPresenter(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every DAO lookup and request in this fragment is keyed by this id.
        contentId = getActivity().getIntent().getIntExtra("contentId", 0);
        // memberId stays 0 for guests. Checks for memberId > 0 in zan and refreshContent use this
        // to tell signed-in members apart.
        Member memberInfo = getMemberInfo();
        if (memberInfo != null) {
            memberId = memberInfo.getId();
        }

        showLoadingDialog();
        mPresenter.initData(contentId);

        // Fetched before the listeners below are attached, because the touch and key handlers call
        // hidePinglunBox, which uses it.
        mInputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Any touch on the scrolling body closes the comment box; returning false lets the scroll
        // view still handle the touch.
        layNsv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePinglunBox();
                return false;
            }
        });

        // Only the key-up of Back is consumed, closing the box instead of leaving the screen; all
        // other keys and key-down events pass through.
        detailPinglunInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume = false;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //此处为按下的为回退键的处理内容
                        consume = true;
                        hidePinglunBox();
                    }
                }
                return consume;
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter owns mData. The empty-state layout shows until a page adds comments.
        adapter = new CommentAdapter(R.layout.item_comment, mData);
        adapter.bindToRecyclerView(recycleView);
        adapter.setEmptyView(R.layout.view_no_comment_layout);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPage advances before the request; if the request fails,
                // CommentListPresenter.showError steps it back.
                mPage++;
                commentListPresenter.comment_list(contentId, mPage);
            }
        }, recycleView);

        // Loads page 1; later pages come only from the adapter's load-more callback.
        commentListPresenter.comment_list(contentId, mPage);

        // Sets the favorite icon from the cached row: null or 0 shows qr, any other value shows
        // qs. With no row, the layout's own icon stays.
        ContentBean contentBean = ContentDao.me.getContentInfoById(contentId);
        if (contentBean != null) {
            Integer shoucang = contentBean.getShoucang();
            if (shoucang != null && shoucang != 0) {
                detailPinglunShoucangBtn.setImageResource(R.drawable.qs);
            } else {
                detailPinglunShoucangBtn.setImageResource(R.drawable.qr);
            }
        }
    }

    /**
     * On state "ok", msg carries the stored comment as JSON. It is shown only when its id is
     * positive and CommentDao reports a saved row. Any other state, or a failed request, toasts
     * the message.
     */
    public class CommentPresenter extends BasePresenter {
        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }
        public void comment(Integer contentId, String params) {
            Call<ResponseInfo> responseInfo = responseInfoAPI.comment(contentId, params);
            responseInfo.enqueue(new CallBackAdapter());
        }
        @Override
        protected void parseJson(String json) {
            // The reply is parsed with the fragment's shared Gson; msg holds either the saved
            // comment as JSON or an error text.
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            String resultMsg = resultInfo.getMsg();
            if ("ok".equals(resultInfo.getState())) {
                // A successful post clears and closes the input before the returned comment is
                // checked, so the box closes even if that comment is later rejected.
                detailPinglunInput.setText("");
                hidePinglunBox();
                Comment comment = gson.fromJson(resultMsg, Comment.class);
                if (comment != null && comment.getId() > 0) {
                    int result = CommentDao.me.saveComment(comment);
                    if (result > 0) {
                        // The new comment is added at the end of the list, after comments from
                        // pages already loaded.
                        adapter.addData(comment);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                UIUtils.toast(resultMsg);
            }
        }
    }
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    Unbinder unbinder;
    private CommentAdapter adapter;
    private List<Comment> mData = new ArrayList<>();
    /**
     * The last comment page requested, starting at 1; only the load-more listener and
     * CommentListPresenter.showError change it.
     */
    private int mPage = 1;
    /**
     * Built as a field initializer, so it exists before onViewCreated makes the first comment_list
     * call.
     */
    private CommentListPresenter commentListPresenter = new CommentListPresenter();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar is set up before ButterKnife binds the views, and the Unbinder is kept so
        // onDestroyView can release the bindings.
        View view = inflater.inflate(R.layout.fragment_content_detail, container, false);

        setToolBar(view);
        setMiddleTitle(R.string.app_name);
        showToolBar(true, true);

        // This binds every @BindView field and the @OnClick handler; no bound view can be used
        // before this line runs.
        unbinder = ButterKnife.bind(this, view);


        // The popup dims the screen behind it with black at 0.4 alpha and closes on a touch
        // outside it.
        mCirclePop = EasyPopup.create()
                .setContentView(getContext(), R.layout.global_delete_popup_bubble)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)
                .apply();
        return view;
    }
    /**
     * Appends each page to the adapter and mirrors every comment into CommentDao. Load-more stays
     * open while totalPage exceeds mPage. With totalPage 3, pages 1 and 2 complete and page 3 ends
     * loading. A failed load-more steps mPage back, and the footer offers a retry of that page.
     */
    public class CommentListPresenter extends BasePresenter {
        @Override
        protected void showError(String message) {
            // A failed first page does nothing here, so page 1 gets no retry footer; later pages
            // roll back and show the retry footer.
            if (mPage > 1) {
                mPage--;
                adapter.loadMoreFail();
            }
        }
        public void comment_list(Integer contentId, Integer page) {
            Call<ResponseInfo> responseInfo = responseInfoAPI.commentList(contentId, page);
            responseInfo.enqueue(new CallBackAdapter());
        }
        @Override
        protected void parseJson(String json) {
            // Each page is appended rather than replacing earlier ones, and each comment is also
            // written to CommentDao.
            CommentData resultInfo = gson.fromJson(json, CommentData.class);
            List<Comment> itemList = resultInfo.getItemList();
            adapter.addData(itemList);
            for (Comment item : itemList) {
                CommentDao.me.saveComment(item);
            }

            if (resultInfo.getTotalPage() > mPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the menu whose share item onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_content_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean state = false;
        // The share item returns true to mark the event handled; every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.share:
                share();
                state = true;
                break;
            default:
                state = super.onOptionsItemSelected(item);
                break;
        }
        return state;
    }

    /**
     * Set in onViewCreated from the signed-in member and read by zan, refreshContent, unlike and
     * ZanPresenter.
     */
    private Integer memberId = 0;
    @Override
    public void showError(String message) {
        UIUtils.toast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are cleared, which is what the null check at the start
        // of refreshContent depends on.
        unbinder.unbind();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Html.fromHtml calls getDrawable during parsing, once for each img tag in order. Each call
     * returns an empty UrlDrawable at once and starts a background download that fills it and
     * redraws container.
     */
    public class HtmlHttpImageGetter implements Html.ImageGetter {

        TextView container;
        URI baseUri;
        boolean matchParentWidth;
        int urlNum = 0;
        /**
         * With no base URL, baseUri stays null and fetch parses every source as an absolute URI.
         */
        public HtmlHttpImageGetter(TextView textView) {
            this.container = textView;
            this.matchParentWidth = false;
        }

        public HtmlHttpImageGetter(TextView textView, String baseUrl) {
            this.container = textView;
            if (baseUrl != null) {
                this.baseUri = URI.create(baseUrl);
            }
        }

        public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
            this.container = textView;
            this.matchParentWidth = matchParentWidth;
            if (baseUrl != null) {
                this.baseUri = URI.create(baseUrl);
            }
        }

        @Override
        public Drawable getDrawable(String source) {
            UrlDrawable urlDrawable = new UrlDrawable();
            // The counter belongs to this getter. refreshContent makes a new getter for each
            // render, so the limit applies per render, and images past it keep an empty
            // placeholder.
            urlNum++;
            // only the first 19 images are loaded
            if (urlNum < 20) {
                ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(urlDrawable, this, container, matchParentWidth);
                getterTask.execute(source);
            }

            // return reference to UrlDrawable which will asynchronously load the image specified in the src tag
            return urlDrawable;
        }

        /**
         * {@link AsyncTask} that loads an image and keeps {@link WeakReference}s to the {@link UrlDrawable},
         * the {@link HtmlHttpImageGetter} and the container view.
         */
        private class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
            /**
             * Weak references keep a running download from holding on to the placeholder, the
             * getter or the TextView once they are no longer used elsewhere.
             */
            private final WeakReference<UrlDrawable> drawableReference;
            private final WeakReference<HtmlHttpImageGetter> imageGetterReference;
            private final WeakReference<View> containerReference;
            private String source;
            /**
             * Set by fetchDrawable on the background thread and read in onPostExecute on the main
             * thread, after doInBackground has returned.
             */
            private float scale;
            private boolean matchParentWidth;

            public ImageGetterAsyncTask(UrlDrawable d, HtmlHttpImageGetter imageGetter, View container, boolean matchParentWidth) {
                this.drawableReference = new WeakReference<UrlDrawable>(d);
                this.imageGetterReference = new WeakReference<HtmlHttpImageGetter>(imageGetter);
                this.containerReference = new WeakReference<View>(container);
                this.matchParentWidth = matchParentWidth;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                source = params[0];
                return fetchDrawable(source);
            }

            @Override
            protected void onPostExecute(Drawable result) {
                // A null result means fetchDrawable failed, so the placeholder stays empty and
                // draws nothing.
                if (result == null) {
                    return;
                }

                UrlDrawable urlDrawable = drawableReference.get();
                if (urlDrawable == null) {
                    return;
                }

                // set the correct bound according to the result from HTTP call
                urlDrawable.setBounds(0, 0, (int) (result.getIntrinsicWidth() * scale), (int) (result.getIntrinsicHeight() * scale));

                // change the reference of the current drawable to the result from the HTTP call
                urlDrawable.drawable = result;

                // If the getter has been collected, the placeholder is filled but the view is not
                // asked to redraw.
                HtmlHttpImageGetter imageGetter = imageGetterReference.get();
                if (imageGetter == null) {
                    return;
                }

                // redraw the image by invalidating the container
                imageGetter.container.invalidate();

                // re-set text to fix images overlapping text
                imageGetter.container.setText(imageGetter.container.getText());
            }

            /**
             * Get the Drawable from URL
             */
            public Drawable fetchDrawable(String urlString) {
                // Any failure, including an unparsable URL or an undecodable stream, yields null.
                // onPostExecute then returns early and the placeholder stays empty.
                // The stream is closed either way, which releases its connection.
                Drawable drawable = null;
                try (InputStream is = fetch(urlString)) {
                    drawable = Drawable.createFromStream(is, "src");
                    scale = getScale(drawable);
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
                } catch (Exception e) {
                    return null;
                }
                return drawable;
            }

            /**
             * With matchParentWidth on and the view still reachable, the scale is the view width
             * over the image width: 1080 over 540 gives 2.0. An unmeasured view has width 0, which
             * gives scale 0 and zero-size bounds. Otherwise the scale is 1.
             */
            private float getScale(Drawable drawable) {
                View container = containerReference.get();
                float result = 1.0f;
                if (matchParentWidth && container != null) {
                    float maxWidth = container.getWidth();
                    float originalDrawableWidth = drawable.getIntrinsicWidth();
                    result = maxWidth / originalDrawableWidth;
                }
                return result;
            }

            /**
             * When the getter has been collected this returns null, and the work in fetchDrawable
             * then ends in null through its catch. With a baseUri, relative sources are resolved
             * against it.
             */
            private InputStream fetch(String urlString) throws IOException {
                InputStream s;
                HtmlHttpImageGetter imageGetter = imageGetterReference.get();
                if (imageGetter == null) {
                    s = null;
                } else {
                    URL url;
                    if (imageGetter.baseUri != null) {
                        url = imageGetter.baseUri.resolve(urlString).toURL();
                    } else {
                        url = URI.create(urlString).toURL();
                    }
                    // If the content is not an InputStream, the cast throws, and fetchDrawable's
                    // catch turns that into null.
                    s = (InputStream) url.getContent();
                }
                return s;
            }
        }

        /**
         * The Drawable that will be returned from {@link HtmlHttpImageGetter#getDrawable(String)} and will
         * asynchronously fill with the result from internet.
         */
        @SuppressWarnings("deprecation")
        public class UrlDrawable extends BitmapDrawable {
            /**
             * Null until onPostExecute stores the downloaded image, so the placeholder draws
             * nothing until then.
             */
            protected Drawable drawable;

            /**
             * Every draw is passed to the downloaded drawable, so the image appears once it is set
             * and the container redraws.
             */
            @Override
            public void draw(Canvas canvas) {
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            }
        }

    }
}
