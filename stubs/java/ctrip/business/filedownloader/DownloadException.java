// Stand-in for the framework's file downloader failure.
package ctrip.business.filedownloader;

public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
