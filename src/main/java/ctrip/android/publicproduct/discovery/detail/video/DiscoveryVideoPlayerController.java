/*
 * Draws a cover image, a centered play/pause button and a bottom-end full-screen button over a
 * DiscoveryVideoPlayer, and turns their clicks into calls on that player. The player links itself
 * through setPlayer and drives the buttons through onPlayStateChanged. Clicks that arrive before a
 * player is linked are ignored.
 */
package ctrip.android.publicproduct.discovery.detail.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频控制层：封面、播放/暂停和全屏按钮
 */
public class DiscoveryVideoPlayerController extends FrameLayout implements View.OnClickListener {
    private ImageView coverView;
    private ImageView playButton;
    private ImageView fullScreenButton;
    private DiscoveryVideoPlayer player;
    /**
     * Extra values sent with the play-click log. The map is never null, because setLogMap swaps
     * null for an empty map.
     */
    private Map<String, Object> logMap = new HashMap<>();

    public DiscoveryVideoPlayerController(Context context) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        playButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
    }

    public void setLogMap(Map<String, Object> logMap) {
        this.logMap = logMap != null ? logMap : new HashMap<String, Object>();
    }

    /**
     * 封面图
     */
    public ImageView imageView() {
        return coverView;
    }

    void setPlayer(DiscoveryVideoPlayer player) {
        this.player = player;
    }

    /**
     * The cover shows until the first frame plays, and again once playback has ended or failed.
     */
    void onPlayStateChanged(int state) {
        // PREPARING shows the cover and hides both buttons. PLAYING hides the cover and shows the
        // pause icon and the full-screen button. PAUSED hides the cover and shows the play icon
        // and the full-screen button. IDLE, COMPLETED and ERROR show only the cover and the play
        // icon.
        boolean playing = state == DiscoveryVideoPlayer.STATE_PLAYING || state == DiscoveryVideoPlayer.STATE_PAUSED;
        coverView.setVisibility(playing ? View.GONE : View.VISIBLE);
        playButton.setImageResource(state == DiscoveryVideoPlayer.STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playButton.setVisibility(state == DiscoveryVideoPlayer.STATE_PREPARING ? View.GONE : View.VISIBLE);
        fullScreenButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            return;
        }
        // The cover and the play button share one path. While the video plays, a click pauses it.
        // Otherwise it logs the click and calls start, which resumes a paused player or prepares a
        // new one.
        if (v == fullScreenButton) {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            HomeTrackUtil.logAction("c_discovery_essay_video", logMap);
            player.start();
        }
    }
}
