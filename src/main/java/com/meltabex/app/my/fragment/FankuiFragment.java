/*
 * Shows a feedback screen with a text box and a submit button, and sends the trimmed text when the
 * button is pressed. onCreate builds the presenter, but mPresenter is filled only by setPresenter,
 * so that call has to happen before onViewCreated calls initData. A click reaches onViewClicked
 * through the Butter Knife binding made in onCreateView. fankui checks the text and passes it,
 * with a member id, to the inner FankuiCommitPresenter, whose parseJson turns the JSON reply into
 * a toast.
 */
package com.meltabex.app.my.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseFragment;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.my.contract.MyContract;
import com.meltabex.app.my.presenter.FankuiPresenter;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;

import retrofit2.Call;

public class FankuiFragment extends BaseFragment implements MyContract.FankuiView {
    Unbinder unbinder;

    private MyContract.FankuiPresenter mPresenter;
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
    @BindView(R.id.fankui_content)
    EditText fankuiContent;
    @BindView(R.id.fankui_submit)
    Button fankuiSubmit;

    public static FankuiFragment getInstance(){
        return new FankuiFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here; the fragment only learns of it through setPresenter.
        new FankuiPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.initData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.fragment_fankui, container, false);
        setToolBar(linearLayout);
        setMiddleTitle("用户反馈");
        showToolBar(true, true);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, linearLayout);


        return linearLayout;
    }

    @Override
    public void setPresenter(final MyContract.FankuiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so fankuiContent is null from here on; parseJson checks for
        // that.
        unbinder.unbind();
    }

    @OnClick(R.id.fankui_submit)
    public void onViewClicked(View view) {
        // Only the submit button is bound to this handler, so any other id falls through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.fankui_submit:
                fankui();
                break;
        }
    }

    private void fankui() {
        // The trimmed text is what gets sent; a blank one only shows the prompt toast and sends
        // nothing.
        String content = fankuiContent.getText().toString().trim();
        if (StringUtils.isBlank(content)){
            UIUtils.toast("请输入反馈内容！");
        }else {
            // A fresh commit presenter is made for each submit, so every send has its own call.
            FankuiCommitPresenter fankuiCommitPresenter = new FankuiCommitPresenter();
            // Stays 0 when getMemberInfo returns null, so the feedback is still sent without
            // member info.
            Integer memberId = 0;
            Member memberInfo = getMemberInfo();
            if (memberInfo != null) {
                memberId = memberInfo.getId();
            }
            fankuiCommitPresenter.fankui(memberId, content);
        }
    }

    /**
     * Inner, non-static class, so parseJson can reach the fragment's fankuiContent;
     * responseInfoAPI and CallBackAdapter come from BasePresenter.
     */
    public class FankuiCommitPresenter extends BasePresenter{

        @Override
        protected void showError(String msg) {

        }

        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);
            String msg = resultInfo.getMsg();
            // Only the state "ok" counts as success. Any other state, including null, shows the
            // failure toast and keeps the text so it can be sent again. The view may be gone
            // (unbound) when the reply arrives after the screen was left.
            if ("ok".equals(resultInfo.getState())){
                if (fankuiContent != null) {
                    fankuiContent.setText("");
                }
                UIUtils.toast("提交成功，感谢您的反馈");
            }else {
                UIUtils.toast("提交失败，请重试！");
            }
        }

        public void fankui(Integer memberId, String content) {
            // enqueue runs the request on Retrofit's background path and returns at once; the
            // reply comes back later through the CallBackAdapter.
            Call<ResponseInfo> responseInfo = responseInfoAPI.fankui(memberId, content);

            responseInfo.enqueue(new CallBackAdapter());
        }
    }
}
