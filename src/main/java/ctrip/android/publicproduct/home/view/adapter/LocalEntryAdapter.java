/*
 * Fills a row of local-trip entries from a list of short codes: each recognised code gets an icon,
 * a title and a click listener that opens a page through the H5 manager's openUrl and logs a
 * tracking event. The pages are built from the city name, city id, district id and trip type
 * passed once to the constructor, and the trip type also picks the hotel list and the shopping
 * trace label. Tool entries log under a key chosen by the pre-departure flag, while the entries
 * from SITE onward log under a fixed entrance key; each group reuses one shared parameter map.
 * Cell widths are set when holders are created, from the screen width and the list size.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ScreenUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.HashMap;
import java.util.List;

public class LocalEntryAdapter extends RecyclerView.Adapter<LocalEntryAdapter.EntryViewHolder> {
    private Context context;
    private List<String> items;
    /**
     * cityName and cityId are pasted into several page URLs; only the constructor sets them, so
     * the click listeners read the same values whenever they run.
     */
    private String cityName = "";
    private long cityId = 0;
    /**
     * Only the value 1 is tested: it selects the inland hotel list and the shopping_local label,
     * and every other value selects the overseas list and shopping_global.
     */
    private int tripType = 0;
    /**
     * Besides the tool trace key, this also picks the translation page's pagesign when that entry
     * is clicked.
     */
    private boolean isPredeparture = true;
    private String toolTraceKey = "";
    /**
     * Used by the TVF entry, right after cityName, and by the FOOD entry's path.
     */
    private long districtId = 0;
    private String shoppingUrl;
    private String entranceTraceKey = "c_discovery_local_ongoing_entrance";
    /**
     * Both maps are created once and shared by all click listeners of their group; each click
     * overwrites the map's single key (tooltype or BU) before logging, so neither map holds more
     * than one entry.
     */
    private HashMap<String, Object> toolTraceParams = new HashMap<>();
    private HashMap<String, Object> entranceTraceParams = new HashMap<>();

    public LocalEntryAdapter(Context context, List<String> items, long cityId, String cityName, int tripType, boolean isPredeparture, long districtId, String shoppingUrl) {
        this.context = context;
        this.items = items;
        this.cityName = cityName;
        this.cityId = cityId;
        this.tripType = tripType;
        this.isPredeparture = isPredeparture;
        this.districtId = districtId;
        this.shoppingUrl = shoppingUrl;
        // No method changes isPredeparture afterwards, so the tool trace key stays fixed for the
        // adapter's lifetime.
        if (isPredeparture) {
            toolTraceKey = "c_discovery_local_predeparture_tool";
        } else {
            toolTraceKey = "c_discovery_local_ongoing_tool";
        }
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.home_local_living_entry_item, null);
        EntryViewHolder holder = new EntryViewHolder(view);
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // The width is set on the inner container, whose layout params come from its parent in the
        // item layout; the cast requires that parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
        // Width is computed from items.size() at holder creation, so holders made earlier keep
        // their width if the list later changes size. Example: on a 1080-pixel screen, 3 items get
        // 360 pixels each, while 6 items are capped at four per screen width, 270 pixels each.
        if (items.size() <= 4 ) {
            // 不超过4个时平分一行
            layoutParams.width = ScreenUtil.getScreenWidth(context) / items.size();
            holder.container.setLayoutParams(layoutParams);
        } else {
            // 超过4个时一行4个
            layoutParams.width = ScreenUtil.getScreenWidth(context) / 4;
            holder.container.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
        String tool = items.get(position);
        // Empty strings and unrecognised codes bind nothing beyond clearing the icon, title and
        // click listener left by a recycled holder's previous item.
        holder.icon.setImageDrawable(null);
        holder.title.setText("");
        holder.container.setOnClickListener(null);
        // Codes are matched case-sensitively; each branch sets the icon and title at bind time but
        // builds its URL only when clicked.
        if (!TextUtils.isEmpty(tool)) {
            if (tool.equals("FltM")) {
                // 飞行助手
                holder.icon.setImageResource(R.drawable.tools_pic);
                holder.title.setText("飞行助手");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "/rn_flight_assistant/main.js?platform=android&CRNModuleName=RNFlight&CRNType=1";
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","flight");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("MCL")) {
                // 微领队
                holder.icon.setImageResource(R.drawable.weilingdui_pic);
                holder.title.setText("微领队");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = "https://m.travelapp.example/webapp/vacations/vtm/index";
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","weilingdui");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("TMA")) {
                // 团队助手
                holder.icon.setImageResource(R.drawable.tuanduizhushou_pic);
                holder.title.setText("团队助手");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.travelapp.example/webapp/tourassistant/myjourney";
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","tourassistant");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("TVF")) {
                // 当地问答
                holder.icon.setImageResource(R.drawable.dangdiwenda_pic);
                holder.title.setText("当地问答");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cityName and districtId are joined with no separator, so cityName
                        // "Paris" and districtId 308 give the path segment Paris308.
                        String url = "http://m.travelapp.example/webapp/you/dangdiren/" + cityName + districtId + "/daren.html";
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","ask");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("LCG")) {
                // 当地向导
                holder.icon.setImageResource(R.drawable.dangdixiangdao_pic);
                holder.title.setText("当地向导");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guide page takes the city id and name as query values; isCity is
                        // always 1 here.
                        String url = "https://m.travelapp.example/webapp/vacations/pguider/homepage?cityid=" + cityId +
                                "&cityname=" + cityName + "&isCity=1";
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","dangdiren");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("TSA")) {
                // 翻译助手
                holder.icon.setImageResource(R.drawable.fanyizhushou_pic);
                holder.title.setText("翻译助手");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "";
                        // pagesign follows isPredeparture, matching the pre-trip or in-trip tool
                        // trace key chosen in the constructor.
                        if (isPredeparture) {
                            url = "travelapp://wireless/home_more_translate_tool?pagesign=discover_pretrip";
                        } else {
                            url = "travelapp://wireless/home_more_translate_tool?pagesign=discover_traveling";
                        }
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","translator");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("DWB")) {
                // 退税
                holder.icon.setImageResource(R.drawable.shuifei_pic);
                holder.title.setText("退税");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "/taxrefund/index.html#home/index?bid=2&pid=1&cid=2";
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","taxrefund");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("TSC")) {
                // 交通接驳
                holder.icon.setImageResource(R.drawable.bache_pic);
                holder.title.setText("交通接驳");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = getLocalCarUrl();
                        CtripH5Manager.openUrl(context, url,null);
                        toolTraceParams.put("tooltype","localcar");
                        HomeTrackUtil.logAction(toolTraceKey, toolTraceParams);
                    }
                });
            } else if (tool.equals("SITE")) {
                // 景点门票
                holder.icon.setImageResource(R.drawable.jingdianmenpiao_pic);
                holder.title.setText("景点");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From this entry on, clicks log under entranceTraceKey with a BU value
                        // instead of under the tool key with tooltype.
                        String url = getSpotUrl();
                        CtripH5Manager.openUrl(context, url, null);
                        entranceTraceParams.put("BU", "spot");
                        HomeTrackUtil.logAction(entranceTraceKey, entranceTraceParams);
                    }
                });
            } else if (tool.equals("PLAY")) {
                // 玩乐
                holder.icon.setImageResource(R.drawable.wanle_pic);
                holder.title.setText("玩乐");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = getPlayUrl();
                        CtripH5Manager.openUrl(context, url, null);
                        entranceTraceParams.put("BU", "play");
                        HomeTrackUtil.logAction(entranceTraceKey, entranceTraceParams);
                    }
                });
            } else if (tool.equals("HOTEL")) {
                // 酒店
                holder.icon.setImageResource(R.drawable.jiudian_pic);
                holder.title.setText("酒店");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 酒店跳转判断国内国外
                        String url = getHotelUrl();
                        CtripH5Manager.openUrl(context, url, null);
                        entranceTraceParams.put("BU", "hotel");
                        HomeTrackUtil.logAction(entranceTraceKey, entranceTraceParams);
                    }
                });
            } else if (tool.equals("FOOD")) {
                // 美食
                holder.icon.setImageResource(R.drawable.meishi_pic);
                holder.title.setText("美食");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The food path uses districtId, not cityId; districtId 2 gives
                        // restaurant/2-1.html.
                        String url = "/food/index.html#restaurant/" + districtId + "-1.html";
                        CtripH5Manager.openUrl(context, url, null);
                        entranceTraceParams.put("BU", "food");
                        HomeTrackUtil.logAction(entranceTraceKey, entranceTraceParams);
                    }
                });
            } else if (tool.equals("BUY")) {
                // 购物
                holder.icon.setImageResource(R.drawable.gouwu_pic);
                holder.title.setText("购物");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shopping URL is opened exactly as passed to the constructor; only
                        // its trace label depends on tripType.
                        String url = shoppingUrl;
                        CtripH5Manager.openUrl(context, url, null);
                        if (tripType == 1) {
                            entranceTraceParams.put("BU", "shopping_local");
                        } else {
                            entranceTraceParams.put("BU", "shopping_global");
                        }
                        HomeTrackUtil.logAction(entranceTraceKey, entranceTraceParams);
                    }
                });
            }
        }
    }


    private String getSpotUrl() {
        // Example: cityName "Tokyo" and cityId 228 give
        // /ticket/index.html#/dest/ct-Tokyo-228/s-tickets.
        String url = "/ticket/index.html#/dest/ct-" + cityName + "-" + cityId + "/s-tickets";
        return url;
    }

    private String getPlayUrl() {
        // Same destination segment as the spot page, with cityName repeated as the titlename query
        // value.
        String url = "/activity/index.html#/dest/ct-" + cityName + "-" + cityId + "?titlename=" + cityName;
        return url;
    }

    private String getHotelUrl() {
        String url = "";
        // Both lists take the same query; cityId 2 with tripType 1 opens the inland list with
        // c3=2, and any other tripType opens the overseas list.
        if (tripType == 1) {
            url = "travelapp://wireless/hotel_inland_list?c3=" + cityId + "&c9=1";
        } else {
            url = "travelapp://wireless/hotel_oversea_list?c3=" + cityId + "&c9=1";
        }
        return url;
    }

    private String getLocalCarUrl(){
        // The play page's URL with an extra pshowcates filter appended, so both entries open the
        // same destination page.
        String url = "/activity/index.html#/dest/ct-" + cityName + "-" + cityId + "?titlename=" + cityName + "&pshowcates=51";
        return url;
    }

    @Override
    public int getItemCount() {
        // One cell per code, including empty or unrecognised codes, which bind as blank cells with
        // no click action.
        return items.size();
    }

    /**
     * Looks up the icon, title and container once per inflated item, so binding only sets their
     * content.
     */
    public class EntryViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private LinearLayout container;

        public EntryViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_entry_icon);
            title = itemView.findViewById(R.id.tv_entry_title);
            container = itemView.findViewById(R.id.ll_entry);

        }
    }
}
