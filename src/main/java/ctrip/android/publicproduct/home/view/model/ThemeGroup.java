/*
 * Holds a titled group of product models with a code and footer. All fields are final and set once
 * in the constructor, which stores the list reference it is given.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.Collections;
import java.util.List;

public final class ThemeGroup {

    private final String title;

    private final String code;

    private final String footer;

    private final List<HomeDisProductModel> items;

    public ThemeGroup(String title, String code, String footer, List<HomeDisProductModel> items) {
        this.title = title;
        this.code = code;
        this.footer = footer;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getFooter() {
        return footer;
    }

    public List<HomeDisProductModel> getItems() {
        // A null list is replaced by an empty, unmodifiable list, so callers can iterate without
        // checking for null but cannot add to it.
        return items == null ? Collections.<HomeDisProductModel>emptyList() : items;
    }

}
