/*
 * Gives fragments the same helpers as BaseActivity. It hands sign-in state, sharing and the
 * progress dialog to that class's package-level statics, so an activity and its fragments always
 * see the same member. The toolbar helpers work on the views that setToolBar finds, so setToolBar
 * must run on the inflated view before any of them.
 */
package com.meltabex.app.base;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.meltabex.app.R;
import com.meltabex.app.global.SinglePageActivity;
import com.meltabex.app.model.bean.Member;

/**
 * The fragments' base: the signed-in member, the toolbar of the view, dialogs and sharing.
 */
public class BaseFragment extends Fragment {

    /**
     * Set by the subclass before showBroadView; a null share_text sends only the URL.
     */
    protected String share_title;
    protected String share_text;
    protected String share_url;
    protected String share_imageurl;

    /**
     * Holds the dialog from showLoadingDialog so the subclass can dismiss it; the user cannot
     * cancel it.
     */
    protected MaterialDialog loadingDialog;

    private Toolbar toolbar;
    private TextView titleView;
    private View logoView;
    private View searchView;

    public Member getMemberInfo() {
        return BaseActivity.currentMember();
    }

    public void setMemberInfo(Member member) {
        BaseActivity.memberInfo = member;
    }

    public boolean getLoginStatus() {
        return BaseActivity.currentMember() != null;
    }

    /**
     * Only false has an effect: it drops the member handed over at sign-in, after which the store
     * decides the state.
     */
    public void setLoginStatus(boolean loginStatus) {
        if (!loginStatus) {
            BaseActivity.memberInfo = null;
        }
    }

    public void showActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * NEW_TASK lets this start an activity from a context that is not an activity, such as the
     * application.
     */
    public void showActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens SinglePageActivity with the title and URL under the extras keys title and url.
     */
    public void showSingleActivity(String title, String url) {
        Intent intent = new Intent(getActivity(), SinglePageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Finds the toolbar and its middle title in the fragment's view.
     */
    public void setToolBar(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        titleView = root.findViewById(R.id.common_title_tv);
        logoView = root.findViewById(R.id.tool_logo);
        searchView = root.findViewById(R.id.tool_search);
    }

    public void showToolBar() {
        toolbar.setTitle("");
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The toolbar becomes the action bar, with a back arrow and the fragment's menu where asked.
     */
    public void showToolBar(boolean showBack, boolean showMenu) {
        showToolBar();
        // The host must be an AppCompatActivity and the fragment must be attached, or the cast or
        // the calls below fail.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBack);
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        // When showMenu is true, the fragment can add its own items to the options menu.
        setHasOptionsMenu(showMenu);
    }

    /**
     * A titled toolbar shows neither the logo nor the search, as the titled activities do.
     */
    public void setMiddleTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
    }

    public void setMiddleTitle(@StringRes int title) {
        setMiddleTitle(getString(title));
    }

    /**
     * Takes a colour resource id, which is resolved against the context, not a packed ARGB value.
     */
    public void setToolbarBackground(@ColorRes int color) {
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void showLoadingDialog() {
        loadingDialog = showNormalProgress(null, "加载中...");
    }

    /**
     * Shows an indeterminate dialog at once, and the user cannot cancel it; a null title leaves it
     * untitled.
     */
    public MaterialDialog showNormalProgress(String title, String content) {
        return BaseActivity.progress(getContext(), title, content);
    }

    public void showBroadView() {
        BaseActivity.share(getContext(), share_title, share_text, share_url);
    }
}
