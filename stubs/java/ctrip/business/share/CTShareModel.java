// Stand-in for the framework's CTShareModel (ctrip.business.share): the content of one share: title, text, link, and an
// image given as an address or as a bitmap, plus the mini-program path for chat shares.
package ctrip.business.share;

import android.graphics.Bitmap;

public class CTShareModel {
    public final String title;
    public final String text;
    public final String webpageUrl;
    public final String imageUrl;
    public final Bitmap bitmap;
    public String miniProgramPath;

    public CTShareModel(String title, String text, String webpageUrl, String imageUrl) {
        this.title = title;
        this.text = text;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
        this.bitmap = null;
    }

    public CTShareModel(String title, String text, String webpageUrl, Bitmap bitmap) {
        this.title = title;
        this.text = text;
        this.webpageUrl = webpageUrl;
        this.imageUrl = null;
        this.bitmap = bitmap;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    @Override
    public String toString() {
        return "title=" + title + ", text=" + text + ", url=" + webpageUrl + ", image="
                + (bitmap != null ? bitmap.getWidth() + "x" + bitmap.getHeight() + " bitmap" : imageUrl)
                + ", miniProgramPath=" + miniProgramPath;
    }
}
