/*
 * Fetches a discovery article and its product cards over HTTP and turns the JSON replies into
 * model objects. Both request methods merge the geo parameters from the shared commonParams into
 * the body and use a 3000 ms timeout. They parse only when ResponseStatus.Ack equals Success,
 * ignoring case, and report isSuccess true only when the data is non-null. Article parsing sorts
 * body blocks by index and then filters them, turning C4 and C6 blocks into placeholder products
 * in LOADING state that carry templateId and classify.
 */
package ctrip.android.publicproduct.discovery.data;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailChartPointModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailContentModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailProductModel;
import ctrip.android.publicproduct.home.sender.HomeConfigKeys;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverDetailRepository {
    /**
     * Lazily created singleton. volatile makes the fully built instance visible to threads that
     * skip the lock in the double-checked getInstance.
     */
    private volatile static DiscoverDetailRepository instance = null;

    /**
     * One DiscoveryHomeRequest is reused by both requests, and only its buildGeoParams output goes
     * into each body.
     */
    private DiscoveryHomeRequest commonParams = new DiscoveryHomeRequest();

    public static DiscoverDetailRepository getInstance() {
        if (instance == null) {
            // The lock is on HomeConfigKeys.class, not this class, so it is shared with any other
            // code that synchronizes on that class.
            synchronized (HomeConfigKeys.class) {
                if (instance == null) {
                    instance = new DiscoverDetailRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 请求文章详情
     *
     * @param postId
     * @param callback
     */
    public void requestArticleContent(String postId, final DataCallback<DiscoverDetailModel> callback) {
        // The body holds postIds as a one-element JSON array plus the geo parameters. The geo
        // parameters are added last, so a geo key named postIds would replace it.
        Map<String, Object> hashMap = new HashMap<>();
        JSONArray postIds = new JSONArray();
        postIds.add(postId);

        hashMap.put("postIds", postIds);
        hashMap.putAll(commonParams.buildGeoParams());

        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("13694/json/getDiscoveryArticleContent", hashMap, JSONObject.class);
        request.timeout(3000L);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                // Ack stays empty when responseBean, ResponseStatus or Ack is missing, which sends
                // the reply down the failure path instead of throwing.
                String ack = "";
                try {
                    ack = response.responseBean.getJSONObject("ResponseStatus").getString("Ack");
                } catch (Exception e) {
                }

                DiscoverDetailModel result = null;
                if ("Success".equalsIgnoreCase(ack)) {
                    try {
                        // Any parse exception leaves result null, so a Success reply with
                        // malformed articles is still reported as a failure.
                        result = parseDetailModel(response.responseBean.getString("articles"));
                    } catch (Exception e) {
                    }
                }

                // isSuccess is derived from result, so callers never see true with null data.
                callback.onResult(result != null, result);
            }

            @Override
            public void onError(CTHTTPError error) {
                callback.onResult(false, null);
            }
        });
    }

    /**
     * 请求产品数据
     *
     * @param templateIds
     * @param callback
     */
    public void requestParsedProducts(List<String> templateIds, final DataCallback<ArrayList<DiscoverDetailProductModel>> callback) {
            Map<String, Object> hashMap = new HashMap<>();
            JSONArray templateAryList = new JSONArray();
            // Template ids go into the JSON array in list order. An empty list sends an empty
            // templateIds array.
            templateAryList.addAll(templateIds);

            hashMap.put("templateIds", templateAryList);
            hashMap.putAll(commonParams.buildGeoParams());

            CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("13694/json/getParsedProducts", hashMap, JSONObject.class);
            request.timeout(3000L);
            CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
                @Override
                public void onResponse(CTHTTPResponse<JSONObject> response) {
                    String ack = "";
                    try {
                        ack = response.responseBean.getJSONObject("ResponseStatus").getString("Ack");
                    } catch (Exception e) {
                    }

                    ArrayList<DiscoverDetailProductModel> result = null;
                    if ("Success".equalsIgnoreCase(ack)) {
                        // The cast holds because parseProducts always builds an ArrayList.
                        // parseProducts never returns null, so a Success reply with no usable
                        // products reports success with an empty list.
                        result = (ArrayList<DiscoverDetailProductModel>) parseProducts(response.responseBean);
                    }

                    callback.onResult(result != null, result);
                }

                @Override
                public void onError(CTHTTPError error) {
                    // Network or server errors report failure with null data, the same as a
                    // non-Success Ack.
                    callback.onResult(false, null);
                    Log.i("", "getDiscoveryProducts erro");
                }
            });
    }

    /**
     * Only the first element of the articles array is used, and a null or empty array yields null.
     * Parse exceptions are thrown up to the catch in requestArticleContent. The body is sorted in
     * place first, and then filterContents copies the blocks it keeps into a new list in sorted
     * order.
     */
    private DiscoverDetailModel parseDetailModel(String jsonText) {
        List<DiscoverDetailModel> detailModelList = JSONObject.parseArray(jsonText, DiscoverDetailModel.class);

        if (detailModelList == null || detailModelList.size() == 0) {
            return null;
        } else {
            DiscoverDetailModel detailModel = detailModelList.get(0);

            if (detailModel.getBody() != null) {
                detailModel.setBody(filterContents(sortByIndex(detailModel.getBody())));
            }

            return detailModel;
        }
    }

    /**
     * Builds a new list and drops null blocks. C1 and C2 blocks stay only with non-empty text, and
     * C4 and C6 blocks stay only if at least one product can be built from their attrs. Every
     * other content type is kept unchanged.
     */
    private List<DiscoverDetailContentModel> filterContents(List<DiscoverDetailContentModel> contentModelList) {
        if (contentModelList == null) {
            return null;
        }

        List<DiscoverDetailContentModel> results = new ArrayList<>();
        for (DiscoverDetailContentModel contentModel : contentModelList) {
            if (contentModel != null) {
                if ("C1".equalsIgnoreCase(contentModel.getContentType())) {
                    // 去掉空文本内容
                    if (StringUtil.isNotEmpty(contentModel.getText())) {
                        results.add(contentModel);
                    }
                } else if ("C2".equalsIgnoreCase(contentModel.getContentType())) {
                    // 去掉空文本内容
                    if (StringUtil.isNotEmpty(contentModel.getText())) {
                        results.add(contentModel);
                    }
                } else if ("C4".equalsIgnoreCase(contentModel.getContentType())
                        || "C6".equalsIgnoreCase(contentModel.getContentType())) {
                    List<DiscoverDetailProductModel> productModelList = new ArrayList<>();
                    try {
                        // 重组产品标签
                        if (contentModel.getAttrs() != null
                                && StringUtil.isNotEmpty(contentModel.getAttrs().getTemplateId())
                                && StringUtil.isNotEmpty(contentModel.getAttrs().getClassify())) {
                            // templateId and classify are parallel comma lists matched by
                            // position, and only a classify in SUPPORT_PRODUCT_TYPES makes a
                            // product. Example: templateId 11,12,13 with classify hotel,bus,train
                            // gives 11/hotel and 13/train, both LOADING. With classify hotel
                            // alone, i=1 throws out of bounds and the catch ends the loop, so the
                            // block keeps just 11/hotel. Extra classify entries are ignored.
                            String[] templateIds = contentModel.getAttrs().getTemplateId().split(",");
                            String[] types= contentModel.getAttrs().getClassify().split(",");
                            for (int i = 0; i < templateIds.length; i ++) {
                                if (DiscoverDetailProductModel.SUPPORT_PRODUCT_TYPES.contains(types[i])) {
                                    DiscoverDetailProductModel productModel = new DiscoverDetailProductModel();
                                    productModel.setTemplateId(templateIds[i]);
                                    productModel.setClassify(types[i]);
                                    productModel.setmLocalLoadStatus(DiscoverDetailContentModel.LOADING);
                                    productModelList.add(productModel);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (productModelList.size() > 0) {
                        contentModel.setProducts(productModelList);
                        results.add(contentModel);
                    }
                } else {
                    results.add(contentModel);
                }
            }
        }

        return results;
    }

    /**
     * Each element of products yields one model: data fills the product fields, then templateId
     * and classify are overwritten from brief. A failing element is skipped on its own. A missing
     * products array throws on size, the outer catch handles it, and the result is an empty list.
     */
    private List<DiscoverDetailProductModel> parseProducts(JSONObject json) {
        List<DiscoverDetailProductModel> results = new ArrayList<>();
        try {
            JSONArray array = json.getJSONArray("products");
            for (int i = 0; i < array.size(); i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    DiscoverDetailProductModel productModel = JSONObject.parseObject(item.getString("data"), DiscoverDetailProductModel.class);
                    productModel.setTemplateId(item.getJSONObject("brief").getString("templateId"));
                    productModel.setClassify(item.getJSONObject("brief").getString("classify"));

                    // 对结果进行处理
                    productModel.setmPoints(buildChartPoints(productModel));
                    results.add(productModel);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        return results;
    }

    /**
     * Only destination products get points: one per x entry, with y parsed as int at the same
     * position, and markText on the point at chartMarkPointIndex. Example: x a,b,c, y 10,20,30 and
     * index 1 give (a,10), (b,20,mark), (c,30). A null axis, a non-integer y or fewer y than x
     * entries turns the whole chart into null.
     */
    private List<DiscoverDetailChartPointModel>  buildChartPoints(DiscoverDetailProductModel productModel) {
        List<DiscoverDetailChartPointModel> points = null;
        if (DiscoverDetailProductModel.PRODUCT_DESTINATION.equals(productModel.getClassify())) {
            // 目的地产品，需要处理折线图
            points = new ArrayList<>();
            try {
                String[] xAxis = productModel.getChartXAxis().split(",");
                String[] yAxis = productModel.getChartYAxis().split(",");
                for (int i = 0; i < xAxis.length; i++) {
                    DiscoverDetailChartPointModel point = new DiscoverDetailChartPointModel();
                    if (productModel.getChartMarkPointIndex() == i) {
                        point.setMarkText(productModel.getChartMarkPointTxt());
                    }

                    point.setxData(xAxis[i]);
                    point.setyData(Integer.parseInt(yAxis[i]));

                    points.add(point);
                }
            } catch (Exception e) {
                points = null;
            }
        }

        return points;
    }

    /**
     * Sorts the given list in place by ascending index, with nulls last, and returns the same
     * list. Collections.sort is stable, so equal indexes keep server order. Example: indexes 3,
     * null, 1 become 1, 3, null.
     */
    private List<DiscoverDetailContentModel> sortByIndex(List<DiscoverDetailContentModel> rnModels) {
        Collections.sort(rnModels, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByIndex((DiscoverDetailContentModel) o1, (DiscoverDetailContentModel) o2);
            }

            public int compareByIndex(DiscoverDetailContentModel rn1, DiscoverDetailContentModel rn2) {
                if (rn1 == null || rn2 == null) {
                    return rn1 == rn2 ? 0 : (rn1 == null ? 1 : -1);
                }
                return rn1.getIndex() - rn2.getIndex();
            }
        });
        return rnModels;
    }

    /**
     * Every response or error path in both request methods calls onResult once, with data non-null
     * exactly when isSuccess is true.
     */
    public interface DataCallback<T> {
        public void onResult(boolean isSuccess, T data);
    }
}
