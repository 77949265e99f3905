/*
 * Connects PhotoCommentActivity's bound fields to views found by id under a root view, and
 * forwards clicks on the comment input, send button and comment box to onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind undoes this: it nulls
 * the target's fields and removes the three click listeners. It may run only once.
 */
package com.meltabex.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class PhotoCommentActivity_ViewBinding implements Unbinder {
  private PhotoCommentActivity target;

  /**
   * These three views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View detailPinglunInputView;
  private View detailPinglunBtnView;
  private View detailPinglunBoxView;

  @UiThread
  public PhotoCommentActivity_ViewBinding(PhotoCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCommentActivity_ViewBinding(final PhotoCommentActivity target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, findRequiredViewAsType throws, and the message
    // names the quoted field.
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    View view;
    // A view that also takes a click is first found as a plain View, then cast for the field, so
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.detail_pinglun_input, "field 'detailPinglunInput' and method 'onViewClicked'");
    target.detailPinglunInput = Utils.castView(view, R.id.detail_pinglun_input, "field 'detailPinglunInput'", EditText.class);
    detailPinglunInputView = view;
    // The debouncing listener drops a rapid repeat tap, so one double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_pinglun_btn, "field 'detailPinglunBtn' and method 'onViewClicked'");
    target.detailPinglunBtn = Utils.castView(view, R.id.detail_pinglun_btn, "field 'detailPinglunBtn'", TextView.class);
    detailPinglunBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_pinglun_box, "field 'detailPinglunBox' and method 'onViewClicked'");
    target.detailPinglunBox = Utils.castView(view, R.id.detail_pinglun_box, "field 'detailPinglunBox'", LinearLayout.class);
    detailPinglunBoxView = view;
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
    PhotoCommentActivity target = this.target;
    // target is set to null right after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.recycleView = null;
    target.detailPinglunInput = null;
    target.detailPinglunBtn = null;
    target.detailPinglunBox = null;

    // Removing the listeners drops their reference to the activity, because the views may outlive
    // this binding.
    detailPinglunInputView.setOnClickListener(null);
    detailPinglunInputView = null;
    detailPinglunBtnView.setOnClickListener(null);
    detailPinglunBtnView = null;
    detailPinglunBoxView.setOnClickListener(null);
    detailPinglunBoxView = null;
  }
}
