// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): a video
// player view without decoding. It keeps url, title and play state, shows its cover in the
// surface_container, and has the title, back, start and fullscreen controls its callers reach.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private FrameLayout surfaceContainer;
    private ImageView coverImageView;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView startButton;
    private ImageView fullscreenButton;

    private String url;
    private String title;
    private VideoAllCallBack videoAllCallBack;
    private int state = STATE_NORMAL;
    private boolean fullscreen;
    private int titleVisibility;
    private int backVisibility;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        surfaceContainer = new FrameLayout(context);
        // Only the surface container gets a library id here, as the views are built in code;
        // GSYVideoPlayer inflates its layout, where start, title, back and fullscreen carry ids
        // too.
        surfaceContainer.setId(com.meltabex.app.R.id.surface_container);
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        surfaceContainer.addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        int button = dp(40);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quitFullscreen();
            }
        });
        topBar.addView(backButton, new LinearLayout.LayoutParams(button, button));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setPadding(dp(8), 0, dp(8), 0);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        startButton = new ImageView(context);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.RIGHT));

        showState();
    }

    /** Takes a new video; a player that was playing another url stops first. */
    public void setUp(String url, String title, VideoAllCallBack videoAllCallBack) {
        if (state != STATE_NORMAL && (url == null ? this.url != null : !url.equals(this.url))) {
            release();
        }
        this.url = url;
        this.title = title;
        this.videoAllCallBack = videoAllCallBack;
        titleTextView.setText(title);
    }

    /** Starts playing: prepare begins, the cover goes, and the video counts as prepared. */
    public void startPlayLogic() {
        // Nothing is decoded here, so onStartPrepared and onPrepared both fire at once in this
        // call; in GSYVideoPlayer onPrepared comes later, when the media player reports that it
        // has prepared.
        GSYVideoManager.instance().setCurrentPlayer(this);
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, title);
        }
        state = STATE_PLAYING;
        showState();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title);
        }
    }

    private void clickStart() {
        if (state == STATE_NORMAL) {
            startPlayLogic();
        } else if (state == STATE_PLAYING) {
            onVideoPause();
        } else {
            onVideoResume();
        }
    }

    /** Pauses a playing video; true when it was playing. */
    public boolean onVideoPause() {
        if (state != STATE_PLAYING) {
            return false;
        }
        state = STATE_PAUSED;
        showState();
        return true;
    }

    public void onVideoResume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            showState();
        }
    }

    /** Back to the cover, not playing. */
    public void release() {
        state = STATE_NORMAL;
        showState();
    }

    /** True while a video is playing or paused. */
    public boolean isInPlayingState() {
        return state != STATE_NORMAL;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * Marks the player fullscreen, with its title and back button shown; the back button quits.
     * The flags for the action bar and the status bar are taken and have no effect here.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Here this same view is only flagged fullscreen; GSYVideoPlayer builds a second player in
        // a full-window view over the activity and returns that one.
        if (!fullscreen) {
            fullscreen = true;
            titleVisibility = titleTextView.getVisibility();
            backVisibility = backButton.getVisibility();
            titleTextView.setVisibility(VISIBLE);
            backButton.setVisibility(VISIBLE);
            if (videoAllCallBack != null) {
                videoAllCallBack.onEnterFullscreen(url, title);
            }
        }
        return this;
    }

    private void quitFullscreen() {
        if (!fullscreen) {
            return;
        }
        fullscreen = false;
        titleTextView.setVisibility(titleVisibility);
        backButton.setVisibility(backVisibility);
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /** The player that shows now: this one, fullscreen or not. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        // GSYVideoPlayer gives its fullscreen copy while fullscreen; as this stub makes no copy,
        // it always returns itself.
        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    private void showState() {
        coverImageView.setVisibility(state == STATE_NORMAL ? VISIBLE : GONE);
        startButton.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
