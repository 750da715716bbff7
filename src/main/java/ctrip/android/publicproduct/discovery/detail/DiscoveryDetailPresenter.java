/*
 * Drives the discovery article detail screen. loadDetail requests the article, and on success
 * applyDetail indexes its body into headings, images and product placeholders before the activity
 * is notified. loadProducts turns placeholders into template ids for fetchProducts. Its callback
 * hands the parsed list to applyProducts, which merges the results, drops incomplete products,
 * prunes the body and rebuilds headings before the activity refreshes. detachView nulls the
 * activity so that late repository results are dropped.
 */
package ctrip.android.publicproduct.discovery.detail;

import ctrip.android.publicproduct.discovery.data.DiscoverDetailRepository;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailContentModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailProductModel;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the parsed article state for the detail screen: body contents, H1 headings, C3 images and
 * C4/C6 products. Callbacks touch the activity only while that field is non-null and the activity
 * is not finishing.
 */
public class DiscoveryDetailPresenter {
    private DiscoveryDetailActivity activity;
    /**
     * One map per H1 block, with keys position (the 1-based index in contents), title, and index
     * (a two-digit heading number plus slash, such as 03/).
     */
    private ArrayList<Map<String, String>> headings = new ArrayList<>();
    private ArrayList<ImageItem> images = new ArrayList<>();
    private ArrayList<DiscoverDetailProductModel> products = new ArrayList<>();
    /**
     * Replaced wholesale: applyDetail assigns the response body list itself, and applyProducts
     * assigns a filtered copy.
     */
    private List<DiscoverDetailContentModel> contents = new ArrayList<>();
    /**
     * Maps each template id to the product kept after filtering; rebuilt on every applyProducts
     * call and used to prune and replace the products inside contents.
     */
    private Map<String, DiscoverDetailProductModel> productMap = new HashMap<>();

    public DiscoveryDetailPresenter(DiscoveryDetailActivity activity) {
        this.activity = activity;
    }

    public void detachView() {
        activity = null;
    }

    public void loadDetail(String articleId) {
        if (activity == null)
            return;
        activity.showLoading();
        // The page stays not ready until the request returns; on failure the content is shown and
        // the page is marked ready with no data applied.
        activity.setPageReady(false);
        DiscoverDetailRepository.getInstance().requestArticleContent(articleId,
                new DiscoverDetailRepository.DataCallback<DiscoverDetailModel>() {
                    @Override
                    public void onResult(boolean success, DiscoverDetailModel data) {
                        if (activity != null && !activity.isFinishing()) {
                            if (success) {
                                // applyDetail runs first so the getters already return the new
                                // headings, images and products when the activity is notified.
                                applyDetail(data);
                                activity.onDetailLoaded(data);
                            } else {
                                activity.showContent();
                                activity.setPageReady(true);
                            }
                        }
                    }
                });
    }

    /**
     * Only the template ids of the given models are used; the models themselves are not stored
     * here. Null or empty input skips the request and completes the page directly.
     */
    public void loadProducts(ArrayList<DiscoverDetailProductModel> data) {
        if (data != null && data.size() != 0) {
            List<String> templateIds = new ArrayList<>();
            for (DiscoverDetailProductModel product : data) {
                templateIds.add(product.getTemplateId());
            }
            fetchProducts(templateIds);
        } else if (activity != null) {
            activity.setPageReady(true);
            activity.updateTabEntries();
        }
    }


    private void fetchProducts(List<String> templateIds) {
        // With no ids, an attached activity is still marked ready and its tabs updated, so the
        // page does not stay in the loading state.
        if (activity == null || templateIds.size() == 0) {
            if (activity != null) {
                activity.setPageReady(true);
                activity.updateTabEntries();
            }
            return;
        }

        DiscoverDetailRepository.getInstance().requestParsedProducts(templateIds,
                new DiscoverDetailRepository.DataCallback<ArrayList<DiscoverDetailProductModel>>() {
                    @Override
                    public void onResult(boolean success, ArrayList<DiscoverDetailProductModel> data) {
                        // success is not checked: whatever list arrives, null included, goes to
                        // applyProducts, which marks products without a match as load errors.
                        if (activity != null && !activity.isFinishing()) {
                            applyProducts(data);
                            activity.refreshCatalog();
                            activity.setPageReady(true);
                            activity.updateTabEntries();
                        }
                    }
                });

    }

