/*
 * Binds a list of recommended travel destinations to list rows. Each row shows a city image, a
 * one-based index, the name and region, the departure date, the trip length, an estimated price
 * and a comparison with the historical average price. The owner fills the adapter with
 * setDestinations, may mark one row as selected, and supplies the preview request whose parameters
 * are later forwarded. getView picks one of two row layouts fixed at construction and routes the
 * price comparison through a classic or a compact binder. Row taps open a detail activity, and POI
 * taps open a shared dialog whose loaded details are written back into the model so a later detail
 * launch can pass them on.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel;
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel;
import ctrip.android.publicproduct.home.view.subview.HomeFindDesView;
import ctrip.android.publicproduct.home.view.subview.biviews.MapHolderView;
import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.PoiDetailDialog;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DestinationAdapter extends BaseAdapter {
    /**
     * Adapter-owned list; setDestinations copies the caller's elements into it, so later edits to
     * the caller's list do not reach the rows.
     */
    private final List<DiscoveryDestinationModel> destinations;
    /**
     * Starts from the constructor flag and is cleared once the user dismisses the guide, so
     * recycled rows stop showing it.
     */
    private boolean noviceBootVisible;
    private final Context context;
    private final LayoutInflater inflater;
    private final MapHolderView mapHolder;
    /**
     * Index of the highlighted row; reset to 0 whenever new data arrives.
     */
    private int selectedPosition = 0;
    /**
     * Row index that shows the tip banner; -1 matches no row because positions start at 0.
     */
    private int tipPosition = -1;
    private String tipText = "";
    private boolean useCompactLayout = false; // 是否使用新布局样式
    /**
     * Needed by openDetail; until it is set, header taps and the dialog's more button do nothing.
     */
    private DisBIPreviewRequestModel previewRequest;
    /**
     * Created lazily by showPoiDetail and reused for every later POI tap.
     */
    private PoiDetailDialog poiDetailDialog;
    /**
     * Used only for amounts of 10000 and above, which are shown in units of 万 with one decimal
     * place.
     */
    private DecimalFormat priceFormat = new DecimalFormat("###.0");
    /**
     * Optional; openDetail notifies it only when it is non-null.
     */
    private HomeFindDesView.OnFindViewItemClickListener findDesListener;

    /**
     * The layout choice made here applies to every row for the adapter's lifetime, which keeps
     * recycled views compatible with the ViewHolder they carry.
     */
    public DestinationAdapter(Context context, MapHolderView mapHolder, boolean showNoviceBoot, boolean useCompactLayout) {
        this.context = context;
        this.mapHolder = mapHolder;
        this.inflater = LayoutInflater.from(context);
        this.destinations = new ArrayList();
        this.noviceBootVisible = showNoviceBoot;
        this.useCompactLayout = useCompactLayout;
    }

    /**
     * Replaces all rows and the tip settings in one go, and a null source leaves the list empty.
     * Nothing is redrawn here, so callers must follow with notifyDataSetChanged.
     */
    public void setDestinations(final List<DiscoveryDestinationModel> source, int tipIndex, String tipMsg) {
        this.destinations.clear();
        this.tipPosition = tipIndex;
        this.tipText = tipMsg;
        this.selectedPosition = 0;
        if (source != null) {
            this.destinations.addAll(source);
        }
    }

    /**
     * Indexes at or beyond the current row count are ignored, and the previous selection stays.
     */
    public void setSelectedPosition(final int selectedPosition) {
        if (selectedPosition < this.destinations.size()) {
            this.selectedPosition = selectedPosition;
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setPreviewRequest(final DisBIPreviewRequestModel previewRequest) {
        this.previewRequest = previewRequest;
    }

    @Override
    public int getCount() {
        return this.destinations.size();
    }

    @Override
    public Object getItem(final int index) {
        return this.destinations.get(index);
    }

    /**
     * The row position doubles as the id, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(final int index) {
        return index;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;
        // The model is read up front because the click listeners below capture it.
        DiscoveryDestinationModel model = this.destinations.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (useCompactLayout) {
                // Inflated without a parent, so the ListView supplies layout params when the row
                // is attached.
                view = this.inflater.inflate(R.layout.view_destination_item_new, null);
            } else {
                view = this.inflater.inflate(R.layout.view_destination_item, null);
            }
            viewHolder.cityImage = (ImageView) view.findViewById(R.id.city_img);
            viewHolder.indexText = (TextView) view.findViewById(R.id.des_index);
            viewHolder.cityName = (TextView) view.findViewById(R.id.city_name);
            viewHolder.superRegionName = (TextView) view.findViewById(R.id.super_region_name);
            viewHolder.startDateText = (TextView) view.findViewById(R.id.des_date);
            viewHolder.travelDaysText = (TextView) view.findViewById(R.id.travel_days);
            viewHolder.priceSummaryText = (TextView) view.findViewById(R.id.des_price);
            viewHolder.priceText = (TextView) view.findViewById(R.id.des_price_new);
            viewHolder.arrowUpView = (TextView) view.findViewById(R.id.arrow_up);
            viewHolder.arrowText = (TextView) view.findViewById(R.id.arrow_text);
            viewHolder.reasonText = (TextView) view.findViewById(R.id.city_reason);
            viewHolder.detailLayout = (RelativeLayout) view.findViewById(R.id.header_view);
            viewHolder.poiNamesText = (TextView) view.findViewById(R.id.poi_names);
            viewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.des_item_header_layout);
            viewHolder.noviceBootLayout = (LinearLayout) view.findViewById(R.id.novice_boot);
            viewHolder.tipLayout = (LinearLayout) view.findViewById(R.id.destination_tips);
            viewHolder.noviceTipText = (TextView) view.findViewById(R.id.tip_know_btn);
            viewHolder.tipContentText = (TextView) view.findViewById(R.id.city_tip);
            viewHolder.highlightBackground = view.findViewById(R.id.bg_des_item_header);
            viewHolder.weatherText = (TextView) view.findViewById(R.id.weather);
            viewHolder.poiGuideView = view.findViewById(R.id.poi_guide);
            viewHolder.bottomDivider = view.findViewById(R.id.bottom_divider);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // 设置城市图片
        CommonImageLoader.displayCroppedImage(model.city.imageUrl, viewHolder.cityImage);

        // 设置高亮背景（用于选中和涨跌价状态）
        if (position == selectedPosition && !mapHolder.isSmall()) {
            // The highlight appears only for the selected row and only while the map holder is not
            // in its small state; the drawable follows the sign of priceDiff.
            viewHolder.highlightBackground.setVisibility(View.VISIBLE);
            // 根据价格涨跌设置选中背景
            if (model.priceDiff > 0) {
                viewHolder.highlightBackground.setBackgroundResource(R.drawable.discovery_bg_des_item_header_whole_red);
            } else if (model.priceDiff < 0) {
                viewHolder.highlightBackground.setBackgroundResource(R.drawable.discovery_bg_des_item_header_whole_green);
            } else {
                viewHolder.highlightBackground.setBackgroundResource(R.drawable.discovery_bg_des_item_header_whole_gray);
            }
        } else {
            viewHolder.highlightBackground.setVisibility(View.GONE);
        }

        // The first-run guide sits on the second row only. Its button hides the guide, clears the
        // in-memory flag so other rows and recycled views skip it, and stores false under
        // DISCOVERY_SHOW_NOVICE_BOOT.
        if (noviceBootVisible && position == 1) {
            viewHolder.noviceBootLayout.setVisibility(View.VISIBLE);
            final ViewHolder holder = viewHolder;
            viewHolder.noviceTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    holder.noviceBootLayout.setVisibility(View.GONE);
                    noviceBootVisible = false;
                    SharedPreferenceUtil.putBoolean("DISCOVERY_SHOW_NOVICE_BOOT", false);
                }
            });
        } else {
            viewHolder.noviceBootLayout.setVisibility(View.GONE);
        }

        // currentIndex is one-based. Example: with 5 rows and tipPosition 3, position 2
        // (currentIndex 3) sits directly above the tip row and position 4 is last, so both hide
        // their divider and the rest show it.
        int totalCount = destinations.size();
        int currentIndex = position + 1;
        // tip提示项之前的item和最后一个item：隐藏分割线
        if (currentIndex == tipPosition || currentIndex == totalCount) {
            // The null check lets a layout without a bottom divider still bind.
            if (viewHolder.bottomDivider != null) {
                viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
            }
        } else {
            // 普通item：显示分割线
            if (viewHolder.bottomDivider != null) {
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }
        
        // The tip banner is drawn inside the row whose zero-based position equals tipPosition,
        // which is why the row above it drops its divider.
        if (position == tipPosition) {
            viewHolder.tipLayout.setVisibility(View.VISIBLE);
            viewHolder.tipContentText.setText(this.tipText);
        } else {
            viewHolder.tipLayout.setVisibility(View.GONE);
        }

        viewHolder.indexText.setText((position + 1) + ".");
        viewHolder.indexText.setVisibility(View.VISIBLE);
        viewHolder.cityName.setText(model.getCityName());
        viewHolder.superRegionName.setText("/" + model.getSuperRegionName());
        if (model.startTime != null) {
            // Calendar.MONTH is zero-based, hence the +1; a start on 5 January gives "1-5出发".
            // Date, trip length and price summary are shown only when a start time exists;
            // otherwise all three are blanked so recycled text does not linger.
            String dateText = (model.startTime.get(Calendar.MONTH) + 1) + "-" + model.startTime.get(Calendar.DAY_OF_MONTH) + "出发";
            viewHolder.startDateText.setText(dateText);
            String daysText = model.travelDays + "天";
            viewHolder.travelDaysText.setText(daysText);

            final SpannableString spanPrice = this.buildPriceText("", model);
            viewHolder.priceSummaryText.setText(spanPrice);
        } else {
            viewHolder.startDateText.setText("");
            viewHolder.travelDaysText.setText("");
            viewHolder.priceSummaryText.setText("");
        }

        // 根据价格涨跌显示箭头和文字
        if (useCompactLayout) {
            bindHistoryPriceWithArrow(viewHolder, model);
        } else {
            bindHistoryPrice(viewHolder, model);
        }

        // Names are joined with "、" and the last character is removed. Example: POIs A and B give
        // "[精选景点]  A、B" in the classic layout or " A、B" in the compact one. With no POIs the
        // removal trims one character of the prefix, so the compact text becomes empty.
        final StringBuilder poiInfo = useCompactLayout ? new StringBuilder(" ") : new StringBuilder("[精选景点]  ");
        int poiCount = model.pois.size();
        for (int i = 0; i < poiCount; i++) {
            poiInfo.append(model.pois.get(i).name).append("、");
        }
        poiInfo.deleteCharAt(poiInfo.length() - 1);
        viewHolder.poiNamesText.setText(poiInfo.toString());
        // Taps are ignored when the city has no POIs; otherwise the tap is logged with the city
        // id, region name and reason before the dialog opens.
        viewHolder.poiGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (model.pois != null && model.pois.size() != 0) {
                    HashMap<String, Object> ubtData = new HashMap<String, Object>();
                    ubtData.put("cityid", model.city.id);
                    ubtData.put("countryid", model.getSuperRegionName());
                    ubtData.put("labelid", model.recommendReason);
                    HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_item_pois", ubtData);
                    showPoiDetail(model, position);
                }
            }
        });
        // Listeners are reassigned on every bind, so a recycled row always acts on the data it
        // currently shows.
        final int idx = position;
        viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openDetail(model, idx);
            }
        });

        // 设置推荐理由
        if (StringUtil.emptyOrNull(model.recommendReason)) {
            // Hidden when the reason is null or empty, so recycled rows never keep an old reason.
            viewHolder.reasonText.setVisibility(View.GONE);
        } else {
            viewHolder.reasonText.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setText(model.recommendReason);
        }
        
        // 设置天气
        if (model.weather != null && StringUtil.isNotBlank(model.weather.getTemp()) && !useCompactLayout) {
            // Weather is never shown in the compact layout, and in the classic one only when a
            // non-blank temperature exists.
            viewHolder.weatherText.setVisibility(View.VISIBLE);
            viewHolder.weatherText.setText(model.weather.getTemp());
        } else {
            viewHolder.weatherText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 传统样式：与历史均价持平/比历史均价高¥/比历史均价低¥
     */
    private void bindHistoryPrice(ViewHolder viewHolder, DiscoveryDestinationModel model) {
        // 隐藏箭头和独立的箭头文字（传统样式不显示）
        if (viewHolder.arrowUpView != null) {
            viewHolder.arrowUpView.setVisibility(View.GONE);
        }
        if (viewHolder.arrowText != null) {
            viewHolder.arrowText.setVisibility(View.GONE);
        }
        
        // Example: priceDiff 250 gives "比历史均价¥+250/人", and -15000 gives "比历史均价¥-1.5万/人". Only the
        // signed amount is coloured, with a different colour for rises and falls. The sign is
        // written out because formatPrice receives the absolute value.
        if (model.priceDiff > 0) {
            // 比历史均价高
            SpannableStringBuilder ssb = new SpannableStringBuilder("比历史均价");
            SpannableString priceStr = new SpannableString("¥+" + formatPrice(Math.abs(model.priceDiff)));
            // -10051329 即 0xFF66A0FF
            priceStr.setSpan(new ForegroundColorSpan(-10051329), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(priceStr).append("/人");
            viewHolder.priceText.setText(new SpannableString(ssb));
        } else if (model.priceDiff < 0) {
            // 比历史均价低
            SpannableStringBuilder ssb = new SpannableStringBuilder("比历史均价");
            SpannableString priceStr = new SpannableString("¥-" + formatPrice(Math.abs(model.priceDiff)));
            priceStr.setSpan(new ForegroundColorSpan(-34816), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(priceStr).append("/人");
            viewHolder.priceText.setText(new SpannableString(ssb));
        } else {
            // 与历史均价持平
            SpannableString flatStr = new SpannableString("与历史均价持平");
            flatStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, flatStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.priceText.setText(flatStr);
        }
    }
    
    /**
     * 新布局：带箭头的价格显示
     */
    private void bindHistoryPriceWithArrow(ViewHolder viewHolder, DiscoveryDestinationModel model) {
        // The compact variant moves the direction into the arrowText label, so the amount is shown
        // unsigned: priceDiff -250 shows "降" beside "¥250/人". arrowUpView is hidden in every
        // branch.
        if (model.priceDiff > 0) {
            // 比历史均价高
            if (viewHolder.arrowUpView != null) {
                viewHolder.arrowUpView.setVisibility(View.GONE);
            }
            if (viewHolder.arrowText != null) {
                viewHolder.arrowText.setVisibility(View.VISIBLE); // 显示右侧的"升"字标签
                viewHolder.arrowText.setBackgroundResource(R.drawable.discovery_new_bg_same_price_up);
                viewHolder.arrowText.setText("升");
            }
            
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString priceStr = new SpannableString("¥" + formatPrice(Math.abs(model.priceDiff)));
            priceStr.setSpan(new ForegroundColorSpan(-10051329), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(priceStr).append("/人");
            viewHolder.priceText.setText(new SpannableString(ssb));
        } else if (model.priceDiff < 0) {
            // 比历史均价低
            if (viewHolder.arrowUpView != null) {
                viewHolder.arrowUpView.setVisibility(View.GONE);
            }
            if (viewHolder.arrowText != null) {
                viewHolder.arrowText.setVisibility(View.VISIBLE); // 显示右侧的"降"字标签
                viewHolder.arrowText.setBackgroundResource(R.drawable.discovery_new_bg_same_price_down);
                viewHolder.arrowText.setText("降");
            }
            
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString priceStr = new SpannableString("¥" + formatPrice(Math.abs(model.priceDiff)));
            priceStr.setSpan(new ForegroundColorSpan(-34816), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(priceStr).append("/人");
            viewHolder.priceText.setText(new SpannableString(ssb));
        } else {
            // 与历史均价持平
            if (viewHolder.arrowUpView != null) {
                viewHolder.arrowUpView.setVisibility(View.GONE);
            }
            if (viewHolder.arrowText != null) {
                viewHolder.arrowText.setVisibility(View.GONE); // 隐藏涨跌标签
            }
            SpannableString flatStr = new SpannableString("与历史均价持平");
            flatStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, flatStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.priceText.setText(flatStr);
        }
    }
    
    /**
     * Amounts below 10000 print as plain integers; larger ones are divided by 10000 and formatted
     * with one decimal place. Example: 12345 becomes 1.2345, shown as "1.2万"; 10000 gives "1.0万";
     * 9999 stays "9999".
     */
    private String formatPrice(int price) {
        if (price >= 10000) {
            double wan = price / 10000.0;
            return priceFormat.format(wan) + "万";
        } else {
            return price + "";
        }
    }

    /**
     * Builds "<bizPriceType>约¥<price>/人" after the prefix, colouring only the ¥ amount. A missing
     * extData or an empty bizPriceType leaves that part blank. A price of zero or less yields just
     * the prefix, so the summary is empty for rows without a price. Example: price 12345 with no
     * bizPriceType gives "约¥1.2万/人".
     */
    private SpannableString buildPriceText(final String prefix, DiscoveryDestinationModel cityItem) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
        String bizPriceText = "";
        if (cityItem.extData != null) {
            bizPriceText = cityItem.extData.get("bizPriceType");
            if (TextUtils.isEmpty(bizPriceText)) {
                bizPriceText = "";
            }
        }
        if (cityItem.price > 0) {
            ssb.append(String.format("%s约", bizPriceText));
            SpannableString priceStr = new SpannableString("¥" + formatPrice(cityItem.price));
            priceStr.setSpan(new ForegroundColorSpan(-34816), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(priceStr);
            ssb.append("/人");
        }
        return new SpannableString(ssb);
    }

    /**
     * Does nothing, not even logging, unless the model, its city and the preview request are all
     * present. The intent carries the city, its region name as both country and province name, the
     * start date, the trip length, and the request's origin, hotel level and weekend option. recID
     * is always empty and countryID is always 0.
     */
    private void openDetail(DiscoveryDestinationModel model, int position) {
        // 打开目的地详情页面
        if (model != null && model.city != null && previewRequest != null) {
            Intent intent = new Intent(context, HomeDesDetailActivity.class);
            intent.putExtra("desCityID", (long) model.city.id);
            intent.putExtra("desCityName", model.city.name);
            intent.putExtra("recID", "");
            intent.putExtra("countryID", 0);
            intent.putExtra("countryName", model.city.superRegionName);
            intent.putExtra("provinceName", model.city.superRegionName);
            intent.putExtra("startTime", DiscoveryHomeSender.formatDate(model.startTime));
            intent.putExtra("travelDays", model.travelDays);
            intent.putExtra("fromCityId", previewRequest.fromCityId);
            intent.putExtra("hotelLevel", previewRequest.hotelLevel);
            intent.putExtra("includeWeekend", previewRequest.includeWeekend);
            
            if (model.weather != null && !TextUtils.isEmpty(model.weather.getTemp())) {
                intent.putExtra("temperature", model.weather.getTemp());
            }

            // The POI list goes into a bundle only when it is non-empty, and cached POI details
            // are attached only alongside it; those details exist once the POI dialog has loaded
            // them.
            if (model.pois != null && model.pois.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("city_poi_info", model.pois);
                if (model.poiDetails != null && model.poiDetails.size() > 0) {
                    bundle.putParcelableArrayList("city_poi_detail", model.poiDetails);
                }
                intent.putExtras(bundle);
            }
            // After the activity starts, the optional listener receives the request and the row's
            // model, and then the tap is logged with a one-based position.
            context.startActivity(intent);
            if (findDesListener != null) {
                findDesListener.onDestinationSelected(previewRequest, destinations.get(position));
            }
            HashMap<String, Object> ubtData = new HashMap<String, Object>();
            ubtData.put("cityid", model.city.id);
            ubtData.put("countryid", null);
            ubtData.put("postion", position + 1);
            ubtData.put("labelid", model.recommendReason);
            ubtData.put("topic", previewRequest.selectedTopics);
            // A selectedCity of -1 is treated as no chosen city, so the key is left out.
            if (previewRequest.selectedCity != -1) {
                ubtData.put("selectedcityid", previewRequest.selectedCity);
            }
            HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_item", ubtData);
        }
    }

    /**
     * One dialog instance is created on first use and refilled with the tapped row's data
     * afterwards. The listener is replaced on every call, so its callbacks refer to the current
     * model and position.
     */
    private void showPoiDetail(DiscoveryDestinationModel model, int position) {
        if (poiDetailDialog == null) {
            poiDetailDialog = new PoiDetailDialog(context, model.pois, model.poiDetails, model.getCityName());
        } else {
            poiDetailDialog.updateData(model.pois, model.poiDetails, model.getCityName());
        }
        poiDetailDialog.setListener(new PoiDetailDialog.DetailListener() {
            @Override
            public void onMoreClicked() {
                openDetail(model, position);
            }

            @Override
            public void onDetailsLoaded(final ArrayList<POIDetailModel> poiDetails) {
                // Caching the loaded details in the model lets a later openDetail for the same row
                // pass them on in its bundle.
                model.poiDetails = poiDetails;
            }
        });
        poiDetailDialog.show();
    }

    /**
     * Holds the cached subview references for one inflated row, stored in the view's tag by
     * getView. Fields for views absent from the inflated layout would be null; only bottomDivider
     * and the two arrow views are null-checked before use.
     */
    class ViewHolder {
        ImageView cityImage;
        TextView indexText;
        TextView cityName;   // 城市名
        TextView superRegionName; // 上级区域名
        TextView startDateText;  // 出发日期
        TextView travelDaysText;  // 游玩天数
        TextView priceSummaryText; // 价格摘要（约¥XXX/人）
        TextView priceText;
        TextView arrowUpView;  // 箭头文字（始终隐藏）
        TextView arrowText;   // 新布局右侧的"升"或"降"文字标签
        TextView reasonText;
        RelativeLayout detailLayout;
        TextView poiNamesText;
        LinearLayout headerLayout;
        LinearLayout noviceBootLayout;
        LinearLayout tipLayout;
        TextView noviceTipText;
        TextView tipContentText;
        View highlightBackground; // 选中项的背景
        TextView weatherText; // 天气文字
        View poiGuideView;
        View bottomDivider; // 底部分割线
    }
}
