/*
 * Holds the process-wide state for discovery videos: the cache proxy and the player now playing. A
 * player calls setCurrentPlayer when it starts, which releases the previous player, so at most one
 * plays. Screens call pausePlayer, releasePlayer and handleBackPressed on that same player. Proxy
 * maps a network url to a finished local copy when one exists. Otherwise it returns the url
 * unchanged and downloads a copy in the background for the next play.
 */
package ctrip.android.publicproduct.discovery.detail.video;

import android.content.Context;

import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频缓存与当前播放器管理：同一时间只有一个发现视频播放器在播放
 */
public class VideoProxyCache {
    /**
     * Created lazily in the synchronized getInstance and never reset.
     */
    private static VideoProxyCache instance;

    private Proxy proxy;

    private DiscoveryVideoPlayer currentPlayer;

    public static synchronized VideoProxyCache getInstance() {
        if (instance == null) {
            instance = new VideoProxyCache();
        }
        return instance;
    }

    /**
     * The cache folder lives under the application's cache dir, so one proxy serves every screen.
     */
    public synchronized Proxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new Proxy(new File(context.getCacheDir(), "discovery_video"));
        }
        return proxy;
    }

    public DiscoveryVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * A player that starts releases the one playing before it.
     */
    void setCurrentPlayer(DiscoveryVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    public void pausePlayer() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    public void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /**
     * Back leaves full screen first; only then does the page handle it.
     */
    public boolean handleBackPressed() {
        return currentPlayer != null && currentPlayer.exitFullScreen();
    }

    /**
     * 边下边播：已缓存完整的视频用本地文件，否则播放网络地址并在后台缓存
     */
    public static class Proxy {
        private final File cacheDir;
        private final Set<String> caching = new HashSet<>();
        /**
         * One background thread, so downloads run one after another in the order they were asked
         * for.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        Proxy(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        public String getProxyUrl(String url) {
            // Null and any url that does not begin with "http", such as a local path, pass through
            // untouched.
            if (url == null || !url.startsWith("http")) {
                return url;
            }
            // The file name is the hex MD5 of the url, so the same url always maps to the same
            // file.
            File file = new File(cacheDir, md5(url));
            if (file.isFile()) {
                return file.getAbsolutePath();
            }
            cache(url, file);
            return url;
        }

        private synchronized void cache(final String url, final File file) {
            // The set holds the urls being downloaded, so a second request for a url already
            // downloading adds no second download.
            if (!caching.add(url)) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Bytes go to a ".download" file and get the final name only after the stream
                    // ends. getProxyUrl's isFile check therefore never sees a half-written video.
                    // A failure deletes the temp file.
                    File temp = new File(cacheDir, file.getName() + ".download");
                    try {
                        cacheDir.mkdirs();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            connection.disconnect();
                        }
                        temp.renameTo(file);
                    } catch (Exception e) {
                        temp.delete();
                        LogUtil.e("VideoProxyCache", "cache failed: " + url);
                    } finally {
                        // Removing the url in finally, under the same lock that cache uses, lets a
                        // later request try again after a failure.
                        synchronized (Proxy.this) {
                            caching.remove(url);
                        }
                    }
                }
            });
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    // Each of the 16 digest bytes becomes two lowercase hex digits, for a
                    // 32-character name. For example, byte 10 gives "0a" and byte -1 gives "ff".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            } catch (Exception e) {
                // If hashing throws, the name falls back to the decimal hashCode, which may begin
                // with '-'.
                return String.valueOf(text.hashCode());
            }
        }
    }
}
