/*
 * Wires MemberEditActivity's view fields to views looked up by id in a given view tree, and sends
 * clicks on six row containers to the activity's single onViewClicked handler. The constructor
 * finds every view and casts it to its field's type. It also keeps each clickable row in a private
 * field so unbind can later detach its listener. unbind nulls the activity's view fields, removes
 * those listeners and marks the binding spent, so a second call throws.
 */
package com.meltabex.app.my.activity;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberEditActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it back to null and uses that null to
     * detect a repeated call.
     */
    private MemberEditActivity target;

    /**
     * Each of these six fields holds one clickable row so unbind can remove its listener; unbind
     * nulls the activity's own fields first, so these copies are then the only route back to those
     * views.
     */
    private View view7f0901d4;
    private View view7f0901d8;
    private View view7f0901d6;
    private View view7f0901d0;
    private View view7f0901d2;
    private View view7f0901da;

    @UiThread
    public MemberEditActivity_ViewBinding(MemberEditActivity target) {
        // Uses the window's decor view as the lookup root, so it only works after the activity's
        // layout has been set; a missing id makes the lookup throw, with the quoted field
        // description in its message.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberEditActivity_ViewBinding(final MemberEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step and is used for every view that needs
        // no listener.
        target.toolLogo = Utils.findRequiredViewAsType(source, R.id.tool_logo, "field 'toolLogo'", ImageView.class);
        target.toolbarBox = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbarBox'", RelativeLayout.class);
        target.toolSearch = Utils.findRequiredViewAsType(source, R.id.tool_search, "field 'toolSearch'", LinearLayout.class);
        target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.memberEditAvatarText = Utils.findRequiredViewAsType(source, R.id.member_edit_avatar_text, "field 'memberEditAvatarText'", TextView.class);
        target.myUserAvatar = Utils.findRequiredViewAsType(source, R.id.my_user_avatar, "field 'myUserAvatar'", CircleImageView.class);
        // Clickable rows are found and cast in two steps so the uncast view can also be kept for
        // unbind; the description names both the field and the method because the view serves
        // both.
        view = Utils.findRequiredView(source, R.id.member_edit_avatar, "field 'memberEditAvatar' and method 'onViewClicked'");
        target.memberEditAvatar = Utils.castView(view, R.id.member_edit_avatar, "field 'memberEditAvatar'", LinearLayout.class);
        view7f0901d4 = view;
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // handled, so a quick double tap runs the row's action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six rows call the same method with the clicked view, and the activity tells
                // them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        // The nickname, gender, age, area and Qianming rows below repeat the avatar pattern: the
        // label text view first, then the clickable container with its own listener.
        target.memberEditNicknameText = Utils.findRequiredViewAsType(source, R.id.member_edit_nickname_text, "field 'memberEditNicknameText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_edit_nickname, "field 'memberEditNickname' and method 'onViewClicked'");
        target.memberEditNickname = Utils.castView(view, R.id.member_edit_nickname, "field 'memberEditNickname'", LinearLayout.class);
        view7f0901d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.memberEditGenderText = Utils.findRequiredViewAsType(source, R.id.member_edit_gender_text, "field 'memberEditGenderText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_edit_gender, "field 'memberEditGender' and method 'onViewClicked'");
        target.memberEditGender = Utils.castView(view, R.id.member_edit_gender, "field 'memberEditGender'", LinearLayout.class);
        view7f0901d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.memberEditAgeText = Utils.findRequiredViewAsType(source, R.id.member_edit_age_text, "field 'memberEditAgeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_edit_age, "field 'memberEditAge' and method 'onViewClicked'");
        target.memberEditAge = Utils.castView(view, R.id.member_edit_age, "field 'memberEditAge'", LinearLayout.class);
        view7f0901d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.memberEditAreaText = Utils.findRequiredViewAsType(source, R.id.member_edit_area_text, "field 'memberEditAreaText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_edit_area, "field 'memberEditArea' and method 'onViewClicked'");
        target.memberEditArea = Utils.castView(view, R.id.member_edit_area, "field 'memberEditArea'", LinearLayout.class);
        view7f0901d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.memberEditQianmingText = Utils.findRequiredViewAsType(source, R.id.member_edit_qianming_text, "field 'memberEditQianmingText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_edit_qianming, "field 'memberEditQianming' and method 'onViewClicked'");
        target.memberEditQianming = Utils.castView(view, R.id.member_edit_qianming, "field 'memberEditQianming'", LinearLayout.class);
        view7f0901da = view;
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
        MemberEditActivity target = this.target;
        // target is read once into a local, and null here means this binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so from this point any further unbind call throws.
        this.target = null;

        // Drops every view reference the activity holds through these fields.
        target.toolLogo = null;
        target.toolbarBox = null;
        target.toolSearch = null;
        target.commonTitleTv = null;
        target.toolbar = null;
        target.memberEditAvatarText = null;
        target.myUserAvatar = null;
        target.memberEditAvatar = null;
        target.memberEditNicknameText = null;
        target.memberEditNickname = null;
        target.memberEditGenderText = null;
        target.memberEditGender = null;
        target.memberEditAgeText = null;
        target.memberEditAge = null;
        target.memberEditAreaText = null;
        target.memberEditArea = null;
        target.memberEditQianmingText = null;
        target.memberEditQianming = null;

        // Each anonymous listener captured the activity, so detaching it removes the view's path
        // back to the activity; the stored view is then released as well.
        view7f0901d4.setOnClickListener(null);
        view7f0901d4 = null;
        view7f0901d8.setOnClickListener(null);
        view7f0901d8 = null;
        view7f0901d6.setOnClickListener(null);
        view7f0901d6 = null;
        view7f0901d0.setOnClickListener(null);
        view7f0901d0 = null;
        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;
        view7f0901da.setOnClickListener(null);
        view7f0901da = null;
    }
}
