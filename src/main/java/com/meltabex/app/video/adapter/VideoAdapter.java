/*
 * Binds home feed items to six row layouts chosen by item type. Every row gets the same text
 * fields, and then the type decides which pictures Glide loads. For type 4 it also sets up an
 * inline video player and registers clicks on the row's comment and share buttons. Each video
 * row's player is configured through one option builder held by the adapter, which gives it its
 * URL, cover, playback callbacks and a fullscreen button.
 */
package com.meltabex.app.video.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;

import java.util.List;

public class VideoAdapter extends BaseMultiItemQuickAdapter<HomeItem, BaseViewHolder> {
    ImageView imageView;
    /**
     * One builder is shared by all rows. onBind sets every option again before calling build, so
     * the values applied are always those of the row being bound.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * The numbers are the item types the multi-item base adapter reads from each HomeItem to pick
     * a layout. Type 3 is the row without pictures, so convert loads no images for it.
     */
    public VideoAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_home);
        addItemType(1, R.layout.item_home_three_pic);
        addItemType(2, R.layout.item_home_multi_pic);
        addItemType(3, R.layout.item_home_no_pic);
        addItemType(4, R.layout.item_home_video);
        addItemType(5, R.layout.item_home_pic);

        imageView = new ImageView(UIUtils.getContext());
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        // These five text views are set before the type is checked, so each of the six layouts
        // must hold all of them.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_tag, item.getTag())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_comment, item.getComment())
                .setText(R.id.tv_time, item.getTime());
        // Both branches are needed because rows are recycled: a tag view hidden for a blank tag
        // would otherwise stay hidden when the row is reused for an item that has a tag.
        if (StringUtils.isBlank(item.getTag())){
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        }

        switch (helper.getItemViewType()) {
            case 0:
                GlideApp.with(mContext)
                        .load(item.getThumb())
                        .listener(UIUtils.requestListener)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY))
                        .into((ImageView) helper.getView(R.id.iv_img));
                break;
            case 1:
                GlideApp.with(mContext)
                        .load(item.getImg_1())
                        .listener(UIUtils.requestListener)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY))
                        .into((ImageView) helper.getView(R.id.iv_img_1));
                GlideApp.with(mContext)
                        .load(item.getImg_2())
                        .listener(UIUtils.requestListener)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY))
                        .into((ImageView) helper.getView(R.id.iv_img_2));
                GlideApp.with(mContext)
                        .load(item.getImg_3())
                        .listener(UIUtils.requestListener)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY))
                        .into((ImageView) helper.getView(R.id.iv_img_3));
                break;
            case 2:
                GlideApp.with(mContext)
                        .load(item.getThumb())
                        .listener(UIUtils.requestListener)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY))
                        .into((ImageView) helper.getView(R.id.iv_img));
                break;
            // The player is set up only when the item has a non-blank video URL. The avatar and
            // the two button clicks are bound either way.
            case 4:
                if (!StringUtils.isBlank(item.getVideo_url())){
                    onBind(helper,item);
                }

                GlideApp.with(mContext)
                        .load(item.getAvatar())
                        .listener(UIUtils.requestListener)
                        .centerCrop()
                        .placeholder(R.mipmap.ic_launcher)
                        .into((ImageView) helper.getView(R.id.iv_avatar));

                // These child clicks reach the fragment's item-child listener, which opens the
                // comment list for the toggle icon and shares the item for the share button.
                helper.addOnClickListener(R.id.detail_pinglun_toggle_icon);
                helper.addOnClickListener(R.id.detail_pinglun_share_btn);
                break;
            case 5:
                GlideApp.with(mContext)
                        .load(item.getThumb())
                        .listener(UIUtils.requestListener)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY))
                        .into((ImageView) helper.getView(R.id.iv_img));
                break;
        }
    }

    /**
     * Called from convert only for type 4 rows. The holder must come from the video layout, which
     * holds the player and its surface container.
     */
    public void onBind(BaseViewHolder holder, HomeItem item){
        final StandardGSYVideoPlayer gsyVideoPlayer = holder.getView(R.id.video_item_player);

        // The position and the adapter's TAG are passed to the player as play position and play
        // tag. The player library uses them to tell which row's video is the one currently
        // playing.
        int position = holder.getAdapterPosition();
        String url = item.getVideo_url();
        String title = item.getTitle();

        final FrameLayout surfaceContainer = holder.getView(R.id.surface_container);

        ViewTarget<FrameLayout, Drawable> coverTarget = new ViewTarget<FrameLayout, Drawable>(surfaceContainer) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                surfaceContainer.setBackground(resource);
            }
        };

        // With no thumbnail, the clear cancels any cover request still pending for this recycled
        // container, so a late cover cannot overwrite the black background.
        if (!StringUtils.isBlank(item.getVideo_thumb())){
            GlideApp.with(mContext)
                    .load(item.getVideo_thumb())
                    .listener(UIUtils.requestListener)
                    .centerCrop()
                    .placeholder(new ColorDrawable(Color.BLACK))
                    .into(coverTarget);
        }else {
            GlideApp.with(mContext).clear(surfaceContainer);
            surfaceContainer.setBackground(new ColorDrawable(Color.BLACK));
        }

        // Touch gestures are turned off on the row's player. build then applies every option and
        // the callback below to this row's player.
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl(url)
                .setSetUpLazy(true)
                .setVideoTitle(title)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // In fullscreen the current player is the fullscreen one, and its title
                        // view gets the first extra callback argument, cast to String.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        // When preparation starts, the cover background is swapped for black, so
                        // the cover picture no longer shows behind the video surface.
                        surfaceContainer.setBackground(new ColorDrawable(Color.BLACK));
                    }
                })
                .build(gsyVideoPlayer);

        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //点击全屏按钮进入全屏
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }

    /**
     * The two true flags ask the player library to hide the action bar and the status bar while
     * the fullscreen window is shown.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }
}
