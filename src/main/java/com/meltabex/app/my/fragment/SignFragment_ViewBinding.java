/*
 * Connects SignFragment to its layout through ButterKnife's Unbinder contract. The constructor
 * finds each view by id, casts it to the field's type and assigns it to SignFragment. It registers
 * eight clickable views whose debounced listeners all forward to onViewClicked. unbind nulls every
 * assigned field, removes those eight listeners, and throws if called a second time. Compared with
 * SignFragment20190216_ViewBinding, this layout has no repeated-password field, uses
 * AppCompatButton and TextInputEditText for several views, and adds the loginXieyi, login-box and
 * weixin views.
 */
package com.meltabex.app.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltabex.app.R;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  /**
   * Holds each view that received a listener, one field per clickable, so unbind can clear the
   * listener even after the fragment fields are nulled.
   */
  private View loginSubmitView;

  private View registerCodeBtnView;

  private View registerSubmitView;

  private View loginXieyiView;

  private View loginPasswordBoxView;

  private View loginDuanxinBoxView;

  private View loginWeixinBoxView;

  private View weixinSubmitView;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    View view;
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_submit, "field 'loginSubmit' and method 'onViewClicked'");
    // The cast checks the found view against AppCompatButton. If the layout declares an
    // incompatible class, binding throws IllegalStateException naming the field.
    target.loginSubmit = Utils.castView(view, R.id.login_submit, "field 'loginSubmit'", AppCompatButton.class);
    loginSubmitView = view;
    // All eight listeners call the same onViewClicked, so SignFragment must switch on the id of
    // the passed view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginBtn and registerBtn are bound here without click listeners, unlike in
    // SignFragment20190216_ViewBinding, so this binding does not route taps on them to
    // onViewClicked.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    // loginPassword and registerCode are cast to TextInputEditText here, where
    // SignFragment20190216_ViewBinding casts them to EditText.
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", TextInputEditText.class);
    target.loginBox = Utils.findRequiredViewAsType(source, R.id.login_box, "field 'loginBox'", LinearLayout.class);
    target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.register_code_btn, "field 'registerCodeBtn' and method 'onViewClicked'");
    target.registerCodeBtn = Utils.castView(view, R.id.register_code_btn, "field 'registerCodeBtn'", AppCompatButton.class);
    registerCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.register_submit, "field 'registerSubmit' and method 'onViewClicked'");
    target.registerSubmit = Utils.castView(view, R.id.register_submit, "field 'registerSubmit'", AppCompatButton.class);
    registerSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerBox = Utils.findRequiredViewAsType(source, R.id.register_box, "field 'registerBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_xieyi, "field 'loginXieyi' and method 'onViewClicked'");
    target.loginXieyi = Utils.castView(view, R.id.login_xieyi, "field 'loginXieyi'", TextView.class);
    loginXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginPasswordBox, loginDuanxinBox and loginWeixinBox are LinearLayouts made clickable as a
    // whole, so onViewClicked receives the box itself and switches on its id.
    view = Utils.findRequiredView(source, R.id.login_password_box, "field 'loginPasswordBox' and method 'onViewClicked'");
    target.loginPasswordBox = Utils.castView(view, R.id.login_password_box, "field 'loginPasswordBox'", LinearLayout.class);
    loginPasswordBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_duanxin_box, "field 'loginDuanxinBox' and method 'onViewClicked'");
    target.loginDuanxinBox = Utils.castView(view, R.id.login_duanxin_box, "field 'loginDuanxinBox'", LinearLayout.class);
    loginDuanxinBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin_box, "field 'loginWeixinBox' and method 'onViewClicked'");
    target.loginWeixinBox = Utils.castView(view, R.id.login_weixin_box, "field 'loginWeixinBox'", LinearLayout.class);
    loginWeixinBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_submit, "field 'weixinSubmit' and method 'onViewClicked'");
    target.weixinSubmit = Utils.castView(view, R.id.weixin_submit, "field 'weixinSubmit'", AppCompatButton.class);
    weixinSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // weixinBox is only stored and gets no listener, so unbind nulls it but has no listener to
    // clear.
    target.weixinBox = Utils.findRequiredViewAsType(source, R.id.weixin_box, "field 'weixinBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    // target also marks whether the binding is still active. It is nulled first, so a repeated
    // call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.loginSubmit = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.loginMobile = null;
    target.loginPassword = null;
    target.loginBox = null;
    target.registerMobile = null;
    target.registerCodeBtn = null;
    target.registerCode = null;
    target.registerSubmit = null;
    target.registerBox = null;
    target.loginXieyi = null;
    target.loginPasswordBox = null;
    target.loginDuanxinBox = null;
    target.loginWeixinBox = null;
    target.weixinSubmit = null;
    target.weixinBox = null;

    // Each listener is removed and each stored view dropped, which releases the anonymous
    // listeners' references to SignFragment.
    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
    registerCodeBtnView.setOnClickListener(null);
    registerCodeBtnView = null;
    registerSubmitView.setOnClickListener(null);
    registerSubmitView = null;
    loginXieyiView.setOnClickListener(null);
    loginXieyiView = null;
    loginPasswordBoxView.setOnClickListener(null);
    loginPasswordBoxView = null;
    loginDuanxinBoxView.setOnClickListener(null);
    loginDuanxinBoxView = null;
    loginWeixinBoxView.setOnClickListener(null);
    loginWeixinBoxView = null;
    weixinSubmitView.setOnClickListener(null);
    weixinSubmitView = null;
  }
}
