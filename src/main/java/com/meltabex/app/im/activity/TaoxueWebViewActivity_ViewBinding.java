/*
 * Connects TaoxueWebViewActivity's annotated fields, the web view and every toolbar view, to its
 * layout, and clears them again. The constructor does all lookups in one pass. unbind releases
 * every reference so the activity can be collected after it is destroyed.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class TaoxueWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already gone.
   */
  private TaoxueWebViewActivity target;

  @UiThread
  public TaoxueWebViewActivity_ViewBinding(TaoxueWebViewActivity target) {
    // Looks up views from the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaoxueWebViewActivity_ViewBinding(TaoxueWebViewActivity target, View source) {
    // The target is kept only so unbind can clear the same fields later.
    this.target = target;

    // findRequiredViewAsType throws if R.id.webView is missing or is not an OWebView; each lookup
    // below follows the same rule.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", OWebView.class);
    target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
    target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
    // Every toolbar view here is required even though onCreate only uses some of them, so the
    // layout must contain each of these ids.
    target.toolContentAvatar = Utils.findRequiredViewAsType(source, R.id.tool_content_avatar, "field 'toolContentAvatar'", CircleImageView.class);
    target.toolContentAuthor = Utils.findRequiredViewAsType(source, R.id.tool_content_author, "field 'toolContentAuthor'", TextView.class);
    target.toolContentPubDate = Utils.findRequiredViewAsType(source, R.id.tool_content_pub_date, "field 'toolContentPubDate'", TextView.class);
    target.toolContentGuanzhu = Utils.findRequiredViewAsType(source, R.id.tool_content_guanzhu, "field 'toolContentGuanzhu'", TextView.class);
    target.toolContent = Utils.findRequiredViewAsType(source, R.id.tool_content, "field 'toolContent'", LinearLayout.class);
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
    TaoxueWebViewActivity target = this.target;
    // A second unbind throws rather than doing nothing, which shows a double unbind at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a later unbind fails the check above.
    this.target = null;

    // Every view field is cleared so the activity holds no views after unbinding.
    target.webView = null;
    target.toolLogo = null;
    target.toolSearch = null;
    target.toolContentAvatar = null;
    target.toolContentAuthor = null;
    target.toolContentPubDate = null;
    target.toolContentGuanzhu = null;
    target.toolContent = null;
    target.commonTitleTv = null;
    target.topSearchEdit = null;
    target.topSearchButton = null;
    target.topSearchBox = null;
    target.toolbar = null;
    target.toolbarBox = null;
  }
}
