/*
 * POI payload plus a moreUrl link read from blockData.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class PoiMoreBlock {
	public String moreUrl;
	public List<LocalDestItem> items;
}
