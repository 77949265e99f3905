/*
 * Runs a multiple-choice exercise session for one course. onCreate checks the kemu, nianji and
 * course_id extras, then TaoxuePresenter fetches the question list. parseData inflates one page
 * view per question into mViewList, and TimuAdapter feeds those views to the ViewPager. timuList,
 * mViewList and allTimuList share one index, so page position i is question i. The four option
 * listeners route every click through checkAnswer, which grades the page at currentPosition (kept
 * by the page-change listener) and records answered positions in finishTimuList; submitting
 * through the menu hands those positions and all positions to TimuResultActivity.
 */
package com.meltabex.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.base.MemberInterceptorActivity;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.data.TimuData;
import com.meltabex.app.model.data.TimuItem;
import com.meltabex.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TimuXitiActivity extends MemberInterceptorActivity {
    @BindView(R.id.tool_logo) ImageView toolLogo;
    @BindView(R.id.tool_search) LinearLayout toolSearch;
    @BindView(R.id.common_title_tv) TextView commonTitleTv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_box) RelativeLayout toolbarBox;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Created once in onCreate; parseData calls its notifyDataSetChanged after the pages are
     * inflated.
     */
    private TimuAdapter timuAdapter;
    /**
     * One pre-inflated page per question, in response order; the same view objects are reattached
     * by instantiateItem and detached by destroyItem rather than re-inflated.
     */
    private ArrayList<View> mViewList = new ArrayList<View>();
    /**
     * Replaced by the parsed response list; checkAnswer indexes it by currentPosition, so it must
     * line up with mViewList.
     */
    private List<TimuItem> timuList = new ArrayList<TimuItem>();

    private int kemu = 0;
    private int nianji = 0;
    private int course_id = 0;
    private String course_name = "";
    /**
     * Index of the selected page, set in onPageSelected; checkAnswer, showJiexiBox and
     * getItemPosition all read it.
     */
    private Integer currentPosition = 0;
    /**
     * Option clicks on the current page since it was selected, reset to 0 on each page change; a
     * multi-select page locks when this reaches the number of answer letters.
     */
    private Integer currentClickTime = 0;
    /**
     * True once the current page has been graded; while true, checkAnswer no longer recolors any
     * option.
     */
    private boolean hasFinish = false;

    /**
     * Positions of answered pages in the order they were finished, passed on at submission.
     */
    private ArrayList<Integer> finishTimuList = new ArrayList<Integer>();
    /**
     * Every page position 0 to N-1, refilled by parseData.
     */
    private ArrayList<Integer> allTimuList = new ArrayList<Integer>();

    /**
     * Question count, used as the denominator of the title counter.
     */
    private Integer totalSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timu_xiti);

        ButterKnife.bind(this);

        // getIntExtra defaults to 0, so a missing id extra fails the check below and closes the
        // screen before any view or request is set up.
        Intent intent = getIntent();
        kemu = intent.getIntExtra("kemu", 0);
        nianji = intent.getIntExtra("nianji", 0);
        course_id = intent.getIntExtra("course_id", 0);
        course_name = intent.getStringExtra("course_name");

        if (kemu <= 0 || nianji <= 0 || course_id <= 0) {
            finish();
            return;
        }

        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        // Placeholder counter until parseData sets 【1/N】.
        commonTitleTv.setText(getKemuName(kemu) + "【0/0】");
        commonTitleTv.setVisibility(View.VISIBLE);
        showToolBar(toolbar);
        TaoxuePresenter taoxuePresenter = new TaoxuePresenter();
        // The request is queued here and the adapter is created just below; the response handler
        // reaches parseData, which calls timuAdapter.notifyDataSetChanged.
        taoxuePresenter.get_list();

        timuAdapter = new TimuAdapter();
        viewPager.setAdapter(timuAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentClickTime = 0;
                // An answered page stays locked; an unanswered one accepts clicks again.
                hasFinish = finishTimuList.contains(position);
                // The title shows a 1-based position: the third of 10 pages reads 【3/10】.
                commonTitleTv.setText(getKemuName(kemu)+"【"+(position+1)+"/"+String.valueOf(totalSize)+"】");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Read by TimuAdapter.getItemPosition to decide which page view to rebuild.
     */
    public int getCurrentPagerIdx(){
        return currentPosition;
    }

    /**
     * Grades one tap on option choose ("A" to "D") for the selected page. Returns without grading
     * if the item or its answer is null. Matching is a substring test on the answer string, and
     * any single value other than 1 or 2 only increments the click count.
     */
    private void checkAnswer(String choose) {
        TimuItem currentTimu = timuList.get(currentPosition);
        if (currentTimu == null) {
            return;
        }
        String answer = currentTimu.getAnswer();
        if (answer == null) {
            return;
        }
        // Counted before the hasFinish checks, so taps on a locked page still add to it until
        // onPageSelected resets it.
        currentClickTime++;
        Integer single = currentTimu.getSingle(); //是单选还是多选
        boolean isRight = answer.contains(choose);
        View view = mViewList.get(currentPosition);
        TextView itemA = view.findViewById(R.id.course_item_a);
        TextView itemB = view.findViewById(R.id.course_item_b);
        TextView itemC = view.findViewById(R.id.course_item_c);
        TextView itemD = view.findViewById(R.id.course_item_d);
        String[] answerArr;
        // Single-select: the first tap locks the page, colours every option against the answer and
        // reveals the explanation.
        if (single == 1 && !hasFinish) {
            hasFinish = true;
            finishTimuList.add(currentPosition);
            checkItem(itemA, answer, choose, "A");
            checkItem(itemB, answer, choose, "B");
            checkItem(itemC, answer, choose, "C");
            checkItem(itemD, answer, choose, "D");
            showJiexiBox();
        } else if (single == 2 && !hasFinish) {
            if ("A".equals(choose)) {
                checkItem(itemA, answer, choose, choose);
            }
            if ("B".equals(choose)) {
                checkItem(itemB, answer, choose, choose);
            }
            if ("C".equals(choose)) {
                checkItem(itemC, answer, choose, choose);
            }
            if ("D".equals(choose)) {
                checkItem(itemD, answer, choose, choose);
            }
            // The page locks after as many taps as comma-separated letters: for answer "A,C" the
            // split gives 2 parts, so the second tap colours all options, even if it repeats the
            // first letter.
            answerArr = answer.split(",");
            if (currentClickTime == answerArr.length) {
                hasFinish = true;
                finishTimuList.add(currentPosition);
                checkItem(itemA, answer, choose, "A");
                checkItem(itemB, answer, choose, "B");
                checkItem(itemC, answer, choose, "C");
                checkItem(itemD, answer, choose, "D");
                showJiexiBox();
            }
        }
    }

    /**
     * Colours one option: green if its letter appears in answer, red only if it is the tapped
     * letter and not in answer, otherwise unchanged. For answer "A,C" and tap "B", A and C turn
     * green, B turns red and D keeps its colour. Colours are opaque ARGB values.
     */
    private void checkItem(TextView item, String answer, String choose, String checkItem) {
        if (answer.contains(checkItem)) {
            item.setTextColor(0xff00ff00);
        } else {
            if(checkItem.equals(choose)){
                item.setTextColor(0xffff0000);
            }
        }
    }

    /**
     * Reveals the explanation box of the selected page, whose answer and intro text parseData
     * already filled.
     */
    private void showJiexiBox() {
        View view = mViewList.get(currentPosition);
        LinearLayout course_jiexi_box = view.findViewById(R.id.course_jiexi_box);
        course_jiexi_box.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the id that onOptionsItemSelected matches to open the submit dialog.
        MenuItem item_jiaojuan = menu.add(Menu.NONE, Menu.FIRST, 0, "交卷");
        item_jiaojuan.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case Menu.FIRST:
                jiaojuan();
                break;
            default:
        }
        // Returns true for every item, including those only handled by super.
        return true;
    }

    /**
     * Asks for confirmation; only the positive button starts TimuResultActivity with the course
     * extras and both position lists, and this activity is not finished. The negative button just
     * closes the dialog.
     */
    private void jiaojuan() {
        new MaterialDialog.Builder(this)
            .title("确定要交卷吗？")
            .positiveText("确定")
            .negativeText("取消")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    Intent intent = new Intent(getApplicationContext(), TimuResultActivity.class);
                    intent.putExtra("kemu", kemu);
                    intent.putExtra("nianji", nianji);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("course_name", course_name);
                    intent.putIntegerArrayListExtra("finishTimuList", finishTimuList);
                    intent.putIntegerArrayListExtra("allTimuList", allTimuList);
                    startActivity(intent);
                }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                }
            })
            .show();
    }

    /**
     * Builds one page per question; a null or empty list returns early, leaving the title at 【0/0】
     * and the pager empty. Title, options and intro are rendered as HTML, with null fields shown
     * as empty text.
     */
    private void parseData(List<TimuItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        totalSize = itemList.size();
        commonTitleTv.setText(getKemuName(kemu)+"【1/"+totalSize+"】");
        String title;
        String itemA;
        String itemB;
        String itemC;
        String itemD;
        String intro;

        LayoutInflater inflater = getLayoutInflater();

        // i records each page's position in allTimuList, so for N items it ends as 0 to N-1.
        int i = 0;
        allTimuList.clear();
        for (TimuItem item : itemList) {
            allTimuList.add(i);
            i++;
            // Inflated without a parent; TimuAdapter adds it to the pager later.
            View muban = inflater.inflate(R.layout.item_timu_xiti, null, false);
            ImageView titleType = muban.findViewById(R.id.course_title_type);
            TextView title_tv = muban.findViewById(R.id.editor_title);
            TextView itemA_tv = muban.findViewById(R.id.editor_item_a);
            TextView itemB_tv = muban.findViewById(R.id.editor_item_b);
            TextView itemC_tv = muban.findViewById(R.id.editor_item_c);
            TextView itemD_tv = muban.findViewById(R.id.editor_item_d);
            LinearLayout jiexiBox = muban.findViewById(R.id.course_jiexi_box);

            TextView answer_tv = muban.findViewById(R.id.editor_answer);
            TextView intro_tv = muban.findViewById(R.id.editor_intro);

            Integer single = item.getSingle();
            // Multi-select pages swap in the multi-select icon; other pages keep the layout's
            // image.
            if (single == 2) {
                titleType.setImageResource(R.drawable.taoxue_timu_duoxuan);
            }

            title = item.getTitle() != null ? item.getTitle() : "";
            itemA = item.getItem_a() != null ? item.getItem_a() : "";
            itemB = item.getItem_b() != null ? item.getItem_b() : "";
            itemC = item.getItem_c() != null ? item.getItem_c() : "";
            itemD = item.getItem_d() != null ? item.getItem_d() : "";
            intro = item.getIntro() != null ? item.getIntro() : "";
            title_tv.setText(Html.fromHtml(title));
            itemA_tv.setText(Html.fromHtml(itemA));
            itemB_tv.setText(Html.fromHtml(itemB));
            itemC_tv.setText(Html.fromHtml(itemC));
            itemD_tv.setText(Html.fromHtml(itemD));
            intro_tv.setText(Html.fromHtml(intro));
            answer_tv.setText("答案："+item.getAnswer());
            mViewList.add(muban);
        }
        // Makes the pager read the new count from mViewList.
        timuAdapter.notifyDataSetChanged();
    }

    /**
     * An inner class, so its response callback can write timuList and call parseData directly;
     * responseInfoAPI and CallBackAdapter come from BasePresenter.
     */
    public class TaoxuePresenter extends BasePresenter {
        private void get_list() {
            Call<ResponseInfo> result = responseInfoAPI.getXitiList(course_id, 2);
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            // timuList is assigned before parseData, so checkAnswer's indexes match the pages
            // built from the same list.
            Gson gson = new Gson();
            TimuData timuData = gson.fromJson(json, TimuData.class);
            timuList = timuData.getItemList();
            parseData(timuList);
        }
    }

    /**
     * Serves the pre-built views from mViewList instead of creating views.
     */
    class TimuAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mViewList.get(position);
            view.setTag(position);

            LinearLayout itemABox = view.findViewById(R.id.editor_item_a_box);
            LinearLayout itemBBox = view.findViewById(R.id.editor_item_b_box);
            LinearLayout itemCBox = view.findViewById(R.id.editor_item_c_box);
            LinearLayout itemDBox = view.findViewById(R.id.editor_item_d_box);
            itemABox.setOnClickListener(clickA);
            itemBBox.setOnClickListener(clickB);
            itemCBox.setOnClickListener(clickC);
            itemDBox.setOnClickListener(clickD);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViewList for the next instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            View view = ((View) object);
            int currentPage = getCurrentPagerIdx();
            if (currentPage == (int) view.getTag()) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return PagerAdapter.POSITION_UNCHANGED;
            }
        }
    }

    /**
     * Each of the four listeners passes its option letter to checkAnswer; the page it grades comes
     * from currentPosition.
     */
    public View.OnClickListener clickA = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkAnswer("A");
        }
    };

    public View.OnClickListener clickB = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkAnswer("B");
        }
    };

    public View.OnClickListener clickC = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkAnswer("C");
        }
    };

    public View.OnClickListener clickD = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkAnswer("D");
        }
    };
}
