/*
 * Binds a list of nearby places to list rows: getView inflates or reuses a row, looks up its child
 * views into a ViewHolder, and bindView fills them from the HomeNearbyDataModel at that position.
 * Helper methods build the tag strip, the info line, the distance label and the price label,
 * choosing text and styling from the model's buType string. Each row gets two click handlers: one
 * logs a tracking event and opens a map navigation dialog from the user's location to the place,
 * the other logs an event and opens the place's URL in an H5 page. The context, item list, user
 * location and mapMode flag are set once in the constructor and shared by every row.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeNearbyDataModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.MapNavigationUtil;
import ctrip.foundation.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NearbyListAdapter extends BaseAdapter {
    private static final String LOG_TAG = NearbyListAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<HomeNearbyDataModel> items = new ArrayList<HomeNearbyDataModel>();
    /**
     * When this is null, a tap on the navigation button only logs the tracking event and opens no
     * dialog.
     */
    private CTCoordinate2D userLocation = null;
    private int selectedIndex = -1;
    /**
     * Used only as the "mapMode" field in both click tracking events.
     */
    private boolean mapMode = true;
    public NearbyListAdapter(final Context context, final ArrayList<HomeNearbyDataModel> data, final CTCoordinate2D userLocation, boolean mapMode) {
        this.context = context;
        // The clear acts on the fresh list from the field initializer, not on data; data is then
        // kept by reference, so later changes to the caller's list show once the adapter is
        // notified.
        this.items.clear();
        this.items = data;
        this.userLocation = userLocation;
        this.mapMode = mapMode;
    }

    @Override
    public int getCount() {
    	// A null list counts as empty, so an adapter built with null data shows no rows.
    	if(this.items == null) {
            return 0;
        } else if(this.items.size() == 0) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    @Override
    public Object getItem(final int index) {
        // No bounds check here; index must lie in 0..getCount()-1 or the list throws.
        return items.get(index);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the list attaches the returned row itself; the parent
            // is passed only for layout params.
            convertView = LayoutInflater.from(context).inflate(
                    553844982, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The lookups run on every call, for reused rows too, so the holder mainly carries the
        // references into bindView.
        holder.itemLayout = convertView.findViewById(R.id.fl_item_nearby_sight_list);
        holder.poiImage = (ImageView) convertView.findViewById(R.id.mPoiImageView);
        holder.titleText = (TextView) convertView.findViewById(R.id.mTitleText);
        holder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.mTagsLayout);
        holder.scoreText = (TextView) convertView.findViewById(R.id.mScoreText);
        holder.infoText = (TextView) convertView.findViewById(R.id.mInfoText);
        holder.distanceText = (TextView) convertView.findViewById(R.id.mDisText);
        holder.priceText = (TextView) convertView.findViewById(R.id.mPriceText);
        holder.navigationButton = convertView.findViewById(R.id.mNavgetionButton);
        holder.orderButton = convertView.findViewById(R.id.mOrderButton);
        
        bindView(holder, position);
        return convertView;
    }

    private void bindView(final ViewHolder holder, final int position) {

        // position comes from getView, which the list calls only for positions below getCount.
        final HomeNearbyDataModel model = items.get(position);

        if (position == items.size()) {
            return;
        } else {
            LogUtil.d(LOG_TAG, "position==" + position);

            // isLight picks between two row background resources.
            if(model.isLight) {
                holder.itemLayout.setBackgroundResource(554172427);
            } else {
                holder.itemLayout.setBackgroundResource(2131100209);
            }

            final String buType = model.buType;

            CommonImageLoader.displayCroppedImage(model.imgUrl, holder.poiImage);

            // Rows are numbered from 1: position 0 with name "Park" shows "1.Park".
            holder.titleText.setText((position + 1) + "."
                    + model.name);

            bindTags(model, buType, holder.tagsLayout);

            if (model.rating != null) {
                // Only Entertainment places hide a zero rating, written as "0.0" or "0"; other
                // buTypes show it. The rating string is shown as given, followed by a
                // one-character suffix, and the last argument to colorWithSuffix equals that
                // suffix's character count.
                if ("Entertainment".equals(buType) && (model.rating.equals("0.0") || model.rating.equals("0"))) {
                    holder.scoreText.setVisibility(View.GONE);
                } else {
                    holder.scoreText.setVisibility(View.VISIBLE);

                    SpannableString result = new SpannableString(model.rating + "分");
                    SpannableString tempSpan = HomeViewUtil.colorWithSuffix(context, result, 554434565,
                            554434564, 1);
                    holder.scoreText.setText(tempSpan);
                }
            } else {
                holder.scoreText.setVisibility(View.GONE);
            }

            bindDetailText(model, holder.infoText);

            bindDistance(model, holder.distanceText);

            bindPrice(model, buType, holder.priceText);

            // Listeners are set on every bind, replacing those left from the row's earlier
            // position, so a reused row acts on the model now shown; the handlers capture model
            // and buType.
            holder.navigationButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.e(LOG_TAG, "导航");

                    // Both buttons send the same five fields; only the event name differs.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("CityID", HomeIndexUtil.getCurrentCityID());
                    dataMap.put("CityName", HomeIndexUtil.getCurrentCityName());
                    dataMap.put("location", HomeIndexUtil.getCurrentAddress());
                    dataMap.put("chooseBU", buType);
                    dataMap.put("mapMode", mapMode);
                    HomeTrackUtil.logAction("c_nearby_map_list_nav", dataMap);

                    Bundle bundle = new Bundle();
                    if (model != null) {
                        // The destination is sent under plain keys and "_google" keys with
                        // identical values; model.coord must not be null here.
                        bundle.putString("mGeoLatStr", model.coord.latitude + "");
                        bundle.putString("mGeoLongStr", model.coord.longitude + "");

                        bundle.putString("mGeoLatStr_google", model.coord.latitude + "");
                        bundle.putString("mGeoLongStr_google", model.coord.longitude + "");
                    }

                    try {
                        if (userLocation != null) {
                            // The call takes the user's longitude before latitude; any exception
                            // from the dialog is caught and printed, so the tap does not crash the
                            // list.
                            MapNavigationUtil.getInstance(context).popMapNavigationDialog(userLocation.longitude + "",
                                    userLocation.latitude + "", "当前位置", bundle, model.name,
                                    MapNavigationUtil.NormalNav, CtripLatLng.CTLatLngType.COMMON);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.orderButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.e(LOG_TAG, "预订");

                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("CityID", HomeIndexUtil.getCurrentCityID());
                    dataMap.put("CityName", HomeIndexUtil.getCurrentCityName());
                    dataMap.put("location", HomeIndexUtil.getCurrentAddress());
                    dataMap.put("chooseBU", buType);
                    dataMap.put("mapMode", mapMode);
                    HomeTrackUtil.logAction("c_nearby_map_list_go", dataMap);

                    // Opens the place's own url with no extra argument.
                    CtripH5Manager.openUrl(context, model.url, null);
                }
            });
        }
    }

    private void bindDetailText(final HomeNearbyDataModel data, final TextView textView) {
        String infoText = "";
        // The info line depends on buType: Shopping and Restaurant show a review count, so comment
        // "120" gives "120条点评"; Entertainment shows monthly sales only when above zero, so 35
        // gives "月销35"; only Hotel reaches the star label; any other type leaves the text empty.
        if ("Shopping".equals(data.buType) || "Restaurant".equals(data.buType)) {
            if (!TextUtils.isEmpty(data.comment)) {
                infoText = data.comment + "条点评";
            }
        } else if ("Entertainment".equals(data.buType)) {
            if (data.saleVolumePerMonth > 0) {
                infoText = "月销" + data.saleVolumePerMonth;
            }
        } else if (!"Sight".equals(data.buType) && "Hotel".equals(data.buType)) {
            infoText = starLabel(data.star);
        }
        // Empty text uses GONE, so the row reflows without the info line.
        if (TextUtils.isEmpty(infoText)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(infoText);
        }
    }

    private String starLabel(int star) {
        String starLabel = "";
        // Stars 0 to 2 share one label; 3, 4 and 5 each have their own; any other value, negative
        // or above 5, falls to the default, which matches 5.
        switch (star) {
            case 0:
            case 1:
            case 2:
                starLabel = "经济型";
                break;
            case 3:
                starLabel = "舒适型";
                break;
            case 4:
                starLabel = "高档型";
                break;
            case 5:
                starLabel = "豪华型";
                break;
            default:
                starLabel = "豪华型";
                break;
        }
        return starLabel;
    }
    private void bindDistance(final HomeNearbyDataModel dataModel, final TextView textView) {
        // The label is chosen by range: above 0 and below 100 shows the fixed "<100米"; 100 up to
        // 999 shows the raw value with a one-character suffix; 1000 and above switches to a
        // two-character kilometre suffix; zero or negative clears the text while the view stays
        // visible.
        if (dataModel.distance > 0 && 100 > dataModel.distance) {
            SpannableString result = new SpannableString("<100米");
            textView.setText(HomeViewUtil.colorThreeParts(context, result,
                    554434564, 554434565,
                    554434564));
        } else if (dataModel.distance < 1000 && dataModel.distance >= 100) {
            SpannableString result = new SpannableString(dataModel.distance + "米");
            SpannableString tempSpan = HomeViewUtil.colorWithSuffix(context, result,
                    554434565, 554434564, 1);
            textView.setText(tempSpan);
        } else if (dataModel.distance >= 1000) {
            // Example: 2345 becomes 2.345, which "#.0" rounds half-even to "2.3"; 1000 gives
            // "1.0". The integer part is at least 1 in this branch, so a leading digit is always
            // printed.
            double newDistance = dataModel.distance / 1000.0;
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            String decimalFormatText = decimalFormat.format(newDistance);
            SpannableString result = new SpannableString(decimalFormatText + "公里");
            SpannableString tempSpan = HomeViewUtil.colorWithSuffix(context, result,
                    554434565, 554434564, 2);
            textView.setText(tempSpan);
        } else {
            textView.setText("");
        }

    }

    private void bindPrice(final HomeNearbyDataModel dataModel, final String buType, final TextView textView) {
        CharSequence styledPrice;
        // Missing prices, "NaN" and every Shopping place use INVISIBLE, which keeps the label's
        // space in the row, unlike the GONE used for other fields.
        if (dataModel.price == null || dataModel.price.equals("NaN")) {
            textView.setVisibility(View.INVISIBLE);
        } else if ("Shopping".equals(buType)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            // A price that does not parse as a number is hidden like "NaN". The cast drops the
            // fraction, so "58.9" shows as ￥58.
            int price;
            try {
                price = (int) Double.parseDouble(dataModel.price);
            } catch (NumberFormatException e) {
                textView.setVisibility(View.INVISIBLE);
                return;
            }
            // Restaurants show a per-person price such as "￥58/人"; every other buType shows a
            // starting price such as "￥58起", with a different colour for the suffix.
            if ("Restaurant".equals(buType)) {
                textView.setVisibility(View.VISIBLE);
                SpannableString result = new SpannableString("￥" + price + "/人");
                styledPrice = HomeViewUtil.colorThreeParts(context, result,
                        554434562, 554434570,
                        554434570);
            } else {
                textView.setVisibility(View.VISIBLE);
                SpannableString result = new SpannableString("￥" + price + "起");
                styledPrice = HomeViewUtil.colorThreeParts(context, result,
                        554434562, 554434570,
                        554434567);
            }
            // The styled text is built first, but a price that casts to zero or below, such as
            // "0.5" or "-3", is replaced by the fixed text "实时计价".
            if (price <= 0) {
                textView.setText("实时计价");
            } else {
                textView.setText(styledPrice);
            }
        }
    }

    // Shows at most four tags, strong tags first, falling back to the feature text.
    private void bindTags(final HomeNearbyDataModel dataModel, String buType, LinearLayout mTagsLayout){
        // The row may be reused, so tags from an earlier place are removed and the layout stays
        // hidden until a non-empty tag is added.
        mTagsLayout.removeAllViews();
        mTagsLayout.setVisibility(View.GONE);

        // Shopping always shows the feature text, even when the model has tags.
        if ("Shopping".equals(buType)) {
            addFeatureTag(dataModel.feature, mTagsLayout);
        } else if ((dataModel.strongTags != null && dataModel.strongTags.size() != 0)
                || (dataModel.weakTags != null && dataModel.weakTags.size() != 0)) {
            int maxLimit = 4;
            int tagCount = 0;
            if (dataModel.strongTags != null && dataModel.strongTags.size() > 0) {
                if (dataModel.strongTags.size() > maxLimit) {
                    tagCount = maxLimit;
                } else {
                    tagCount = dataModel.strongTags.size();
                }
                // Empty strong tags are skipped but still use one of the four slots.
                for (int i = 0; i < tagCount; i++) {
                    String tag = dataModel.strongTags.get(i);
                    if (!TextUtils.isEmpty(tag)) {
                        mTagsLayout.setVisibility(View.VISIBLE);
                        addStrongTag(tag, mTagsLayout);
                    }
                }
                // Weak tags fill the slots strong tags left: 3 strong and 5 weak show 3 strong and
                // 1 weak; strong ["", "a"] takes 2 slots, so up to 2 weak tags follow.
                int weakTagCount = 4 - tagCount;
                if (weakTagCount > 0
                        && dataModel.weakTags != null
                        && dataModel.weakTags.size() > 0) {
                    int weakLimit = 0;
                    if (dataModel.weakTags.size() > weakTagCount) {
                        weakLimit = weakTagCount;
                    } else {
                        weakLimit = dataModel.weakTags.size();
                    }
                    for (int i = 0; i < weakLimit; i++) {
                        String tag = dataModel.weakTags.get(i);
                        if (!TextUtils.isEmpty(tag)) {
                            mTagsLayout.setVisibility(View.VISIBLE);
                            addWeakTag(tag, mTagsLayout);
                        }
                    }
                }
            } else if (dataModel.weakTags != null
                    && dataModel.weakTags.size() > 0) {
                int weakLimit = 0;
                if (dataModel.weakTags.size() > maxLimit) {
                    weakLimit = 4;
                } else {
                    weakLimit = dataModel.weakTags.size();
                }
                for (int i = 0; i < weakLimit; i++) {
                    String tag = dataModel.weakTags.get(i);
                    if (!TextUtils.isEmpty(tag)) {
                        mTagsLayout.setVisibility(View.VISIBLE);
                        addWeakTag(tag, mTagsLayout);
                    }
                }
            }
        } else {
            // Neither kind of tag present: the feature text is shown instead.
            addFeatureTag(dataModel.feature, mTagsLayout);
        }
    }

    private void addStrongTag(String tagText, LinearLayout layout) {
        TextView tagView = new TextView(context);
        tagView.setBackgroundResource(553779299);
        // The padding is 2 dp turned into pixels by screen density, so density 3 gives 6 px; the
        // 15 right margin is set in raw pixels.
        int dp = (int) (2 * context.getResources().getDisplayMetrics().density);
        tagView.setPadding(dp, dp, dp, dp);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.setMargins(0, 0, 15, 0);
        tagView.setLayoutParams(layoutParams);
        tagView.setTextColor(context.getResources().getColor(
                554172425));
        tagView.setText(tagText);
        tagView.setSingleLine(true);
        tagView.setEllipsize(TruncateAt.END);
        // Strong and weak tags both use 10 sp single-line text cut with an ellipsis at the end;
        // only their background and text colour differ.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        layout.addView(tagView);
    }

    private void addWeakTag(String tagText, LinearLayout layout) {
        TextView tagView = new TextView(context);
        tagView.setBackgroundResource(553779300);
        int dp = (int) (2 * context.getResources().getDisplayMetrics().density);
        // Weak tags get 2 extra pixels of horizontal padding over strong tags.
        tagView.setPadding(dp + 2, dp, dp + 2, dp);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.setMargins(0, 0, 15, 0);
        tagView.setLayoutParams(layoutParams);
        tagView.setTextColor(context.getResources().getColor(
                554172426));
        tagView.setText(tagText);
        tagView.setSingleLine(true);
        tagView.setEllipsize(TruncateAt.END);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        layout.addView(tagView);
    }

    private void addFeatureTag(String feature, LinearLayout layout) {
        // An empty feature hides the whole tag layout, so a row with no tags and no feature shows
        // no strip.
        if (TextUtils.isEmpty(feature)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            // The feature text has no background or margin and is larger than tags, at 12 sp.
            TextView tagView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagView.setLayoutParams(layoutParams);
            tagView.setTextColor(context.getResources().getColor(
                    554172419));
            tagView.setText(feature);
            tagView.setSingleLine(true);
            tagView.setEllipsize(TruncateAt.END);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            layout.addView(tagView);
        }
    }

    /**
     * Holds one row's child views; getView stores it as the row's tag and reads it back when the
     * row is reused.
     */
    public class ViewHolder {
        View itemLayout;
        ImageView poiImage;
        TextView titleText;
        LinearLayout tagsLayout;
        TextView scoreText;
        TextView infoText;
        TextView distanceText;
        TextView priceText;
        View navigationButton;
        View orderButton;
    }
}
