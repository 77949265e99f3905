/*
 * Connects SignFragment20190216 to its layout through ButterKnife's Unbinder contract. The
 * constructor finds each view by id in the source view, casts it and stores it in the matching
 * fragment field. It also gives five of these views a click listener that forwards to
 * onViewClicked. unbind reverses this by nulling the same fields and removing the listeners, and
 * it may run only once per binding. As the UiThread annotation says, construction belongs on the
 * UI thread.
 */
package com.meltabex.app.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltabex.app.R;

public class SignFragment20190216_ViewBinding implements Unbinder {
  private SignFragment20190216 target;

  /**
   * The five clickable views are also held here, apart from the fragment's fields, so unbind can
   * clear their listeners after those fields are nulled.
   */
  private View loginSubmitView;

  private View loginBtnView;

  private View registerBtnView;

  private View registerCodeBtnView;

  private View registerSubmitView;

  @UiThread
  public SignFragment20190216_ViewBinding(final SignFragment20190216 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // if the id is missing from the layout. A layout without one of these ids therefore fails at
    // bind time instead of leaving a null field for later.
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    // For clickable views the lookup and the cast are separate steps. This lets the same found
    // view be stored both in the fragment field and in loginSubmitView before its listener is set.
    view = Utils.findRequiredView(source, R.id.login_submit, "field 'loginSubmit' and method 'onViewClicked'");
    target.loginSubmit = Utils.castView(view, R.id.login_submit, "field 'loginSubmit'", Button.class);
    loginSubmitView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // submit reaches onViewClicked once. All five listeners call the same method, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.loginBox = Utils.findRequiredViewAsType(source, R.id.login_box, "field 'loginBox'", LinearLayout.class);
    target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.register_code_btn, "field 'registerCodeBtn' and method 'onViewClicked'");
    target.registerCodeBtn = Utils.castView(view, R.id.register_code_btn, "field 'registerCodeBtn'", Button.class);
    registerCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.reRegisterPassword = Utils.findRequiredViewAsType(source, R.id.re_register_password, "field 'reRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_submit, "field 'registerSubmit' and method 'onViewClicked'");
    target.registerSubmit = Utils.castView(view, R.id.register_submit, "field 'registerSubmit'", Button.class);
    registerSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerBox = Utils.findRequiredViewAsType(source, R.id.register_box, "field 'registerBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment20190216 target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of running again.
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
    target.registerPassword = null;
    target.reRegisterPassword = null;
    target.registerSubmit = null;
    target.registerBox = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // fragment.
    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    registerCodeBtnView.setOnClickListener(null);
    registerCodeBtnView = null;
    registerSubmitView.setOnClickListener(null);
    registerSubmitView = null;
  }
}
