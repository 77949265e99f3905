/*
 * Wires DongtaiFragment's toolbar views to its fields once the layout exists, and clears them
 * again on unbind. The constructor looks up each id in source and casts it to the field's type.
 * unbind nulls the same five fields, so it must come after the constructor and may run only once.
 */
package com.meltabex.app.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltabex.app.R;

public class DongtaiFragment_ViewBinding implements Unbinder {
  private DongtaiFragment target;

  @UiThread
  public DongtaiFragment_ViewBinding(DongtaiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, and the
    // quoted field name goes into that error.
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DongtaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.toolbar = null;
    target.toolbarBox = null;
  }
}
