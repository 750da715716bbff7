/*
 * Accessor contract for a title and a subtitle, implemented by BiTag and BiTitledEntry.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

public interface TitledItem {
	public String getTitle();
	public String getSubtitle();
}
