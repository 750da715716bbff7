/*
 * Hotel payload; BlockParser keeps only POI items having a title and appUrl.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class HotelBlock {
	public List<LocalDestItem> items;
}
