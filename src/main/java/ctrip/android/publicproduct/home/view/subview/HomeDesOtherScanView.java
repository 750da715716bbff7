/*
 * Shows a horizontal list of related destination cards under a title built from the city name.
 * initView shows the list only when it has more than two products, and fixes the list height from
 * the computed card width. It also installs a scroll listener that logs an exposure each time a
 * card further right becomes the last visible one. logTrace logs the first three cards, and
 * tapping a card logs a click and opens HomeDesDetailActivity with that card's ids.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.model.HomeDesColProductModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeDesOtherScanView extends LinearLayout  {
    private Context context;
    private View rootView;

    private final String tag = HomeDesOtherScanView.class.getSimpleName();
    private RecyclerView recyclerView;
    private TextView titleView;
    private LinearLayoutManager layoutManager = null;
    /**
     * Image height to width, used to size each card's image; initView repeats the same 180/316 in
     * integer arithmetic for the list height.
     */
    private final float imageRatio = 180/316f;
    private ScanAdapter scanAdapter;
    /**
     * Replaced wholesale by initView and read by the adapter, the scroll listener and logTrace,
     * which locks on the current list.
     */
    private volatile ArrayList<HomeDesColProductModel> products = new ArrayList<>();
    /**
     * Half of the screen width less 76dp, so two cards fit side by side; at 1080px and density 3
     * this is (1080 − 228) / 2 = 426px.
     */
    private int itemWidth = 0;
    private int listHeight = 0;
    private int decorationHeight = 0;
    /**
     * Highest last-visible position already logged. 0 means no position has been recorded yet, so
     * the next scroll seeds it without logging.
     */
    private int lastLoggedPosition = 0;

    public HomeDesOtherScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.comm_home_des_card_detail_scan, this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_other_card);
        titleView = (TextView) rootView.findViewById(R.id.textview_title);
        itemWidth = (DeviceUtil.getScreenWidth() -
                ResoucesUtils.getPixelFromDip(getContext(), 76)) / 2;
        // Vertical space added to the list height beyond the image, taken from two margin
        // dimensions.
        decorationHeight = context.getResources().getDimensionPixelSize(R.dimen.comm_margin_16) +
                context.getResources().getDimensionPixelSize(R.dimen.comm_margin_14);
        recyclerView.addItemDecoration(new SpacingItemDecoration(context, 9));
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setFocusable(false);

    }

    public void initView(ArrayList<HomeDesColProductModel> dataList, String city_name) {
        // More than two means at least three products, matching the three cards logTrace reports.
        if (dataList != null && dataList.size() > 2) {
            products = dataList;
            // With itemWidth 426, the image part is 426 * 180 / 316 = 242px by integer division,
            // and then decorationHeight is added.
            listHeight = itemWidth * 180 / 316 + decorationHeight;
            titleView.setText("看了" + city_name + "的人还看了");
            scanAdapter = new ScanAdapter();
            recyclerView.setAdapter(scanAdapter);
            if(listHeight!=0){
                // The cast to LinearLayout.LayoutParams assumes the RecyclerView's parent in the
                // layout is a LinearLayout.
                LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
                layoutParams.height = listHeight;
                recyclerView.setLayoutParams(layoutParams);
            }
        } else {
            setVisibility(View.GONE);
        }
        // setOnScrollListener replaces any listener from a previous call, and it is installed even
        // when the view was hidden.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener(){
            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //滚动时一直调用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // The first callback only records the current last visible position, for example
                // 1, so cards on screen at load are not logged here.
                if (lastLoggedPosition == 0) {
                    lastLoggedPosition = lastVisiblePosition;
                }
                // Only a rightward scroll that reveals a position beyond the recorded one logs it.
                // For example, moving from 1 to 2 logs product 2, and scrolling back logs nothing.
                if (lastVisiblePosition > lastLoggedPosition && dx > 0) {
                    // 最后一个可见
                    lastLoggedPosition = lastVisiblePosition;
                    HomeDesColProductModel homeDesColProductModel = products.get(lastLoggedPosition);
                    HashMap homeTraceMap = new HashMap();
                    homeTraceMap.put("reason", homeDesColProductModel.getRecID());
                    homeTraceMap.put("DID", homeDesColProductModel.getCityID());
                    HomeTrackUtil.logTrace("o_discovery_inspiration_destination_relativedes_show", homeTraceMap);
                }
            }
        });

    }

    public void logTrace() {
        synchronized (products) {
            // The size checks reduce to at least three products, so indices 0–2 are always present
            // inside the loop.
            if (products != null && products.size() > 0 && products.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    HomeDesColProductModel homeDesColProductModel = products.get(i);
                    HashMap homeTraceMap = new HashMap();
                    homeTraceMap.put("reason", homeDesColProductModel.getRecID());
                    homeTraceMap.put("DID", homeDesColProductModel.getCityID());
                    HomeTrackUtil.logTrace("o_discovery_inspiration_destination_relativedes_show", homeTraceMap);
                }
            }
        }
    }

    public class ScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.comm_home_des_card_detail_scan_other_item, parent, false);
            ScanViewHolder holder = new ScanViewHolder(view);
            // Each new card gets the computed width and an image sized from it and imageRatio, so
            // binding never changes sizes.
            HomeViewUtil.setViewWidthByRatio(holder.imageView, itemWidth, imageRatio);
            view.getLayoutParams().width = itemWidth;
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ScanViewHolder scanViewHolder = (ScanViewHolder) holder;
            final HomeDesColProductModel homeDesColProductModel = products.get(position);
            ImageDisplayUtil.display(homeDesColProductModel.getImageUrl(), scanViewHolder.imageView);
            if (scanViewHolder == null || homeDesColProductModel == null) return;
            scanViewHolder.cityView.setText("" + homeDesColProductModel.getCityName());
            scanViewHolder.sloganView.setText(""
                    + homeDesColProductModel.getCitySlogan());
            // The listener captures this position's product, and every bind replaces it, so a
            // recycled holder never keeps an old card's listener.
            scanViewHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click log uses the same reason and DID keys as the exposure logs.
                    HashMap homeTraceMap = new HashMap();
                    homeTraceMap.put("reason", homeDesColProductModel.getRecID());
                    homeTraceMap.put("DID", homeDesColProductModel.getCityID());
                    HomeTrackUtil.logAction("c_discovery_inspiration_destination_relativedes", homeTraceMap);
                    // The detail activity receives the card's sub-album id, city id and name,
                    // country id and name, province name and recommendation id as extras.
                    Intent intent = new Intent(context, HomeDesDetailActivity.class);

                    intent.putExtra("subAlbumID", homeDesColProductModel.getDiscSubAlbumID());//资源ID
                    intent.putExtra("desCityID", homeDesColProductModel.getCityID());
                    intent.putExtra("desCityName", homeDesColProductModel.getCityName());
                    intent.putExtra("countryID", homeDesColProductModel.getCountryID());
                    intent.putExtra("countryName", homeDesColProductModel.getCountryName());
                    intent.putExtra("provinceName", homeDesColProductModel.getProvinceName());
                    intent.putExtra("recID", homeDesColProductModel.getRecID());
                    context.startActivity(intent);
                }
            });
        }

       

        @Override
        public int getItemCount() {
            return products.size();
        }

        
        public class ScanViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView cityView;
            TextView sloganView;
            View container;

            public ScanViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.layout_container);
                imageView = (ImageView) itemView.findViewById(R.id.imageview_city);
                cityView = (TextView) itemView.findViewById(R.id.textview_title);
                sloganView = (TextView) itemView.findViewById(R.id.textview_slogon);
            }

        }

    }
}
