/*
 * Filter tag that implements TitledItem by returning its public title and subtitle fields as they
 * are.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import java.util.Map;

public class BiTag implements TitledItem {
	public String title;
	public String subtitle;
	public Map<String, String> extras;

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}
}
