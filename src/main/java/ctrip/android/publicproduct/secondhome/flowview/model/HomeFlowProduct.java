/*
 * One product of a template type; its key-to-list map starts empty rather than null.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.HashMap;
import java.util.List;

public class HomeFlowProduct {

    public String templateType;

    public HashMap<String, List<String>> productDataMap = new HashMap<>();
}
