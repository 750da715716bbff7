/*
 * TitledItem entry shaped like BiTag but with a selected flag. Its getters return the public title
 * and subtitle fields as they are.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import java.util.Map;

public class BiTitledEntry implements TitledItem {
	public String title;
	public String subtitle;
	public boolean selected;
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
