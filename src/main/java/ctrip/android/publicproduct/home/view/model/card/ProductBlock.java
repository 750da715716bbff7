/*
 * Product payload of LocalDestItem entries filtered to those with a title and appUrl.
 */
package ctrip.android.publicproduct.home.view.model.card;

import java.util.List;

public class ProductBlock {
	public List<LocalDestItem> items;
}
