/*
 * Binds each TaoxueShipinItem to a row holding a title and a GSY video player. The player's
 * surface container doubles as the cover: it is black until the thumbnail arrives and turns black
 * again once playback starts preparing. Each bind rebuilds the player's options for the row's URL,
 * title and position.
 */
package com.meltabex.app.im.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.model.data.TaoxueShipinItem;
import com.meltabex.app.utils.StringUtils;

import java.util.List;

/**
 * A course's videos: each row its title and an inline player with the video's cover.
 */
public class TimuShipinAdapter extends BaseQuickAdapter<TaoxueShipinItem, BaseViewHolder> {

    public TimuShipinAdapter(int layoutResId, List<TaoxueShipinItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaoxueShipinItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        final StandardGSYVideoPlayer player = helper.getView(R.id.video_item_player);
        final FrameLayout cover = helper.getView(R.id.surface_container);
        // Rows are reused, so the cover is cleared to black first; otherwise an earlier row's
        // thumbnail would show until the new one loads.
        cover.setBackground(new ColorDrawable(Color.BLACK));
        if (!StringUtils.isBlank(item.getThumb())) {
            // The thumbnail loads into a plain target that sets the background, because the cover
            // is a container, not an ImageView.
            GlideApp.with(mContext).load(item.getThumb()).centerCrop().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    cover.setBackground(resource);
                }
            });
        }
        new GSYVideoOptionBuilder()
                .setUrl(item.getVideo_url())
                .setVideoTitle(item.getTitle())
                .setPlayPosition(helper.getAdapterPosition())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        cover.setBackground(new ColorDrawable(Color.BLACK));
                    }
                })
                .build(player);
        // Inline rows hide the player's own title and back button; the row's tv_title already
        // shows the title.
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same player full screen over the window, with both flags passed as
                // true.
                player.startWindowFullscreen(mContext, true, true);
            }
        });
    }
}
