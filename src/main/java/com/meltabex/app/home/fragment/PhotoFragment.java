/*
 * Shows the pictures of one content item in a swipeable pager with a caption line, plus buttons to
 * share, to toggle a stored favourite flag and to open the comment screen. The content id comes
 * from the hosting activity's intent. onViewCreated asks the presenter to load the item and reads
 * the local ContentDao record to set the favourite icon. The presenter's data arrives through
 * showData, which builds one PhotoView per URL and installs a fresh PhotoAdapter, and through
 * setShare, which fills the share fields. mPresenter is set only via setPresenter after onCreate
 * constructs a PhotoPresenter.
 */
package com.meltabex.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.home.activity.PhotoCommentActivity;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.presenter.PhotoPresenter;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.utils.StringUtils;

import java.util.ArrayList;

public class PhotoFragment extends BaseFragment implements HomeContract.PhotoView {

    private HomeContract.PhotoPresenter mPresenter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.detail_pinglun_share_btn)
    ImageView detailPinglunShareBtn;
    @BindView(R.id.detail_pinglun_shoucang_btn)
    ImageView detailPinglunShoucangBtn;
    @BindView(R.id.detail_pinglun_toggle_icon)
    ImageView detailPinglunToggleIcon;
    @BindView(R.id.detail_pinglun_toggle_btn)
    LinearLayout detailPinglunToggleBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Unbinder unbinder;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.photo_description)
    TextView photoDescription;
    /**
     * Read in onViewCreated and 0 when the extra is absent; used for the presenter request, the
     * local favourite record, the share link and the comment screen.
     */
    private Integer contentId = 0;

    public static PhotoFragment getInstance() {
        return new PhotoFragment();
    }

    @Override
    public void setPresenter(HomeContract.PhotoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PhotoPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id comes from the activity's intent, not from fragment arguments, so the hosting
        // activity must be started with a contentId extra.
        contentId = getActivity().getIntent().getIntExtra("contentId", 0);
        mPresenter.initData(contentId);
        ContentBean contentBean = ContentDao.me.getContentInfoById(contentId);
        // With no stored record, the favourite icon keeps its layout default.
        if (contentBean != null) {
            int shoucang = contentBean.getShoucang();
            // 0 shows qr and any other value shows qs, the same mapping that shoucang applies
            // after toggling.
            if (shoucang == 0) {
                detailPinglunShoucangBtn.setImageResource(R.drawable.qr);
            } else {
                detailPinglunShoucangBtn.setImageResource(R.drawable.qs);
            }
        }
    }


    private String[] mImageUrls = new String[]{
            "https://img.alicdn.com/simba/img/TB1kM6panqWBKNjSZFASuunSpXa.jpg",
            "https://img.alicdn.com/simba/img/TB1mV89bH9YBuNjy0FgSuwxcXXa.jpg",
            "https://img.alicdn.com/tfs/TB1Ww12brGYBuNjy0FoXXciBFXa-520-280.jpg_q90_.webp"};

    PhotoAdapter adapter;

    /**
     * Backing lists for PhotoAdapter; showData replaces them instead of clearing them.
     */
    private ArrayList<PhotoView> mImageViewList = new ArrayList<PhotoView>();
    private ArrayList<String> photoDescriptionList = new ArrayList<String>();


    @Override
    public void showData(String[] picsArr,String[] titleArr) {
        PhotoView iv_image = null;
        String imageUrl = null;
        // The views and descriptions are replaced on each call and a new adapter is set, so the
        // pager shows only this batch.
        mImageViewList = new ArrayList<PhotoView>();
        photoDescriptionList = new ArrayList<String>();
        // The loop stops at the first blank URL, so later entries are dropped. Example: [a, "", c]
        // shows only a.
        for (int i = 0; i < picsArr.length; i++) {
            imageUrl = picsArr[i];
            if (StringUtils.isBlank(imageUrl)) {
                break;
            }
            iv_image = new PhotoView(getContext());
            GlideApp.with(getContext()).load(imageUrl).into(iv_image);
            String description = "";
            // A caption is added only when titleArr has an entry at i, with null becoming an empty
            // string. If titleArr is shorter, photoDescriptionList ends up shorter than
            // mImageViewList and the later pages set no caption.
            if(titleArr!=null&&titleArr.length>i){
                if (titleArr[i]!=null){
                    description = titleArr[i];
                }
                photoDescriptionList.add(description);
            }
            mImageViewList.add(iv_image);
        }
        adapter = new PhotoAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setShare(HomeItem homeItem) {
        // The share text is the first 30 characters of the content, or all of it if shorter, and
        // empty for null content. Example: 45 characters give substring(0, 30).
        share_title = homeItem.getTitle();
        share_text = "";
        String content = homeItem.getContent();
        if(content!=null){
            int length = content.length();
            if(length>30){
                length = 30;
            }
            share_text = content.substring(0,length);
        }
        // The link is built from contentId, so it relies on onViewCreated having read the id
        // first.
        share_url = "http://api.example/h5/content?id=" + contentId;
        share_imageurl = homeItem.getThumb();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_detail, container, false);
        setToolBar(view);
        setToolbarBackground(R.color.color_black);
        showToolBar(true, true);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_content_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the share item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.share:
                share();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void share() {
        showBroadView();
    }

    private void shoucang() {
        // Flips the stored flag between 0 and 1, records the logged-in member's id if there is
        // one, saves, then sets the icon from the new value: an old 1 becomes 0 and shows qr, an
        // old 0 becomes 1 and shows qs. Nothing changes when no local record exists.
        ContentBean contentBean = ContentDao.me.getContentInfoById(contentId);
        if (contentBean != null) {
            int shoucang = contentBean.getShoucang();
            contentBean.setShoucang(shoucang == 1 ? 0 : 1);
            Member member = getMemberInfo();
            if (member != null) {
                contentBean.setShoucang_user(member.getId());
            }
            ContentDao.me.saveContent(contentBean);
            if (shoucang == 1) {
                detailPinglunShoucangBtn.setImageResource(R.drawable.qr);
            } else {
                detailPinglunShoucangBtn.setImageResource(R.drawable.qs);
            }
        }
    }


    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.detail_pinglun_toggle_icon, R.id.detail_pinglun_toggle_btn, R.id.detail_pinglun_share_btn, R.id.detail_pinglun_shoucang_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_pinglun_share_btn:
                share();
                break;
            case R.id.detail_pinglun_shoucang_btn:
                shoucang();
                break;
            // The toggle icon and its surrounding button both open the comment list.
            case R.id.detail_pinglun_toggle_icon:
                showCommentList();
                break;
            case R.id.detail_pinglun_toggle_btn:
                showCommentList();
                break;
        }
    }

    private void showCommentList() {
        Intent intent = new Intent(getContext(), PhotoCommentActivity.class);
        // The comment screen receives the same contentId extra that this fragment read.
        intent.putExtra("contentId", contentId);
        startActivity(intent);
    }

    /**
     * The pages are the prebuilt PhotoViews themselves. isViewFromObject therefore compares
     * identity, destroyItem only detaches the view, and a later instantiateItem re-adds the same
     * instance.
     */
    public class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ImageView imageView = mImageViewList.get(position);
            if(photoDescriptionList.size()>position){
                String description = photoDescriptionList.get(position);
                photoDescription.setText(description);
            }

            // The view was detached by destroyItem before it can be added here again, since a view
            // can have only one parent.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The caption follows the page that shows, not the last page instantiated.
            if (photoDescriptionList.size() > position) {
                photoDescription.setText(photoDescriptionList.get(position));
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
