/*
 * City list payload; BlockParser keeps only items with cityName and cityId.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class CityBlock {
	public List<CityItem> items;
}
