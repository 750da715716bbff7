// Stand-in for the framework's Gallery: settings shared by the gallery views.
package ctrip.base.ui.gallery;

public class Gallery {

    /** Whether the gallery now open was opened from a large image. */
    public static boolean isShowGallaryFromLargeImage;
}
