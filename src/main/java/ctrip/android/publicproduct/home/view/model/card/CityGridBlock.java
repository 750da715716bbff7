/*
 * Grid payload with moreUrl; its items need a title, appUrl and buttonTitle.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class CityGridBlock {
	public String moreUrl;
	public List<CityItem> items;
}
