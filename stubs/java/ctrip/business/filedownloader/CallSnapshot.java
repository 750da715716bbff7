// Stand-in for the framework's record of one download of the file downloader: its key and file.
package ctrip.business.filedownloader;

public class CallSnapshot {

    private final String key;
    private final String filePath;

    public CallSnapshot(String key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }
}
