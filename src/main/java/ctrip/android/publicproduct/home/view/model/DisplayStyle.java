/*
 * Holds display settings for one element: a size level, label, sub-label, text size, color, icon
 * name, link and note.
 */
package ctrip.android.publicproduct.home.view.model;

public class DisplayStyle {
    
    private int sizeLevel;
    private String label;
    private String subLabel;
    private int textSize;
    private int color;
    private String iconName;
    private String linkUrl;
    private String note;
    
    public void setSizeLevel(int sizeLevel) {
        this.sizeLevel = sizeLevel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setColor(int color) {
        this.color = color;
    }
    
    /**
     * Sets every string to empty text, while sizeLevel, textSize and color stay 0 until their
     * setters are called.
     */
    public DisplayStyle() {
        label = "";
        subLabel = "";
        iconName = "";
        linkUrl = "";
        note = "";
    }
}
