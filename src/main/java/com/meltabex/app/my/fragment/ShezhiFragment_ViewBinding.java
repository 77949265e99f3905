/*
 * ButterKnife binding for ShezhiFragment: the constructor finds each annotated view in the
 * inflated layout, stores it in the fragment's field, and gives each of six rows a debouncing
 * click listener that forwards to onViewClicked. unbind reverses this by nulling the fragment's
 * fields and removing those listeners, and it can succeed only once per binding. ShezhiFragment
 * creates the binding through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltabex.app.R;

public class ShezhiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private ShezhiFragment target;

  /**
   * The six clickable views are kept so that unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View yinsiView;
  private View heimingdanView;
  private View cacheView;
  private View fontView;
  private View exitView;
  private View passwordView;

  /**
   * Must run on the main thread; every id must exist in source with the expected view type,
   * otherwise the lookup or cast throws and no binding is returned.
   */
  @UiThread
  public ShezhiFragment_ViewBinding(final ShezhiFragment target, View source) {
    this.target = target;

    // Reused for each clickable row: the row is looked up once, cast into the fragment field,
    // remembered for unbind, then given a listener.
    View view;
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    target.shezhiYinsiText = Utils.findRequiredViewAsType(source, R.id.shezhi_yinsi_text, "field 'shezhiYinsiText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shezhi_yinsi, "field 'shezhiYinsi' and method 'onViewClicked'");
    target.shezhiYinsi = Utils.castView(view, R.id.shezhi_yinsi, "field 'shezhiYinsi'", LinearLayout.class);
    yinsiView = view;
    // DebouncingOnClickListener ignores further clicks until its shared flag is reset on the next
    // main-thread post, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shezhiHeimingdanText = Utils.findRequiredViewAsType(source, R.id.shezhi_heimingdan_text, "field 'shezhiHeimingdanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shezhi_heimingdan, "field 'shezhiHeimingdan' and method 'onViewClicked'");
    target.shezhiHeimingdan = Utils.castView(view, R.id.shezhi_heimingdan, "field 'shezhiHeimingdan'", LinearLayout.class);
    heimingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shezhiCacheText = Utils.findRequiredViewAsType(source, R.id.shezhi_cache_text, "field 'shezhiCacheText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shezhi_cache, "field 'shezhiCache' and method 'onViewClicked'");
    target.shezhiCache = Utils.castView(view, R.id.shezhi_cache, "field 'shezhiCache'", LinearLayout.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shezhiFontText = Utils.findRequiredViewAsType(source, R.id.shezhi_font_text, "field 'shezhiFontText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shezhi_font, "field 'shezhiFont' and method 'onViewClicked'");
    target.shezhiFont = Utils.castView(view, R.id.shezhi_font, "field 'shezhiFont'", LinearLayout.class);
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other rows, the exit row has no text field, so only the row itself is bound.
    view = Utils.findRequiredView(source, R.id.shezhi_exit, "field 'shezhiExit' and method 'onViewClicked'");
    target.shezhiExit = Utils.castView(view, R.id.shezhi_exit, "field 'shezhiExit'", LinearLayout.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shezhiPasswordText = Utils.findRequiredViewAsType(source, R.id.shezhi_password_text, "field 'shezhiPasswordText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shezhi_password, "field 'shezhiPassword' and method 'onViewClicked'");
    target.shezhiPassword = Utils.castView(view, R.id.shezhi_password, "field 'shezhiPassword'", LinearLayout.class);
    passwordView = view;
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
    ShezhiFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the fragment even while the rest of
    // unbind runs.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree; the fragment must
    // not touch these widgets after unbind.
    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.shezhiYinsiText = null;
    target.shezhiYinsi = null;
    target.shezhiHeimingdanText = null;
    target.shezhiHeimingdan = null;
    target.shezhiCacheText = null;
    target.shezhiCache = null;
    target.shezhiFontText = null;
    target.shezhiFont = null;
    target.shezhiExit = null;
    target.shezhiPasswordText = null;
    target.shezhiPassword = null;

    // Removing the listeners stops the old views from calling back into the fragment through
    // onViewClicked.
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    heimingdanView.setOnClickListener(null);
    heimingdanView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    fontView.setOnClickListener(null);
    fontView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
  }
}
