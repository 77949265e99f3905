/*
 * Wires ModifyPasswordActivity's fields to views looked up by id in a given tree, and sends clicks
 * on the code and submit buttons to the activity's onViewClicked. Those two buttons are also kept
 * in private fields so unbind can detach their listeners after it nulls the activity's fields;
 * unbind may run only once.
 */
package com.meltabex.app.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private ModifyPasswordActivity target;

    /**
     * The code button and the submit button, in that order, held only so unbind can remove their
     * listeners.
     */
    private View view7f090235;
    private View view7f090239;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        // Looks up views from the window's decor view, so the layout must already be set; any
        // missing id makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
        target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
        target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
        // The top search views are required here as well, so the password layout must include them
        // or binding throws.
        target.topSearchEdit = Utils.findRequiredViewAsType(source, R.id.top_search_edit, "field 'topSearchEdit'", EditText.class);
        target.topSearchButton = Utils.findRequiredViewAsType(source, R.id.top_search_button, "field 'topSearchButton'", TextView.class);
        target.topSearchBox = Utils.findRequiredViewAsType(source, R.id.top_search_box, "field 'topSearchBox'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
        target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", TextInputEditText.class);
        // Found and cast separately so the uncast view can also be kept for unbind.
        view = Utils.findRequiredView(source, R.id.register_code_btn, "field 'registerCodeBtn' and method 'onViewClicked'");
        target.registerCodeBtn = Utils.castView(view, R.id.register_code_btn, "field 'registerCodeBtn'", AppCompatButton.class);
        view7f090235 = view;
        // Debouncing drops a click that arrives before an earlier one is handled, so a double tap
        // on the code button reaches getCode once; getCode's idle check covers later taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.register_submit, "field 'registerSubmit' and method 'onViewClicked'");
        target.registerSubmit = Utils.castView(view, R.id.register_submit, "field 'registerSubmit'", AppCompatButton.class);
        view7f090239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerBox = Utils.findRequiredViewAsType(source, R.id.register_box, "field 'registerBox'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's Handler and countdown loop check registerCodeBtn for null, so nulling it
        // here stops their button updates.
        target.toolLogo = null;
        target.toolSearch = null;
        target.commonTitleTv = null;
        target.topSearchEdit = null;
        target.topSearchButton = null;
        target.topSearchBox = null;
        target.toolbar = null;
        target.toolbarBox = null;
        target.registerBtn = null;
        target.registerCode = null;
        target.registerCodeBtn = null;
        target.password = null;
        target.registerSubmit = null;
        target.registerBox = null;

        // The anonymous listeners captured the activity, so detaching them removes the views'
        // references to it.
        view7f090235.setOnClickListener(null);
        view7f090235 = null;
        view7f090239.setOnClickListener(null);
        view7f090239 = null;
    }
}
