/*
 * Hosts a TabLayout and ViewPager of DefaultDuanwenFragment pages, one per SubTab in tabs, plus a
 * bottom dialog that moves categories between two grids and saves the choice. initWidget seeds
 * tabs with two fixed entries before it creates the pager adapter. refreshSubTab rebuilds tabs,
 * fills the grid lists and tells the pager to recreate every page; it is called through
 * HomeContract.View and also by MemberCategoryPresenter after a save. categoryList and
 * categoryTuijianList are shared by the grids, the refresh and the save request. Reselecting the
 * bottom tab is forwarded to the page the pager last made primary.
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
import com.meltabex.app.home.presenter.DuanwenPresenter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DuanwenFragment extends BaseFragment implements OnTabReselectListener, HomeContract.View {
    private HomeContract.Presenter mPresenter;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    private HomePagerAdapter mAdapter;
    /**
     * Set by HomePagerAdapter.setPrimaryItem, and null until the pager shows its first page.
     */
    private DefaultDuanwenFragment mCurFragment;
    private HomeAdapter infoAdapter;
    private List<String> mData = new ArrayList<>();
    private int mPage = 0;
    private boolean isRefresh = false;
    /**
     * isLoad turns true once refreshSubTab has run, after which initWidget keeps the existing tabs
     * instead of seeding new ones. requestTime is 1 while the seeded tabs wait for a refresh, and
     * refreshSubTab sets it back to 0.
     */
    private boolean isLoad = false;
    private int requestTime = 0;
    Unbinder unbinder;
    /**
     * Backs the pager's count, titles and pages. It is changed in place so the adapter always
     * reads the current list.
     */
    List<SubTab> tabs = new ArrayList<>();

    private CategoryGridAdapter categoryGridAdapter;
    /**
     * Entries shown in the category_box grid. These are sent as JSON on save and become the tabs
     * after a successful save.
     */
    private ArrayList<SubTab> categoryList = new ArrayList<SubTab>();
    private CategoryGridAdapter categoryTuijianGridAdapter;
    /**
     * Entries shown in the category_tuijian_box grid. Taps in either grid move an item to the
     * other list.
     */
    private ArrayList<SubTab> categoryTuijianList = new ArrayList<SubTab>();
    private Dialog bottomDialog;
    /**
     * Read when the fragment object is constructed, and read again by saveCategory before it
     * checks the value.
     */
    private Member memberInfo = getMemberInfo();
    private Gson gson = new Gson();

    /**
     * mPresenter is filled only here; onCreate hands this fragment to a new DuanwenPresenter
     * without keeping it.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void onResume() {
        super.onResume();
    }


    public void initSubTabData() {

    }

    @Override
    public void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList) {
        // A null subTabList only marks the tabs as loaded. A null layoutTab, meaning no view,
        // changes nothing and leaves isLoad as it was. Otherwise cateList must be non-null.
        requestTime = 0;
        if (subTabList == null) {
            isLoad = true;
        } else if (layoutTab != null) {
            tabs.clear();
            SubTab recommended = new SubTab();
            recommended.setName("推荐");
            recommended.setType(0);
            tabs.add(recommended);
            // Each grid list is filled only while empty, so moves made in the dialog are not
            // overwritten by later refreshes.
            if (categoryTuijianList.size() == 0) {
                categoryTuijianList.addAll(subTabList);
                categoryTuijianGridAdapter.notifyDataSetChanged();
            }
            if (categoryList.size() == 0) {
                categoryList.addAll(cateList);
                categoryGridAdapter.notifyDataSetChanged();
            }
            // For example, cateList with categories 0, 3 and 7 yields the fixed first tab plus 3
            // and 7. An empty cateList yields the first tab plus all of subTabList.
            if (cateList.size() > 0) {
                for (SubTab sub : cateList) {
                    if (sub.getCategory() != 0) {
                        tabs.add(sub);
                    }
                }
            } else {
                tabs.addAll(subTabList);
            }
            for (SubTab tab : tabs) {
                layoutTab.addTab(layoutTab.newTab().setText(tab.getName()));
            }
            // Because getItemPosition returns POSITION_NONE, this destroys and recreates every
            // page to match the new tabs.
            mAdapter.notifyDataSetChanged();
            isLoad = true;
        }
    }

    protected void initWidget(View root) {
        // Seeding happens only on the first call before any refresh. Both seeded tabs use category
        // 10000, with types 1 and 0. On a rebuilt view the current tabs are added again.
        if (!isLoad) {
            if (requestTime == 0) {
                requestTime = 1;
                initSubTabData();
                List<SubTab> mActiveList = new ArrayList<SubTab>();
                SubTab recommended = new SubTab();
                recommended.setName("推荐");
                recommended.setType(1);
                recommended.setCategory(10000);
                mActiveList.add(recommended);

                SubTab all = new SubTab();
                all.setName("所有");
                all.setType(0);
                all.setCategory(10000);
                mActiveList.add(all);
                tabs.clear();
                tabs.addAll(mActiveList);
            }
        }
        for (SubTab tab : tabs) {
            layoutTab.addTab(layoutTab.newTab().setText(tab.getName()));
        }

        // The adapter is created after tabs is filled so getCount sees it. The child fragment
        // manager makes the pages belong to this fragment.
        mAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

        });

        // Tabs are linked after the adapter is set so they follow the pager's titles and
        // selection.
        layoutTab.setupWithViewPager(viewPager);
        layoutTab.setSmoothScrollingEnabled(true);

    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DuanwenPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);
        setToolBar(view);
        showToolBar();
        this.unbinder = ButterKnife.bind(this, view);
        // Both grid adapters wrap the fragment's lists, and their constructors need getContext(),
        // which is available by this point.
        categoryGridAdapter = new CategoryGridAdapter(categoryList);
        categoryTuijianGridAdapter = new CategoryGridAdapter(categoryTuijianList);
        // With the arrow hidden, the category dialog cannot be opened from it.
        ivArrowDown.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound in onCreateView are released because the fragment can outlive its view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
            case R.id.iv_arrow_down:
                showEditBtn();
                break;
            case R.id.tool_search:
                showActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * A state pager: pages are built from tabs on demand, and getItem creates a new
     * DefaultDuanwenFragment for each position.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DefaultDuanwenFragment.newInstance(getContext(), tabs.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem only returns DefaultDuanwenFragment.
            mCurFragment = (DefaultDuanwenFragment) object;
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


    /**
     * Builds a new full-size dialog at the bottom on each call, but the grids reuse the fragment's
     * adapters and lists, so moves persist between openings. For example, tapping position 1 of
     * categoryList [A, B, C] leaves [A, C] and appends B to categoryTuijianList. Close dismisses
     * without saving, yet moves already made stay in the lists.
     */
    public void showEditBtn() {
        bottomDialog = new Dialog(getContext(), R.style.jmui_default_dialog_style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.category_dialog, null);
        bottomDialog.setContentView(view);
        Window window = bottomDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);//添加动画
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomDialog.show();
        bottomDialog.setCanceledOnTouchOutside(true);

        ImageView closeBtn = view.findViewById(R.id.index_btn_close);
        TextView categorySaveBtn = view.findViewById(R.id.category_save_btn);

        MyGridView categoryBox = view.findViewById(R.id.category_box);
        MyGridView categoryTuijianBox = view.findViewById(R.id.category_tuijian_box);

        categoryBox.setAdapter(categoryGridAdapter);
        categoryTuijianBox.setAdapter(categoryTuijianGridAdapter);
        categoryBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.category_save_btn:
                        saveCategory();
                        break;
                    case R.id.index_btn_close:
                        bottomDialog.dismiss();
                        break;
                }
            }
        };
        closeBtn.setOnClickListener(listener);
        categorySaveBtn.setOnClickListener(listener);


    }

    /**
     * 保存分类自定义数据
     */
    private void saveCategory() {
        // Re-reading catches a member that appeared after construction. With no member only a
        // toast is shown and no request is sent.
        memberInfo = getMemberInfo();
        if (memberInfo == null) {
            UIUtils.toast("请登录后操作");
        } else {
            MemberCategoryPresenter memberCategoryPresenter = new MemberCategoryPresenter();
            // The position argument is always 0 here.
            memberCategoryPresenter.saveMemberCategory(0, memberInfo.getId());
        }
    }

    /**
     * An inner class, so it can read categoryList and gson and call refreshSubTab. The request is
     * sent with the inherited responseInfoAPI, and the reply is handled in parseJson.
     */
    public class MemberCategoryPresenter extends BasePresenter {
        /**
         * 保存用户的分类喜好
         */
        public void saveMemberCategory(Integer position, Integer memberId) {
            // categoryList is sent serialized as JSON, in its current order.
            Call<ResponseInfo> homeInfo = responseInfoAPI.saveMemberCategory(position, memberId, gson.toJson(categoryList));
            homeInfo.enqueue(new BasePresenter.CallBackAdapter());

        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            CommonResultInfo commonResultInfo = gson.fromJson(json, CommonResultInfo.class);
            UIUtils.toast(commonResultInfo.getMsg());
            // The grids are not refilled because their lists are non-empty. For example,
            // categoryList [category 3, category 0] leaves the tabs as the fixed first tab plus
            // category 3, and an empty categoryList gives the first tab plus all tuijian entries.
            refreshSubTab(categoryTuijianList, categoryList);
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        }
    }

    public class CategoryGridAdapter extends BaseAdapter {
        /**
         * Holds the list it was given, so changes to categoryList or categoryTuijianList appear
         * after notifyDataSetChanged.
         */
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
            // The item id is simply the position, which changes whenever an entry moves between
            // lists.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their TextView in a tag-held holder, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_category_gridview, parent, false);
                holder.category = convertView.findViewById(R.id.item_category);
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
}
