/*
 * Shows up to three local partner cards plus a "more events" link, each of which opens an H5 page
 * and logs a code. The layout is inflated in the attrs constructor, and onFinishInflate then
 * collects each card's views into parallel arrays, where index i in every array belongs to card i.
 * setData fills cards from the list, attaches click handlers and hides the cards that have no
 * data. The whole view is hidden unless at least two partners are given.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.model.HomeDesPartnerModel;
import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;

public class HomeDiscoverLocalPartnerView extends LinearLayout {
    private LinearLayout partnerContainer;
    private LinearLayout[] items;
    private ImageView[] images;
    private TextView[] ages;
    private ImageView[] genderIcons;
    private TextView[] times;
    private TextView moreLink;
    private LinearLayout eventMore;
    private Context context;

    public HomeDiscoverLocalPartnerView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeDiscoverLocalPartnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only this constructor inflates the child layout; the onFinishInflate lookups depend on
        // these children being present.
        LayoutInflater.from(context).inflate(553844865, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        partnerContainer = findViewById(554107494);
        // The five arrays are kept in step: items, images, ages, genderIcons and times at the same
        // index make up one card.
        items = new LinearLayout[3];
        items[0] = findViewById(554107497);
        items[1] = findViewById(554107502);
        items[2] = findViewById(554107507);
        images = new ImageView[3];
        images[0] = findViewById(554107498);
        images[1] = findViewById(554107503);
        images[2] = findViewById(554107508);
        ages = new TextView[3];
        ages[0] = findViewById(554107499);
        ages[1] = findViewById(554107504);
        ages[2] = findViewById(554107509);
        genderIcons = new ImageView[3];
        genderIcons[0] = findViewById(554107500);
        genderIcons[1] = findViewById(554107505);
        genderIcons[2] = findViewById(554107510);
        times = new TextView[3];
        times[0] = findViewById(554107501);
        times[1] = findViewById(554107506);
        times[2] = findViewById(554107511);

        eventMore = findViewById(554107495);
        eventMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(context, "ctrip://wireless/h5?path=destination/events&page=index.html#events/", null);
                HomeTrackUtil.logCode("c_discovery_inspiration_destination_event_more");
            }
        });
        moreLink = findViewById(554107496);
        Drawable drawable= getResources().getDrawable(553779485);
        // The bounds run from 3dp to 9dp horizontally and 0 to 10dp vertically, so the arrow is
        // drawn 6dp wide and 10dp tall; setCompoundDrawables uses these bounds as given, so they
        // must be set first.
        drawable.setBounds(DensityUtil.dp2px(getContext(), 3.0F), 0, DensityUtil.dp2px(getContext(), 9.0F), DensityUtil.dp2px(getContext(), 10.0F));
        moreLink.setCompoundDrawables(null,null,drawable,null);
    }

    public void setData(ArrayList<HomeDesPartnerModel> models) {
        // A single partner counts as too few, so a list of size 1 hides the view just as null or
        // empty does.
        if (models == null || models.size() <= 1) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        // Binds at most three partners; any extra entries in the list are ignored.
        for (int i = 0; i < models.size() && i < 3; i ++) {
            final HomeDesPartnerModel partner = models.get(i);
            ImageDisplayUtil.display(partner.imageUrl, images[i]);
            ages[i].setText(partner.age);
            // Only the exact value "M" picks the first icon; any other non-null gender gets the
            // second icon.
            genderIcons[i].setImageResource(partner.gender.equals("M") ? 553779527 : 553779526);
            times[i].setText(partner.time);
            items[i].setVisibility(VISIBLE);
            // Each listener captures its own final partner, so a tap on card i opens that
            // partner's linkUrl.
            items[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(context, partner.linkUrl, null);
                    HomeTrackUtil.logCode("c_discovery_inspiration_destination_event");
                }
            });
        }
        // Hides the slots with no data; for two partners this hides only items[2], and for three
        // or more the loop does not run.
        for (int i = models.size(); i < 3; i ++) {
            items[i].setVisibility(GONE);
        }
    }
}
