/*
 * Holds a public list of order id strings; it has no logic of its own.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.ArrayList;

public class HomeOrderIdListModel {
    public ArrayList<String> orderIdList;

}
