/*
 * Shows the help center as a web page. onCreate binds the views, hides the logo and search bar and
 * sets the title text. It then opens a loading dialog and loads the page with a callback that
 * dismisses that dialog.
 */
package com.meltabex.app.my.activity;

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
import com.meltabex.app.global.OWebView;

public class HelpCenterActivity extends BaseActivity {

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
        setContentView(R.layout.activity_help_center);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view, which holds none of them until the layout is set.
        ButterKnife.bind(this);

        // 初始化toolbar
        toolLogo.setVisibility(View.GONE) ;
        toolSearch.setVisibility(View.GONE) ;
        // An empty toolbar title leaves commonTitleTv as the only visible title text.
        toolbar.setTitle("") ;
        commonTitleTv.setText("帮助中心") ;
        commonTitleTv.setVisibility(View.VISIBLE);
        showToolBar(toolbar) ;
        showLoadingDialog() ;
        webView.loadDetailUrl("http://api.app.example/h5/help_center", new Runnable() {
            @Override
            public void run() {
                if(loadingDialog != null) {
                    loadingDialog.dismiss() ;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here too in case the load callback never ran before the activity was
        // destroyed.
        if(loadingDialog != null) {
            loadingDialog.dismiss() ;
        }
    }
}
