/*
 * Plays one discovery video in a black container that holds a TextureView, with a controller
 * overlay stacked above it. Every state change goes through setState, which stores the state and
 * tells the controller, so the overlay follows each transition. start builds a MediaPlayer on the
 * cache proxy's url and registers this player with VideoProxyCache as the current one, which
 * releases the other player. pause and release keep the position in savedPosition for the next
 * start. The TextureView callbacks hand the Surface to the MediaPlayer, whether the surface or the
 * player appears first. Full screen moves this view onto the activity's content frame and back to
 * its saved parent, index and layout params.
 */
package ctrip.android.publicproduct.discovery.detail.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 发现详情页的视频播放器：一个画面容器加上控制层，播放地址经 VideoProxyCache 取得
 */
public class DiscoveryVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * PLAYING and PAUSED mean a prepared MediaPlayer holds a position. ERROR comes from the error
     * listener or from an exception thrown by setDataSource or prepareAsync.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    private FrameLayout container;
    private TextureView textureView;
    private DiscoveryVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;
    private int state = STATE_IDLE;
    /**
     * Kept across release, so a row that scrolls back in continues where it stopped.
     */
    private int savedPosition = 0;

    /**
     * normalParent, normalIndex and normalParams record where the view sat before full screen, and
     * they matter only while fullScreen is true.
     */
    private boolean fullScreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public DiscoveryVideoPlayer(Context context) {
        this(context, null);
    }

    public DiscoveryVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Takes out any earlier controller, then pushes the current state, so a controller attached
     * during playback shows the right buttons at once.
     */
    public void setController(DiscoveryVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    /**
     * A new url releases the old player and forgets the position. TextUtils.equals counts two
     * nulls as equal. The same url keeps both, so a row rebound to its own video can resume.
     */
    public void setUp(String url) {
        if (!TextUtils.equals(this.url, url)) {
            release();
            savedPosition = 0;
        }
        this.url = url;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setContainerTransBg() {
        container.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setContainerBlackBg() {
        container.setBackgroundColor(Color.BLACK);
    }

    /**
     * Called when the row comes (back) into view: a player that is not the one playing shows its
     * cover again.
     */
    public void setPositionVideo() {
        if (VideoProxyCache.getInstance().getCurrentPlayer() != this) {
            release();
        }
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        VideoProxyCache.getInstance().setCurrentPlayer(this);
        // A paused player resumes in place; every other state goes through a fresh MediaPlayer
        // below.
        if (mediaPlayer != null && state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        // release calls exitFullScreen, which would move the view back into its row. Clearing the
        // flag around the call keeps a full-screen player where it is while the old MediaPlayer is
        // dropped. release also records the position if the state was PLAYING.
        boolean wasFullScreen = fullScreen;
        fullScreen = false;
        release();
        fullScreen = wasFullScreen;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // savedPosition holds milliseconds from getCurrentPosition. 0 means play from the
                // start, as after completion resets it.
                if (savedPosition > 0) {
                    mp.seekTo(savedPosition);
                }
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                savedPosition = 0;
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(VideoProxyCache.getInstance().getProxy(getContext().getApplicationContext()).getProxyUrl(url));
            // If the TextureView is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (mediaPlayer != null && state == STATE_PLAYING) {
            mediaPlayer.pause();
            savedPosition = mediaPlayer.getCurrentPosition();
            setState(STATE_PAUSED);
        }
    }

    public void release() {
        exitFullScreen();
        if (mediaPlayer != null) {
            // Only PLAYING and PAUSED have a meaningful position. In PREPARING, COMPLETED or ERROR
            // the earlier savedPosition is kept.
            if (state == STATE_PLAYING || state == STATE_PAUSED) {
                savedPosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setState(STATE_IDLE);
    }

    /**
     * Moves the player onto the activity's content frame, on top of everything.
     */
    public void enterFullScreen() {
        // An Activity context is needed to reach the content frame, and a ViewGroup parent to
        // return to. A second call while already in full screen does nothing.
        if (fullScreen || !(getContext() instanceof Activity) || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        // Re-sends the unchanged state so the controller reapplies its views after the move.
        setState(state);
    }

    /**
     * Returns whether the player was in full screen.
     */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        // Puts the view back at its old index with its old layout params, so the row's layout is
        // as before.
        normalParent.addView(this, normalIndex, normalParams);
        fullScreen = false;
        setState(state);
        return true;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaches the MediaPlayer before releasing the surface, so the player never draws into a
        // freed surface. Returning true lets the TextureView release its SurfaceTexture.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
