/*
 * One typed string value; lists of these form items and headers.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

public class HomeFlowCell {

    public String type;
    public String value;
}
