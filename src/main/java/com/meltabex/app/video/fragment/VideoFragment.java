/*
 * Builds a tabbed video screen: a TabLayout tied to a ViewPager whose pages are
 * DefaultVideoFragment instances, one per SubTab in the shared tabs list. On view creation it
 * seeds tabs with a fixed first entry and asks mPresenter for categories. refreshSubTab then
 * rebuilds tabs and fills the two category lists shown in a bottom dialog, where taps move entries
 * between the lists. Saving posts categoryList as JSON and, on reply, refreshes the tabs from both
 * lists. Reselect events from EventBus or the tab host go to the visible page, and video playback
 * pauses when the fragment pauses or is hidden.
 */
package com.meltabex.app.video.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.MyGridView;
import com.meltabex.app.global.OnTabReselectListener;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.activity.SearchActivity;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.utils.UIUtils;
import com.meltabex.app.video.contract.VideoContract;
import com.meltabex.app.video.presenter.VideoPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class VideoFragment extends BaseFragment implements OnTabReselectListener,VideoContract.View {

    Unbinder unbinder;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Backs the pager adapter's count, titles and pages, so any change must be followed by
     * mAdapter.notifyDataSetChanged to keep pager and tabs in step.
     */
    List<SubTab> tabs = new ArrayList<>();
    private VideoPagerAdapter mAdapter;
    /**
     * Set by VideoPagerAdapter.setPrimaryItem to the page on screen; it stays null until the pager
     * has shown a page, so every reselect path checks it.
     */
    private DefaultVideoFragment mCurFragment;
    private Dialog bottomDialog;

    /**
     * With requestTime this gates the request in initWidget: it is sent only while no result has
     * arrived (isLoad false) and none is pending (requestTime 0).
     */
    private boolean isLoad = false;
    private int requestTime = 0;

    private CategoryGridAdapter categoryGridAdapter;
    private CategoryTuijianGridAdapter categoryTuijianGridAdapter;
    /**
     * Both lists are shared by reference with the two grid adapters, so edits show once the
     * matching adapter is notified.
     */
    private ArrayList<SubTab> categoryList = new ArrayList<>();
    private ArrayList<SubTab> categoryTuijianList = new ArrayList<>();

    private Member memberInfo = getMemberInfo();
    private Gson gson = new Gson();

    private VideoContract.Presenter mPresenter;

    public VideoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The presenter is not kept here; mPresenter is set only through setPresenter and must be
        // set before initSubTabData runs.
        new VideoPresenter(this);
    }

    public void initSubTabData() {
        mPresenter.initCategoryData(1);
    }

    @Override
    public void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList) {
        // Clearing requestTime first lets a later initWidget ask again if this call ends without
        // setting isLoad.
        requestTime = 0;
        // A null subTabList still counts as loaded, so initWidget will not request again and tabs
        // keep the single seeded entry.
        if(subTabList == null) {
            isLoad = true;
            return;
        }
        // When the views are unbound, e.g. after onDestroyView, nothing changes and isLoad stays
        // false, so the next initWidget requests again.
        if(layoutTab != null) {
            tabs.clear();
            SubTab recommended = new SubTab();
            recommended.setName("推荐");
            recommended.setType(0);
            tabs.add(recommended);

            // Each list is filled only while empty, so entries the user moved in the dialog are
            // not overwritten by a later refresh.
            if(categoryTuijianList.size() == 0) {
                categoryTuijianList.addAll(subTabList);
                categoryTuijianGridAdapter.notifyDataSetChanged();
            }

            if(categoryList.size() == 0) {
                categoryList.addAll(cateList);
                categoryGridAdapter.notifyDataSetChanged();
            }

            // With categories present, only entries whose getCategory() is nonzero follow the
            // fixed tab; categories 0, 5 and 7 give the fixed tab plus two. With cateList empty,
            // all of subTabList is used.
            if(cateList.size() > 0) {

                for(SubTab sub : cateList) {
                    if(sub.getCategory() != 0) {
                        tabs.add(sub);
                    }
                }
            } else {
                tabs.addAll(subTabList);
            }
            for (SubTab tab : tabs) {
                layoutTab.addTab(layoutTab.newTab().setText(tab.getName()));
            }
            mAdapter.notifyDataSetChanged();
            isLoad = true;
        }
    }


    /**
     * Runs on every view creation. Only the first run with nothing loaded or pending sends the
     * request; later runs reuse the tabs list that survives on the fragment object.
     */
    protected void initWidget(View root) {
        if(!isLoad && requestTime == 0) {
            requestTime = 1;
            initSubTabData();
            List<SubTab> mActiveList = new ArrayList<>();
            SubTab recommended = new SubTab();
            recommended.setName("推荐");
            recommended.setType(0);
            mActiveList.add(recommended);
            tabs.clear();
            tabs.addAll(mActiveList);
        }
        for (SubTab tab : tabs) {
            layoutTab.addTab(layoutTab.newTab().setText(tab.getName()));
        }
        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        mAdapter = new VideoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // From here TabLayout takes its tabs from the adapter's getPageTitle and refills them
        // whenever the adapter's data changes.
        layoutTab.setupWithViewPager(viewPager);
        layoutTab.setSmoothScrollingEnabled(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);
        // EventBus rejects registering the same subscriber twice, so the check allows repeated
        // onCreateView; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setToolBar(view);
        showToolBar();
        unbinder = ButterKnife.bind(this, view);
        // Adapters are rebuilt per view but wrap the same list objects, so dialog contents survive
        // view recreation.
        categoryGridAdapter = new CategoryGridAdapter(categoryList);
        categoryTuijianGridAdapter = new CategoryTuijianGridAdapter(categoryTuijianList);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String fragmentName) {
        if (VideoFragment.class.getSimpleName().equals(fragmentName) && mCurFragment != null) {
            mCurFragment.reselect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSYVideoManager player; onHiddenChanged does the same when the
        // fragment is hidden rather than paused.
        GSYVideoManager.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissing here keeps the last dialog from outliving the view it was opened from.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        unbinder.unbind();
    }

    @Override
    public void onTabReselect() {
        if (mCurFragment != null) {
            mCurFragment.reselect();
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return null;
    }

    @OnClick({R.id.iv_arrow_down, R.id.tool_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow_down:
                showEditBtn();
                break;
            case R.id.tool_search:
                showActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * getItemPosition returns POSITION_NONE, so notifyDataSetChanged destroys and recreates every
     * page from tabs, even when the tab count is unchanged.
     */
    public class VideoPagerAdapter extends FragmentStatePagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DefaultVideoFragment.newInstance(getContext(), tabs.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem only ever creates DefaultVideoFragment pages.
            mCurFragment = (DefaultVideoFragment) object;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }

    // 类目编辑按钮
    public void showEditBtn(){
        //新建dialog
        bottomDialog = new Dialog(getContext(), R.style.jmui_default_dialog_style);
        // Each call makes a new dialog; bottomDialog holds the latest one, which onDestroyView and
        // parseJson dismiss.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.category_dialog, null);
        bottomDialog.setContentView(view);
        Window window = bottomDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomDialog.show();
        bottomDialog.setCanceledOnTouchOutside(true);
        ImageView closeBtn = view.findViewById(R.id.index_btn_close);
        TextView categorySaveBtn = view.findViewById(R.id.category_save_btn);
        final MyGridView categoryBox = view.findViewById(R.id.category_box);
        final MyGridView categoryTuijianBox = view.findViewById(R.id.category_tuijian_box);
        // The grids use the shared adapters, so every move below shows at once in both grids.
        categoryBox.setAdapter(categoryGridAdapter);
        categoryTuijianBox.setAdapter(categoryTuijianGridAdapter);

        categoryBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the tapped entry to the end of the other list; tapping position 1 of [A,
                // B, C] leaves [A, C] and appends B. Nothing is sent until save.
                SubTab item = categoryList.get(position);

                categoryList.remove(position);
                categoryGridAdapter.notifyDataSetChanged();

                categoryTuijianList.add(item);
                categoryTuijianGridAdapter.notifyDataSetChanged();

            }
        });

        categoryTuijianBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is read before removal because removing it shifts later entries down by
                // one.
                SubTab item = categoryTuijianList.get(position);


                categoryList.add(item);
                categoryGridAdapter.notifyDataSetChanged();

                categoryTuijianList.remove(position);
                categoryTuijianGridAdapter.notifyDataSetChanged();
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.index_btn_close://关闭dialog
                        bottomDialog.dismiss();
                        break;
                    case R.id.category_save_btn://保存类目
                        saveCategory();
                        break;
                    default:
                        break;
                }
            }
        };
        closeBtn.setOnClickListener(listener);
        categorySaveBtn.setOnClickListener(listener);

    }

    private void saveCategory() {
        // memberInfo is read again here, so logging in after the fragment was constructed is
        // seen.
        memberInfo = getMemberInfo();
        // Without a logged-in member only a toast is shown and no request is made.
        if(memberInfo == null) {
            UIUtils.toast("请登录后操作");
        } else {
            // A new presenter per save; the position argument is always 1 here.
            MemberCategoryPresenter memberCategoryPresenter = new MemberCategoryPresenter();
            memberCategoryPresenter.saveMemberCategory(1, memberInfo.getId());
        }
    }

    /**
     * Being an inner class, it reads categoryList and the fragment's gson directly; parseJson
     * handles a reply by toasting its message, rebuilding tabs and closing the dialog.
     */
    public class MemberCategoryPresenter extends BasePresenter {

        public void saveMemberCategory(Integer position, Integer memberId) {
            // The body is categoryList serialised at the moment of the call, in its current order.
            Call<ResponseInfo> result = responseInfoAPI.saveMemberCategory(position, memberId, gson.toJson(categoryList));
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            CommonResultInfo commonResultInfo = gson.fromJson(json, CommonResultInfo.class);
            UIUtils.toast(commonResultInfo.getMsg());
            // Both lists are passed back; being non-empty they are left as they are, so tabs
            // become the nonzero-category entries of categoryList, or all of categoryTuijianList
            // if categoryList is empty.
            refreshSubTab(categoryTuijianList, categoryList);

            if(bottomDialog != null) {
                bottomDialog.dismiss();
            }
        }
    }

    /**
     * categories is the caller's list, not a copy, so edits made elsewhere appear after
     * notifyDataSetChanged.
     */
    public class CategoryGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<SubTab> categories;

        public CategoryGridAdapter(ArrayList<SubTab> list) {
            this.categories = list;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public String getItem(int position) {
            return categories.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view reuses the holder stored in its tag, so findViewById runs only once
            // per inflated view.
            if(null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_category_gridview, parent, false);
                holder.category = convertView.findViewById(R.id.item_category);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.category.setText(categories.get(position).getName());

            return convertView;
        }

        class ViewHolder {
            TextView category;
        }
    }

    /**
     * Works like CategoryGridAdapter over categoryTuijianList but inflates its own item layout.
     */
    public class CategoryTuijianGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<SubTab> categories;

        public CategoryTuijianGridAdapter(ArrayList<SubTab> list) {
            this.categories = list;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public String getItem(int position) {
            return categories.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_category_gridview_tuijian, parent, false);
                holder.category = convertView.findViewById(R.id.item_category);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.category.setText(categories.get(position).getName());

            return convertView;
        }

        class ViewHolder {
            TextView category;
        }
    }

    @Override
    public void setPresenter(VideoContract.Presenter presenter) {
        // The only place mPresenter is assigned.
        mPresenter = presenter;
    }

    /**
     * Errors reported to this view produce no UI; save errors go through
     * MemberCategoryPresenter.showError, which toasts.
     */
    @Override
    public void showError(String message) {

    }
}
