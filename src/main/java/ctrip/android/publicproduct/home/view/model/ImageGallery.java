/*
 * Collects a gallery's images along with a title, link, description, a counter and a list of
 * integer indexes. getImages and getIndexes return the gallery's own lists, so callers fill the
 * gallery by adding to those lists. GalleryImage is an inner, non-static class, so each image has
 * to be created through an existing gallery instance.
 */
package ctrip.android.publicproduct.home.view.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ImageGallery {
    
    private String title;
    private ArrayList<GalleryImage> images;
    private String link;
    private String description;
    private int count;
    private ArrayList<Integer> indexes;
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public ArrayList<GalleryImage> getImages() {
        return images;
    }
    
    public int getCount() {
        return count;
    }
    
    /**
     * count starts at 0 and changes only through this method; it is kept separately and does not
     * follow the size of images.
     */
    public void incrementCount() {
        count++;
    }
    
    public String getLink() {
        return link;
    }
    
    public String getDescription() {
        return description;
    }
    
    public ArrayList<Integer> getIndexes() {
        return indexes;
    }
    
    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Both lists start empty rather than null, so getImages and getIndexes can be used straight
     * away.
     */
    public ImageGallery() {
        title = "";
        images = new ArrayList();
        indexes = new ArrayList();
        link = "";
        description = "";
    }
    
    public class GalleryImage {
        
        private int index;
        private String caption;
        private String label;
        private Bitmap bitmap;
        private double ratio;
        
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getCaption() {
            return caption;
        }
        
        public void setCaption(String caption) {
            this.caption = caption;
        }
        
        public String getLabel() {
            return label;
        }
        
        public void setLabel(String label) {
            this.label = label;
        }
        
        public Bitmap getBitmap() {
            return bitmap;
        }
        
        public void setBitmap(Bitmap bitmap) {
            // A null bitmap is ignored, which leaves any earlier bitmap and its ratio in place.
            if (bitmap == null) {
                return;
            }
            
            this.bitmap = bitmap;
            // The ratio is height divided by width in floating point, so a bitmap 600 wide and 300
            // high gives 0.5; a zero width gives Infinity, or NaN when the height is also zero,
            // rather than an exception.
            this.ratio = (double) bitmap.getHeight() / bitmap.getWidth();
        }
        
        public double getRatio() {
            return ratio;
        }
        
        public GalleryImage() {
            caption = "";
            label = "";
            ratio = 0.0d;
        }
    }
}
