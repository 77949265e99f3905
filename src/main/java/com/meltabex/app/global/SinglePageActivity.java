/*
 * Shows one web page under a toolbar. The caller puts "title" and "url" extras in the Intent; the
 * title goes into a TextView on the toolbar and the URL is loaded into an OWebView. The logo and
 * search widgets of the shared toolbar layout are hidden, and the search box fields are bound but
 * never used here.
 */
package com.meltabex.app.global;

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
import com.meltabex.app.base.BaseActivity;

public class SinglePageActivity extends BaseActivity {

    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.top_search_edit)
    EditText topSearchEdit;
    @BindView(R.id.top_search_button)
    TextView topSearchButton;
    @BindView(R.id.top_search_box)
    LinearLayout topSearchBox;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.webView)
    OWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_page);

        // Extras are read before binding. A missing extra comes back as null.
        Intent intent = getIntent();
        String detailTitle= intent.getStringExtra("title");
        String detailUrl = intent.getStringExtra("url");

        // Must follow setContentView, because the views are looked up in the inflated layout.
        // Every field use below depends on it.
        ButterKnife.bind(this);
        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        // Clears the Toolbar's own title so that the only title shown is the one in commonTitleTv.
        toolbar.setTitle("");
        // A missing title becomes an empty string rather than null.
        commonTitleTv.setText(detailTitle==null?"":detailTitle);
        commonTitleTv.setVisibility(View.VISIBLE);

        showToolBar(toolbar);


        // detailUrl is passed on exactly as received, including null when the "url" extra was
        // absent.
        webView.loadDetailUrl(detailUrl, new Runnable() {
            @Override
            public void run() {

            }
        });


    }
}
