/*
 * Connects NianjiActivity's annotated view fields to the views in its layout and releases them
 * again. Lookups run once, in the constructor, and unbind clears them.
 */
package com.meltabex.app.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltabex.app.R;

public class NianjiActivity_ViewBinding implements Unbinder {
  private NianjiActivity target;

  @UiThread
  public NianjiActivity_ViewBinding(NianjiActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NianjiActivity_ViewBinding(NianjiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so every
    // bound id must exist in the layout.
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NianjiActivity target = this.target;
    // Unbinding twice throws; the target reference is cleared first, so the activity is no longer
    // held by this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.recycleView = null;
  }
}
