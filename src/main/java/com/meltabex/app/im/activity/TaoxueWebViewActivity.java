/*
 * Opens a web page given by "url" with the "title" extra as the toolbar title. A blank url closes
 * the screen at once. A JavaScript bridge named "androidBridge" lets the page open another page in
 * a new instance of this screen or open a course detail screen.
 */
package com.meltabex.app.im.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.meltabex.app.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaoxueWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    OWebView webView;
    String title = "";
    String url = "";

    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.tool_content_avatar)
    CircleImageView toolContentAvatar;
    @BindView(R.id.tool_content_author)
    TextView toolContentAuthor;
    @BindView(R.id.tool_content_pub_date)
    TextView toolContentPubDate;
    @BindView(R.id.tool_content_guanzhu)
    TextView toolContentGuanzhu;
    @BindView(R.id.tool_content)
    LinearLayout toolContent;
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

    /**
     * SuppressLint covers the addJavascriptInterface call below.
     */
    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taoxue_web_view);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        if( StringUtils.isBlank(url) ){
            finish();
        }else{
            toolLogo.setVisibility(View.GONE);
            toolSearch.setVisibility(View.GONE);
            toolbar.setTitle("");
            commonTitleTv.setText(title);
            commonTitleTv.setVisibility(View.VISIBLE);
            this.showToolBar(toolbar);
            // Page scripts call the JSHook methods through this name.
            webView.addJavascriptInterface(new JSHook(), "androidBridge");
            webView.loadDetailUrl(url, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
    public class JSHook {
        @JavascriptInterface
        public void jump(String title, String url){
            // Starts a new instance of this activity for each call instead of navigating inside
            // the current WebView.
            Intent intent = new Intent(getApplicationContext(), TaoxueWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        @JavascriptInterface
        public void kecheng(String id){
            // A blank id is ignored; any other id must be a decimal integer, since Integer.valueOf
            // parses it and throws otherwise.
            if( !StringUtils.isBlank(id)){
                Intent intent = new Intent(getApplicationContext(), CourseDetailActivity.class);
                intent.putExtra("contentId",Integer.valueOf(id));
                startActivity(intent);
            }
        }
    }
}
