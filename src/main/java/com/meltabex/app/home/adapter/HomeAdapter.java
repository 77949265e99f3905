/*
 * Binds home feed rows of six layout types to HomeItem data in a RecyclerView, filling text, tag
 * badges, images and, for video rows, an inline player. It differs from ContentAdapter only in
 * that the recommended tag also depends on the category id given at construction. The library
 * calls convert per row, which sets text and tags, then switches on view type. Video rows with a
 * URL continue into onBind, which picks a cover, configures the player through one shared option
 * builder and wires fullscreen. Button clicks are reported through the child-click listener rather
 * than handled here.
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

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItem,BaseViewHolder> {

    /**
     * A single builder serves all video rows. Each onBind rewrites its URL, title, position and
     * callback before building, so every row's options must be set in that chain or they leak from
     * the previous row.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    ImageView imageView;
    /**
     * Only a positive category id lets the recommended tag appear, so the default 0 hides it in
     * every row.
     */
    Integer categoryId = 0;

    /**
     * Stores the category id first, then registers one layout per item type 0 to 5. The type each
     * HomeItem reports picks the layout and the convert branch.
     */
    public HomeAdapter(List data,Integer cid) {
        super(data);
        this.categoryId = cid;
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
        // A null comment count is shown as zero with the same fixed suffix, not as the text null.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_comment, item.getComment() != null ? item.getComment() + "评论" : "0评论")
                .setText(R.id.tv_time, item.getTime());

        // The tag shows only when the Tuijian flag is exactly 1 and categoryId is above 0. With
        // cid 0 a flagged item still hides it; with cid 3 it shows. The null check guards the
        // unboxing.
        if(item.getTuijian() != null && item.getTuijian() == 1 && categoryId > 0){
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }

        // Hot and Zhiding tags ignore the category and are set both ways so recycled rows drop an
        // earlier item's badge.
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

        // The view type matches the constructor's registration. All types but 4 report the delete
        // button as a child click.
        switch (helper.getItemViewType()) {

            case 0:
                GlideApp.with(mContext).load(item.getThumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.LTGRAY)).into((ImageView) helper.getView(R.id.iv_img));
                helper.addOnClickListener(R.id.iv_delete);
                break;

            case 4:
                // A blank video URL skips player setup entirely, while the avatar and buttons
                // still bind.
                if (!StringUtils.isBlank(item.getVideo_url())) {
                    onBind(helper, item);
                }
                //加载采集头像
                GlideApp.with(mContext).load(item.getAvatar()).listener(UIUtils.requestListener).centerCrop().placeholder(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.iv_avatar));

                // The comment toggle and share buttons go to the child-click listener.
                helper.addOnClickListener(R.id.detail_pinglun_toggle_icon);
                helper.addOnClickListener(R.id.detail_pinglun_share_btn);

                break;

            case 1:
                // Each of the three slots loads on its own, and a failed slot keeps the gray
                // placeholder.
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
     * Sets up one video row: cover first, then the shared builder applied to this row's player,
     * then hidden title and back button and a custom fullscreen action. Only convert calls it, for
     * type 4 rows with a URL.
     */
    public void onBind(final BaseViewHolder helper, HomeItem item) {

        StandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);

        // The bind-time adapter position becomes the player's play position.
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

        // The video thumb is tried first, then the plain thumb, and black is used when both are
        // blank.
        if (!StringUtils.isBlank(item.getVideo_thumb())) {
            GlideApp.with(mContext).load(item.getVideo_thumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.BLACK)).into(coverTarget);
        } else if (!StringUtils.isBlank(item.getThumb())) {
            GlideApp.with(mContext).load(item.getThumb()).listener(UIUtils.requestListener).centerCrop().placeholder(new ColorDrawable(Color.BLACK)).into(coverTarget);
        } else {
            // Cancelling any pending request on the recycled container keeps a late load from
            // covering the black background with a stale image.
            GlideApp.with(mContext).clear(surfaceContainer);
            surfaceContainer.setBackground(new ColorDrawable(Color.BLACK));
        }

        // Disables touch gestures, defers setup and caches during playback, with auto rotation and
        // landscape and fullscreen locks. Tag and position tie the player to this row.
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
                        // Unmutes when preparation ends inline; the fullscreen callbacks unmute on
                        // entry and exit.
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
                        // The fullscreen player is its own view, so its title is set here from the
                        // first callback argument cast to String.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        // Preparation start swaps the cover for black so the still image stops
                        // showing behind the video.
                        surfaceContainer.setBackground(new ColorDrawable(Color.BLACK));
                    }
                }).build(gsyVideoPlayer);


        // The inline title stays hidden; only the fullscreen copy shows one.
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

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Enters window fullscreen using the adapter's context, with both flags true.
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }

}
