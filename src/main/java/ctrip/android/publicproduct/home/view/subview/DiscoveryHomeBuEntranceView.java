/*
 * Builds rows of business entrance tiles from the list held by the BuEntranceManager singleton. A
 * row holds either one featured tile or two ordinary tiles side by side. The constructors inflate
 * nothing, so init must be called once after construction; it also sets the context that both
 * initItemView overloads use to inflate rows. Each tile logs a click with its business type and
 * opens its URL through CtripH5Manager.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.utils.BuEntranceManager;
import ctrip.android.publicproduct.home.view.utils.BuEntranceManager.BuEntranceItem;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoveryHomeBuEntranceView extends LinearLayout {

    public DiscoveryHomeBuEntranceView(Context context) {
        super(context);
    }

    public DiscoveryHomeBuEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Context context;
    private ArrayList<BuEntranceItem> items;
    private int pageIndex = 0;

    /**
     * Hides the whole view when the manager's list is null or empty.
     */
    public void init() {
        context = getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.discovery_home_bu_entrance_layout, this, true);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.discovery_home_bu_item_layout);
        items = BuEntranceManager.getInstance().getItems();
        if (items != null && items.size() != 0) {
            // Walks the list, pairing ordinary items. With [A featured, B, C, D] the rows are A
            // alone, then B with C, while D is dropped because nothing follows it.
            for (int i = 0; i < items.size(); ++i) {
                BuEntranceItem item = items.get(i);
                // Null entries are skipped. A null right after an ordinary item also drops that
                // item, because it is then left without a partner; for [B, null, C], B is dropped.
                if (item == null) {
                    continue;
                }
                View itemView = null;
                if (item.featured) {
                    itemView = initItemView(item);
                } else {
                    if (i + 1 >= items.size() || items.get(i + 1) == null) {
                        continue;
                    }
                    // The following item becomes the right tile whatever its own featured flag.
                    // The extra increment stops it from being visited again as a row of its own.
                    itemView = initItemView(item, items.get(i + 1));
                    ++i;
                }
                if (itemView != null) {
                    layout.addView(itemView);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Fills the left half from item1 and the right half from item2. Both must be non-null, which
     * init checks before calling.
     */
    public View initItemView(final BuEntranceItem item1, final BuEntranceItem item2) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.discovery_home_bu_item_layout, null, false);
        RelativeLayout left = (RelativeLayout) itemView.findViewById(R.id.discovery_home_bu_left_container);
        RelativeLayout right = (RelativeLayout) itemView.findViewById(R.id.discovery_home_bu_right_container);
        TextView title1 = (TextView) itemView.findViewById(R.id.home_bu_title1);
        TextView subTitle1 = (TextView) itemView.findViewById(R.id.home_bu_subtitle1);
        TextView subTitle2 = (TextView) itemView.findViewById(R.id.home_bu_subtitle2);
        ImageView img1 = (ImageView) itemView.findViewById(R.id.home_bu_img1);
        TextView title2 = (TextView) itemView.findViewById(R.id.home_bu_title2);
        TextView subTitle3 = (TextView) itemView.findViewById(R.id.home_bu_subtitle3);
        TextView subTitle4 = (TextView) itemView.findViewById(R.id.home_bu_subtitle4);
        ImageView img2 = (ImageView) itemView.findViewById(R.id.home_bu_img2);
        title1.setText(item1.mainTitle);
        subTitle1.setText(item1.subTitle);
        subTitle2.setText(item1.subTitle2);
        CommonImageLoader.displayCroppedImage(item1.imgUrl, img1);
        title2.setText(item2.mainTitle);
        subTitle3.setText(item2.subTitle);
        subTitle4.setText(item2.subTitle2);
        CommonImageLoader.displayCroppedImage(item2.imgUrl, img2);
        // Each listener captures its own item, so a tap on either half opens that half's URL and
        // logs that half's business type.
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("businesstype", item1.businessType);
                HomeTrackUtil.logAction("c_discovery_inspiration_bu", map);
                CtripH5Manager.openUrl(getContext(), item1.url, null);
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("businesstype", item2.businessType);
                HomeTrackUtil.logAction("c_discovery_inspiration_bu", map);
                CtripH5Manager.openUrl(getContext(), item2.url, null);
            }
        });
        return itemView;
    }

    /**
     * Uses the same two-slot row layout with the right container set to GONE, so only the left
     * slot shows.
     */
    public View initItemView(final BuEntranceItem item) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.discovery_home_bu_item_layout, null, false);
        RelativeLayout left = (RelativeLayout) itemView.findViewById(R.id.discovery_home_bu_left_container);
        RelativeLayout right = (RelativeLayout) itemView.findViewById(R.id.discovery_home_bu_right_container);
        right.setVisibility(GONE);
        TextView title1 = (TextView) itemView.findViewById(R.id.home_bu_title1);
        TextView subTitle1 = (TextView) itemView.findViewById(R.id.home_bu_subtitle1);
        TextView subTitle2 = (TextView) itemView.findViewById(R.id.home_bu_subtitle2);
        ImageView img1 = (ImageView) itemView.findViewById(R.id.home_bu_img1);
        title1.setText(item.mainTitle);
        subTitle1.setText(item.subTitle);
        subTitle2.setText(item.subTitle2);
        CommonImageLoader.displayCroppedImage(item.imgUrl, img1);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("businesstype", item.businessType);
                HomeTrackUtil.logAction("c_discovery_inspiration_bu", map);
                CtripH5Manager.openUrl(getContext(), item.url, null);
            }
        });
        return itemView;
    }
}
