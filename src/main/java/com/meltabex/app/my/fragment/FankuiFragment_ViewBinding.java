/*
 * Connects FankuiFragment's views to its fields and routes clicks on the submit button to
 * onViewClicked, then undoes both in unbind. The submit view is kept in fankuiSubmitView so unbind
 * can still remove its listener after the fragment's fields are cleared. A second unbind throws,
 * because target is already null by then.
 */
package com.meltabex.app.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class FankuiFragment_ViewBinding implements Unbinder {
  private FankuiFragment target;

  private View fankuiSubmitView;

  @UiThread
  public FankuiFragment_ViewBinding(final FankuiFragment target, View source) {
    this.target = target;

    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    target.fankuiContent = Utils.findRequiredViewAsType(source, R.id.fankui_content, "field 'fankuiContent'", EditText.class);
    // The submit view is looked up once and used for both the field cast and the click listener,
    // so the error text names both.
    View view = Utils.findRequiredView(source, R.id.fankui_submit, "field 'fankuiSubmit' and method 'onViewClicked'");
    target.fankuiSubmit = Utils.castView(view, R.id.fankui_submit, "field 'fankuiSubmit'", Button.class);
    fankuiSubmitView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being dispatched, so rapid taps do not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FankuiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.fankuiContent = null;
    target.fankuiSubmit = null;

    // The listener holds target, so removing it stops a late click from reaching a fragment whose
    // fields are now null.
    fankuiSubmitView.setOnClickListener(null);
    fankuiSubmitView = null;
  }
}
