/*
 * Connects TimuResultActivity's view fields to the views in its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * up each id under the given root, and a missing view or one of the wrong type stops binding with
 * a message naming the field. unbind first drops its own reference to the activity, so the
 * bindings can be cleared only once.
 */
package com.meltabex.app.im.activity;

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
import com.meltabex.app.global.MyGridView;

public class TimuResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private TimuResultActivity target;

    @UiThread
    public TimuResultActivity_ViewBinding(TimuResultActivity target) {
        // The decor view covers the whole window, so setContentView must already have run for
        // these ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimuResultActivity_ViewBinding(TimuResultActivity target, View source) {
        this.target = target;

        // Each lookup fails at once rather than leaving a field null, so a layout without one of
        // these ids cannot bind.
        target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
        target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
        target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
        target.contentGridView = Utils.findRequiredViewAsType(source, R.id.content_grid_view, "field 'contentGridView'", MyGridView.class);
        target.timuResultInfo = Utils.findRequiredViewAsType(source, R.id.timu_result_info, "field 'timuResultInfo'", TextView.class);
        target.timuResultPaiming = Utils.findRequiredViewAsType(source, R.id.timu_result_paiming, "field 'timuResultPaiming'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimuResultActivity target = this.target;
        // Checking and then clearing target makes a second unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the activity's hold on the views.
        target.toolLogo = null;
        target.toolSearch = null;
        target.commonTitleTv = null;
        target.toolbar = null;
        target.toolbarBox = null;
        target.contentGridView = null;
        target.timuResultInfo = null;
        target.timuResultPaiming = null;
    }
}
