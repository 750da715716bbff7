/*
 * One flow item, made of an ordered list of cells.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;

public class HomeFlowItem {

    public ArrayList<HomeFlowCell> cells;
}
