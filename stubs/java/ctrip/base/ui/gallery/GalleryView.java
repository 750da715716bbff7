// Stand-in for the framework's GalleryView: a full-screen pager of large images (loaded by CtripImageLoader) with a page
// counter, the image name and a close button; tells its GroupChangeListener when the page changes and when it closes.
package ctrip.base.ui.gallery;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;

public class GalleryView extends FrameLayout {

    public static class GalleryOption {
        public ArrayList<ImageItem> arrayList;
        public int position;
        public boolean needHideShareBtn;
        public String buName;
    }

    private final ViewPager pager;
    private final TextView pageNumView;
    private final TextView nameView;
    private final TextView closeView;
    private GroupChangeListener listener;
    private ArrayList<ImageItem> images = new ArrayList<>();

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageNumView = new TextView(context);
        pageNumView.setTextColor(Color.WHITE);
        addView(pageNumView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(24);
        closeView.setPadding(24, 12, 24, 12);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = pager.getCurrentItem();
                    listener.onCloseGallery(position, position < images.size() ? images.get(position) : null);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        setAllViewsVisible();
    }

    public void setOnLoadMoreListener(GroupChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the counter, the name and the close button. */
    public void setAllViewsVisible() {
        pageNumView.setVisibility(VISIBLE);
        nameView.setVisibility(VISIBLE);
        closeView.setVisibility(VISIBLE);
    }

    /** Shows "position+1/total" in the counter. */
    public void setPageNum(int position, int total) {
        pageNumView.setText((position + 1) + "/" + total);
    }

    public void initData(GalleryOption option) {
        images = option.arrayList == null ? new ArrayList<ImageItem>() : option.arrayList;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CtripImageLoader.getInstance().displayImage(images.get(position).largeUrl, imageView, new DisplayImageOptions.Builder().build());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int position = Math.max(0, Math.min(option.position, images.size() - 1));
        if (pager.getCurrentItem() == position) {
            showPage(position);
        } else {
            pager.setCurrentItem(position, false);
        }
    }

    private void showPage(int position) {
        if (position < 0 || position >= images.size()) {
            return;
        }
        ImageItem item = images.get(position);
        nameView.setText(item.name);
        setPageNum(position, images.size());
        if (listener != null) {
            listener.onScrollToNextGroup(position, item, images.size());
        }
    }
}
