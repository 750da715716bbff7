// Stand-in for the framework's GroupChangeListener: told when the gallery moves to an image and when it closes.
package ctrip.base.ui.gallery;

public interface GroupChangeListener {

    void onScrollToNextGroup(int position, ImageItem item, int groupSize);

    void onCloseGallery(int position, ImageItem item);
}