    /**
     * Merges parsed products into the placeholders, filters out incomplete ones, prunes contents
     * to match, then recomputes headings.
     */
    public void applyProducts(ArrayList<DiscoverDetailProductModel> productList) {

        if (productList == null) {
            productList = new ArrayList<>();
        }
        productMap.clear();

        // Each placeholder is swapped in place for the parsed model with the same template id,
        // which is tagged LOAD_SUCCESS. For example, placeholders [A, B] with results [B'] become
        // [A, B'], and A is marked LOAD_ERRO.
        for (int i = 0; i < products.size(); i++) {
            for (int j = 0; j < productList.size(); j++) {
                DiscoverDetailProductModel model = productList.get(j);
                if (products.get(i).getTemplateId().equals(model.getTemplateId())) {
                    model.setmLocalLoadStatus(DiscoverDetailContentModel.LOAD_SUCCESS);
                    // Removing and then adding at i keeps the list size and order, so i stays
                    // valid for the status check below.
                    products.remove(i);
                    products.add(i, model);
                }
            }
            if (products.get(i).getmLocalLoadStatus() != DiscoverDetailContentModel.LOAD_SUCCESS) {
                products.get(i).setmLocalLoadStatus(DiscoverDetailContentModel.LOAD_ERRO);
            }
        }


        // An iterator is used because entries are removed while walking the list.
        Iterator<DiscoverDetailProductModel> iterator = products.iterator();

        while (iterator.hasNext()) {
            DiscoverDetailProductModel product = iterator.next();

            // Flight and train products need a departure, a destination and a jumpUrl; all other
            // products need a title and a jumpUrl. Products that pass are keyed by template id in
            // productMap.
            if ("flight".equals(product.getClassify())
                    || "train".equals(product.getClassify())) {

                if (StringUtil.isEmpty(product.getDeparture())
                        || StringUtil.isEmpty(product.getDestination())
                        || StringUtil.isEmpty(product.getJumpUrl())) {
                    iterator.remove();
                } else {
                    productMap.put(product.getTemplateId(), product);
                }
                continue;
            }
            if (StringUtil.isEmpty(product.getTitle())
                    || StringUtil.isEmpty(product.getJumpUrl())) {
                iterator.remove();
            } else {
                productMap.put(product.getTemplateId(), product);
            }
        }


        // Body blocks without products are kept unchanged. Blocks with products keep only those
        // still in productMap, now pointing at the parsed models, and a block whose products were
        // all filtered out is dropped.
        List<DiscoverDetailContentModel> contentModels = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            DiscoverDetailContentModel model = contents.get(i);
            List<DiscoverDetailProductModel> modelProducts = model.getProducts();
            if (modelProducts != null && modelProducts.size() > 0) {
                List<DiscoverDetailProductModel> tempModels = new ArrayList<>();
                for (DiscoverDetailProductModel temp : modelProducts) {
                    if (productMap.containsKey(temp.getTemplateId())) {
                        if (productMap.get(temp.getTemplateId()) != null) {
                            tempModels.add(productMap.get(temp.getTemplateId()));
                        }
                    }
                }
                if (tempModels.size() > 0) {
                    model.setProducts(tempModels);
                    contentModels.add(model);
                }
            } else {
                contentModels.add(model);
            }
        }
        contents = contentModels;
        // Headings are recomputed because dropped blocks shift the positions stored in them.
        buildHeadings();
    }

    /**
     * Pads single digits with a leading zero: 3 gives 03 and 12 gives 12.
     */
    private String formatIndex(int index) {
        if (index >= 10) {
            return "" + index;
        } else {
            return "0" + index;
        }
    }

    /**
     * Rebuilds headings from the current contents with the same keys as applyDetail, and does
     * nothing when headings is already empty. For example, an H1 at contents index 4 that is the
     * second heading yields position 5 and index 02/.
     */
    private void buildHeadings() {
        if (headings.size() != 0) {
            headings.clear();
            for (int i = 0; i < contents.size(); i++) {
                DiscoverDetailContentModel model = contents.get(i);
                if (model != null
                        && model.getName() != null
                        && "H1".equalsIgnoreCase(model.getName())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("position", "" + (i + 1));
                    map.put("title", model.getText());
                    map.put("index", formatIndex((headings.size() + 1)) + "/");
                    headings.add(map);
                }
            }
        }
    }

    /**
     * A null body leaves all previous state untouched. Otherwise contents takes the body list, and
     * headings, images and products are rebuilt in one pass over it.
     */
    private void applyDetail(DiscoverDetailModel data) {
        if (data.getBody() != null) {
            headings.clear();
            images.clear();
            products.clear();
            contents = data.getBody();
            for (int i = 0; i < data.getBody().size(); i++) {
                DiscoverDetailContentModel model = data.getBody().get(i);

                if (model.getName() != null
                        && "H1".equalsIgnoreCase(model.getName())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("position", "" + (i + 1));
                    map.put("title", model.getText());
                    map.put("index", formatIndex((headings.size() + 1)) + "/");
                    headings.add(map);
                }

                // C3 blocks with a non-empty src become gallery items, using src as largeUrl and
                // alt as name.
                if ("C3".equals(model.getContentType())
                        && model.getAttrs() != null
                        && StringUtil.isNotEmpty(model.getAttrs().getSrc())) {
                    ImageItem item = new ImageItem();
                    item.largeUrl = model.getAttrs().getSrc();
                    item.name = model.getAttrs().getAlt();
                    images.add(item);
                }

                // C4 and C6 blocks add their product placeholders in body order; applyProducts
                // later matches these against parsed results.
                if ("C4".equals(model.getContentType())
                        || "C6".equals(model.getContentType())) {
                    products.addAll(model.getProducts());
                }

            }
        }
    }

    /**
     * The getters hand out live lists. Headings, images and products are cleared and refilled in
     * place, so held references see rebuilds, but contents is reassigned, so an earlier reference
     * to it goes stale.
     */
    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public ArrayList<Map<String, String>> getHeadings() {
        return headings;
    }

    public ArrayList<DiscoverDetailProductModel> getProducts() {
        return products;
    }

    public List<DiscoverDetailContentModel> getContents() {
        return contents;
    }

}
