/*
 * One block of an article body. The repository sorts blocks by index and uses contentType to
 * decide which blocks survive filtering. For C4 and C6 blocks it replaces products with
 * placeholders built from attrs. The three constants are load states: filterContents gives LOADING
 * to the product placeholders, while the block's own mLocalLoadStatus is left at 0, which equals
 * LOADING.
 */
package ctrip.android.publicproduct.discovery.data.model;

import java.util.List;

public class DiscoverDetailContentModel {

    /**
     * Sort key for sortByIndex; blocks with equal indexes keep server order.
     */
    private int index;
    private int type;
    /**
     * filterContents treats C1, C2, C4 and C6 specially, compared ignoring case. Any other value
     * keeps the block as is.
     */
    private String contentType;
    private String name;
    private String text;
    private DiscoverDetailContentAttrsModel attrs;
    public static final int LOAD_SUCCESS = 1;
    public static final int LOADING = 0;
    public static final int LOAD_ERRO = -1;
    private int mLocalLoadStatus;
    /**
     * For C4 and C6 blocks, filterContents replaces this with the placeholders built from attrs.
     */
    private List<DiscoverDetailProductModel> products;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DiscoverDetailContentAttrsModel getAttrs() {
        return attrs;
    }

    public void setAttrs(DiscoverDetailContentAttrsModel attrs) {
        this.attrs = attrs;
    }

    public int getmLocalLoadStatus() {
        return mLocalLoadStatus;
    }

    public void setmLocalLoadStatus(int mLocalLoadStatus) {
        this.mLocalLoadStatus = mLocalLoadStatus;
    }

    public List<DiscoverDetailProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<DiscoverDetailProductModel> products) {
        this.products = products;
    }
}
