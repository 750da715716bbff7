/*
 * Plain data holder for one header tab: title, extension and tag type.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

public class HomeFlowHeadTagType {
    public String title;
    public String extension;
    public String tagType;
}
