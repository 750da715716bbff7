/*
 * Holds one filter's state: candidate filter tags and sort entries, the user's selected ids and
 * names, numeric bounds, paging, keyword and location. copy produces a snapshot in which the
 * selections can change independently while the option lists stay shared.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import ctrip.android.publicproduct.home.view.model.poi.CoordinatePair;

import java.util.ArrayList;
import java.util.Map;

public class BiFilterModel {
	public ArrayList<BiTag> filters = new ArrayList<BiTag>();
	public ArrayList<BiTitledEntry> sorts = new ArrayList<BiTitledEntry>();
	public ArrayList<String> selectedIds = new ArrayList<String>();
	public ArrayList<String> selectedNames = new ArrayList<String>();
	public int type = 2;
	public String label = "";
	public boolean enabled = true;
	public int minValue = -1;
	public int maxValue = -1;
	public int stepValue = -1;
    public int defaultValue = -1;
	public String keyword = "";
	public int sortType = -1;
	public boolean multiSelect = false;
	public boolean singleChoice = false;
	public Map<String, String> extras;
	public String regionName;
	public int pageIndex = 0;
	public int pageCount = 0;
	public CoordinatePair poiData;

	/**
	 * Builds a new model in which filters, sorts and poiData point to the same objects as this
	 * one. selectedIds and selectedNames are shallow clones, so changing a selection in the copy
	 * leaves the original's selection untouched.
	 */
	public BiFilterModel copy() {
		BiFilterModel model = new BiFilterModel();
		model.filters = filters;
		model.sorts = sorts;
		// A null selection list becomes an empty list in the copy, so the copy's selection lists
		// are never null.
		if (selectedIds != null) {
			model.selectedIds = (ArrayList<String>) selectedIds.clone();
		} else {
			model.selectedIds = new ArrayList<>();
		}

		if (selectedNames != null) {
			model.selectedNames = (ArrayList<String>) selectedNames.clone();
		} else {
			model.selectedNames = new ArrayList<>();
		}
		model.type = type;
		model.label = label;
		model.enabled = enabled;
		model.minValue = minValue;
		model.maxValue = maxValue;
		model.stepValue = stepValue;
        model.defaultValue = defaultValue;
		model.keyword = keyword;
		model.multiSelect = multiSelect;
		model.singleChoice = singleChoice;
		model.regionName = regionName;
		model.sortType = sortType;
		model.pageIndex = pageIndex;
		model.pageCount = pageCount;
		model.poiData = poiData;
		return model;
	}
}
