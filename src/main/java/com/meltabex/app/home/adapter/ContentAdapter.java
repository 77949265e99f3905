/*
 * Binds home feed rows of six layout types to HomeItem data in a RecyclerView, filling text, three
 * tag badges, images and, for video rows, an inline player. The library calls convert for each
 * row; it sets the shared text and tags, then switches on the view type. Video rows with a URL go
 * on to onBind, which picks a cover, configures the player through one shared option builder and
 * wires the fullscreen button. Delete, comment-toggle and share buttons are not handled here but
 * reported through the adapter's child-click listener.
 */
package com.meltabex.app.home.adapter;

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

public class ContentAdapter extends BaseMultiItemQuickAdapter<HomeItem,BaseViewHolder> {

    /**
     * One builder is shared by every video row, and each onBind call rewrites its options before
     * build applies them to that row's player. Any option left out of the chain would carry over
     * from the previous row.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    ImageView imageView;

    /**
     * Registers one layout per item type, 0 to 5. The type each HomeItem reports selects both the
     * inflated layout and the branch of convert that fills it.
     */
    public ContentAdapter(List data) {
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
        // The comment count gets a fixed suffix. A null count shows as zero with the same suffix
        // rather than the text null.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_comment, item.getComment() != null ? item.getComment() + "评论" : "0评论")
                .setText(R.id.tv_time, item.getTime());

        // The null check runs before the comparison, so an unset flag hides the tag instead of
        // failing on unboxing, and only the value 1 shows it. Each tag is set both ways because
        // recycled rows would otherwise keep an earlier item's visibility.
        if(item.getTuijian() != null && item.getTuijian() == 1){
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }

        if(item.getHot() != null && item.getHot() == 1){
            helper.getView(R.id.tv_tag_hot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tag_hot).setVisibility(View.GONE);
        }

        if(item.getZhiding() != null && item.getZhiding() == 1){
            helper.getView(R.id.tv_tag_zhiding).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tag_zhiding).setVisibility(View.GONE);
        }

        // The view type here matches the layout registered in the constructor. Every type except 4
        // exposes the delete button to the child-click listener.
        switch (helper.getItemViewType()) {

            case 0:
                GlideApp.with(mContext).load(item.getThumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.iv_img));
                helper.addOnClickListener(R.id.iv_delete);
                break;

            case 4:
                // Without a video URL the player is left unconfigured, but the avatar and buttons
                // below are still bound.
                if (!StringUtils.isBlank(item.getVideo_url())) {
                    onBind(helper, item);
                }
                //加载采集头像
                GlideApp.with(mContext).load(item.getAvatar()).listener(UIUtils.requestListener).centerCrop().placeholder(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.iv_avatar));

                helper.addOnClickListener(R.id.detail_pinglun_toggle_icon);
                helper.addOnClickListener(R.id.detail_pinglun_share_btn);

                break;

            // The three image slots load independently, so a slot whose load fails keeps its gray
            // placeholder while the others show.
            case 1:
                GlideApp.with(mContext).load(item.getImg_1()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.iv_img_1));
                GlideApp.with(mContext).load(item.getImg_2()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.iv_img_2));
                GlideApp.with(mContext).load(item.getImg_3()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.iv_img_3));
                helper.addOnClickListener(R.id.iv_delete);
                break;

            case 2:
                GlideApp.with(mContext).load(item.getThumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.iv_img));
                helper.addOnClickListener(R.id.iv_delete);
                break;

            case 5:
                GlideApp.with(mContext).load(item.getThumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.iv_img));

                helper.addOnClickListener(R.id.iv_delete);

                break;

            case 3:
                helper.addOnClickListener(R.id.iv_delete);
                break;
        }
    }

    /**
     * Configures a video row's inline player in three steps: choose a cover, apply the shared
     * builder, then hide the title and back button and route the fullscreen button. It is reached
     * only from convert for type 4 rows with a non-blank URL.
     */
    public void onBind(final BaseViewHolder helper, HomeItem item) {

        StandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);

        // The position is captured at bind time and handed to the builder as the play position.
        final int position = helper.getAdapterPosition();

        String url = item.getVideo_url();
        String title = item.getTitle();

        final FrameLayout surfaceContainer = helper.getView(R.id.surface_container);

        //增加封面
        ViewTarget<FrameLayout, Drawable> coverTarget = new ViewTarget<FrameLayout, Drawable>(surfaceContainer) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                surfaceContainer.setBackground(resource);
            }
        };

        // Cover priority is video thumb, then thumb, then plain black. For example, an item with a
        // blank video thumb but a thumb URL gets the thumb.
        if (!StringUtils.isBlank(item.getVideo_thumb())) {
            GlideApp.with(mContext).load(item.getVideo_thumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.BLACK)).into(coverTarget);
        } else if (!StringUtils.isBlank(item.getThumb())) {
            GlideApp.with(mContext).load(item.getThumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.BLACK)).into(coverTarget);
        } else {
            // Clearing cancels any cover request still pending on this recycled container, so a
            // late load cannot paint an earlier item's image over the black background.
            GlideApp.with(mContext).clear(surfaceContainer);
            surfaceContainer.setBackground(new ColorDrawable(Color.BLACK));
        }

        // Touch gestures are off, setup is lazy, and the video caches while playing, with auto
        // rotation and landscape and fullscreen locks. The play tag and position link the player
        // to this row.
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
                        // Sound is turned on when preparation finishes inline; entering and
                        // leaving fullscreen turn it on in their own callbacks.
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
                        // The fullscreen player is a separate view from the hidden inline title,
                        // so its title is set here from the first callback argument, cast to
                        // String.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        // Resetting the background to black when preparation starts stops the
                        // cover image from staying behind the video surface.
                        surfaceContainer.setBackground(new ColorDrawable(Color.BLACK));
                    }
                }).build(gsyVideoPlayer);


        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }

    /**
     * Opens the player in window fullscreen from the adapter's context, passing true for both
     * flags.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }

}
