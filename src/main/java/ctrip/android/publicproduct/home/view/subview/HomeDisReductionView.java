/*
 * Shows a grid of at most two price-reduced favorite products, with a "more" link, and logs clicks
 * and exposures. initView stores the models and scene, wires the more link and installs a new
 * ReductionAdapter. The adapter reads the shared models field on every call, so initView must run
 * before the grid asks for views. Each item view is filled by bindItem through an ItemHolder and
 * gets a click handler that logs the click and opens the product URL. markProductsShow is called
 * separately to log exposure traces.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.model.HomeDisReductionModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeDisReductionView extends LinearLayout {
    private Context context;
    private View rootView;
    private ArrayList<HomeDisReductionModel> models;
    /**
     * Taken from the "scene" entry of initView's map and attached to every click and exposure log;
     * it keeps its earlier value (null at first) when the map has no such key.
     */
    private String scene;
    private HomeDiscoverGridView gridView;
    private TextView moreText;
    private ReductionAdapter adapter;
    private boolean maskLog;
    private LinearLayout listContainer;

    public HomeDisReductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below search inside it.
        rootView = LayoutInflater.from(this.context).inflate(553844863, this);
        gridView = rootView.findViewById(554107492);
        listContainer =  rootView.findViewById(554107491);
        moreText = rootView.findViewById(554107493);
    }

    public void initView(ArrayList<HomeDisReductionModel> models, HashMap<String, Object> map) {
        if (models != null && models.size() >= 0) {
            // The cast assumes the "scene" value is a String; any other type would throw
            // ClassCastException here.
            if (map != null && map.containsKey("scene")) {
                scene = (String) map.get("scene");
            }
            moreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("scene", scene);
                    HomeTrackUtil.logAction("c_discovery_inspiration_favorite_more", map);
                    // NO_WRAP keeps the Base64 output free of line breaks, so it can sit inside
                    // the url query parameter as one unbroken value.
                    String url = Base64.encodeToString("favorite/index.html?sortby=range_pricereduce".getBytes(), Base64.NO_WRAP);
                    CtripH5Manager.openUrl(getContext(), "ctrip://wireless/h5?url=" + url + "&type=1", null);
                }
            });
            setVisibility(VISIBLE);
            this.models = models;
            // A new adapter is built on each initView call; setting it on the grid makes the grid
            // drop its old views and rebind from the new models.
            adapter = new ReductionAdapter();
            gridView.setAdapter(adapter);
            return;
        }
        setVisibility(GONE);
    }

    private class ReductionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the grid at two cells whatever the list size; with one model it shows one cell,
            // with five it still shows two.
            return Math.min(models.size(), 2);
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Captured as final so the click listener below logs and opens this position's model
            // even after the view is rebound.
            final HomeDisReductionModel model = models.get(position);
            ItemHolder holder = new ItemHolder();
            // Item views are always inflated anew, recycled views are not reused
            convertView = LayoutInflater.from(getContext()).inflate(553844862, parent, false);
            holder.container = convertView.findViewById(554107484);
            holder.divider = convertView.findViewById(554107485);
            holder.image = convertView.findViewById(554107486);
            holder.nameText = convertView.findViewById(554107487);
            holder.showText = convertView.findViewById(554107488);
            holder.priceText = convertView.findViewById(554107490);
            holder.discountText = convertView.findViewById(554107489);
            // The holder is stored as the tag although it is never read back in the code shown,
            // because every call inflates a new view.
            convertView.setTag(holder);
            bindItem(position, holder, models.get(position));
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PID", model.getProductID());
                    map.put("producttype", model.getBizType());
                    map.put("scene", scene);
                    // Log indexes are 1-based, so the first cell reports index 1.
                    map.put("index", position + 1);
                    HomeTrackUtil.logAction("c_discovery_inspiration_favorite", map);
                    CtripH5Manager.openUrl(getContext() , model.getUrl(), null);
                }
            });
            return convertView;
        }
    }

    private void bindItem(int position, ItemHolder holder, final HomeDisReductionModel item) {
        // The divider is shown only from the second cell on, so it appears between cells and never
        // before the first one.
        if (position == 0) {
            holder.divider.setVisibility(GONE);
        } else {
            holder.divider.setVisibility(VISIBLE);
        }
        ImageDisplayUtil.display(item.getImageUrl(), holder.image);
        holder.nameText.setText(item.getProductName());
        holder.showText.setText(item.getShowText());
        // The price is prefixed with the full-width yen sign; a current price of 299 shows as
        // "￥299".
        holder.priceText.setText("\uffe5" + item.getCurrentPrice());
        // Reductions below 5 hide the badge with INVISIBLE, which keeps its space in the layout; a
        // diff of 4 shows nothing, while a diff of 5 shows "已降价￥5".
        if (item.getPriceDiff() < 5) {
            holder.discountText.setVisibility(INVISIBLE);
        } else {
            holder.discountText.setVisibility(VISIBLE);
            holder.discountText.setText("已降价\uffe5" + item.getPriceDiff());
        }
    }

    private static class ItemHolder {
        RelativeLayout container;
        View divider;
        ImageView image;
        TextView nameText;
        TextView showText;
        TextView priceText;
        TextView discountText;
    }

    public boolean isMaskLog() {
        return maskLog;
    }

    public void setMaskLog(boolean maskLog) {
        this.maskLog = maskLog;
    }

    /**
     * Sends one exposure trace for every model in the list, including any past the two the grid
     * shows, each with its 1-based index; nothing is sent when models is null or empty.
     */
    public void markProductsShow() {
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                HomeDisReductionModel model = models.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("PID", model.getProductID());
                map.put("producttype", model.getBizType());
                map.put("scene", scene);
                map.put("index", i + 1);
                HomeTrackUtil.logTrace("o_discovery_inspiration_favorite_show", map);
            }
        }
    }
}
