/*
 * Fetches one page of feed content for the second-home flow view through the bus call
 * "destination/newsFeed", parses the JSON reply into a FlowData and reports it to a FeedCallback
 * as a status plus data. loadFeed builds the request from a FlowConfig on a background thread and
 * logs a request event chosen by the type string. The bus listener then parses, in order, the
 * count block, an optional category group, an optional cuisine block and the items of the first
 * cascade entry. Status 1 carries data, -4 means no or too few items, and -3 means a failed call
 * or a parse error.
 */
package ctrip.android.publicproduct.secondhome.flowview.loader;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.publicproduct.secondhome.flowview.model.FeedItem;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowConfig;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowData;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowGroup;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowInfo;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowPage;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-request state: each loadFeed call captures its own arguments in its own runnable
 * and listener, so calls can overlap without sharing anything but the singleton.
 */
public class FlowLoader {
    private static FlowLoader     instance = null;
    private final boolean enabled = false;

    /**
     * Receives status 1 with the parsed data, -4 with null when the reply has no usable items, or
     * -3 with either null or a partly filled FlowData when the bus call fails or parsing throws.
     */
    public interface FeedCallback {
        public void onResult(int status, FlowData data);
    }

    private FlowLoader() {
    }

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static FlowLoader getInstance() {
        if (instance == null) {
            synchronized (FlowLoader.class) {
                if (instance == null) {
                    instance = new FlowLoader();
                }
            }
        }
        return instance;
    }

