/*
 * Turns one JSON response string into the home page's discovery models, keeps them in instance
 * fields, and hands them all back through a single callback on the main thread. parseData is the
 * entry point. It checks the top-level Result flag, then runs the private parsers in a fixed
 * order, and each parser fills one field or returns a list that parseData stores. notifyResult
 * then posts a Runnable that reads every field when it runs and passes them to the ParseCallback.
 * The fields live across calls, so a parser that finds no data for its key leaves the value from
 * an earlier call in place.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.publicproduct.home.view.model.CardGroup;
import ctrip.android.publicproduct.home.view.model.CityInfo;
import ctrip.android.publicproduct.home.view.model.DisplayStyle;
import ctrip.android.publicproduct.home.view.model.HomeBanner;
import ctrip.android.publicproduct.home.view.model.OrderInfo;
import ctrip.android.publicproduct.home.view.model.ProductItem;
import ctrip.android.publicproduct.home.view.model.ThemeGroup;
import ctrip.android.publicproduct.home.view.model.TravelGroup;
import ctrip.android.publicproduct.home.view.model.TravelItem;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscoveryManager {
    private String logTag;
    private final int timeoutMs;
    private final int hotCityLimit;
    private final int minHotCount;
    /**
     * Set from the first readable HotCityInfos entry only; later entries never replace it within a
     * call.
     */
    private CityInfo titleCity;
    /**
     * Holds the entries after the title city and is either null or has at least three items once
     * parseHotCities finishes.
     */
    private ArrayList<CityInfo> hotCities;
    private ArrayList<CityInfo> travelCities;
    private ArrayList<CityInfo> shortCities;
    /**
     * Holds up to three DiscAlbums entries wrapped as CityInfo with type 1.
     */
    private ArrayList<CityInfo> albums;
    private ArrayList<OrderInfo> favorites;
    private ArrayList<HomeBanner> banners;
    private ArrayList<ProductItem> albumCatalog;
    private ArrayList<ProductItem> labelCatalog;
    private ArrayList<ProductItem> productCatalog;
    private ArrayList<CardGroup> topicSectionsA;
    private ArrayList<CardGroup> topicSectionsB;
    private ArrayList<CardGroup> topicSectionsC;
    private ArrayList<Integer> tabList;
    private ArrayList<DisplayStyle> filterCities;
    /**
     * Made once in the constructor and cleared at the start of each parseUserRights call, so the
     * callback always gets this same list instance and a consumer that keeps it will see its
     * contents change on the next parse.
     */
    private List<ThemeGroup> userRightsList;
    /**
     * Like userRightsList, this single instance is cleared and refilled by each parseDiscoveries
     * call rather than replaced.
     */
    private List<TravelGroup> discoveryTabs;
    private long lastUpdateTime;
    /**
     * Bound to the main looper so that notifyResult delivers on the UI thread whatever thread
     * parseData runs on.
     */
    private Handler mainHandler;
    /**
     * Replaced by every parseData call; a notification posted earlier but still pending reads this
     * field when it runs, so it reaches the newest callback.
     */
    private ParseCallback listener;
    private int requestCount;
    private int cityStatus;
    private boolean hasResult;
    private int saleCityId;
    private long districtId;

    /**
     * Sets fixed limits and empty starting state; most result fields stay null until parseData
     * finds data for them.
     */
    public HomeDiscoveryManager() {
        this.logTag = "HomeDiscoveryManager";
        this.timeoutMs = 5000;
        this.hotCityLimit = 3;
        this.minHotCount = 3;
        this.requestCount = 0;
        this.hasResult = false;
        this.userRightsList = new ArrayList();
        this.discoveryTabs = new ArrayList();
        this.cityStatus = 0;
        this.lastUpdateTime = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Splits HotCityInfos into a title city (index 0) and the hot-city list. The loop stops once
     * three hot cities are collected, so it reads at most four readable entries. Example: five
     * entries give a title from entry 0 and hot cities from entries 1 to 3, and entry 4 is never
     * read. Three entries give a title plus two hot cities, and the check below then sets
     * hotCities to null. If entry 0 is not an object, no title is set and entry 1 becomes the
     * first hot city.
     */
    private void parseHotCities(JSONObject rootJson) {
        if (rootJson != null) {
            JSONArray cityArray = rootJson.optJSONArray("HotCityInfos");
            if (cityArray != null && cityArray.length() > 0) {
                // A fresh list is made only when the array has entries, so an absent or empty
                // array leaves hotCities as an earlier call left it, and that old list is still
                // subject to the size check below.
                this.hotCities = new ArrayList();

                for (int i = 0; i < cityArray.length(); ++i) {
                    JSONObject itemJson = cityArray.optJSONObject(i);
                    if (itemJson != null) {
                        CityInfo info = new CityInfo();
                        info.cityId = itemJson.optLong("CityID");
                        info.cityName = itemJson.optString("CityName");
                        info.provinceId = itemJson.optInt("ProvinceID");
                        info.provinceName = itemJson.optString("ProvinceName");
                        info.countryId = itemJson.optInt("CountryID");
                        info.countryName = itemJson.optString("CountryName");
                        info.month = itemJson.optString("Month");
                        info.recId = itemJson.optString("RecID");
                        info.imageUrl = itemJson.optString("ImageUrl");
                        info.recommendReason = itemJson.optString("RecommendReason");
                        info.districtId = itemJson.optInt("DistrictId");
                        String content;
                        // The first entry is the title city; it also carries the two slogan lines
                        if (i == 0) {
                            // CityStatus and Slogan come from the root object, not from the city
                            // entry, and only the title city carries them.
                            info.cityStatus = rootJson.optInt("CityStatus");
                            content = rootJson.optString("Slogan");
                            if (!StringUtil.emptyOrNull(content)) {
                                // Splits on newline characters; a third line or any later line is
                                // dropped, and a slogan with no newline fills only the first line.
                                String[] sloganLines = content.split("\\n");
                                if (sloganLines != null && sloganLines.length > 0) {
                                    for (int l = 0; l < sloganLines.length; ++l) {
                                        if (l == 0) {
                                            info.sloganFirstLine = sloganLines[l];
                                        } else if (l == 1) {
                                            info.sloganSecondLine = sloganLines[l];
                                        }
                                    }
                                }
                            }

                            this.titleCity = info;
                            LogUtil.d(this.logTag, "titleInfo get");
                        } else {
                            this.hotCities.add(info);
                            LogUtil.d(this.logTag, "hotInfo added : " + i);
                        }

                        // Only hot cities are counted here, so the title city does not use up one
                        // of the three places.
                        if (this.hotCities.size() >= 3) {
                            break;
                        }
                    }
                }
            }

            // The log reports the list size before the minimum-count rule below can null it out.
            String content = "mHotInfo == null";
            if (this.hotCities != null) {
                content = "mHotInfo size : " + this.hotCities.size();
            }

            LogUtil.e(this.logTag, content);
            // Hot cities are only shown when there are at least three of them
            if (this.hotCities == null || this.hotCities.size() < 3) {
                this.hotCities = null;
            }
        }
    }

    /**
     * Reads at most the first three DiscAlbums positions. A position that is not an object is
     * skipped and still uses up one of the three slots, so fewer than three albums can come back
     * even when more exist.
     */
    private void parseAlbums(JSONObject rootJson) {
        if (rootJson != null) {
            JSONArray albumArray = rootJson.optJSONArray("DiscAlbums");
            if (albumArray != null && albumArray.length() > 0) {
                this.albums = new ArrayList();

                for (int i = 0; i < albumArray.length() && i < 3; ++i) {
                    JSONObject item = albumArray.optJSONObject(i);
                    if (item != null) {
                        CityInfo album = new CityInfo();
                        // Type 1 marks these CityInfo objects as albums rather than cities, and
                        // they are filled through the album fields instead of the city fields.
                        album.type = 1;
                        album.albumId = item.optLong("ID");
                        album.albumName = item.optString("Name");
                        album.slogan = item.optString("Slogan");
                        album.imageUrl = item.optString("ImageUrl");
                        this.albums.add(album);
                    }
                }
            }
        }
    }

    /**
     * Copies every readable TravelCityInfos entry with no count limit. The list is replaced only
     * when the array has entries.
     */
    private void parseTravelCities(JSONObject rootJson) {
        if (rootJson != null) {
            JSONArray cityArray = rootJson.optJSONArray("TravelCityInfos");
            if (cityArray != null && cityArray.length() > 0) {
                this.travelCities = new ArrayList();

                for (int i = 0; i < cityArray.length(); ++i) {
                    JSONObject itemJson = cityArray.optJSONObject(i);
                    if (itemJson != null) {
                        CityInfo info = new CityInfo();
                        info.cityId = itemJson.optLong("CityID");
                        info.cityName = itemJson.optString("CityName");
                        info.provinceId = itemJson.optInt("ProvinceID");
                        info.provinceName = itemJson.optString("ProvinceName");
                        info.countryId = itemJson.optInt("CountryID");
                        info.countryName = itemJson.optString("CountryName");
                        info.month = itemJson.optString("Month");
                        info.recId = itemJson.optString("RecID");
                        info.imageUrl = itemJson.optString("ImageUrl");
                        this.travelCities.add(info);
                        LogUtil.d(this.logTag, "titleCity added : " + i);
                    }
                }
            }
        }

    }

    /**
     * Same mapping as parseTravelCities but for ShortCityInfos. An absent or empty array keeps the
     * previous shortCities.
     */
    private void parseShortCities(JSONObject rootJson) {
        if (rootJson != null) {
            JSONArray cityArray = rootJson.optJSONArray("ShortCityInfos");
            if (cityArray != null && cityArray.length() > 0) {
                this.shortCities = new ArrayList();

                for (int i = 0; i < cityArray.length(); ++i) {
                    JSONObject itemJson = cityArray.optJSONObject(i);
                    if (itemJson != null) {
                        CityInfo info = new CityInfo();
                        info.cityId = itemJson.optLong("CityID");
                        info.cityName = itemJson.optString("CityName");
                        info.provinceId = itemJson.optInt("ProvinceID");
                        info.provinceName = itemJson.optString("ProvinceName");
                        info.countryId = itemJson.optInt("CountryID");
                        info.countryName = itemJson.optString("CountryName");
                        info.month = itemJson.optString("Month");
                        info.recId = itemJson.optString("RecID");
                        info.imageUrl = itemJson.optString("ImageUrl");
                        this.shortCities.add(info);
                        LogUtil.d(this.logTag, "shortInfo added : " + i);
                    }
                }
            }
        }

    }

    /**
     * Has no null check on rootJson and relies on parseData always passing a parsed object.
     */
    private void parseTabList(JSONObject rootJson) {
        JSONArray cityArray = rootJson.optJSONArray("TabList");
        if (cityArray != null && cityArray.length() > 0) {
            this.tabList = new ArrayList();

            for (int i = 0; i < cityArray.length(); ++i) {
                // optInt yields 0 for an entry that is not numeric, so such an entry becomes a 0
                // in the tab list instead of being skipped.
                Integer tPost = cityArray.optInt(i);
                this.tabList.add(tPost);
                LogUtil.d(this.logTag, "tabList added : " + i);
            }
        }

    }

    /**
     * Rebuilds discoveryTabs from HottestDiscoveries, one TravelGroup per tab object, with TabId
     * as title and TabName as footer. The list is cleared even when the array is missing, so a
     * response without the key ends with no tabs, unlike the city parsers, which keep old data.
     */
    private void parseDiscoveries(JSONObject rootJson) {
        if (rootJson != null) {
            this.discoveryTabs.clear();
            JSONArray tabsArray = rootJson.optJSONArray("HottestDiscoveries");
            if (tabsArray != null) {
                int tabCount = tabsArray.length();

                for (int i = 0; i < tabCount; ++i) {
                    JSONObject tabObject;
                    try {
                        // getJSONObject throws for a non-object entry, and the catch skips that
                        // tab so the rest still parse.
                        tabObject = tabsArray.getJSONObject(i);
                    } catch (JSONException e) {
                        continue;
                    }

                    TravelGroup group = new TravelGroup();
                    group.setTitle(tabObject.optString("TabId"));
                    group.setFooter(tabObject.optString("TabName"));
                    ArrayList<TravelItem> travelItems = new ArrayList();
                    JSONArray itemArray = tabObject.optJSONArray("Items");
                    if (itemArray != null) {
                        int itemCount = itemArray.length();

                        for (int j = 0; j < itemCount; ++j) {
                            try {
                                TravelItem item = this.parseDiscoveryItem(itemArray.getJSONObject(j));
                                if (item != null) {
                                    // Product items in the "hot" tab are skipped when they have no products
                                    if (!"product".equals(item.getDescription()) || !"hot".equals(group.getTitle())) {
                                        travelItems.add(item);
                                    } else if (!item.getItems().isEmpty()) {
                                        travelItems.add(item);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                    group.setItems(travelItems);
                    this.discoveryTabs.add(group);
                }
            }
        }

    }

    /**
     * Builds one TravelItem by passing JSON values straight to the setters as paired here. The
     * styleType value goes to setDescription, which parseDiscoveries later compares with
     * "product". Returns null only for a null object.
     */
    private TravelItem parseDiscoveryItem(JSONObject itemObject) {
        if (itemObject == null) {
            return null;
        } else {
            TravelItem item = new TravelItem();
            item.setCode(itemObject.optString("id"));
            item.setName(itemObject.optString("title"));
            item.setCity(itemObject.optString("subTitle"));
            item.setAddress(itemObject.optString("ImageUrl"));
            item.setPhone(itemObject.optString("url"));
            item.setWebsite(itemObject.optString("visitNum"));
            item.setOpenHours(itemObject.optString("updateTime"));
            item.setPhotoUrl(itemObject.optString("typeId"));
            item.setCategory(itemObject.optString("typeName"));
            item.setDateText(itemObject.optString("productName"));
            item.setDescription(itemObject.optString("styleType"));
            // A missing or non-numeric productPrice becomes 0.0 through the explicit default.
            item.setScore(itemObject.optDouble("productPrice", 0.0));
            JSONArray productArray = itemObject.optJSONArray("productList");
            ArrayList<ProductItem> productItems = new ArrayList();
            if (productArray != null) {
                int productCount = productArray.length();

                for (int i = 0; i < productCount; ++i) {
                    try {
                        // A product entry that is not an object throws inside the try and is
                        // skipped, so the product list can be shorter than productList.
                        ProductItem productItem = parseProductInfo(productArray.getJSONObject(i));
                        productItems.add(productItem);
                    } catch (Exception e) {
                    }
                }
            }

            item.setItems(productItems);
            return item;
        }
    }

    /**
     * Maps each readable MyFavorites object to an OrderInfo through the setters paired here.
     * Numeric keys read with optInt become 0 when missing or not numeric. An absent or empty array
     * keeps the previous favorites.
     */
    private void parseFavorites(JSONObject rootJson) {
        if (rootJson != null) {
            JSONArray favoritesArray = rootJson.optJSONArray("MyFavorites");
            if (favoritesArray != null && favoritesArray.length() > 0) {
                this.favorites = new ArrayList();

                for (int i = 0; i < favoritesArray.length(); ++i) {
                    JSONObject favoriteObject = favoritesArray.optJSONObject(i);
                    if (favoriteObject != null) {
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setStatus(favoriteObject.optInt("FavoriteID"));
                        orderInfo.setProductType(favoriteObject.optString("BizType"));
                        orderInfo.setTitle(favoriteObject.optString("ProductID"));
                        orderInfo.setStartDate(favoriteObject.optString("ProductName"));
                        orderInfo.setEndDate(favoriteObject.optString("URL"));
                        orderInfo.setCity(favoriteObject.optString("ImageUrl"));
                        orderInfo.setQuantity(favoriteObject.optInt("Price"));
                        orderInfo.setDays(favoriteObject.optInt("FavoritePrice"));
                        orderInfo.setNights(favoriteObject.optInt("PriceDiff"));
                        orderInfo.setMainText(favoriteObject.optString("Rating"));
                        orderInfo.setSubText(favoriteObject.optString("Stars"));
                        orderInfo.setCruiseName(favoriteObject.optString("DeparturePort"));
                        orderInfo.setCruiseDate(favoriteObject.optString("DepartureSchedule"));
                        // CityId is read as an int and widened to long for setCreateTime, so
                        // values beyond int range are not kept whole.
                        orderInfo.setCreateTime((long) favoriteObject.optInt("CityId"));
                        orderInfo.setTicketType(favoriteObject.optString("CityName"));
                        orderInfo.setTicketDetail(favoriteObject.optString("ScenicSpot"));
                        this.favorites.add(orderInfo);
                    }
                }
            }

        }
    }

    /**
     * Scans TopicList for topics whose catalog string equals the requested name and converts that
     * topic's productList to ProductItem objects. Each matching topic with products replaces
     * results with a new list, so when two topics match, only the later one's products are
     * returned. Returns null when nothing matches or every match has an empty list. catalog must
     * not be null, because it is the receiver of equals.
     */
    private ArrayList<ProductItem> parseTopicCatalog(JSONObject rootJson, String catalog) {
        ArrayList<ProductItem> results = null;
        if (rootJson != null) {
            JSONArray topicArray = rootJson.optJSONArray("TopicList");
            if (topicArray != null && topicArray.length() > 0) {
                for (int i = 0; i < topicArray.length(); ++i) {
                    JSONObject topicObject = topicArray.optJSONObject(i);
                    // A topic that matches but has an absent or empty productList leaves results
                    // as the earlier match set it.
                    if (topicObject != null && catalog.equals(topicObject.optString("catalog"))) {
                        LogUtil.d(this.logTag, "get one catalog : " + catalog + " on position : " + i);
                        JSONArray productArray = topicObject.optJSONArray("productList");
                        if (productArray != null && productArray.length() > 0) {
                            results = new ArrayList();

                            for (int j = 0; j < productArray.length(); ++j) {
                                JSONObject productObject = productArray.optJSONObject(j);
                                if (productObject != null) {
                                    ProductItem item = new ProductItem();
                                    item.id = productObject.optLong("id");
                                    item.type = productObject.optInt("type");
                                    item.sbu = productObject.optString("sbu");
                                    item.name = productObject.optString("name");
                                    item.subName = productObject.optString("subName");
                                    item.extInfo = productObject.optString("extInfo");
                                    item.descriptionInfo = productObject.optString("descriptionInfo");
                                    if (!StringUtil.emptyOrNull(item.descriptionInfo)) {
                                        // Newlines become spaces so the description shows on one
                                        // line. Example: "Sea view\nBreakfast" becomes "Sea view
                                        // Breakfast".
                                        item.descriptionInfo = item.descriptionInfo.replace("\n", " ");
                                    }

                                    item.zoneId = productObject.optInt("ZoneId");
                                    item.zoneName = productObject.optString("ZoneName");
                                    // optDouble gives NaN for a missing price, and casting NaN to
                                    // int gives 0. Other prices are truncated toward zero, so
                                    // 199.9 becomes 199.
                                    item.price = (int) productObject.optDouble("price");
                                    item.imageUrl = productObject.optString("imageUrl");
                                    item.switchUrl = productObject.optString("switchUrl");
                                    item.rating = productObject.optString("rating");
                                    item.categories = productObject.optString("Categories");
                                    item.stars = productObject.optString("stars");
                                    item.level = productObject.optString("level");
                                    item.score = productObject.optDouble("score", 0.0);
                                    item.minTravelDays = productObject.optInt("minTravelDays");
                                    item.maxTravelDays = productObject.optInt("maxTravelDays");
                                    item.specialInfo = productObject.optString("specialInfo");
                                    item.cityName = productObject.optString("cityName");
                                    item.cityId = productObject.optInt("cityID");
                                    item.recommendReason = productObject.optString("recommendReason");
                                    item.recommendReasonId = productObject.optString("recommendReasonID");
                                    item.saleCityId = productObject.optInt("SaleCityID");
                                    item.keywords = productObject.optString("Keywords");
                                    item.subTitle = productObject.optString("SubTitle");
                                    item.tag = productObject.optString("Tag");
                                    item.districtId = productObject.optInt("DistrictId");
                                    results.add(item);
                                    LogUtil.d(this.logTag, "catalog : " + catalog + " added one item : " + j);
                                }
                            }
                        }
                    }
                }
            }
        }

        return results;
    }

    /**
     * Returns a new list built from RecommendFilterCityInfos, or null when the key is absent or
     * empty. The city values go to the DisplayStyle setters as paired here, with the id and
     * numeric fields read by optInt and defaulting to 0.
     */
    private ArrayList<DisplayStyle> parseFilterCities(JSONObject rootJson) {
        ArrayList<DisplayStyle> results = null;
        if (rootJson != null) {
            JSONArray cityArray = rootJson.optJSONArray("RecommendFilterCityInfos");
            if (cityArray != null && cityArray.length() > 0) {
                results = new ArrayList();

                for (int i = 0; i < cityArray.length(); ++i) {
                    JSONObject cityObject = cityArray.optJSONObject(i);
                    if (cityObject != null) {
                        DisplayStyle style = new DisplayStyle();
                        style.setSizeLevel(cityObject.optInt("CityID"));
                        style.setLabel(cityObject.optString("CityName"));
                        style.setColor(cityObject.optInt("CountryID"));
                        style.setTextSize(cityObject.optInt("ProvinceID"));
                        results.add(style);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Does nothing when no callback is set. Otherwise it posts to the main thread and does not
     * call in place, so the callback runs after parseData has returned.
     */
    private void notifyResult(final boolean success) {
        if (this.listener != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The fields are read when the Runnable runs, not when it is posted, so a
                    // parseData call that runs in between changes what this callback receives.
                    // Argument order must match ParseCallback.onDataParsed position by position.
                    HomeDiscoveryManager.this.listener.onDataParsed(success, HomeDiscoveryManager.this.hasResult, HomeDiscoveryManager.this.saleCityId, HomeDiscoveryManager.this.districtId, HomeDiscoveryManager.this.titleCity, HomeDiscoveryManager.this.travelCities, HomeDiscoveryManager.this.hotCities, HomeDiscoveryManager.this.albums, HomeDiscoveryManager.this.shortCities, HomeDiscoveryManager.this.favorites, HomeDiscoveryManager.this.banners, HomeDiscoveryManager.this.albumCatalog, HomeDiscoveryManager.this.tabList, HomeDiscoveryManager.this.labelCatalog, HomeDiscoveryManager.this.filterCities, HomeDiscoveryManager.this.productCatalog, HomeDiscoveryManager.this.topicSectionsA, HomeDiscoveryManager.this.topicSectionsB, HomeDiscoveryManager.this.topicSectionsC, HomeDiscoveryManager.this.userRightsList, HomeDiscoveryManager.this.discoveryTabs);
                    LogUtil.d(HomeDiscoveryManager.this.logTag, "notify result : " + success);
                }
            });
        }

    }

    /**
     * Rebuilds userRightsList from userRights, one ThemeGroup per entry with its subtitle, image
     * URL, link and products. Unlike the other parsers it lets JSONException escape: a non-object
     * entry aborts this loop, leaves the list partly filled and ends parseData's parsing at this
     * step.
     */
    private void parseUserRights(JSONObject rootJson) throws JSONException {
        if (rootJson != null) {
            this.userRightsList.clear();
            JSONArray rightsArray = rootJson.optJSONArray("userRights");
            if (rightsArray != null) {
                int rightsCount = rightsArray.length();

                for (int i = 0; i < rightsCount; ++i) {
                    // getJSONObject throws for a non-object entry, whereas optJSONObject below
                    // returns null; the difference decides whether the whole parse fails or one
                    // product is skipped.
                    JSONObject rightObject = rightsArray.getJSONObject(i);
                    String subTitle = rightObject.optString("subTitle");
                    String imageUrl = rightObject.optString("imageUrl");
                    String url = rightObject.optString("url");
                    JSONArray productArray = rightObject.optJSONArray("products");
                    List<ProductItem> products = new ArrayList<>();
                    if (productArray != null) {
                        int productCount = productArray.length();
                        if (productCount > 0) {
                            for (int j = 0; j < productCount; ++j) {
                                JSONObject productObject = productArray.optJSONObject(j);
                                if (productObject != null) {
                                    ProductItem product = parseProductInfo(productObject);
                                    // Overwrites the parsed type with 0 for every product under a
                                    // user right, whatever the JSON held.
                                    product.type = 0;
                                    products.add(product);
                                }
                            }
                        }
                    }

                    ThemeGroup themeGroup = new ThemeGroup(subTitle, imageUrl, url, products);
                    this.userRightsList.add(themeGroup);
                }
            }
        }

    }

    /**
     * Shared mapping from a product JSON object to ProductItem, used by discovery items and user
     * rights, and it has no shared state. productObject must be non-null.
     */
    private static ProductItem parseProductInfo(JSONObject productObject) {
        ProductItem product = new ProductItem();
        product.id = productObject.optLong("id");
        product.type = productObject.optInt("type");
        product.sbu = productObject.optString("sbu");
        product.name = productObject.optString("name");
        product.subName = productObject.optString("subName");
        product.price = (int) productObject.optDouble("price");
        product.imageUrl = productObject.optString("imageUrl");
        product.switchUrl = productObject.optString("switchUrl");
        product.rating = productObject.optString("rating");
        // stars and level are read as numbers and turned into strings, so a missing or non-numeric
        // value becomes "0" rather than an empty string, and a fraction is cut off, so 4.5 becomes
        // "4".
        product.stars = productObject.optLong("stars") + "";
        product.level = productObject.optLong("level") + "";
        // With no default given, optDouble yields NaN for a missing score, unlike the 0.0 default
        // in parseTopicCatalog.
        product.score = productObject.optDouble("score");
        product.minTravelDays = productObject.optInt("minTravelDays");
        product.maxTravelDays = productObject.optInt("maxTravelDays");
        product.travelNum = productObject.optInt("travelNum");
        product.districtId = productObject.optInt("DistrictID");
        product.saleCityId = productObject.optInt("SaleCityID");
        product.specialInfo = productObject.optString("specialInfo");
        product.recommendReason = productObject.optString("recommendReason");
        product.recommendReasonId = productObject.optString("recommendReasonID");
        product.cityName = productObject.optString("cityName");
        product.cityId = productObject.optInt("cityID");
        return product;
    }

    /**
     * Parses jsonData and reports through callback exactly once per call that reaches a
     * notifyResult call. A false or missing Result flag reports failure without touching any
     * stored field. Otherwise the parsers run in the order below and success is reported.
     */
    public void parseData(String jsonData, ParseCallback callback) {
        LogUtil.d(this.logTag, "parseData");
        // Stored before parsing so that the failure paths below can also notify this callback.
        this.listener = callback;

        try {
            // A null or malformed string throws here, and the catch turns it into a failure
            // notification.
            JSONObject rootJson = new JSONObject(jsonData);
            boolean parseResult = rootJson.optBoolean("Result", false);
            LogUtil.d(this.logTag, "parseDataResult : " + parseResult);
            if (!parseResult) {
                this.notifyResult(false);
            } else {
                // The order matters only for failures: a parser that throws stops every later
                // step, and fields filled by earlier steps keep their new values.
                this.parseHotCities(rootJson);
                this.parseAlbums(rootJson);
                this.parseTravelCities(rootJson);
                this.parseShortCities(rootJson);
                this.parseFavorites(rootJson);
                this.parseTabList(rootJson);
                // The one step that declares a checked exception; if it throws, discoveries,
                // catalogs, ids and filter cities are not updated for this call.
                this.parseUserRights(rootJson);
                this.parseDiscoveries(rootJson);
                this.cityStatus = rootJson.optInt("CityStatus");
                // Each catalog call scans TopicList again for a different catalog name, so one
                // topic can feed at most one of the three lists.
                this.albumCatalog = this.parseTopicCatalog(rootJson, "Album");
                this.labelCatalog = this.parseTopicCatalog(rootJson, "Label");
                this.saleCityId = rootJson.optInt("SaleCityID");
                this.districtId = rootJson.optLong("DistrictId");
                this.productCatalog = this.parseTopicCatalog(rootJson, "Product");
                this.filterCities = this.parseFilterCities(rootJson);
                this.notifyResult(true);
            }
        } catch (Exception e) {
            this.notifyResult(false);
        }

    }

    /**
     * Called on the main thread with every parsed field. hasCity receives hasResult, and the last
     * three CardGroup lists receive topicSectionsA, B and C in that order. A list argument is null
     * when its data was never found, except userRightsList and discoveries, which are always
     * non-null.
     */
    public interface ParseCallback {
        void onDataParsed(boolean success, boolean hasCity, int saleCityId, long districtId, CityInfo titleCity, ArrayList<CityInfo> travelCities, ArrayList<CityInfo> hotCities, ArrayList<CityInfo> albums, ArrayList<CityInfo> shortCities, ArrayList<OrderInfo> favorites, ArrayList<HomeBanner> banners, ArrayList<ProductItem> albumCatalog, ArrayList<Integer> tabList, ArrayList<ProductItem> labelCatalog, ArrayList<DisplayStyle> recommendFilterCities, ArrayList<ProductItem> productCatalog, ArrayList<CardGroup> recommendInfo, ArrayList<CardGroup> femaleCard, ArrayList<CardGroup> childCard, List<ThemeGroup> userRightsList, List<TravelGroup> discoveries);
    }
}
