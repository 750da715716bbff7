/*
 * Full-screen image viewer that reads an ImageItem list and a start index from the launching
 * intent's gallery_images and gallery_index extras. It passes them to the GalleryView, keeps the
 * page counter in step with scrolling, and closes without a transition animation when the gallery
 * is dismissed.
 */
package ctrip.android.publicproduct.discovery.detail;

import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.publicproduct.R;
import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.GalleryView;
import ctrip.base.ui.gallery.GroupChangeListener;
import ctrip.base.ui.gallery.ImageItem;

import java.util.ArrayList;

public class DiscoveryPictureBrowserActivity extends CtripBaseActivity {
    private GalleryView galleryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSlideSwitch = false;
        setContentView(R.layout.discovery_picture_browser_activity_layout);

        galleryView = findViewById(R.id.id_gallery);
        ArrayList<ImageItem> images = getIntent().getParcelableArrayListExtra("gallery_images");
        galleryView.setOnLoadMoreListener(new GroupChangeListener() {
            @Override
            public void onScrollToNextGroup(int position, ImageItem item, int poiHotelImagesSize) {
                // The page counter uses the total image count from the intent, so images must be
                // non-null by the time the user scrolls.
                galleryView.setPageNum(position, images.size());
            }

            @Override
            public void onCloseGallery(int position, ImageItem item) {
                finish();
                // Zero enter and exit animations make the viewer disappear instantly.
                overridePendingTransition(0, 0);
            }
        });
        galleryView.setAllViewsVisible();
        // Defaults to the first image when the extra is absent.
        int position = getIntent().getIntExtra("gallery_index", 0);
        GalleryView.GalleryOption option = new GalleryView.GalleryOption();
        option.arrayList = images;
        option.position = position;
        option.needHideShareBtn = true;
        option.buName = "";
        Gallery.isShowGallaryFromLargeImage = false;
        // initData is called last, after the listener and every option field are set.
        galleryView.initData(option);
    }
}
