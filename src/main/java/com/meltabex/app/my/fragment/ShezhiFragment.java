/*
 * Screen of account and display options: it inflates its layout, binds widgets with ButterKnife,
 * shows the stored font-size label, and routes taps on six rows to other activities, a toast, a
 * font-size picker or logout. The font size lives in preferences under the key global_font_size.
 * It is read when the view is created and each time the picker opens, and it is written only by
 * the picker's confirm button. Logout clears the member's login flag in the database. Only when
 * exactly one row is updated does it clear the in-memory session and return to MainActivity.
 */
package com.meltabex.app.my.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.my.activity.BlackListActivity;
import com.meltabex.app.my.activity.MemberEditActivity;
import com.meltabex.app.my.activity.ModifyPasswordActivity;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.presenter.ShezhiPresenter;
import com.meltabex.app.utils.PrefUtils;
import com.meltabex.app.utils.UIUtils;

public class ShezhiFragment extends BaseFragment implements MyContract.ShezhiView {

    /**
     * Assigned only through setPresenter; onViewCreated dereferences it, so setPresenter must have
     * run before the view is created.
     */
    private MyContract.ShezhiPresenter mPresenter;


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
    Unbinder unbinder;
    @BindView(R.id.shezhi_yinsi_text)
    TextView shezhiYinsiText;
    @BindView(R.id.shezhi_yinsi)
    LinearLayout shezhiYinsi;
    @BindView(R.id.shezhi_heimingdan_text)
    TextView shezhiHeimingdanText;
    @BindView(R.id.shezhi_heimingdan)
    LinearLayout shezhiHeimingdan;
    @BindView(R.id.shezhi_cache_text)
    TextView shezhiCacheText;
    @BindView(R.id.shezhi_cache)
    LinearLayout shezhiCache;
    @BindView(R.id.shezhi_font_text)
    TextView shezhiFontText;
    @BindView(R.id.shezhi_font)
    LinearLayout shezhiFont;
    @BindView(R.id.shezhi_exit)
    LinearLayout shezhiExit;
    @BindView(R.id.shezhi_password_text)
    TextView shezhiPasswordText;
    @BindView(R.id.shezhi_password)
    LinearLayout shezhiPassword;
    /**
     * 选择字体大小弹出框
     */
    private AlertDialog chooseFontSizeDialog;
    /**
     * Pending font-size choice: reloaded from preferences each time the picker opens, changed by
     * row taps, and stored only when the confirm button is pressed.
     */
    private String hasChooseFontSize = "中";

    public static ShezhiFragment getInstance() {
        return new ShezhiFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not stored here; mPresenter is filled only if setPresenter is called
        // with a presenter.
        new ShezhiPresenter(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shezhi, container, false);
        setToolBar(view);
        setMiddleTitle("系统设置");
        showToolBar(true, true);
        // Binding must come before any use of the annotated fields, such as shezhiFontText two
        // lines below; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Uses the same key and default as the picker, so a missing preference both shows and
        // preselects the entry 中.
        String fontSize = PrefUtils.getString(getContext(), "global_font_size", "中");
        shezhiFontText.setText(fontSize);
        return view;
    }

    @Override
    public void setPresenter(MyContract.ShezhiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and click listener; a second unbind throws, because the binding
        // drops its target on the first call.
        unbinder.unbind();
    }

    /**
     * One handler for all six rows, each of whose ids the generated binding registers; any other
     * id falls to the empty default.
     */
    @OnClick({R.id.shezhi_yinsi, R.id.shezhi_heimingdan, R.id.shezhi_cache, R.id.shezhi_font, R.id.shezhi_exit, R.id.shezhi_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shezhi_yinsi:
                showActivity(MemberEditActivity.class);
                break;
            case R.id.shezhi_heimingdan:
                showActivity(BlackListActivity.class);
                break;
            case R.id.shezhi_cache:
                UIUtils.toast("缓存清理成功");
                break;
            case R.id.shezhi_font:
                showChooseFontSizeDialog();
                break;
            case R.id.shezhi_exit:
                logout();
                break;
            case R.id.shezhi_password:
                showActivity(ModifyPasswordActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Builds a fresh single-choice dialog on each call, preselecting the stored size, and keeps it
     * in chooseFontSizeDialog so the button handlers can dismiss it.
     */
    public void showChooseFontSizeDialog() {
        // Re-reading here discards a choice left over from an earlier dialog that was cancelled
        // after a row was tapped.
        hasChooseFontSize = PrefUtils.getString(getContext(), "global_font_size", "中");
        final String[] items = {"小", "中", "大", "特大"};
        // Index 0 is the fallback: a stored value matching none of 中, 大 or 特大 preselects 小. For
        // example, a stored 大 skips the first and third checks and gives index 2.
        int checkedItem = 0;
        if ("中".equals(hasChooseFontSize)) {
            checkedItem = 1;
        }
        if ("大".equals(hasChooseFontSize)) {
            checkedItem = 2;
        }
        if ("特大".equals(hasChooseFontSize)) {
            checkedItem = 3;
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle("字体大小");
        alertBuilder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes items, so the order of items sets what gets stored.
                hasChooseFontSize = items[which];
            }
        });
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the pending choice and mirrors it into the row label; if no row was
                // tapped, it rewrites the value loaded when the dialog opened.
                if (hasChooseFontSize != null) {
                    PrefUtils.setString(getContext(), "global_font_size", hasChooseFontSize);
                    shezhiFontText.setText(hasChooseFontSize);
                }
                // The field is assigned before show, so it is set by the time any button can be
                // pressed.
                chooseFontSizeDialog.dismiss();
            }
        });
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseFontSizeDialog.dismiss();
            }
        });
        chooseFontSizeDialog = alertBuilder.create();
        chooseFontSizeDialog.show();
    }

    /**
     * Marks the current member as logged out in the database before touching the session state.
     */
    public void logout() {

        Member member = getMemberInfo();
        member.setIsLogin(0);
        int num = MemberDao.me.updateMember(member);
        // updateMember returns a count; 0 or any value above 1 leaves login status and the cached
        // member as they were and opens no screen.
        if (num == 1) {
            setLoginStatus(false);
            setMemberInfo(null);
            showActivity(getContext(), MainActivity.class);
        }
    }

}
