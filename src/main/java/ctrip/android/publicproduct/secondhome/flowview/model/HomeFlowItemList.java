/*
 * Groups flow items under one template type, with header cells and item rows.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;
import java.util.List;

public class HomeFlowItemList {

    public String templateType;

    public List<HomeFlowCell> head;

    public ArrayList<HomeFlowItem> items;
}
