/*
 * Min/max temperature pair rendered as text such as 5°/12° only when valid.
 */
package ctrip.android.publicproduct.home.view.model.poi;

public class TemperatureRange {
    public int min;
    public int max;

    public String getRangeText() {
        return isValid() ? min + "°/" + max + "°" : null;
    }

    public boolean isValid() {
        // A min of -999, a max of 999, or max below min makes the range invalid, so the text is
        // null.
        return min != -999 && max != 999 && max >= min;
    }
}
