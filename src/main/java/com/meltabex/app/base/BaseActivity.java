package com.meltabex.app.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.afollestad.materialdialogs.MaterialDialog;
import com.meltabex.app.R;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.MemberDao;

import java.util.List;

/**
 * The screens' base: the signed-in member, the toolbar, the loading dialog and sharing.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The member handed over at sign-in for this run; while it is null the store decides.
     */
    static Member memberInfo;

    protected String share_title;
    protected String share_text;
    protected String share_url;
    protected String share_imageurl;

    protected MaterialDialog loadingDialog;

    /**
     * The signed-in member, or null for a guest. Needs no attached screen.
     */
    static Member currentMember() {
        if (memberInfo != null) {
            return memberInfo;
        }
        List<Member> list = MemberDao.me.getCurrentLoginMemberList();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    static void share(Context context, String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + url);
        context.startActivity(Intent.createChooser(intent, title));
    }

    static MaterialDialog progress(Context context, String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(content)
                .progress(true, 0).cancelable(false);
        if (title != null) {
            builder.title(title);
        }
        return builder.show();
    }

    public Member getMemberInfo() {
        return currentMember();
    }

    public void setMemberInfo(Member member) {
        memberInfo = member;
    }

    public boolean getLoginStatus() {
        return currentMember() != null;
    }

    public void setLoginStatus(boolean loginStatus) {
        if (!loginStatus) {
            memberInfo = null;
        }
    }

    public void showActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * The toolbar stands in for the action bar, with a back arrow and no title of its own.
     */
    public void showToolBar(Toolbar toolbar) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showLoadingDialog() {
        loadingDialog = progress(this, null, "加载中...");
    }

    public void showBroadView() {
        share(this, share_title, share_text, share_url);
    }

    public String getKemuName(int kemu) {
        String[] names = getResources().getStringArray(R.array.kemu_names);
        return kemu > 0 && kemu <= names.length ? names[kemu - 1] : "";
    }

    /** The gallery's look for picking a picture: the plain one. */
    protected ThemeConfig initGalleryThemeConfig() {
        return new ThemeConfig();
    }

    /** What the gallery may do when picking a picture: the plain set. */
    protected FunctionConfig initGaleryFunctionConfig() {
        return new FunctionConfig();
    }
}
