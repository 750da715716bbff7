// Stand-in for the framework's download request of the file downloader: URL, key, Wi-Fi only, file type policy,
// expected MD5 and callback.
package ctrip.business.filedownloader;

/**
 * An immutable request that Builder fills; build() copies every field, and a null key falls back
 * to the URL, so a request given only a URL is keyed by it.
 */
public class DefaultDownloadConfig {

    private final String url;
    private final String key;
    private final boolean wifiOnly;
    private final FileTypePolicy fileTypePolicy;
    private final String fileMD5;
    private final DownloadCallback callback;

    private DefaultDownloadConfig(Builder builder) {
        this.url = builder.url;
        this.key = builder.key == null ? builder.url : builder.key;
        this.wifiOnly = builder.wifiOnly;
        this.fileTypePolicy = builder.fileTypePolicy;
        this.fileMD5 = builder.fileMD5;
        this.callback = builder.callback;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public FileTypePolicy getFileTypePolicy() {
        return fileTypePolicy;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private String url;
        private String key;
        private boolean wifiOnly;
        private FileTypePolicy fileTypePolicy;
        private String fileMD5;
        private DownloadCallback callback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setFileTypePolicy(FileTypePolicy fileTypePolicy) {
            this.fileTypePolicy = fileTypePolicy;
            return this;
        }

        public Builder setFileMD5(String fileMD5) {
            this.fileMD5 = fileMD5;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DefaultDownloadConfig build() {
            return new DefaultDownloadConfig(this);
        }
    }
}
