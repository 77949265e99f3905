/*
 * Hosts the home screen: a TabLayout linked to a ViewPager whose pages are DefaultHomeFragment
 * instances built from the shared tabs list, plus a bottom dialog that moves categories between
 * two grids. onCreate constructs a HomePresenter but keeps no reference to it; mPresenter is
 * filled only through setPresenter. initWidget shows a single fixed first tab and asks the
 * presenter for category data, and refreshSubTab rebuilds tabs from the reply. Saving in the
 * dialog posts categoryList as JSON through an inner presenter whose reply calls refreshSubTab
 * again with the edited lists. Reselect events, from the tab host or from EventBus, go to the page
 * the pager last made primary.
 */
package com.meltabex.app.home.fragment;

import android.app.Dialog;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.MyGridView;
import com.meltabex.app.global.OnTabReselectListener;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.activity.SearchActivity;
import com.meltabex.app.home.adapter.HomeAdapter;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.presenter.HomePresenter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class HomeFragment extends BaseFragment implements OnTabReselectListener, HomeContract.View {

    /**
     * Set only by setPresenter; initSubTabData dereferences it, so it must be assigned before
     * initWidget runs.
     */
    private HomeContract.Presenter mPresenter;
    /**
     * Updated by HomePagerAdapter.setPrimaryItem to the page being shown, and null until the pager
     * first picks a primary item, which is why both reselect paths check it.
     */
    private DefaultHomeFragment mCurFragment;
    private HomePagerAdapter mAdapter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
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
    Unbinder unbinder;

    private HomeAdapter infoAdapter;
    private List<String> mData = new ArrayList<>();

    private int mPage = 0;

    private boolean isRefresh = false;
    /**
     * Becomes true once refreshSubTab has handled a reply, including a null one; together with
     * requestTime it stops initWidget from requesting category data again when the view is
     * recreated.
     */
    private boolean isLoad = false;
    /**
     * Set to 1 when initWidget starts a category request and reset to 0 when refreshSubTab
     * receives the reply, so initWidget starts at most one request at a time.
     */
    private int requestTime = 0;

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initSubTabData() {
        mPresenter.initCategoryData(0);
    }

    @Override
    public void refreshSubTab(List<SubTab> subTabList,List<SubTab> cateList) {
        // The request is marked finished before any early return below.
        requestTime = 0;
        // A null tab list still counts as loaded, so no further request is made and the current
        // tabs stay as they are.
        if (subTabList == null) {
            isLoad = true;
            return;
        }
        // With no bound TabLayout there is nothing to fill; isLoad stays false, so the next
        // initWidget requests the data again.
        if (layoutTab == null) {
            return;
        }
        // tabs is rebuilt from scratch with the fixed first tab at index 0, the same placeholder
        // that initWidget inserts.
        tabs.clear();
        SubTab recommended = new SubTab();
        recommended.setName("推荐");
        recommended.setType(0);
        tabs.add(recommended);
        // Each dialog grid is seeded only while it is empty. Later refreshes, including the one
        // after a save that passes these same lists back, therefore add no duplicates.
        if(categoryTuijianList.size()==0){
            categoryTuijianList.addAll(subTabList);
            categoryTuijianGridAdapter.notifyDataSetChanged();
        }
        if(categoryList.size()==0){
            categoryList.addAll(cateList);
            categoryGridAdapter.notifyDataSetChanged();
        }

        // When cateList has entries, only those with a non-zero category become tabs; otherwise
        // every entry of subTabList is appended. Example: categories 0, 3 and 5 give the fixed tab
        // plus the entries with 3 and 5.
        if(cateList.size()>0){
            for(SubTab sub:cateList){
                if(sub.getCategory()!=0){
                    tabs.add(sub);
                }
            }
        }else{
            tabs.addAll(subTabList);
        }
        for (SubTab tab : tabs) {
            layoutTab.addTab(layoutTab.newTab().setText(tab.getName()));
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every page
        // against the new tabs list.
        mAdapter.notifyDataSetChanged();
        isLoad = true;

    }

    protected void initWidget(View root) {
        // This block runs only on the first view creation with no request pending. It starts the
        // request and shows just the fixed first tab until the reply arrives. On later view
        // recreations, tabs keeps its previous content and is redrawn as it is.
        if (!isLoad && requestTime == 0) {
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
        // The adapter reads tabs at call time, so whatever tabs holds now decides the first set of
        // pages.
        mAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        //与TabLayout绑定（实现联动）
        layoutTab.setupWithViewPager(viewPager);
        layoutTab.setSmoothScrollingEnabled(true);
    }

    /**
     * This screen has no pull-to-refresh, so callers receive null.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is filled only if setPresenter is called, and initSubTabData relies on that
        // happening before onViewCreated.
        new HomePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);
        // The guard matters because onCreateView runs again on every view recreation, while
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setToolBar(view);
        showToolBar();
        unbinder = ButterKnife.bind(this, view);
        // The grid adapters are rebuilt for each view but wrap the same two lists, so edits made
        // in the dialog survive view recreation; they are built here because their constructors
        // need getContext.
        categoryGridAdapter = new CategoryGridAdapter(categoryList);
        categoryTuijianGridAdapter = new CategoryTuijianGridAdapter(categoryTuijianList);
        return view;
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An open category dialog is dismissed so it does not outlive the view it was opened from.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String fragmentName) {
        if (HomeFragment.class.getSimpleName().equals(fragmentName)) {
            if (mCurFragment != null) {
                mCurFragment.reselect();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mPage = 0;
        isRefresh = false;
    }



    @Override
    public void onTabReselect() {
        if (mCurFragment != null) {
            mCurFragment.reselect();
        }
    }

    @OnClick({R.id.iv_arrow_down, R.id.tool_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_search:
                showActivity(SearchActivity.class);
                break;
            case R.id.iv_arrow_down: {
                showEditBtn();
                break;
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces bottomDialog. The grids reuse the fragment's
     * adapters, so moves made here change the same lists that saveCategory sends.
     */
    public void showEditBtn() {
        bottomDialog = new Dialog(getContext(), R.style.jmui_default_dialog_style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.category_dialog, null);
        bottomDialog.setContentView(view);
        Window window = bottomDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomDialog.show();//显示对话框
        bottomDialog.setCanceledOnTouchOutside(true);
        ImageView closeBtn = view.findViewById(R.id.index_btn_close);
        TextView categorySaveBtn = view.findViewById(R.id.category_save_btn);
        final MyGridView categoryBox = view.findViewById(R.id.category_box);
        final MyGridView categoryTuijianBox = view.findViewById(R.id.category_tuijian_box);
        categoryBox.setAdapter(categoryGridAdapter);
        categoryTuijianBox.setAdapter(categoryTuijianGridAdapter);

        // Tapping an item in the first grid moves it to the end of the second list, and the
        // listener below moves items back. Example: categoryList [A,B,C], tapping position 1
        // leaves [A,C] and appends B to categoryTuijianList.
        categoryBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read before removal, because remove shifts the later entries down.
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
                SubTab item = categoryTuijianList.get(position);
                categoryList.add(item);
                categoryGridAdapter.notifyDataSetChanged();
                categoryTuijianList.remove(position);
                categoryTuijianGridAdapter.notifyDataSetChanged();
            }

        });

        // A single listener serves both buttons and dispatches by view id.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.index_btn_close:
                        bottomDialog.dismiss();
                        break;
                    case R.id.category_save_btn:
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

    /**
     * memberInfo is read again on each save, so a login after the fragment was created is seen
     * here.
     */
    private void saveCategory(){

        // The save is sent only when a member is present, with that member's id and a fixed
        // position of 0.
        memberInfo = getMemberInfo();
        if(memberInfo==null){
            UIUtils.toast("请登录后操作");
        }else{
            MemberCategoryPresenter memberCategoryPresenter = new MemberCategoryPresenter();
            memberCategoryPresenter.saveMemberCategory(0,memberInfo.getId());

        }

    }

    /**
     * Declared as an inner class so it can read categoryList and call refreshSubTab; names not
     * declared here, such as responseInfoAPI and CallBackAdapter, come from BasePresenter or the
     * enclosing fragment.
     */
    public class MemberCategoryPresenter extends BasePresenter{

        public void saveMemberCategory(Integer position,Integer memberId) {

            // categoryList is serialized now, so edits made after the call is queued are not sent.
            Call<ResponseInfo> homeInfo = responseInfoAPI.saveMemberCategory(position,memberId,gson.toJson(categoryList));
            homeInfo.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            // For any parsed reply the message is toasted. The tabs are then rebuilt with
            // categoryTuijianList as the sub tab list and categoryList as the category list, so
            // only categoryList entries with a non-zero category become tabs. The dialog closes
            // last.
            CommonResultInfo commonResultInfo = gson.fromJson(json, CommonResultInfo.class);
            UIUtils.toast(commonResultInfo.getMsg());
            refreshSubTab(categoryTuijianList,categoryList);
            if(bottomDialog!=null)
                bottomDialog.dismiss();
        }
    }

    /**
     * Each page is a new DefaultHomeFragment for the SubTab at the same index in tabs, and the
     * page titles come from the same list.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return DefaultHomeFragment.newInstance(getContext(), tabs.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this whenever the shown page settles, which keeps mCurFragment on
            // the visible page for reselect.
            mCurFragment = (DefaultHomeFragment) object;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is dropped and recreated on notifyDataSetChanged, because
            // refreshSubTab can replace the whole tabs list.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }

    /**
     * Shared source for the tab labels and the pager pages; index 0 holds the fixed first tab once
     * initWidget or refreshSubTab has filled it.
     */
    List<SubTab> tabs = new ArrayList<>();


    /**
     * Wraps the passed list directly, so changes to categoryList appear after
     * notifyDataSetChanged; getItem returns the name, not the SubTab.
     */
    public class CategoryGridAdapter extends BaseAdapter {

        private ArrayList<SubTab> categories;
        private LayoutInflater inflater;

        public CategoryGridAdapter(ArrayList<SubTab> categories) {
            this.categories = categories;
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

            // A recycled row keeps its holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_category_gridview,
                        parent, false);
                holder.category = convertView
                        .findViewById(R.id.item_category);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = categories.get(position).getName();
            holder.category.setText(name);
            return convertView;
        }

        class ViewHolder {
            TextView category;
        }

    }

    /**
     * Behaves like CategoryGridAdapter over categoryTuijianList, but inflates its own item layout.
     */
    public class CategoryTuijianGridAdapter extends BaseAdapter {

        private ArrayList<SubTab> categories;
        private LayoutInflater inflater;

        public CategoryTuijianGridAdapter(ArrayList<SubTab> categories) {
            this.categories = categories;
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

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_category_gridview_tuijian,
                        parent, false);
                holder.category = convertView
                        .findViewById(R.id.item_category);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = categories.get(position).getName();
            holder.category.setText(name);
            return convertView;
        }

        class ViewHolder {
            TextView category;
        }

    }

    private CategoryGridAdapter categoryGridAdapter;
    private CategoryTuijianGridAdapter categoryTuijianGridAdapter;
    private Dialog bottomDialog;
    /**
     * Categories in the first dialog grid; seeded once by refreshSubTab and serialized by
     * saveMemberCategory.
     */
    private ArrayList<SubTab> categoryList = new ArrayList<>();
    /**
     * Categories in the second dialog grid; seeded once from the sub tab list passed to
     * refreshSubTab.
     */
    private ArrayList<SubTab> categoryTuijianList = new ArrayList<>();
    /**
     * Evaluated during construction, before the fragment is attached, and again by saveCategory.
     */
    private Member memberInfo = getMemberInfo();
    private Gson gson = new Gson();



}
