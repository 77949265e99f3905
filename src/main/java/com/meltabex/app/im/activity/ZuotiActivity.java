/*
 * Shows a course's exercise page in an OWebView. onCreate requires a member and a positive
 * course_id extra, then loads a URL built from the member id and course id while a loading dialog
 * is shown. The dialog is dismissed by the callback given to loadDetailUrl and again in onDestroy.
 */
package com.meltabex.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltabex.app.R;
import com.meltabex.app.base.MemberInterceptorActivity;
import com.meltabex.app.global.OWebView;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.utils.TLog;

public class ZuotiActivity extends MemberInterceptorActivity {
    @BindView(R.id.tool_logo) ImageView toolLogo;
    @BindView(R.id.tool_search) LinearLayout toolSearch;
    @BindView(R.id.common_title_tv) TextView commonTitleTv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_box) RelativeLayout toolbarBox;
    @BindView(R.id.top_search_edit) EditText topSearchEdit;
    @BindView(R.id.top_search_button) TextView topSearchButton;
    @BindView(R.id.top_search_box) LinearLayout topSearchBox;

    @BindView(R.id.webView) OWebView webView;

    private int course_id = 0;

    /**
     * Read when the activity object is constructed, before onCreate runs.
     */
    private Member memberInfo = getMemberInfo();
    private int memberId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoti);
        ButterKnife.bind(this);

        // Without a member the screen closes before anything loads.
        if (memberInfo != null) {
            memberId = memberInfo.getId();
        } else {
            finish();
            return;
        }
        Intent intent = getIntent();
        course_id = intent.getIntExtra("course_id", 0);

        // A missing extra reads as 0 and fails this check.
        if (course_id <= 0) {
            TLog.log("参数出现错误啦...");
            finish();
            return;
        }
        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText("做习题");
        commonTitleTv.setVisibility(View.VISIBLE);
        showToolBar(toolbar);
        showLoadingDialog();
        // The query string carries memberId and course_id; the callback only dismisses the dialog
        // shown just above.
        webView.loadDetailUrl("http://api.service.example/h5/zuoti?id="+memberId+"&course_id="+course_id, new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog here as well, so it is not left showing once the activity is
        // destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
