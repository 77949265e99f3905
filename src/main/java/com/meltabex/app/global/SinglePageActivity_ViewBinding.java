/*
 * Fills SinglePageActivity's nine annotated view fields with views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor takes the window's decor view as
 * the root, so it only finds the layout's views after setContentView has run. unbind works once; a
 * second call throws.
 */
package com.meltabex.app.global;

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

public class SinglePageActivity_ViewBinding implements Unbinder {
  private SinglePageActivity target;

  @UiThread
  public SinglePageActivity_ViewBinding(SinglePageActivity target) {
    // The decor view is the top of the window's hierarchy, so every id in the content layout lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePageActivity_ViewBinding(SinglePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type. The quoted field name only appears in that exception's message.
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.topSearchEdit = Utils.findRequiredViewAsType(source, R.id.top_search_edit, "field 'topSearchEdit'", EditText.class);
    target.topSearchButton = Utils.findRequiredViewAsType(source, R.id.top_search_button, "field 'topSearchButton'", TextView.class);
    target.topSearchBox = Utils.findRequiredViewAsType(source, R.id.top_search_box, "field 'topSearchBox'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    // The layout element with this id has to be an OWebView or a subclass, or the cast check above
    // fails.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", OWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePageActivity target = this.target;
    // Because target is nulled just below, a second unbind reaches this check and fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the activity's view fields are all null, so any later use of them throws
    // NullPointerException.
    this.target = null;

    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.topSearchEdit = null;
    target.topSearchButton = null;
    target.topSearchBox = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.webView = null;
  }
}
