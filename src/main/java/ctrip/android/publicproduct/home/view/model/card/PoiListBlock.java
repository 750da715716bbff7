/*
 * POI list payload filled by parsePoiListBlock with items that have a title and appUrl.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class PoiListBlock {
	public List<LocalDestItem> items;
}
