/*
 * Binds each Comment to a row of the given layout, which must hold the four view ids used in
 * convert.
 */
package com.meltabex.app.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.model.bean.Comment;

import java.util.List;

/**
 * One row per comment: the commenter's avatar and nickname, the text and the time.
 */
public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(int layoutResId, List<Comment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        helper.setText(R.id.comment_nickname, item.getNickname())
                .setText(R.id.comment_content, item.getContent())
                .setText(R.id.comment_time, item.getCreate_time());
        // The avatar loads through the app-wide GlideApp requests, cropped to fill its view, with
        // light grey shown until the image arrives.
        GlideApp.with(mContext).load(item.getAvatar()).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.comment_avatar));
    }
}
