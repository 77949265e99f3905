// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): keeps the one player
// that plays at a time and pauses, resumes and releases it for the screens. It decodes nothing.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private WeakReference<StandardGSYVideoPlayer> current;
    private boolean pausedHere;
    private boolean needMute;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Pauses the playing player; onResume plays it on. */
    public static void onPause() {
        StandardGSYVideoPlayer player = INSTANCE.currentPlayer();
        if (player != null && player.onVideoPause()) {
            INSTANCE.pausedHere = true;
        }
    }

    /** Plays on the player that onPause paused. */
    public static void onResume() {
        StandardGSYVideoPlayer player = INSTANCE.currentPlayer();
        if (player != null && INSTANCE.pausedHere) {
            player.onVideoResume();
        }
        INSTANCE.pausedHere = false;
    }

    public static void releaseAllVideos() {
        INSTANCE.releaseMediaPlayer();
    }

    /** Stops the current player, which goes back to its cover. */
    public void releaseMediaPlayer() {
        StandardGSYVideoPlayer player = currentPlayer();
        current = null;
        pausedHere = false;
        if (player != null) {
            player.release();
        }
    }

    /** Called by a player that starts: the one playing before it stops. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer before = currentPlayer();
        if (before != null && before != player) {
            releaseMediaPlayer();
        }
        current = new WeakReference<>(player);
        pausedHere = false;
    }

    private StandardGSYVideoPlayer currentPlayer() {
        return current == null ? null : current.get();
    }
}
