/*
 * Holds a themed activity: its item list, a positions list, start and end times, a resource
 * package name, an MD5 string and an atomic count of loaded bitmaps. Each ActivityItem stores an
 * image link and a target link. Once a bitmap is set, the item also stores it and records its
 * height-to-width ratio.
 */
package ctrip.android.publicproduct.home.view.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeThemeActivityModel {

    public static class ActivityItem {
        private int position;
        private String imgUrl = "";
        private String linkUrl = "";
        private Bitmap imgBitmap;
        private double hwRatio = 0;


        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public Bitmap getImgBitmap() {
            return imgBitmap;
        }

        /**
         * A null bitmap is ignored, keeping any earlier bitmap and ratio. Otherwise hwRatio
         * becomes height divided by width in double arithmetic; for example, 300 pixels high by
         * 600 wide gives 0.5. A width of zero gives Infinity, or NaN when the height is also zero.
         */
        public void setImgBitmap(Bitmap imgBitmap) {
            if (imgBitmap != null) {
                this.imgBitmap = imgBitmap;
                this.hwRatio = (double) imgBitmap.getHeight() / (double) imgBitmap.getWidth();
            }
        }

        public double getHWRatio() {
            return hwRatio;
        }

        /**
         * Sets the ratio directly; a later non-null setImgBitmap call recomputes it from the
         * bitmap.
         */
        public void setHWRatio(double hwRatio) {
            this.hwRatio = hwRatio;
        }




    }

    private List<ActivityItem> itemList = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private String startTime = "";
    private String endTime = "";
    /**
     * The AtomicInteger lets increaseBitmapCount and decreaseBitMapCount run from different
     * threads without lost updates. There is no lower bound, so more decreases than increases make
     * the count negative.
     */
    private AtomicInteger bitmapSuccessCount = new AtomicInteger();
    private String resPkg = "";
    private String resMd5 = "";

    public String getResPkg() {
        return resPkg;
    }

    public void setResPkg(String resPkg) {
        this.resPkg = resPkg;
    }

    public String getResMd5() {
        return resMd5;
    }

    public void setResMd5(String resMd5) {
        this.resMd5 = resMd5;
    }

    public List<ActivityItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ActivityItem> itemList) {
        this.itemList = itemList;
    }

    public int getBitmapSuccessCount() {
        return bitmapSuccessCount.get();
    }

    public void increaseBitmapCount() {
        bitmapSuccessCount.incrementAndGet();
    }

    public void decreaseBitMapCount() {
        bitmapSuccessCount.decrementAndGet();
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }
}
