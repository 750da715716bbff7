/*
 * Turns a list of PoiSummary destinations into list rows, each showing an image, index, name,
 * departure date, trip length, estimated price, a comparison with the historical average price,
 * attraction names and an optional temperature. setData replaces the rows and resets the
 * selection, and getView binds each recycled row through a ViewHolder. The compactMode flag, fixed
 * at construction, picks both the row layout and which price binder runs. Tapping a row opens the
 * destination detail screen using the filter values from setSearchParams, while the guide view
 * opens one shared attraction dialog whose detail updates are written back into that row's
 * summary.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.model.bimodel.BiFilterModel;
import ctrip.android.publicproduct.home.view.model.poi.PoiSummary;
import ctrip.android.publicproduct.home.view.subview.HomeFindDesView;
import ctrip.android.publicproduct.home.view.subview.biviews.MapHolderView;
import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.PoiDetailDialog;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiListAdapter extends BaseAdapter {

    /**
     * Preference key under which the novice hint's dismissal is stored; the tip click handler in
     * getView writes false to it.
     */
    public static final String BOOT_HAVE_SHOW_NOVICE = "DISCOVERY_SHOW_NOVICE_BOOT";
    private final Context context;
    private final List<PoiSummary> poiList;
    private final LayoutInflater inflater;

    /**
     * Starts from the constructor argument and is cleared when the hint is dismissed, so later
     * binds of row 1 stop showing the hint.
     */
    private boolean showNovice;
    /**
     * Row whose selection mark may be drawn; 0 after construction and after every setData.
     */
    private int selectedIndex = 0;
    private final MapHolderView mapHolder;
    private HomeFindDesView.OnFindViewItemClickListener clickCallback;
    private BiFilterModel searchParams;
    /**
     * Row that shows the tip layout; -1 matches no position, so no tip is drawn until setData
     * supplies one.
     */
    private int tipPosition = -1;
    private String tipText = "";
    private PoiDetailDialog poiDialog;

    public PoiListAdapter(Context context, MapHolderView mapHolderView, boolean showNovice,boolean compactMode) {
        this.context = context;
        this.mapHolder = mapHolderView;
        inflater = LayoutInflater.from(context);
        poiList = new ArrayList<>();
        this.showNovice = showNovice;
        this.compactMode = compactMode;
    }

    /**
     * Clears the list before copying, so a null newData leaves the adapter empty rather than
     * keeping old rows. The tip position and text are stored as given, with no range check against
     * the new size, and the adapter does not notify its observers itself.
     */
    public void setData(List<PoiSummary> newData, int tipPosition, String tipText) {
        poiList.clear();
        this.tipPosition = tipPosition;
        this.tipText = tipText;
        selectedIndex = 0;
        if (null != newData) {
            poiList.addAll(newData);
        }
    }

    /**
     * Indexes at or past the current size are ignored and the old selection stays. Negative values
     * are not rejected, but they match no row in getView.
     */
    public void setSelectedIndex(int index) {
        if (index < poiList.size()) {
            selectedIndex = index;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSearchParams(BiFilterModel selected) {
        this.searchParams = selected;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PoiSummary poi = poiList.get(position);
        final ViewHolder showHolder;
        // Views are inflated only when there is nothing to recycle. A recycled view brings its
        // holder back through the tag, so every attribute below is set in both branches of each
        // condition to clear state left by the previous row.
        if (convertView == null) {
            showHolder = new ViewHolder();
            if(compactMode){
               convertView = inflater.inflate(MR.layout.trip_bi_item_cell_poi_item_half,null);
            }else {
               convertView = inflater.inflate(MR.layout.trip_bi_item_cell_poi_item,null);
            }
            showHolder.image = (ImageView) convertView.findViewById(MR.id.image);
            showHolder.indexView = (TextView) convertView.findViewById(MR.id.index);
            showHolder.titleView = (TextView) convertView.findViewById(MR.id.title);
            showHolder.daysView = (TextView) convertView.findViewById(MR.id.subtitle);
            showHolder.dateView = (TextView) convertView.findViewById(MR.id.date);
            showHolder.daysText = (TextView) convertView.findViewById(MR.id.days);
            showHolder.priceText = (TextView) convertView.findViewById(MR.id.price_txt);
            showHolder.priceView = (TextView) convertView.findViewById(MR.id.price);
            showHolder.upIcon = (TextView) convertView.findViewById(MR.id.up_icon);
            showHolder.arrowView = (TextView) convertView.findViewById(MR.id.up_icon_arrow);
            showHolder.labelView = (TextView) convertView.findViewById(MR.id.label);
            showHolder.clickLayout = (RelativeLayout) convertView.findViewById(MR.id.click_layout);
            showHolder.poiNamesView = (TextView) convertView.findViewById(MR.id.poi_names);
            showHolder.priceLayout = (LinearLayout) convertView.findViewById(MR.id.price_layout);

            showHolder.noviceLayout = (LinearLayout) convertView.findViewById(MR.id.novice_layout);
            showHolder.tipLayout = (LinearLayout) convertView.findViewById(MR.id.tip_layout);
            showHolder.tipView = (TextView) convertView.findViewById(MR.id.tip_known);
            showHolder.tipText = (TextView) convertView.findViewById(MR.id.tip_text);
            showHolder.selectedMark = convertView.findViewById(MR.id.selectedMark);
            showHolder.tempView = (TextView) convertView.findViewById(MR.id.tempreture);
            showHolder.guideView = convertView.findViewById(MR.id.view_guide);
            showHolder.divider = convertView.findViewById(MR.id.divider);
            convertView.setTag(showHolder);
        } else {
            showHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(poi.info.imageUrl, showHolder.image);
        // The mark appears only on the selected row and only while the map holder is not small.
        // Its drawable follows the sign of starCount: positive, negative or zero each pick a
        // different background.
        if (position == selectedIndex && !mapHolder.isSmall()) {
            showHolder.selectedMark.setVisibility(View.VISIBLE);
            if (poi.starCount > 0) {
                showHolder.selectedMark.setBackgroundResource(MR.drawable.bi_filter_location);
            } else if (poi.starCount < 0) {
                showHolder.selectedMark.setBackgroundResource(MR.drawable.bi_down_filter_location);
            } else {
                showHolder.selectedMark.setBackgroundResource(MR.drawable.bi_equal_filter_location);
            }
        } else {
            showHolder.selectedMark.setVisibility(View.GONE);
        }
        // The novice hint is tied to the second row (position 1), so a list with fewer than two
        // rows never shows it.
        if (showNovice && position == 1) {
            showHolder.noviceLayout.setVisibility(View.VISIBLE);
            showHolder.tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHolder.noviceLayout.setVisibility(View.GONE);
                    // The flag is cleared as well as the layout hidden, so a rebind of row 1 after
                    // the tap does not bring the hint back, and the stored preference keeps it off
                    // for later instances built from it.
                    showNovice = false;
                    SharedPreferenceUtil.putBoolean(BOOT_HAVE_SHOW_NOVICE,false);
                }
            });
        } else {
            showHolder.noviceLayout.setVisibility(View.GONE);
        }
        // Example: with 5 rows and tipPosition 3, row 2 hides its divider because the tip layout
        // starts on row 3, and row 4 hides its divider because it is the last row. The divider is
        // optional in the layout, hence the null checks.
        int totalCount  = poiList.size();
        // No divider right above the tip row or below the last item
        if(((position+1)==tipPosition)||(position+1)==totalCount){
            if(showHolder.divider!=null) {
                showHolder.divider.setVisibility(View.INVISIBLE);
            }
        }else{
            if(showHolder.divider!=null) {
                showHolder.divider.setVisibility(View.VISIBLE);
            }
        }
        // The tip is drawn inside the row at tipPosition itself, not as a separate list item, so
        // getCount stays equal to the number of summaries.
        if(position==tipPosition){
            showHolder.tipLayout.setVisibility(View.VISIBLE);
            showHolder.tipText.setText(tipText);
        }else{
            showHolder.tipLayout.setVisibility(View.GONE);
        }
        // The shown index is one-based, so position 0 reads "1.".
        showHolder.indexView.setText((position + 1) + ".");
        showHolder.indexView.setVisibility(View.VISIBLE);
        showHolder.titleView.setText(poi.getName());
        showHolder.daysView.setText("/" + poi.getSubtitle());
        // Date, days and price are only filled when the summary has a calendar; otherwise they are
        // blanked so that recycled text does not linger.
        if (poi.calendar != null) {
            // Calendar.MONTH is zero-based, hence the +1. For example, March 5 becomes "3-5"
            // followed by the departure suffix.
            String date = poi.calendar.get(Calendar.MONTH) + 1 + "-" + poi.calendar.get(Calendar.DAY_OF_MONTH) + "出发";
            showHolder.dateView.setText(date);
            String days = poi.rank + "天";
            showHolder.daysText.setText(days);
            SpannableString price = buildPriceText("",poi);
            showHolder.priceText.setText(price);
        } else {
            showHolder.dateView.setText("");
            showHolder.daysText.setText("");
            showHolder.priceText.setText("");
        }
        // Compact rows show an up or down arrow with the absolute difference, and full rows show a
        // signed difference against the historical average.
        if(compactMode){
            bindPriceTrend(showHolder,poi);
        }else {
            bindHistoryPrice(showHolder,poi);
        }

        // Names are joined with a trailing separator after each one, and deleteCharAt then removes
        // the final character. Example: [A, B] gives prefix + "A、B". With an empty list, the last
        // character of the prefix itself is removed instead.
        StringBuilder builder ;
        if(compactMode){
            builder= new StringBuilder(" ");
        }else {
            builder= new StringBuilder("[精选景点]  ");
        }
        final  int len = poi.poiList.size();
        for(int i = 0;i<len;i++){
            builder.append(poi.poiList.get(i).name).append("、");
        }
        builder.deleteCharAt(builder.length()-1);
        showHolder.poiNamesView.setText(builder.toString());

        showHolder.guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened only when the summary has attraction names; the event is
                // logged just before it is shown.
                if(poi.poiList==null||poi.poiList.size()==0){
                    return;
                }
                Map<String, Object> log = new HashMap<String, Object>();
                log.put("cityid", poi.info.cityId);
                log.put("countryid", poi.getSubtitle());
                log.put("labelid", poi.dateText);
                CtripActionLogUtil.logCode("c_discovery_dest_intel_guide_home_item_pois", log);
                showPoiDetail(poi,position);
            }
        });

        showHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCityDetail(poi,position);
            }
        });
        // The label reuses dateText, which is also sent as labelid in both click logs.
        if (StringUtil.emptyOrNull(poi.dateText)) {
            showHolder.labelView.setVisibility(View.GONE);
        } else {
            showHolder.labelView.setVisibility(View.VISIBLE);
            showHolder.labelView.setText(poi.dateText);
        }
        // Temperature is shown only in the full layout and only when its display text is not
        // blank.
        if(poi.temperature!=null&&StringUtil.isNotBlank(poi.temperature.getDisplayText())&&!compactMode){
            showHolder.tempView.setVisibility(View.VISIBLE);
            showHolder.tempView.setText(poi.temperature.getDisplayText());
        }else {
            showHolder.tempView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * starCount is read as the price difference from the historical average. Its sign selects the
     * prefix and colour, and its absolute value goes through formatPrice. Example: -12000 gives
     * "¥-1.2万" in orange, followed by the per-person suffix. Both arrow views stay hidden in this
     * mode.
     */
    private void bindHistoryPrice(final ViewHolder holder,final PoiSummary poi){
        if (holder.upIcon != null) {
            holder.upIcon.setVisibility(View.GONE);
        }
        if (holder.arrowView != null) {
            holder.arrowView.setVisibility(View.GONE);
        }
        if (poi.starCount > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder("比历史均价");
            SpannableString number = new SpannableString("¥+" + formatPrice(Math.abs(poi.starCount)));
            number.setSpan(new ForegroundColorSpan(0xff66a0ff), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(number).append("/人");
            holder.priceView.setText(new SpannableString(builder));
        } else if (poi.starCount < 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder("比历史均价");
            SpannableString number = new SpannableString("¥-" + formatPrice(Math.abs(poi.starCount)));
            number.setSpan(new ForegroundColorSpan(0xffff7800), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(number).append("/人");
            holder.priceView.setText(new SpannableString(builder));
        } else {
            SpannableString flat = new SpannableString("与历史均价持平");
            flat.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, flat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(flat);
        }
    }

    /**
     * Same three-way split on starCount as bindHistoryPrice, but the sign is shown through the
     * arrow view's background and text rather than a plus or minus sign, and the amount carries no
     * comparison prefix. Zero hides the arrow and shows the flat text.
     */
    private void bindPriceTrend(final ViewHolder holder,final PoiSummary poi){
        if (poi.starCount > 0) {
           if (holder.upIcon != null) {
                holder.upIcon.setVisibility(View.GONE);
            }
            if (holder.arrowView != null) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.arrowView.setBackgroundResource(553779567);
                holder.arrowView.setText("升");
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString number = new SpannableString("¥" + formatPrice(Math.abs(poi.starCount)));
            number.setSpan(new ForegroundColorSpan(0xff66a0ff), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(number).append("/人");
            holder.priceView.setText(new SpannableString(builder));
        } else if (poi.starCount < 0) {
            if (holder.upIcon != null) {
                holder.upIcon.setVisibility(View.GONE);
            }
            if (holder.arrowView != null) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.arrowView.setBackgroundResource(553779565);
                holder.arrowView.setText("降");
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString number = new SpannableString("¥" + formatPrice(Math.abs(poi.starCount)));
            number.setSpan(new ForegroundColorSpan(0xffff7800), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(number).append("/人");
            holder.priceView.setText(new SpannableString(builder));
        } else {
            if (holder.upIcon != null) {
                holder.upIcon.setVisibility(View.GONE);
            }
            if (holder.arrowView != null) {
                holder.arrowView.setVisibility(View.GONE);
            }
            SpannableString flat = new SpannableString("与历史均价持平");
            flat.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, flat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(flat);
        }
    }

    /**
     * Set once in the constructor. It is read in getView to choose the layout, the price binder,
     * the attraction-name prefix and whether the temperature is shown.
     */
    private boolean compactMode = false;

    /**
     * Values of 10000 and above are divided by 10000 and formatted with one decimal, so 12345
     * becomes "1.2万" and 10000 becomes "1.0万". Smaller values print as plain integers, so 9999
     * stays "9999".
     */
    private String formatPrice(int data) {
        if (data >= 10000) {
            return decimalFormat.format(data / 10000d) + "万";
        } else {
            return data + "";
        }
    }

    /**
     * The "###.0" pattern always keeps one fractional digit and drops a leading zero, so 0.5 would
     * print as ".5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###.0");

    /**
     * Caches one row's child views through the row's tag so findViewById runs only when a row is
     * first inflated. Fields absent from a layout stay null, which is why the divider and arrow
     * views are null-checked before use.
     */
    class ViewHolder {
        ImageView image;
        TextView indexView;
        TextView titleView;
        TextView daysView;
        TextView dateView;
        TextView daysText;
        TextView priceText;
        TextView priceView;
        TextView upIcon;
        TextView arrowView;
        TextView labelView;
        TextView poiNamesView;
        RelativeLayout clickLayout;
        LinearLayout priceLayout;
        LinearLayout noviceLayout;
        LinearLayout tipLayout;
        TextView tipView;
        TextView tipText;
        View selectedMark;
        TextView tempView;
        View guideView;
        View divider;
    }

    /**
     * The result starts with the given date text (an empty string from getView). The bizPriceType
     * attribute is used as a prefix when present and is treated as empty when the map is missing
     * or the value is empty. A price of 0 or less returns only the date text; otherwise the orange
     * ¥ amount and the per-person suffix are appended.
     */
    private SpannableString buildPriceText(String date,PoiSummary poi) {
        SpannableStringBuilder builder = new SpannableStringBuilder(date);
        String bizPriceType = "";
        if(poi.attributes!=null){
             bizPriceType = poi.attributes.get("bizPriceType");
            if(TextUtils.isEmpty(bizPriceType)){
                bizPriceType = "";
            }
        }
        if(poi.price>0) {
            builder.append(String.format("%s约", bizPriceType));
        }else{
            return new SpannableString(builder);
        }
        SpannableString number = new SpannableString("¥"+formatPrice(poi.price));
        number.setSpan(new ForegroundColorSpan(0xffff7800), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(number);
        builder.append("/人");
        return new SpannableString(builder);
    }

    /**
     * Does nothing until setSearchParams has supplied a filter, or when the summary lacks info.
     * Both row taps and the dialog's city callback come through here, so both carry the same
     * extras and log the same event.
     */
    private void openCityDetail(final PoiSummary poi,int position){
        if (poi == null || poi.info == null || searchParams == null) {
            return;
        }
        Intent cityIntent = new Intent(context, HomeDesDetailActivity.class);
        cityIntent.putExtra("desCityID",(long) poi.info.cityId);
        cityIntent.putExtra("desCityName",poi.info.cityName );
        cityIntent.putExtra("recID","");
        cityIntent.putExtra("countryID","");
        cityIntent.putExtra("countryName",poi.info.regionName );
        cityIntent.putExtra("provinceName",poi.info.regionName);
        // Departure date is formatted from the summary's calendar, and travel days reuse rank, the
        // same value shown in the days text.
        cityIntent.putExtra("startTime", DiscoveryHomeSender.formatDate(poi.calendar));
        cityIntent.putExtra("travelDays",poi.rank);
        cityIntent.putExtra("fromCityId",searchParams.type);
        cityIntent.putExtra("hotelLevel",searchParams.defaultValue);
        cityIntent.putExtra("includeWeekend",searchParams.enabled);
        if(poi.temperature!=null &&!TextUtils.isEmpty(poi.temperature.getDisplayText())){
            cityIntent.putExtra("temperature",poi.temperature.getDisplayText());
        }
        // The attraction lists go into a Bundle only when attractions exist, and details are added
        // only when there are also some; an empty list adds neither key.
        if(poi.poiList!=null&&poi.poiList.size()>0){
            Bundle extras = new Bundle();
            extras.putParcelableArrayList("city_poi_info",poi.poiList);
            if(poi.detailList!=null&&poi.detailList.size()>0){
                extras.putParcelableArrayList("city_poi_detail",poi.detailList);
            }
            cityIntent.putExtras(extras);
        }
        context.startActivity(cityIntent);
        // The callback receives the row at the captured position from the current list, not the
        // poi argument, so it reflects poiList at click time.
        if (clickCallback != null) {
            clickCallback.onPoiSelected(searchParams,poiList.get(position));
        }
        Map<String, Object> log = new HashMap<String, Object>();
        log.put("cityid",poi.info.cityId);
        log.put("countryid",null);
        log.put("postion",position + 1);
        log.put("labelid",poi.dateText);
        log.put("topic", searchParams.selectedIds);
        // A sortType of -1 means no selected city, so the key is left out of the log map.
        if(searchParams.sortType!=-1){
            log.put("selectedcityid", searchParams.sortType);
        }
        CtripActionLogUtil.logCode("c_discovery_dest_intel_guide_home_item", log);
    }

    /**
     * One dialog instance is created lazily and then reused, with setData refreshing its content
     * for each later summary.
     */
    private void showPoiDetail(final PoiSummary poi,final int position){
        if (poiDialog == null) {
            poiDialog = new PoiDetailDialog(context, poi.poiList, poi.detailList, poi.getName());
        } else {
            poiDialog.setData(poi.poiList, poi.detailList,poi.getName());
        }
        // The callback is replaced on every show, so its city click and detail updates always
        // target the summary and position of the most recent tap.
        poiDialog.setCallback(new PoiDetailDialog.PoiDetailCallback() {
            @Override
            public void onCityClick() {
                openCityDetail(poi,position);
            }

            @Override
            public void onDetailsUpdated(ArrayList<POIDetailModel> newDetails) {
                // Storing the new details on the summary means a later openCityDetail for this row
                // passes them in the city_poi_detail extra.
                poi.detailList= newDetails;
            }
        });
        poiDialog.show();
    }
}
