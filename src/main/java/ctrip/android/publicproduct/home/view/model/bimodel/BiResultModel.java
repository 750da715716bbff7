/*
 * Carries a result set: names, filter tags, sort entries, tags, POIs, counts, paging offset and
 * keyword.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import ctrip.android.publicproduct.home.view.model.poi.PoiSummary;
import ctrip.android.publicproduct.home.view.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BiResultModel {
	public ArrayList<String> names;
	public ArrayList<BiTag> filters;
	public ArrayList<BiTitledEntry> sorts;
	public ArrayList<String> tags;
	public ArrayList<PoiSummary> pois;
	public Map<String, String> extras;
	public String title;
	public int minCount;
	public int maxCount;
	public int selectedIndex;
	public int count;
	public int offset = 0;
	public boolean showMore;
	public String keyword;

	/**
	 * Returns an immutable empty list when CollectionUtil.isEmpty reports pois as empty. Otherwise
	 * it returns a read-only view backed by pois, so callers cannot modify it, but later changes
	 * to pois show through.
	 */
	public List<PoiSummary> getPois() {
		return CollectionUtil.isEmpty(pois) ? Collections.<PoiSummary> emptyList() : Collections.unmodifiableList(pois);
	}
}
