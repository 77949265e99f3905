/*
 * Shows the grade list for one subject as a two-level expandable list: each top-level grade can
 * hold child entries. onCreate reads the subject id from the launching intent, sets up the
 * toolbar, starts the request and binds an empty adapter. The inner presenter later parses the
 * reply into the shared list and refreshes and expands the adapter. The list field is the state
 * the activity and presenter share, and the adapter must exist before the reply is parsed.
 */
package com.meltabex.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.im.adapter.Level0Item;
import com.meltabex.app.im.adapter.NianjiAdapter;
import com.meltabex.app.model.data.NianjiData;
import com.meltabex.app.model.data.NianjiItem;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NianjiActivity extends BaseActivity {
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

    /**
     * The adapter is built over this list object, and parseJson clears and refills it in place, so
     * both always see the same entries.
     */
    ArrayList<MultiItemEntity> list;
    /**
     * The subject id sent by get_list; 0 means no valid subject was passed.
     */
    private int kemu = 0;
    NianjiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nianji);
        ButterKnife.bind(this);

        Intent intent  = getIntent();
        // getIntExtra returns 0 when the "kemu" extra is absent, so a missing or non-positive id
        // closes the screen; the return keeps the rest of onCreate from running on a finishing
        // activity.
        kemu = intent.getIntExtra("kemu", 0);
        if( kemu <= 0 ){
            finish();
            return;
        }
        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText(getKemuName(kemu));
        commonTitleTv.setVisibility(View.VISIBLE);
        this.showToolBar(toolbar);

        // enqueue only queues the request, so the list and adapter created below are in place
        // before the response is parsed into them.
        TaoxuePresenter presenter = new TaoxuePresenter();
        presenter.get_list();

        list = new ArrayList<>();
        adapter = new NianjiAdapter(list);
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // setEmptyView with a layout id inflates into the bound RecyclerView, so binding must come
        // first; the empty layout shows until data arrives.
        adapter.bindToRecyclerView(recycleView);
        adapter.setEmptyView(R.layout.view_error_layout);
        adapter.expandAll();
    }

    private ArrayList<MultiItemEntity> generateData() {
        int lv0Count = 2;//根据实际需要，设置一级条目的数量
        int lv1Count = 3;//根据实际需要，设置二级条目的数量


        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            Level0Item lv0 = new Level0Item();
            lv0.setName("标题" + i);

            for (int j = 0; j < lv1Count; j++) {
                NianjiItem lv1 = new NianjiItem();
                lv1.setName("内容" + j);
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    /**
     * 按科目加载年级列表.
     */
    public class TaoxuePresenter extends BasePresenter {
        /**
         * Sends the subject id from the enclosing activity; the reply is handled through
         * CallBackAdapter.
         */
        private void get_list(){
            Call<ResponseInfo> result = responseInfoAPI.getNianjiByKemu(kemu);
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected  void parseJson(String json) {
            Gson gson = new Gson();
            CommonResultInfo commonResultInfo = gson.fromJson(json, CommonResultInfo.class);
            String result = commonResultInfo.getMsg();
            if ("ok".equals(commonResultInfo.getState())) {
                NianjiData nianjiData = gson.fromJson(result, NianjiData.class);
                List<NianjiItem> itemList = nianjiData.getItemList();
                list.clear();
                // Each top-level item becomes one Level0Item with its children copied as
                // sub-items, e.g. two grades with three children each give two list entries and
                // six sub-items; a null children list gives a grade with no sub-items.
                for(NianjiItem item: itemList){
                    Level0Item lv0 = new Level0Item();
                    lv0.setName(item.getName());
                    lv0.setId(item.getId());
                    lv0.setParent_id(item.getParent_id());
                    lv0.setLevel_number(item.getLevel_number());
                    List<NianjiItem> children = item.getChildren();
                    if( children != null ){
                        for( NianjiItem child: children ){
                            NianjiItem lv1 = new NianjiItem();
                            lv1.setId(child.getId());
                            lv1.setName(child.getName());
                            lv1.setKemu(child.getKemu());
                            lv1.setParent_id(child.getParent_id());
                            lv1.setLevel_number(child.getLevel_number());
                            lv0.addSubItem(lv1);
                        }
                    }
                    list.add(lv0);
                }
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
                // Called after the new data is set so every grade's children are shown at once.
                adapter.expandAll();
            } else {
                UIUtils.toast(result);
            }
        }
    }

}
