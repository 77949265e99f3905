/*
 * Connects a ContentDetailFragment's view fields to the views in a given layout, and sends clicks
 * on ten of them to the fragment's single onViewClicked method. The constructor does every lookup
 * at once and fails if any required id is missing from the source layout. The fragment reference
 * and the ten clickable views are kept as fields so that unbind can null every bound field and
 * detach each click listener. unbind may run only once.
 */
package com.meltabex.app.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltabex.app.R;
import com.meltabex.app.global.OWebView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private ContentDetailFragment target;

  /**
   * This field and the nine below hold the clickable views only so that unbind can remove their
   * listeners; the non-clickable views need no such reference.
   */
  private View view2131296462;

  private View view2131296466;

  private View view2131296467;

  private View view2131296465;

  private View view2131296464;

  private View view2131296956;

  private View view2131296957;

  private View view2131296587;

  private View view2131297064;

  private View view2131296379;

  /**
   * Must run on the main thread. source has to be the root view that contains every id below,
   * otherwise the first missing one stops binding with an exception naming that field.
   */
  @UiThread
  public ContentDetailFragment_ViewBinding(final ContentDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up untyped, cast for the fragment field,
    // and then given the listener.
    View view;
    // Plain views are found and cast to their declared type in one call; a view of a different
    // class makes the cast fail, with the field named in the message.
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvPubDate = Utils.findRequiredViewAsType(source, R.id.tv_pub_date, "field 'tvPubDate'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", OWebView.class);
    target.layWebview = Utils.findRequiredViewAsType(source, R.id.lay_webview, "field 'layWebview'", FrameLayout.class);
    target.layNsv = Utils.findRequiredViewAsType(source, R.id.lay_nsv, "field 'layNsv'", NestedScrollView.class);
    target.detailPinglunInput = Utils.findRequiredViewAsType(source, R.id.detail_pinglun_input, "field 'detailPinglunInput'", EditText.class);
    // The description names both the field and the method, so a failure here tells which binding
    // needed this id.
    view = Utils.findRequiredView(source, R.id.detail_pinglun_btn, "field 'detailPinglunBtn' and method 'onViewClicked'");
    target.detailPinglunBtn = Utils.castView(view, R.id.detail_pinglun_btn, "field 'detailPinglunBtn'", TextView.class);
    // The view must be saved before the shared local is reassigned at the next clickable lookup,
    // or unbind could not reach it to clear the listener.
    view2131296462 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled on the main thread, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method with itself as the argument, so the
        // fragment must tell the ten sources apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.detailPinglunBox = Utils.findRequiredViewAsType(source, R.id.detail_pinglun_box, "field 'detailPinglunBox'", LinearLayout.class);
    // The toggle box and its icon are wired separately, and each reports itself to onViewClicked.
    view = Utils.findRequiredView(source, R.id.detail_pinglun_toggle_btn, "field 'detailPinglunToggleBtn' and method 'onViewClicked'");
    target.detailPinglunToggleBtn = Utils.castView(view, R.id.detail_pinglun_toggle_btn, "field 'detailPinglunToggleBtn'", LinearLayout.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon, shoucang and share views are bound as ImageView, while the two above are a
    // TextView and a LinearLayout; the cast checks each class separately.
    view = Utils.findRequiredView(source, R.id.detail_pinglun_toggle_icon, "field 'detailPinglunToggleIcon' and method 'onViewClicked'");
    target.detailPinglunToggleIcon = Utils.castView(view, R.id.detail_pinglun_toggle_icon, "field 'detailPinglunToggleIcon'", ImageView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_pinglun_shoucang_btn, "field 'detailPinglunShoucangBtn' and method 'onViewClicked'");
    target.detailPinglunShoucangBtn = Utils.castView(view, R.id.detail_pinglun_shoucang_btn, "field 'detailPinglunShoucangBtn'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_pinglun_share_btn, "field 'detailPinglunShareBtn' and method 'onViewClicked'");
    target.detailPinglunShareBtn = Utils.castView(view, R.id.detail_pinglun_share_btn, "field 'detailPinglunShareBtn'", ImageView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailPinglunWrap = Utils.findRequiredViewAsType(source, R.id.detail_pinglun_wrap, "field 'detailPinglunWrap'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.contentDescription = Utils.findRequiredViewAsType(source, R.id.content_description, "field 'contentDescription'", TextView.class);
    // toolContentAvatar, toolContentGuanzhu, ivAvatar, zanBtn and caiBtn follow the same find,
    // cast, save and listen pattern as the controls above.
    view = Utils.findRequiredView(source, R.id.tool_content_avatar, "field 'toolContentAvatar' and method 'onViewClicked'");
    target.toolContentAvatar = Utils.castView(view, R.id.tool_content_avatar, "field 'toolContentAvatar'", CircleImageView.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolContentAuthor = Utils.findRequiredViewAsType(source, R.id.tool_content_author, "field 'toolContentAuthor'", TextView.class);
    target.toolContentPubDate = Utils.findRequiredViewAsType(source, R.id.tool_content_pub_date, "field 'toolContentPubDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tool_content_guanzhu, "field 'toolContentGuanzhu' and method 'onViewClicked'");
    target.toolContentGuanzhu = Utils.castView(view, R.id.tool_content_guanzhu, "field 'toolContentGuanzhu'", TextView.class);
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolContent = Utils.findRequiredViewAsType(source, R.id.tool_content, "field 'toolContent'", LinearLayout.class);
    target.topSearchEdit = Utils.findRequiredViewAsType(source, R.id.top_search_edit, "field 'topSearchEdit'", EditText.class);
    target.topSearchButton = Utils.findRequiredViewAsType(source, R.id.top_search_button, "field 'topSearchButton'", TextView.class);
    target.topSearchBox = Utils.findRequiredViewAsType(source, R.id.top_search_box, "field 'topSearchBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailAd = Utils.findRequiredViewAsType(source, R.id.detail_ad, "field 'detailAd'", ImageView.class);
    target.contentAuthor = Utils.findRequiredViewAsType(source, R.id.content_author, "field 'contentAuthor'", LinearLayout.class);
    target.zanNumber = Utils.findRequiredViewAsType(source, R.id.zan_number, "field 'zanNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zan_btn, "field 'zanBtn' and method 'onViewClicked'");
    target.zanBtn = Utils.castView(view, R.id.zan_btn, "field 'zanBtn'", LinearLayout.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cai_btn, "field 'caiBtn' and method 'onViewClicked'");
    target.caiBtn = Utils.castView(view, R.id.cai_btn, "field 'caiBtn'", LinearLayout.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup order only matters for the shared local view, not for plain fields such as this one.
    target.zanIcon = Utils.findRequiredViewAsType(source, R.id.zan_icon, "field 'zanIcon'", ImageView.class);
  }

  /**
   * Subclasses that override this must call it, since only this method clears the fragment's
   * fields and the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContentDetailFragment target = this.target;
    // Calling unbind a second time throws instead of silently running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call even though the field and listener
    // cleanup still follows.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the views of this layout;
    // fragment code that reads them afterwards gets null.
    target.toolLogo = null;
    target.toolSearch = null;
    target.commonTitleTv = null;
    target.toolbar = null;
    target.toolbarBox = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvPubDate = null;
    target.webView = null;
    target.layWebview = null;
    target.layNsv = null;
    target.detailPinglunInput = null;
    target.detailPinglunBtn = null;
    target.detailPinglunBox = null;
    target.detailPinglunToggleBtn = null;
    target.detailPinglunToggleIcon = null;
    target.detailPinglunShoucangBtn = null;
    target.detailPinglunShareBtn = null;
    target.detailPinglunWrap = null;
    target.recycleView = null;
    target.contentDescription = null;
    target.toolContentAvatar = null;
    target.toolContentAuthor = null;
    target.toolContentPubDate = null;
    target.toolContentGuanzhu = null;
    target.toolContent = null;
    target.topSearchEdit = null;
    target.topSearchButton = null;
    target.topSearchBox = null;
    target.ivAvatar = null;
    target.detailAd = null;
    target.contentAuthor = null;
    target.zanNumber = null;
    target.zanBtn = null;
    target.caiBtn = null;
    target.zanIcon = null;

    // Each listener is an anonymous class that captures the fragment as target, so removing it
    // stops the view from keeping the fragment reachable; the saved field is then dropped too.
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
