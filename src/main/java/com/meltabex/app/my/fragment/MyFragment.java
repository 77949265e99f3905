/*
 * Builds the personal page: it shows sign-in state with the member's name and avatar, and sends
 * each row tap to its screen. setBasicInfo reads login status and member from BaseFragment, then
 * the stored member record from MemberDao, and writes them to the bound views. It runs once when
 * the view is created and again on every onResume, so sign-in or profile changes made elsewhere
 * show on return. While a member is present, onResume also asks the presenter to initialise data
 * for that member's id. Some rows redirect a signed-out user to SignActivity instead of their own
 * screen.
 */
package com.meltabex.app.my.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.my.activity.DatiActivity;
import com.meltabex.app.my.activity.DongtaiActivity;
import com.meltabex.app.my.activity.FankuiActivity;
import com.meltabex.app.my.activity.FensiActivity;
import com.meltabex.app.my.activity.GuanzhuActivity;
import com.meltabex.app.my.activity.HelpCenterActivity;
import com.meltabex.app.my.activity.LishiActivity;
import com.meltabex.app.my.activity.MemberEditActivity;
import com.meltabex.app.my.activity.ShezhiActivity;
import com.meltabex.app.my.activity.ShoucangActivity;
import com.meltabex.app.my.activity.SignActivity;
import com.meltabex.app.my.activity.XiaoxiActivity;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.presenter.MyPresenter;
import com.meltabex.app.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends BaseFragment implements MyContract.View {
    /**
     * Called in onResume whenever a member is present, so it has to be set before the first
     * resume.
     */
    private MyContract.Presenter mPresenter;
    Unbinder unbinder;
    @BindView(R.id.my_profile_image)
    CircleImageView myProfileImage;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_id)
    TextView myId;
    @BindView(R.id.my_user)
    LinearLayout myUser;
    @BindView(R.id.my_datijilu_text)
    TextView myDatijiluText;
    @BindView(R.id.my_datijilu)
    LinearLayout myDatijilu;
    @BindView(R.id.my_xiaoxi_text)
    TextView myXiaoxiText;
    @BindView(R.id.my_xiaoxi)
    LinearLayout myXiaoxi;
    @BindView(R.id.my_fensi)
    LinearLayout myFensi;
    @BindView(R.id.my_guanzhu)
    LinearLayout myGuanzhu;
    @BindView(R.id.my_dongtai)
    LinearLayout myDongtai;
    @BindView(R.id.my_yonghufankui_text)
    TextView myYonghufankuiText;
    @BindView(R.id.my_yonghufankui)
    LinearLayout myYonghufankui;
    @BindView(R.id.my_xitongshezhi_text)
    TextView myXitongshezhiText;
    @BindView(R.id.my_xitongshezhi)
    LinearLayout myXitongshezhi;
    @BindView(R.id.my_help_text)
    TextView myHelpText;
    @BindView(R.id.my_help)
    LinearLayout myHelp;
    @BindView(R.id.my_userinfo)
    LinearLayout myUserinfo;
    @BindView(R.id.my_history)
    LinearLayout myHistory;
    @BindView(R.id.my_collect)
    LinearLayout myCollect;

    /**
     * Cached by setBasicInfo; the click handlers read this copy, so it is only as current as the
     * last onCreateView or onResume.
     */
    private boolean loginStatus = false;
    private Member memberInfo = null;

    public static MyFragment getInstance() {
        return new MyFragment();
    }

    @Override
    public void setPresenter(MyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads login state on each return to the page, since sign-in and profile edits happen
        // in other activities.
        setBasicInfo();

        if (memberInfo != null) {
            // memberInfo here is the one just read by setBasicInfo, so the refresh asks for the
            // member signed in now.
            mPresenter.initData(memberInfo.getId());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MyPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding because it writes to the bound name and image views.
        setBasicInfo();

        return view;
    }

    /**
     * When signed out, the image view's pending Glide request is cleared first, so a late avatar
     * load cannot overwrite the anonymous drawable set next. When signed in, the member is looked
     * up by id in MemberDao, and this branch relies on both memberInfo and that stored record
     * being present.
     */
    public void setBasicInfo() {
        loginStatus = getLoginStatus();
        memberInfo = getMemberInfo();

        if (!loginStatus) {
            myName.setText("点击登录/注册");
            GlideApp.with(getContext()).clear(myProfileImage);
            myProfileImage.setImageResource(R.drawable.anonymous);
        } else {
            Member storedMember = MemberDao.me.getMemberInfoById(memberInfo.getId());
            // The name is used unless it is blank, otherwise the nickname; a blank name with
            // nickname "kai" shows "kai".
            myName.setText(!StringUtils.isBlank(storedMember.getName()) ? storedMember.getName() : storedMember.getNickname());

            // The anonymous drawable stands in until the avatar finishes loading.
            GlideApp.with(getContext()).load(storedMember.getAvatar()).fitCenter().placeholder(R.drawable.anonymous).into(myProfileImage);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_my, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This menu entry opens settings without the login check that the settings row
            // applies, and the super result is returned, so the event is not marked consumed here.
            case R.id.menu_my_setting:
                showActivity(ShezhiActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String message) {
        // Presenter errors reach the user only as a short toast.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler covers every row; the answer-record, user and system-settings rows open
     * SignActivity while signed out, and the rest open their screens regardless of login state.
     */
    @OnClick({R.id.my_collect, R.id.my_datijilu, R.id.my_dongtai, R.id.my_fensi, R.id.my_guanzhu, R.id.my_help, R.id.my_history, R.id.my_user, R.id.my_xiaoxi, R.id.my_xitongshezhi, R.id.my_yonghufankui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_collect:
                showActivity(ShoucangActivity.class);
                break;
            case R.id.my_datijilu:
                if (!loginStatus) {
                    showActivity(SignActivity.class);
                } else {
                    showActivity(DatiActivity.class);
                }
                break;
            case R.id.my_dongtai:
                showActivity(DongtaiActivity.class);
                break;
            case R.id.my_fensi:
                showActivity(FensiActivity.class);
                break;
            case R.id.my_guanzhu:
                showActivity(GuanzhuActivity.class);
                break;
            case R.id.my_help:
                showActivity(HelpCenterActivity.class);
                break;
            case R.id.my_history:
                showActivity(LishiActivity.class);
                break;
            case R.id.my_user:
                if (!loginStatus) {
                    showActivity(SignActivity.class);
                } else {
                    showActivity(MemberEditActivity.class);
                }
                break;
            case R.id.my_xiaoxi:
                showActivity(XiaoxiActivity.class);
                break;
            case R.id.my_xitongshezhi:
                if (!loginStatus) {
                    showActivity(SignActivity.class);
                } else {
                    showActivity(ShezhiActivity.class);
                }
                break;
            case R.id.my_yonghufankui:
                showActivity(FankuiActivity.class);
                break;
        }
    }
}
