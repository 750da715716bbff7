/*
 * Holds a status label, an expiry time, start and end texts, an enabled flag, tips, a hint and
 * public sold and stock counts.
 */
package ctrip.android.publicproduct.home.view.model;

public class StatusInfo {
    
    private String label;
    private long expireTime;
    private String startText;
    private String endText;
    private boolean enabled;
    private String tips;
    public int sold;
    public int stock;
    private String hint;
    
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    
    public long getExpireTime() {
        return expireTime;
    }
    
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
    
    public String getHint() {
        return hint;
    }
    
    public void setHint(String hint) {
        this.hint = hint;
    }
    
    
    /**
     * Sets every field explicitly: texts to empty text, numbers to 0 and enabled to false. The
     * getters therefore never return null unless a setter has stored null.
     */
    public StatusInfo() {
        label = "";
        expireTime = 0;
        startText = "";
        endText = "";
        enabled = false;
        tips = "";
        hint = "";
        sold = 0;
        stock = 0;
    }
}
