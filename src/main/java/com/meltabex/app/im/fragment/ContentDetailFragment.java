/*
 * Shows one course's detail page in an OWebView loaded from a fixed H5 address, with the course id
 * as a query parameter, and lets the page open further pages natively. onCreateView binds the
 * views and reads course_id from the arguments. It registers JSHook under the name androidBridge
 * before loading, so page scripts can call it, and onDestroyView releases the ButterKnife binding.
 */
package com.meltabex.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.global.OWebView;
import com.meltabex.app.im.activity.TaoxueWebViewActivity;

public class ContentDetailFragment extends BaseFragment {
    @BindView(R.id.webView)
    OWebView webView;
    Unbinder unbinder;
    private int course_id = 0;
    String url = "http://api.app.example/h5/taoxue_content_detail";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint("AddJavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with arguments; a missing course_id key falls back to 0,
        // which is still sent as id=0.
        course_id = getArguments().getInt("course_id", 0);
        webView.addJavascriptInterface(new JSHook(), "androidBridge");
        webView.loadDetailUrl(url + "?id=" + course_id, new Runnable() {
            @Override
            public void run() {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class JSHook {
        @JavascriptInterface
        public void jump(String title, String url) {
            // Called from page script, this opens TaoxueWebViewActivity with the given title and
            // url as extras, leaving this page in place.
            Intent intent = new Intent(getContext(), TaoxueWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
