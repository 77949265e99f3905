/*
 * Binds BindMobileActivity's fields to views found by id and routes clicks on the code and submit
 * buttons to onViewClicked, implementing ButterKnife's Unbinder. The constructor must run after
 * the activity's layout is set, since each lookup is required and throws when the id is missing;
 * unbind reverses all of it once.
 */
package com.meltabex.app.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltabex.app.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  private BindMobileActivity target;

  /**
   * Kept so unbind can detach the listener set on the code button.
   */
  private View view2131296821;

  /**
   * Same for the submit button.
   */
  private View view2131296825;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the window's decor view as the root to search, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.topSearchEdit = Utils.findRequiredViewAsType(source, R.id.top_search_edit, "field 'topSearchEdit'", EditText.class);
    target.topSearchButton = Utils.findRequiredViewAsType(source, R.id.top_search_button, "field 'topSearchButton'", TextView.class);
    target.topSearchBox = Utils.findRequiredViewAsType(source, R.id.top_search_box, "field 'topSearchBox'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
    target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'", TextInputEditText.class);
    // Views with click handlers are found as plain Views, kept in a field, then cast to the
    // field's type; the lookup throws if the id is absent or the type differs.
    view = Utils.findRequiredView(source, R.id.register_code_btn, "field 'registerCodeBtn' and method 'onViewClicked'");
    target.registerCodeBtn = Utils.castView(view, R.id.register_code_btn, "field 'registerCodeBtn'", AppCompatButton.class);
    view2131296821 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.register_submit, "field 'registerSubmit' and method 'onViewClicked'");
    target.registerSubmit = Utils.castView(view, R.id.register_submit, "field 'registerSubmit'", AppCompatButton.class);
    view2131296825 = view;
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
    BindMobileActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views; the activity's countdown
    // loop stops once it sees registerCodeBtn null.
    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.topSearchEdit = null;
    target.topSearchButton = null;
    target.topSearchBox = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.registerBtn = null;
    target.registerMobile = null;
    target.registerCodeBtn = null;
    target.registerCode = null;
    target.registerSubmit = null;
    target.registerBox = null;

    // Removes both click listeners so the views no longer call back into the activity.
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
