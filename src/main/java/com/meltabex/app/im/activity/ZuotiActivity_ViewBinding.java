/*
 * Fills ZuotiActivity's @BindView fields for ButterKnife, which finds this class by the activity's
 * class name plus "_ViewBinding" when ButterKnife.bind(this) runs. The constructors look up each
 * view id under a source view and cast it; unbind nulls the same fields and drops the target
 * reference.
 */
package com.meltabex.app.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltabex.app.R;
import com.meltabex.app.global.OWebView;

public class ZuotiActivity_ViewBinding implements Unbinder {
  private ZuotiActivity target;

  @UiThread
  public ZuotiActivity_ViewBinding(ZuotiActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZuotiActivity_ViewBinding(ZuotiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", OWebView.class);
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.topSearchEdit = Utils.findRequiredViewAsType(source, R.id.top_search_edit, "field 'topSearchEdit'", EditText.class);
    target.topSearchButton = Utils.findRequiredViewAsType(source, R.id.top_search_button, "field 'topSearchButton'", TextView.class);
    target.topSearchBox = Utils.findRequiredViewAsType(source, R.id.top_search_box, "field 'topSearchBox'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZuotiActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.topSearchEdit = null;
    target.topSearchButton = null;
    target.topSearchBox = null;
    target.toolbar = null;
    target.toolbarBox = null;
  }
}
