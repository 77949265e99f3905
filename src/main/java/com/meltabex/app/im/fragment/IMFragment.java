/*
 * Shows a swipeable page for each category tab, with a selector dialog, a search launcher and an
 * editor that moves categories between the user's list and the recommended list. onAttach creates
 * the presenter and asks for banners, and initWidget asks once for category data. The presenter
 * answers through initBanner and refreshSubTab. refreshSubTab fills the shared tabs list, which
 * the pager adapter, the tab strip, the search intent and the selector dialog all read. Saving
 * edited categories posts categoryList and then runs refreshSubTab again on the edited lists. All
 * of this takes place on the UI thread.
 */
package com.meltabex.app.im.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.Constant;
import com.meltabex.app.global.MyGridView;
import com.meltabex.app.global.OnTabReselectListener;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.im.activity.SearchIMActivity;
import com.meltabex.app.im.constract.IMContract;
import com.meltabex.app.im.presenter.IMPresenter;
import com.meltabex.app.main.tab.SubTab;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.data.BannerData;
import com.meltabex.app.model.data.ListTabEntity;
import com.meltabex.app.model.data.NianjiItem;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

import retrofit2.Call;

/**
 * 消息
 */
public class IMFragment extends BaseFragment implements OnTabReselectListener, IMContract.View {
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.class_layout)
    LinearLayout classLayout;
    Unbinder unbinder;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @BindView(R.id.class_text)
    TextView classText;
    @BindView(R.id.search_layout)
    LinearLayout toolSearch;


    /**
     * The one list behind the pager pages, tab titles, the selector dialog and the search extras.
     * Index i here is page i, so replacing its contents must be followed by
     * mAdapter.notifyDataSetChanged().
     */
    List<SubTab> tabs = new ArrayList<>();
    private ImPagerAdapter mAdapter;
    private IMContract.Presenter mPresenter;
    private DefaultImFragment mCurFragment;
    /**
     * Both fields keep initWidget from asking twice. requestTime becomes 1 while a request is
     * pending and returns to 0 in refreshSubTab. isLoad becomes true once a reply has been
     * handled.
     */
    private boolean isLoad = false;
    private int requestTime = 0;

    private ArrayList<SubTab> categoryList = new ArrayList<>();
    private ArrayList<SubTab> categoryTuijianList = new ArrayList<>();

    private Dialog bottomDialog;

    private CategoryGridAdapter categoryGridAdapter;
    private CategoryTuijianGridAdapter categoryTuijianGridAdapter;
    /**
     * Read when the fragment is constructed, and read again by saveCategory before it checks the
     * login, so a login after construction is seen there.
     */
    private Member memberInfo = getMemberInfo();
    private Gson gson = new Gson();
    /**
     * Always an object taken from tabs. ClassSelectAdapter compares it by reference to pick the
     * highlighted card.
     */
    private SubTab selectedSub = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects the IMPresenter constructor to pass itself back through setPresenter, or
        // mPresenter is still null on the next line.
        new IMPresenter(this);
        mPresenter.getCarousel();//初始化 Banner
    }

    public void initSubTabData() {
        mPresenter.initCategoryData(2);
    }

    @Override
    public void initBanner(BannerData data) {
        // The object list is cleared on every call. The image-string list is cleared and refilled
        // only when data is non-null, so a null reply leaves the old strings in place. Each string
        // is the image of the item at the same index.
        Constant.BANNER_DATA_LIST.clear();
        if (data != null) {
            Constant.BANNER_DATA_LIST.addAll(data.getItemList());

            // 提取出来
            Constant.BANNER_STR_LIST.clear();
            for(BannerData.ItemListBean bean: data.getItemList()) {
                Constant.BANNER_STR_LIST.add(bean.getImage());
            }

        }
    }

    @Override
    public void refreshSubTab(List<SubTab> subTabList, List<SubTab> cateList) {
        // Marks the pending request as answered. A null tab list still counts as loaded, so
        // initWidget will not request again.
        requestTime = 0;
        if (subTabList == null) {
            isLoad = true;
            return;
        }
        // ButterKnife unbind sets bound views to null after onDestroyView. A reply that arrives
        // then leaves isLoad false, so the next initWidget requests again.
        if (layoutTab != null) {
            tabs.clear();
            // 添加推荐标签
            if(categoryTuijianList.size() == 0) {
                // The grids are filled only while empty, so a later call does not overwrite the
                // user's unsaved moves. The grid adapters hold these same list objects, so a
                // notify is enough for them to redraw.
                categoryTuijianList.addAll(subTabList);
                categoryTuijianGridAdapter.notifyDataSetChanged();
            }

            // 添加用户标签
            if(categoryList.size() == 0) {
                categoryList.addAll(cateList);
                categoryGridAdapter.notifyDataSetChanged();
            }

            // 显示用户跑标签
            if (cateList.size() > 0) {
                // The user's own categories win if there are any, keeping only those whose
                // category is not 0. For example, cateList [A(1), B(0)] gives tabs [A]. An empty
                // cateList gives every recommended tab.
                for (SubTab sub : cateList) {
                    if (sub.getCategory() != 0)
                        tabs.add(sub);
                }
            } else {
                tabs.addAll(subTabList);
            }
            // setupWithViewPager makes TabLayout follow the adapter. The later notify rebuilds the
            // tab strip from getPageTitle, replacing the tabs added by hand in the loop.
            mAdapter.notifyDataSetChanged();
            for (SubTab tab : tabs) {
                layoutTab.addTab(layoutTab.newTab().setText(tab.getName()));
            }

            mAdapter.notifyDataSetChanged();

            //默认选中第一个子类
            if (!tabs.isEmpty()) {
                // Updates the header text only. onPageSelected does not fire here, because the
                // pager is not moved.
                selectedSub = tabs.get(0);
                classText.setText(tabs.get(0).getName());
            }
            // Reached only when the view still exists.
            isLoad = true;
        }
    }

    @Override
    public void refreshNianjiList(List<NianjiItem> itemList) {

    }


    protected void initWidget(View root) {
        // Skipped when a reply is already in or a request is still pending. This stops a rebuilt
        // view from sending a second request.
        if (!isLoad) {
            if (requestTime == 0) {
                requestTime = 1;
                initSubTabData();
            }
        }

        //Tablayout tab
        for (SubTab tab : tabs) {
            // Gives a recreated view its tabs from data loaded earlier. setupWithViewPager below
            // repopulates them from the adapter.
            layoutTab.addTab(layoutTab.newTab().setText(tab.getName()));
        }

        // A new adapter for each view, bound to the child fragment manager, so the pages belong to
        // this fragment's lifecycle.
        mAdapter = new ImPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position indexes tabs directly, so the header text and the search extras
                // follow swipes and tab taps.
                selectedSub = tabs.get(position);
                classText.setText(selectedSub.getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
        layoutTab.setupWithViewPager(viewPager);
        layoutTab.setSmoothScrollingEnabled(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_tab, container, false);

        setToolBar(view);
        showToolBar();
        unbinder = ButterKnife.bind(this, view);
        // Both adapters wrap the field lists themselves, not copies. Every add or remove in the
        // dialog or in refreshSubTab shows up through them.
        categoryGridAdapter = new CategoryGridAdapter(categoryList);
        categoryTuijianGridAdapter = new CategoryTuijianGridAdapter(categoryTuijianList);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the edit dialog before unbinding so its window does not outlive the view.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        unbinder.unbind();
    }

    @Override
    public void onTabReselect() {
        // mCurFragment is set by ImPagerAdapter.setPrimaryItem and stays null until a page has
        // been shown.
        if (mCurFragment != null) {
            mCurFragment.reselect();
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void setPresenter(IMContract.Presenter presenter) {
        // The presenter lives in this field. onAttach reads it right after building the presenter.
        mPresenter = presenter;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        // This view has no pull-to-refresh layout.
        return null;
    }

    @OnClick({R.id.class_layout, R.id.search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.class_layout:
                showClassSelectDialog();
                break;

            case R.id.search_layout:
                Intent intent = new Intent(getActivity(), SearchIMActivity.class);
                intent.putExtra("selectedSub", selectedSub);
                // The tabs are sent as JSON wrapped in ListTabEntity, and the current tab is sent
                // as its own extra. The search screen then gets both the full list and the
                // selection.
                intent.putExtra("tabs", new Gson().toJson(new ListTabEntity(tabs)));
                startActivity(intent);
                break;
        }
    }

    //显示编辑按钮对话框
    public void showEditBtn() {

        // A new dialog is built on each call and kept in bottomDialog, so only the newest one is
        // dismissed on close, on save or in onDestroyView.
        bottomDialog = new Dialog(getContext(), R.style.jmui_default_dialog_style);

        //弹窗样式
        View view = LayoutInflater.from(getContext()).inflate(R.layout.category_dialog, null);
        bottomDialog.setContentView(view);

        //设置弹出方式
        Window window = bottomDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //显示弹窗
        bottomDialog.show();
        //窗口外点击取消
        bottomDialog.setCanceledOnTouchOutside(true);
        /**
         * 装配数据
         * */
        ImageView closeBtn = view.findViewById(R.id.index_btn_close);
        TextView categorySaveBtn = view.findViewById(R.id.category_save_btn);

        MyGridView categoryBox = view.findViewById(R.id.category_box);
        MyGridView categoryTuijianBox = view.findViewById(R.id.category_tuijian_box);

        // The grids share the adapters made in onCreateView, so moves made here stay in the lists
        // after the dialog closes.
        categoryBox.setAdapter(categoryGridAdapter);
        categoryTuijianBox.setAdapter(categoryTuijianGridAdapter);

        categoryBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 从自己的分类移除到推荐分类
                SubTab item = categoryList.get(position);
                // The item is read before it is removed from the user list, then appended to the
                // recommended list. Moving a category out of the user's list adds it at the end of
                // the recommended list.
                categoryList.remove(position);
                categoryGridAdapter.notifyDataSetChanged();

                categoryTuijianList.add(item); //添加到推荐分类
                categoryTuijianGridAdapter.notifyDataSetChanged();
            }
        });


        categoryTuijianBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 从推荐分类移动到用户分类
                SubTab item = categoryTuijianList.get(position);
                // The reverse move: the tapped recommended item goes to the end of the user list,
                // then leaves the recommended list.
                categoryList.add(item);
                categoryGridAdapter.notifyDataSetChanged();

                categoryTuijianList.remove(position); //删除推荐分类
                categoryTuijianGridAdapter.notifyDataSetChanged();
            }
        });


        /**监听事件
         * */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.index_btn_close:
                        bottomDialog.dismiss();
                        break;
                    case R.id.category_save_btn:
                        // Saving dismisses the dialog only after a response is parsed, so the
                        // dialog stays open after a failed save.
                        saveCategory();
                        break;
                }
            }
        };

        //绑定监听
        closeBtn.setOnClickListener(listener);
        categorySaveBtn.setOnClickListener(listener);
    }

    private void saveCategory() {
        // Reads the member again so that a login after construction is used.
        memberInfo = getMemberInfo();
        if (memberInfo == null) {
            UIUtils.toast("请登录后操作");
            return;
        }

        MemberCategoryPresenter memberCategoryPresenter = new MemberCategoryPresenter();
        // Sends 2, the same value initCategoryData receives in initSubTabData, along with the
        // member id.
        memberCategoryPresenter.saveMemberCategory(2, memberInfo.getId());
    }

    public class MemberCategoryPresenter extends BasePresenter {
        public void saveMemberCategory(Integer position, Integer memberId) {
            // The body is categoryList as it is at call time, serialized by the fragment's Gson,
            // in the user's current order.
            Call<ResponseInfo> result = responseInfoAPI.saveMemberCategory(position, memberId, gson.toJson(categoryList));
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            // Shows the server's message for any parsed reply, then rebuilds the tabs with the
            // recommended list in the subTabList role and the user list in the cateList role. Both
            // grids already hold data, so only the pager and tabs change.
            CommonResultInfo commonResultInfo = gson.fromJson(json, CommonResultInfo.class);
            UIUtils.toast(commonResultInfo.getMsg());
            refreshSubTab(categoryTuijianList, categoryList);
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        }
    }

    /**
     * Renders the recommended categories. getItem returns the name, not the SubTab, and the id is
     * just the position.
     */
    public class CategoryTuijianGridAdapter extends BaseAdapter {
        private ArrayList<SubTab> categories;
        private LayoutInflater inflater;

        public CategoryTuijianGridAdapter(ArrayList<SubTab> categories) {
            this.categories = categories;
            inflater = LayoutInflater.from(IMFragment.this.getContext());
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
            // Standard holder reuse: a new cell is inflated only when there is none to recycle,
            // and its TextView is cached in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_category_gridview_tuijian, parent, false);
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

    /**
     * The same as the recommended-grid adapter except for the cell layout. It renders the user's
     * own categories.
     */
    public class CategoryGridAdapter extends BaseAdapter {
        private ArrayList<SubTab> categories;
        private LayoutInflater inflater;

        public CategoryGridAdapter(ArrayList<SubTab> categories) {
            this.categories = categories;
            inflater = LayoutInflater.from(IMFragment.this.getContext());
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

    public class ImPagerAdapter extends FragmentStatePagerAdapter {
        public ImPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the SubTab at its position, so page order always matches
            // tabs.
            return DefaultImFragment.newInstance(getContext(), tabs.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the visible page so a tab reselect can be passed on to it.
            mCurFragment = (DefaultImFragment) object;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every existing page as gone on each notify, so the pager rebuilds all pages
            // to match the changed tabs.
            return POSITION_NONE;
        }
    }


    /**
     * 选择分类
     */
    private void showClassSelectDialog() {
        // A centred dialog listing every tab in a three-column grid. Choosing one moves the pager,
        // sets the selection and closes the dialog.
        AnyLayer.dialog()
                .contentView(R.layout.dialog_class_select_layout)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        final RecyclerView recyclerView = layer.getView(R.id.recyclerView);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        final ClassSelectAdapter selectAdapter = new ClassSelectAdapter(tabs);
                        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The adapter wraps tabs itself, so the position given here is the
                                // pager index. setCurrentItem triggers onPageSelected only when
                                // the page actually changes.
                                viewPager.setCurrentItem(position);
                                selectedSub = selectAdapter.getData().get(position);
                                classText.setText(selectAdapter.getData().get(position).getName());
                                layer.dismiss();
                            }
                        });
                        recyclerView.setAdapter(selectAdapter);
                    }
                })
                .show();
    }

    private class ClassSelectAdapter extends BaseQuickAdapter<SubTab, BaseViewHolder> {

        ClassSelectAdapter(List<SubTab> list) {
            super(R.layout.item_class_select, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubTab item) {
            helper.setText(R.id.text, item.getName());

            CardView cardView = helper.getView(R.id.cardView);
            TextView textView = helper.getView(R.id.text);
            // Reference equality: a SubTab with equal content but a different object is not
            // highlighted.
            if (selectedSub == item) {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.class_selected_bg));
                textView.setTextColor(getResources().getColor(R.color.class_selected_text));
            } else {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.class_unselected_bg));
                textView.setTextColor(getResources().getColor(R.color.class_unselected_text));
            }
        }
    }

}
