/*
 * Holds one sale layout: a type string, a list of SaleItem entries, a list of integer positions,
 * start and end time strings, a title, and a bitmap counter. Each SaleItem carries an image URL
 * and link, the loaded Bitmap with a height-to-width ratio derived from it, image sizes, the
 * ImageView it is shown in, and a done flag. The counter changes only through increaseBitmapCount
 * and decreaseBitMapCount, and nothing here ties it to the size of itemList.
 */
package ctrip.android.publicproduct.home.view.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;

public class HomeSaleLayoutModel{
    private String layoutType;
    private ArrayList<SaleItem> itemList;
    private ArrayList<Integer> positions;
    /**
     * A plain int starting at 0 with no bounds check: more decrements than increments take it
     * below zero, and nothing in this class resets it.
     */
    private int bitmapSuccessCount;
    private String startTime;
    private String endTime;
    private String title;

    public HomeSaleLayoutModel(){
        this.layoutType = "";
        // Both lists start empty rather than null, but setItemList and setPositions store whatever
        // they are given, including null.
        this.itemList = new ArrayList<>();
        this.positions = new ArrayList<>();
        this.startTime = "";
        this.endTime = "";
        this.title = "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public ArrayList<SaleItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<SaleItem> itemList) {
        this.itemList = itemList;
    }

    public int getBitmapSuccessCount() {
        return bitmapSuccessCount;
    }

    public void increaseBitmapCount(){
        bitmapSuccessCount++;
    }

    public void decreaseBitMapCount(){
        bitmapSuccessCount--;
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

    public ArrayList<Integer> getPositions() {
        return positions;
    }

    public void setPositions(ArrayList<Integer> positions) {
        this.positions = positions;
    }
    /**
     * A non-static inner class, so each SaleItem needs an enclosing HomeSaleLayoutModel instance,
     * for example layout.new SaleItem().
     */
    public class SaleItem{
        private int position;
        private Bitmap imgBitmap;
        private String imgUrl;
        private String linkUrl;
        private double hwRatio; //确定长宽比
        private int imageWidth;
        private int imageHeight;
        private ImageView imageView;
        private boolean loadDone;
        /**
         * position, imageWidth, imageHeight and loadDone keep the Java defaults of 0 and false;
         * imgBitmap and imageView start null.
         */
        public SaleItem(){
            this.imgUrl = "";
            this.linkUrl = "";
            this.hwRatio = 0.0;
        }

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

        public void setImgBitmap(Bitmap imgBitmap) {
            // A null bitmap is ignored, leaving the previous bitmap and ratio unchanged.
            if(imgBitmap ==null) return;
            this.imgBitmap = imgBitmap;
            // The ratio is height divided by width. For example, a bitmap 300 high and 600 wide
            // gives 0.5. Casting to double before dividing avoids integer division, which would
            // give 0 in that case.
            this.hwRatio = (double)imgBitmap.getHeight()/imgBitmap.getWidth();
        }

        public double getHWRatio() {
            return hwRatio;
        }

        /**
         * Sets the ratio directly; a later setImgBitmap call with a non-null bitmap overwrites it
         * with that bitmap's ratio.
         */
        public void setHWRatio(double hwRatio) {
            this.hwRatio = hwRatio;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public boolean isLoadDone() {
            return loadDone;
        }

        public void setLoadDone(boolean loadDone) {
            this.loadDone = loadDone;
        }
    }

}
