/*
 * Shows a row of quick-entry tool buttons, one per code string in the tools list, and sets each
 * button's icon, label and click action from that code. The constructor fixes the city,
 * destination, location type, trip phase and shopping URL, and every click handler later reads
 * these fields to build the URL it opens. Each click opens a page through openUrl and then logs a
 * tracking event. The first seven codes log under a trip-phase code with a "tooltype" value, and
 * SITE, PLAY, HOTEL, FOOD and BUY log under a fixed entrance code with a "BU" value.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.utils.ScreenUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.List;
import ctrip.android.publicproduct.R;

public class QuickToolAdapter extends RecyclerView.Adapter<QuickToolAdapter.ToolViewHolder> {
    private Context context;
    /**
     * Tool codes in display order; its size is the item count and also sets the button widths in
     * onCreateViewHolder.
     */
    private List<String> tools;
    private long cityId = 0;
    private String cityName = "";
    private int locationType = 0;
    private boolean preDeparture = true;
    /**
     * Set once in the constructor from preDeparture and shared by the click handlers of the first
     * seven tool codes.
     */
    private String toolTrackCode = "";
    private long destId = 0;
    /**
     * Event code for the SITE, PLAY, HOTEL, FOOD and BUY entries, which do not depend on the trip
     * phase.
     */
    private String entranceTrackCode = "c_discovery_local_ongoing_entrance";
    private String buyUrl;
    /**
     * One map shared by every tool click handler. Each click overwrites its single "tooltype" key
     * before logging, so the map never holds more than that one entry.
     */
    private HashMap<String, Object> toolTrackParams = new HashMap<String, Object>();
    /**
     * Shared in the same way as toolTrackParams, but keyed by "BU" for the entrance entries.
     */
    private HashMap<String, Object> entranceTrackParams = new HashMap<String, Object>();

    public QuickToolAdapter(Context context, List<String> tools, long cityId, String cityName, int locationType, boolean preDeparture, long destId, String buyUrl) {
        this.context = context;
        this.tools = tools;
        this.cityName = cityName;
        this.cityId = cityId;
        this.locationType = locationType;
        this.preDeparture = preDeparture;
        this.destId = destId;
        this.buyUrl = buyUrl;
        // The trip phase picks the tracking code here, and the TSA handler reads it again to
        // choose its page.
        if (this.preDeparture) {
            toolTrackCode = "c_discovery_local_predeparture_tool";
        } else {
            toolTrackCode = "c_discovery_local_ongoing_tool";
        }
    }

    /**
     * Gives each button a fixed share of the screen width, dividing by the list size but never by
     * more than four. For example, a 1080-pixel screen with 3 tools gives 360 each, and with 6
     * tools gives 270 each, so entries past the fourth extend beyond the screen width.
     */
    @Override
    public QuickToolAdapter.ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_discover_quick_tool, null);
        ToolViewHolder holder = new ToolViewHolder(view);
        // The cast assumes the container's parent in item_discover_quick_tool is a LinearLayout.
        // If the parent is any other layout type, this line throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        if (tools.size() <= 4) {
            params.width = ScreenUtil.getScreenWidth(context) / tools.size();
        } else {
            params.width = ScreenUtil.getScreenWidth(context) / 4;
        }
        holder.container.setLayoutParams(params);
        return holder;
    }

    /**
     * Views are recycled, so the holder may still show an earlier code. The icon, label and
     * listener are reset before the code is matched.
     */
    @Override
    public void onBindViewHolder(QuickToolAdapter.ToolViewHolder holder, int position) {
        String tool = tools.get(position);
        // The holder is cleared first, so empty or unrecognised codes show a blank entry with no
        // listener.
        holder.icon.setImageDrawable(null);
        holder.label.setText("");
        holder.container.setOnClickListener(null);
        // Codes are matched exactly and are case-sensitive, so an empty, null or unknown code
        // keeps the cleared, non-clickable entry.
        if (!TextUtils.isEmpty(tool)) {
            if (tool.equals("FltM")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_flight);
                holder.label.setText("飞行助手");
                // Each handler opens the page first and only then logs the event.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(context, "/rn_flight_assistant/main.js?platform=android&CRNModuleName=RNFlight&CRNType=1", null);
                        toolTrackParams.put("tooltype", "flight");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("MCL")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_crew);
                holder.label.setText("微领队");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	CtripH5Manager.openUrl(context, "https://m.travel.example/webapp/vacations/vtm/index", null);
                        toolTrackParams.put("tooltype", "weilingdui");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("TMA")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_trip_assistant);
                holder.label.setText("团队助手");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	CtripH5Manager.openUrl(context, "http://m.travel.example/webapp/tourassistant/myjourney", null);
                        toolTrackParams.put("tooltype", "tourassistant");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("TVF")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_ask);
                holder.label.setText("当地问答");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cityName and destId are joined with no separator. For example, "Paris"
                        // and 308 give ".../dangdiren/Paris308/daren.html".
                        String url = "http://m.travel.example/webapp/you/dangdiren/" + cityName + destId + "/daren.html";
                        CtripH5Manager.openUrl(context, url, null);
                        toolTrackParams.put("tooltype", "ask");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("LCG")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_local_guide);
                holder.label.setText("当地向导");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, cityId 2 and cityName "Shanghai" give
                        // "...homepage?cityid=2&cityname=Shanghai&isCity=1".
                        String url = "https://m.travel.example/webapp/vacations/pguider/homepage?cityid=" + cityId + "&cityname=" + cityName + "&isCity=1";
                        CtripH5Manager.openUrl(context, url, null);
                        toolTrackParams.put("tooltype", "dangdiren");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("TSA")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_translate);
                holder.label.setText("翻译助手");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "";
                        // preDeparture is read at click time, but no shown code changes it after
                        // construction, so the page sign matches the tracking code chosen in the
                        // constructor.
                        if (preDeparture) {
                            url = "travelapp://wireless/home_more_translate_tool?pagesign=discover_pretrip";
                        } else {
                            url = "travelapp://wireless/home_more_translate_tool?pagesign=discover_traveling";
                        }
                        CtripH5Manager.openUrl(context, url, null);
                        toolTrackParams.put("tooltype", "translator");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("DWB")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_taxback);
                holder.label.setText("退税");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	CtripH5Manager.openUrl(context, "/taxrefund/index.html#home/index?bid=2&pid=1&cid=2", null);
                        toolTrackParams.put("tooltype", "taxrefund");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("TSC")) {
                holder.icon.setImageResource(R.drawable.icon_discover_tool_car);
                holder.label.setText("交通接驳");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same activity page as playUrl, with an added category
                        // parameter.
                        CtripH5Manager.openUrl(context, localCarUrl(), null);
                        toolTrackParams.put("tooltype", "localcar");
                        CtripActionLogUtil.logCode(toolTrackCode, toolTrackParams);
                    }
                });
            } else if (tool.equals("SITE")) {
                holder.icon.setImageResource(R.drawable.icon_ongoing_island_site);
                holder.label.setText("景点");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(context, spotUrl(), null);
                        entranceTrackParams.put("BU", "spot");
                        CtripActionLogUtil.logCode(entranceTrackCode, entranceTrackParams);
                    }
                });
            } else if (tool.equals("PLAY")) {
                holder.icon.setImageResource(R.drawable.icon_ongoing_island_play);
                holder.label.setText("玩乐");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(context, playUrl(), null);
                        entranceTrackParams.put("BU", "play");
                        CtripActionLogUtil.logCode(entranceTrackCode, entranceTrackParams);
                    }
                });
            } else if (tool.equals("HOTEL")) {
                holder.icon.setImageResource(R.drawable.icon_ongoing_island_hotel);
                holder.label.setText("酒店");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(context, hotelUrl(), null);
                        entranceTrackParams.put("BU", "hotel");
                        CtripActionLogUtil.logCode(entranceTrackCode, entranceTrackParams);
                    }
                });
            } else if (tool.equals("FOOD")) {
                holder.icon.setImageResource(R.drawable.icon_ongoing_island_food);
                holder.label.setText("美食");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This URL is built from destId, while spotUrl, playUrl and hotelUrl use
                        // cityId. For example, destId 308 gives
                        // "/food/index.html#restaurant/308-1.html".
                        String localFoodUrl = "/food/index.html#restaurant/" + destId + "-1.html";
                        CtripH5Manager.openUrl(context, localFoodUrl, null);
                        entranceTrackParams.put("BU", "food");
                        CtripActionLogUtil.logCode(entranceTrackCode, entranceTrackParams);
                    }
                });
            } else if (tool.equals("BUY")) {
                holder.icon.setImageResource(R.drawable.icon_ongoing_island_buy);
                holder.label.setText("购物");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // buyUrl is passed through unchanged from the constructor and is not
                        // checked here.
                        CtripH5Manager.openUrl(context, buyUrl, null);
                        // A locationType of 1 selects the local shopping tag, and every other
                        // value, including the default 0, selects the global tag. hotelUrl splits
                        // on the same value.
                        if (locationType == 1) {
                            entranceTrackParams.put("BU", "shopping_local");
                        } else {
                            entranceTrackParams.put("BU", "shopping_global");
                        }
                        CtripActionLogUtil.logCode(entranceTrackCode, entranceTrackParams);
                    }
                });
            }
        }
    }

    /**
     * Counts every code, including empty or unknown ones, and each of these still takes a blank
     * slot and its share of the width.
     */
    @Override
    public int getItemCount() {
        return tools.size();
    }

    /**
     * For example, cityName "Sanya" and cityId 43 give
     * "/ticket/index.html#/dest/ct-Sanya-43/s-tickets".
     */
    private String spotUrl() {
        return "/ticket/index.html#/dest/ct-" + cityName + "-" + cityId + "/s-tickets";
    }

    /**
     * cityName is used twice, once in the path and once as the titlename value. For example,
     * "Sanya" and 43 give "/activity/index.html#/dest/ct-Sanya-43?titlename=Sanya".
     */
    private String playUrl() {
        return "/activity/index.html#/dest/ct-" + cityName + "-" + cityId + "?titlename=" + cityName;
    }

    private String hotelUrl() {
        // A locationType of 1 opens the inland hotel list, and any other value opens the overseas
        // list. Both lists take cityId as the c3 parameter.
        if(locationType == 1){
            return "travelapp://wireless/hotel_inland_list?c3=" + cityId + "&c9=1";
        }else {
            return "travelapp://wireless/hotel_oversea_list?c3=" + cityId + "&c9=1";
        }

    }

    /**
     * Identical to playUrl except for the trailing pshowcates parameter.
     */
    private String localCarUrl() {
        return "/activity/index.html#/dest/ct-" + cityName + "-" + cityId + "?titlename=" + cityName + "&pshowcates=51";
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. The adapter reads
     * its private fields directly when binding.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;
        private LinearLayout container;

        public ToolViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder, and the results are reused across rebinds. A
            // missing id here leaves the field null, and onCreateViewHolder or onBindViewHolder
            // would then fail.
            icon = (ImageView) view.findViewById(R.id.iv_item_discover_tool_icon);
            label = (TextView) view.findViewById(R.id.tv_item_discover_tool_label);
            container = (LinearLayout) view.findViewById(R.id.ll_item_discover_tool_container);
        }
    }
}
