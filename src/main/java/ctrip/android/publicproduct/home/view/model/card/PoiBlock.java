/*
 * POI payload; BlockParser keeps only items having a title and appUrl.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class PoiBlock {
	public List<LocalDestItem> items;
}