    /**
     * type picks both the logging branch and the minimum item count: "INIT" and "SELECT_NEW_TAB"
     * need at least five items, "LOAD_MORE" at least one. The method returns at once and the
     * callback runs later from the bus listener.
     */
    public void loadFeed(final Context context, final FlowConfig config, final String type, final FeedCallback callback) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    // With a null config the request body is an empty JSON object. The catch
                    // swallows a failing put, so the keys added before it stay in place and the
                    // request is still sent.
                    if (config != null) {
                        object.put("cityId", config.pageWidth);
                        object.put("cascadeType", config.pageHeight);
                        object.put("latitude", config.tag);
                        object.put("longitude", config.label);
                        object.put("pageIndex", config.type);
                        object.put("pageSize", config.pageSize);
                        object.put("usrGeoId", config.columns);
                        object.put("usrGeoType", config.rows);
                        object.put("clientABtVersion", config.sortOrder);//添加abtest字段
                    }
                } catch (Exception e) {
                }


                // Read once here so the request logs still get values when config is null, in
                // which case both are null.
                final Object logBizType = config != null ? config.pageHeight : null;
                final Object logPage = config != null ? config.type : null;
                // Only INIT logs the extra c_flow_request code, and it reports page as a fixed 1
                // rather than the config value. An unrecognised type logs nothing but still sends
                // the request.
                if ("INIT".equals(type)) {
                    CtripActionLogUtil.logCode("c_flow_request");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("biztype", logBizType);
                    map.put("page", 1);
                    CtripActionLogUtil.logCode("c_flow_pro_request",map);
                }else if ("LOAD_MORE".equals(type)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("biztype", logBizType);
                    map.put("page", logPage);
                    CtripActionLogUtil.logCode("c_flow_pro_request",map);
                    
                }else if ("SELECT_NEW_TAB".equals(type)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("biztype", logBizType);
                    map.put("page", logPage);
                    CtripActionLogUtil.logCode("c_flow_pro_request",map);
                }

                Bus.asyncCallData(context, "destination/newsFeed", new BusObject.AsyncCallResultListener() {

                    @Override
                    public void asyncCallResult(String s, Object... objects) {
                        // A fail code, a null argument array or an empty one ends with -3 before
                        // any parsing starts.
                        if ("onFail".equals(s) || objects == null || objects.length <= 0) {
                            callback.onResult(-3, null);
                            return;
                        }

                        // The string form of the first payload element is parsed as the JSON
                        // reply; any further elements are ignored.
                        String request = objects[0].toString();
                        FlowData data = new FlowData();
                        ArrayList<FeedItem> itemList = new ArrayList<>();

                        try {
                            JSONObject result = new JSONObject(request);
                            // optJSONObject gives null when the key is missing, so the optInt call
                            // below then throws and the outer catch reports -3.
                            JSONObject model = result.optJSONObject("cascadeCountInfoModel");
                            data.sightCount = model.optInt("sightCount");
                            data.oneDayTourCount = model.optInt("oneDayTourCount");
                            data.restaurantCount = model.optInt("restaurantCount");
                            data.shoppingCount = model.optInt("shoppingCount");
                            data.mixCount = model.optInt("mixCount");
                            // The category block is optional: a missing key or a wrong type sets
                            // the whole group to null without failing the response.
                            try {
                                JSONObject categoryModel = result.getJSONObject("categoryInfoModel");
                                FlowGroup group = new FlowGroup();
                                group.pages = new ArrayList<>();
                                group.url = categoryModel.getString("moreUrl");
                                group.title = categoryModel.getString("title");
                                group.count = categoryModel.getInt("insertIndex");
                                JSONArray categoryArr = categoryModel.getJSONArray("categoryItemInfosList");
                                // At most three entries are read, and fewer than three rejects the
                                // group. For example, five entries keep the first three, while two
                                // entries leave categoryGroup null.
                                for (int i = 0; i < categoryArr.length() && i < 3; i++) {
                                    FlowPage page = new FlowPage();
                                    JSONObject categoryItemModel = categoryArr.getJSONObject(i);
                                    page.name = categoryItemModel.getString("coverImageUrl");
                                    page.url = categoryItemModel.getString("title");
                                    page.path = categoryItemModel.getString("url");
                                    page.size = categoryItemModel.getInt("contentCount");
                                    group.pages.add(page);
                                }
                                if (group.pages.size() < 3) {
                                    throw new Exception();
                                } else {
                                    data.categoryGroup = group;
                                }
                            } catch (Exception e){
                                data.categoryGroup = null;
                            }
                            
                            // The cuisine block is also optional. It is kept only if every key
                            // parses and the values read from coverImageUrl, title and url are all
                            // non-empty.
                            try {
                                FlowInfo info = new FlowInfo();
                                JSONObject infoModel = result.getJSONObject("cuisineInfoModel");
                                info.name = infoModel.getString("coverImageUrl");
                                info.url = infoModel.getString("labelContent");
                                info.filePath = infoModel.getString("title");
                                info.md5 = infoModel.getString("url");
                                info.files = new ArrayList<>();
                                info.version = infoModel.getInt("insertIndex");
                                JSONArray infoModelList = infoModel.getJSONArray("cuisineList");
                                for (int i = 0; i < infoModelList.length(); i++){
                                    JSONObject infoModelItem = infoModelList.getJSONObject(i);
                                    info.files.add(infoModelItem.getString("stringValue"));
                                }
                                if (TextUtils.isEmpty(info.name) || TextUtils.isEmpty(info.filePath) || TextUtils.isEmpty(info.md5)) {
                                    throw new Exception();
                                } else {
                                    data.cuisineInfo = info;
                                }
                            } catch (Exception e) {
                                data.cuisineInfo = null;
                            }

                            // Unlike the optional blocks, a missing cascadeInfosList makes
                            // getJSONArray throw and yields -3, while an empty list yields -4.
                            JSONArray infos = result.getJSONArray("cascadeInfosList");

                            if (infos == null || infos.length() <= 0) {
                                callback.onResult(-4, null);
                                return;
                            }
                            // Only the first cascade entry is used. Its businessItemInfosList,
                            // cascadeType and moreUrl must all be present, or the reply fails with
                            // -3.
                            JSONObject info = infos.getJSONObject(0);
                            JSONArray items = info.getJSONArray("businessItemInfosList");
                            data.cascadeType = info.getInt("cascadeType");
                            data.moreUrl = info.getString("moreUrl");

                            // Item fields use opt getters, so absent text becomes an empty string
                            // and absent numbers or flags become 0 or false.
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject item = items.getJSONObject(j);
                                FeedItem feedItem = new FeedItem();
                                feedItem.coverImageUrl = item.optString("coverImageUrl");
                                feedItem.title = item.optString("title");
                                feedItem.commentScoreDesc = item.optString("commentScoreDesc");
                                feedItem.commentCountDesc = item.optString("commentCountDesc");
                                feedItem.distanceDesc = item.optString("distanceDesc");
                                feedItem.zoneName = item.optString("zoneName");
                                feedItem.priceDesc = item.optString("priceDesc");
                                feedItem.priceExtraDesc = item.optString("priceExtraDesc");
                                feedItem.priceExtraDescNeedCrossOut = item.optBoolean("priceExtraDescNeedCrossOut");
                                feedItem.recommendReason = item.optString("recommendReason");
                                feedItem.url = item.optString("url");
                                feedItem.tag = item.optString("tag");
                                feedItem.itemType = item.optInt("itemType");
                                // only item types 1..5 are supported
                                if (feedItem.itemType > 5 || feedItem.itemType < 1) {
                                    // Throwing here abandons the whole reply, not just this item.
                                    // The outer catch reports -3 with data whose items has not yet
                                    // been assigned.
                                    throw new NullPointerException();
                                }
                                JSONArray activityTagNamesArr = item.optJSONArray("activityTagNamesList");
                                JSONArray tagNamesArr = item.optJSONArray("tagNamesList");
                                JSONArray specialActivitiesList = item.optJSONArray("specialActivitiesList");
                                // Only the first special activity is read, and it must have both
                                // icon and name, or the whole reply fails.
                                if (specialActivitiesList != null && specialActivitiesList.length() > 0){
                                    JSONObject specialActivitiesType = specialActivitiesList.getJSONObject(0);
                                    feedItem.specialActivityIcon = specialActivitiesType.getString("icon");
                                    feedItem.specialActivityName = specialActivitiesType.getString("name");
                                }
                                // Both tag lists are always created, and stay empty when the reply
                                // lacks them. Each entry must be an object, and its stringValue is
                                // taken; a non-object entry fails the reply.
                                feedItem.activityTagNames = new ArrayList<>();
                                if (activityTagNamesArr != null) {
                                    for (int k = 0; k < activityTagNamesArr.length(); k++) {
                                        JSONObject temp = activityTagNamesArr.getJSONObject(k);
                                        feedItem.activityTagNames.add(temp.optString("stringValue"));
                                    }
                                }
                                feedItem.tagNames = new ArrayList<>();
                                if (tagNamesArr != null) {
                                    for (int k = 0; k < tagNamesArr.length(); k++) {
                                        JSONObject temp = tagNamesArr.getJSONObject(k);
                                        feedItem.tagNames.add(temp.optString("stringValue"));
                                    }
                                }
                                feedItem.mslName = item.optString("mslName");
                                itemList.add(feedItem);
                            }
                            data.items = itemList;
                            // With three items, an INIT or SELECT_NEW_TAB request gets -4 while a
                            // LOAD_MORE request gets status 1. Zero items gives -4 for every type.
                            if (itemList.size() < 5 && ("INIT".equals(type)||"SELECT_NEW_TAB".equals(type))) {
                                callback.onResult(-4, null);

                            } else if (itemList.size() == 0) {
                                callback.onResult(-4, null);
                            } else {
                                // For INIT the callback runs before the success logs are written;
                                // for LOAD_MORE and SELECT_NEW_TAB the logs come first.
                                if ("INIT".equals(type)) {
                                    callback.onResult(1, data);
                                    CtripActionLogUtil.logCode("c_flow_success");
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("biztype", config.pageHeight);
                                    map.put("page", 1);
                                    CtripActionLogUtil.logCode("c_flow_pro_success",map);
                                }else if ("LOAD_MORE".equals(type)) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("biztype", config.pageHeight);
                                    map.put("page", config.type);
                                    CtripActionLogUtil.logCode("c_flow_pro_success",map);
                                    callback.onResult(1, data);
                                }else if("SELECT_NEW_TAB".equals(type)){
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("biztype", config.pageHeight);
                                    map.put("page", config.type);
                                    CtripActionLogUtil.logCode("c_flow_pro_success",map);
                                    callback.onResult(1, data);
                                }
                            }

                        } catch (Exception e) {
                            // Every parse exception lands here, including a rejected itemType.
                            // data may already hold the counts and any optional blocks parsed
                            // before the failure.
                            callback.onResult(-3, data);
                        }

                    }
                }, object.toString());
            }
        });
    }
}
