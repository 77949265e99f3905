/*
 * Builds the results screen shown after a set of questions. The launching Intent supplies a
 * subject, grade, course id and two lists: every question index and the finished ones. If any of
 * the three ids is not positive, the screen closes at once. Otherwise it lists each question in a
 * grid, numbered from 1, and shows a line with both counts. It then posts a JSON record of the
 * totals to the server through an inner presenter, keyed by the signed-in member's id.
 */
package com.meltabex.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.MyGridView;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class TimuResultActivity extends BaseActivity {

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
    @BindView(R.id.content_grid_view)
    MyGridView contentGridView;
    @BindView(R.id.timu_result_info)
    TextView timuResultInfo;
    @BindView(R.id.timu_result_paiming)
    TextView timuResultPaiming;

    /**
     * One Gson instance serializes the upload map here and parses the server reply inside the
     * presenter.
     */
    public Gson gson = new Gson();

    private int kemu = 0;
    private int nianji = 0;
    private int course_id = 0;
    private String course_name = "";
    private ArrayList<Integer> timuList = new ArrayList<>();
    private ArrayList<Integer> finishTimuList = new ArrayList<>();

    /**
     * Stays 0 when no member info is available, and is sent unchanged with the upload request.
     */
    private int memberId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timu_result);
        ButterKnife.bind(this);
        // Read before the extras so that memberId is ready when the upload is sent at the end of
        // onCreate.
        Member member = getMemberInfo();
        if (member != null) {
            memberId = member.getId();
        }
        Intent intent = getIntent();

        kemu = intent.getIntExtra("kemu", 0);
        nianji = intent.getIntExtra("nianji", 0);
        course_id = intent.getIntExtra("course_id", 0);
        course_name = intent.getStringExtra("course_name");
        // getIntegerArrayListExtra returns null when a key is absent, and both lists have size()
        // called on them below, so the launching screen has to supply both keys.
        timuList = intent.getIntegerArrayListExtra("allTimuList");
        finishTimuList = intent.getIntegerArrayListExtra("finishTimuList");

        // A missing int extra reads as 0, so an absent or non-positive id ends the screen here;
        // the return skips all view setup and the upload.
        if (kemu <= 0 || nianji <= 0 || course_id <= 0) {
            finish();
            return;
        }

        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText("答题报告");
        commonTitleTv.setVisibility(View.VISIBLE);
        showToolBar(toolbar);

        // The adapter keeps this same list, so the grid shows exactly the indices passed in; for
        // example [0, 3, 4] shows cells 1, 4 and 5.
        TimuGridAdapter timuAdapter = new TimuGridAdapter(timuList);
        contentGridView.setAdapter(timuAdapter);
        // An empty question list hides the grid instead of showing an empty area.
        if (timuList.size() > 0) {
            contentGridView.setVisibility(View.VISIBLE);
        } else {
            contentGridView.setVisibility(View.GONE);
        }
        contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Counts come straight from the two list sizes; with 10 questions and 7 finished the line
        // reads 共10题，回答7题.
        timuResultInfo.setText("共" + timuList.size() + "题，回答" + finishTimuList.size() + "题");
        //将答题结果保存上传
        timuResultPaiming.setText("");
        TimuPresenter timuPresenter = new TimuPresenter();
        // Every value is sent as a string, and "correct" carries the finished-list size, the same
        // number shown as answered above.
        HashMap<String, String> submitInfoMap = new HashMap<>();
        submitInfoMap.put("nianji", nianji + "");
        submitInfoMap.put("kemu", kemu + "");
        submitInfoMap.put("course", course_id + "");
        submitInfoMap.put("total", timuList.size() + "");
        submitInfoMap.put("correct", finishTimuList.size() + "");
        // The whole map goes to the server as one JSON string; the call is asynchronous, so
        // onCreate finishes before any reply arrives.
        timuPresenter.save_datijilu(gson.toJson(submitInfoMap));
    }

    /**
     * An inner class, so the request can read the activity's memberId and the reply parser can
     * reuse the activity's gson.
     */
    public class TimuPresenter extends BasePresenter {

        public void save_datijilu(String param) {
            // The call is queued rather than run in place, so the outcome comes back later through
            // the callback adapter.
            Call<ResponseInfo> result = responseInfoAPI.save_datijilu(memberId, param);
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String responsejson) {
            // The reply is parsed, but nothing on the screen changes from it.
            CommonResultInfo resultInfo = gson.fromJson(responsejson, CommonResultInfo.class);
        }
    }

    /**
     * Grid adapter over question indices; each cell shows one index as a 1-based number.
     */
    public class TimuGridAdapter extends BaseAdapter {

        private ArrayList<Integer> timuIndices;
        private LayoutInflater inflater;

        public TimuGridAdapter(ArrayList<Integer> timuIndices) {
            this.timuIndices = timuIndices;
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return timuIndices.size();
        }

        @Override
        public Integer getItem(int position) {
            return timuIndices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Cells are inflated only once, and the TextView is cached in the view's tag, so
            // recycled cells skip the findViewById lookup.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_timu_result_gridview, parent, false);
                viewHolder.timu = convertView.findViewById(R.id.timu_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Integer timuIndex = timuIndices.get(position);
            // Stored indices start at 0 and the display starts at 1. String.valueOf is needed
            // because setText(int) would treat the number as a resource id.
            viewHolder.timu.setText(String.valueOf(timuIndex + 1));

            return convertView;
        }

        class ViewHolder {
            TextView timu;
        }
    }
}
