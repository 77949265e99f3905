/*
 * Shows one stored notification. It reads the contentId extra, loads that message from MessageDao,
 * marks it read and saves it, then sets the toolbar title and hands the message body to the web
 * view.
 */
package com.meltabex.app.my.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.global.OWebView;
import com.meltabex.app.model.bean.MessageBean;
import com.meltabex.app.model.dao.MessageDao;

/**
 * 通知详情
 */

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.webView)
    OWebView webView;
    /**
     * Taken from the launching intent; it is 0 when the extra is absent.
     */
    private Integer contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        contentId = getIntent().getIntExtra("contentId", 0);
        MessageBean contentInfo = MessageDao.me.getContentInfoById(contentId);
        // The read flag is set and saved before any view setup, so opening the screen is what
        // counts as reading the message.
        contentInfo.setRead(1);
        MessageDao.me.saveContent(contentInfo);

        toolSearch.setVisibility(View.GONE);
        toolLogo.setVisibility(View.GONE);
        toolbar.setTitle("");
        // A null title falls back to the fixed heading text.
        commonTitleTv.setText(contentInfo.getTitle() != null ? contentInfo.getTitle() : "通知详情");
        showToolBar(toolbar);
        // The message content goes to OWebView's async loader rather than to a plain text view.
        webView.loadDetailDataAsync(contentInfo.getContent());
    }
}
