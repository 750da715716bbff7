/*
 * Response holder for flow data: item lists, a see-more link, extension strings and header tabs.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;

public class HomeFlowResult {

    public ArrayList<HomeFlowItemList> itemList;

    public String endMoreUrl;

    public String extension;

    public String extensionForAll;

    public ArrayList<HomeFlowHeadTagType> headTagList;

}
