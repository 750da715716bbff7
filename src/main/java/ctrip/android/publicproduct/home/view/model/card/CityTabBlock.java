/*
 * Tab payload with moreUrl; its city items need a title and appUrl.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class CityTabBlock {
	public String moreUrl;
	public List<CityItem> items;
}
