/*
 * Wraps the discovery map with refresh, shrink and expand buttons, a loading layer and a fading
 * price-summary toast. Map events from HomeDiscoveryMapView are relayed to the
 * DiscoveryMapListenter set through setOutMapListenter. Shrinking or expanding toggles the
 * controls, resizes copyView (a frame held elsewhere) to 50 or 180 dp and nudges scrollView, so
 * setCopyView and setScrollView must be called before any switch. Button taps log a tracking
 * action (type 1 refresh, 2 shrink, 3 expand) and notify the refresh or switch listener. The toast
 * fades in over 300 ms, stays for 2 s and fades out over 500 ms.
 */
package ctrip.android.publicproduct.home.view.subview.biviews;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapListenter;
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoveryMapView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.CtripMarker;

import java.util.ArrayList;
import java.util.HashMap;

public class MapHolderView extends FrameLayout implements View.OnClickListener {

    private LinearLayout    refreshButton;
    private FrameLayout     bigMapButton;
    private FrameLayout     smallMapButton;
    private HomeDiscoveryMapView mapView;
    private LinearLayout    loadingLayout;
    private LinearLayout    priceToast;
    private FrameLayout mapFooterLayout;

    /**
     * Stored so that expandMap brings back the refresh button only when it is allowed.
     */
    private boolean changeBtnVisible = true;
    /**
     * True while collapsed; while it is set, showLoading, setChangeBtnVisible and
     * showMapPriceToast leave the views unchanged.
     */
    private boolean small = false;
    private ScrollView scrollView;
    private FrameLayout copyView;

    private SwitchListener switchListener;
    private RefreshClickListener refreshListener;
    private DiscoveryMapListenter  outMapListener;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private LinearLayout expandedLayout;
    private TextView priceText;

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fades the toast out only if this view is still shown; otherwise the toast is left as it is.
     * The animator is kept in hideAnimator so that later shows and dismissals can cancel it.
     */
    private Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() == VISIBLE && priceToast != null) {
                hideAnimator = ObjectAnimator.ofFloat(priceToast, "alpha", 1.f, 0.f);
                hideAnimator.setDuration(500);
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the toast once the fade ends. This also runs when the fade is
                        // cancelled.
                        priceToast.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                hideAnimator.start();
            }
        }
    };

    public MapHolderView(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.marker_normal,this);
        refreshButton = view.findViewById(R.id.map_refresh);
        smallMapButton = view.findViewById(R.id.map_small);
        bigMapButton = view.findViewById(R.id.map_big);
        mapFooterLayout = view.findViewById(R.id.map_footer_layout);
        priceToast = view.findViewById(R.id.price_toast);
        priceText = view.findViewById(R.id.price_text);
        mapView = view.findViewById(R.id.home_discovery_mapview);
        // Each relay reads outMapListener when the event arrives, so the listener can be set or
        // replaced after construction. With no listener set, events are dropped.
        mapView.setOutMapListenter(new DiscoveryMapListenter() {
            @Override
            public void onMapSetMarkerSuccess() {
                if(outMapListener != null){
                    outMapListener.onMapSetMarkerSuccess();
                }
            }

            @Override
            public void onMapStatusChangeStart() {
                if(outMapListener != null){
                    outMapListener.onMapStatusChangeStart();
                }
            }

            @Override
            public void onMapStatusChange() {
                if(outMapListener != null){
                    outMapListener.onMapStatusChange();
                }
            }

            @Override
            public void onMapStatusChangeFinish() {
                if(outMapListener != null){
                    outMapListener.onMapStatusChangeFinish();
                }
            }

            @Override
            public void onMapLoaded() {
                if(outMapListener != null){
                    outMapListener.onMapLoaded();
                }

            }

            @Override
            public void onMapClick(CtripLatLng latLng) {
                if(outMapListener != null){
                    outMapListener.onMapClick(latLng);
                }

            }

            @Override
            public void onMapDoubleClick(CtripLatLng latLng) {
                if(outMapListener != null){
                    outMapListener.onMapDoubleClick(latLng);
                }

            }

            @Override
            public void onMapLongClick(CtripLatLng latLng) {
                if(outMapListener != null){
                    outMapListener.onMapLongClick(latLng);
                }

            }

            @Override
            public void onMarkerClick(CtripMarker marker) {
                if(outMapListener != null){
                    outMapListener.onMarkerClick(marker);
                }

            }

            @Override
            public void onMyLocationClick() {
                if(outMapListener != null){
                    outMapListener.onMyLocationClick();
                }

            }
        });
        loadingLayout = view.findViewById(R.id.homemap_loading);
        expandedLayout = view.findViewById(R.id.expanded_layout);

        // One handler serves all three buttons, which onClick tells apart by id.
        refreshButton.setOnClickListener(this);
        smallMapButton.setOnClickListener(this);
        bigMapButton.setOnClickListener(this);


    }

    private void dispatchSwitch(boolean small){

        if(switchListener != null){
            switchListener.onSwitch(small);
        }

    }

    public void setOnSwitchListener(SwitchListener listener){
        this.switchListener = listener;
    }


    public void setData(ArrayList<DiscoveryMapPointModel> data,boolean updateZoom){
        mapView.setMapdata(data,updateZoom);
    }
    public void setScrollView(ScrollView scrollView){
        this.scrollView = scrollView;
        mapView.setParentScrollView(scrollView);
    }


    public void setOnRefreshClickListener(RefreshClickListener listener){
        this.refreshListener = listener;
    }

    public interface RefreshClickListener{
        void onRefresh();
    }

    public void setCopyView(FrameLayout frameLayout){
        this.copyView = frameLayout;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.map_refresh){

            onRefreshClicked();
        }else if(view.getId() == R.id.map_small){

            // Runs before dispatchSwitch so that the listener receives the new state: true here,
            // false after expandMap.
            shrinkMap();
            HashMap<String,Object> props = new HashMap<>();
            props.put("type",2);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_map_control",props);
            dispatchSwitch(small);
        }else if(view.getId() == R.id.map_big){

            expandMap();
            HashMap<String,Object> props = new HashMap<>();
            props.put("type",3);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_map_control",props);
            dispatchSwitch(small);
        }
    }

    private void onRefreshClicked(){
        HashMap<String,Object> props = new HashMap<>();
        props.put("type",1);
        HomeTrackUtil.logAction("c_discovery_dest_guide_home_map_control",props);
        if(refreshListener != null){
            refreshListener.onRefresh();
        }
    }

    public float getMapZoom(){
        return mapView.getMapZoom();
    }

    public CtripLatLng getCenterLatLng(){
        return mapView.getCenterLatLng();
    }

    public void setOutMapListenter(DiscoveryMapListenter outMapListenter){
        this.outMapListener = outMapListenter;
    }


    private void shrinkMap(){

        small = true;
        bigMapButton.setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        smallMapButton.setVisibility(GONE);
        mapView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        mapFooterLayout.setVisibility(GONE);
        // The cast requires copyView to sit in a LinearLayout. The 50 dp height matches
        // getMapHeight in the small state.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) copyView.getLayoutParams();
        layoutParams.height = ResoucesUtils.getPixelFromDip(getContext(),50);
        copyView.requestLayout();
        // Removes any toast, since the toast isn't shown while small.
        dismissMapPriceToast();
        // Posted to this thread's looper, so the one-pixel scroll runs after the current click
        // handling returns rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollBy(0,1);
            }
        });
    }

    /**
     * Ignored while small. The footer shows and hides together with the loading layer.
     */
    public void showLoading(boolean showLoading){
        if(!small){
            loadingLayout.setVisibility(showLoading ? VISIBLE : GONE);
            mapFooterLayout.setVisibility(showLoading ? VISIBLE : GONE);
        }
    }

    public void setChangeBtnVisible(boolean visible){
        this.changeBtnVisible = visible;
        // Applied at once only when expanded; while small, the stored flag is used by the next
        // expandMap.
        if(!small){
            refreshButton.setVisibility(changeBtnVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Mirrors the heights that shrinkMap and expandMap give copyView: 50 dp when small, 180 dp
     * when expanded.
     */
    public int getMapHeight(){
        return small? ResoucesUtils.getPixelFromDip(getContext(),50) : ResoucesUtils.getPixelFromDip(getContext(),180);
    }

    private void expandMap(){

        // The loading and footer layers are not restored here; showLoading controls them.
        small = false;
        bigMapButton.setVisibility(GONE);
        if(changeBtnVisible){
            refreshButton.setVisibility(VISIBLE);
        }
        smallMapButton.setVisibility(VISIBLE);
        mapView.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) copyView.getLayoutParams();
        layoutParams.height = ResoucesUtils.getPixelFromDip(getContext(),180);
        copyView.requestLayout();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollBy(0,1);
            }
        });
    }
    public LatLng getmNowNeLatLng(){
        return mapView.getmNowNeLatLng();
    }

    public LatLng getmNowSwLatLng(){
        return mapView.getmNowSwLatLng();
    }

    public  static interface SwitchListener{
        void onSwitch(boolean small);
    }

    /**
     * Lifecycle calls are forwarded to the map view and skipped when it is missing.
     */
    public void onViewResume() {
        if (mapView == null)
            return;
        mapView.onViewResume();
    }

    public void onViewPause() {
        if (mapView == null)
            return;
        mapView.onViewPause();
    }

    public void onViewDestory() {
        if (mapView == null)
            return;
        mapView.onViewDestroy();
    }

    /**
     * Colors the whole text with one span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later
     * outside the span.
     */
    private static void appendColoredText(String text, int color, SpannableStringBuilder builder) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
    }

    /**
     * Builds the summary from the decrease, up and balance counts, skips any count equal to "0"
     * and joins the rest with commas. For decrease "3", up "0" and balance "2", the text is
     * "3个降价，2个持平". A null count reaches appendColoredText, which reads its length, so no count may
     * be null. If all three are "0", the text is empty.
     */
    public void showMapPriceToast(String up,String balance,String decrease){

        if (!small) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            if (!"0".equals(decrease)) {
                appendColoredText(decrease, 0xFFFF7800, spannableStringBuilder);
                appendColoredText("个降价", 0xFF333333, spannableStringBuilder);
                // A comma follows only if a later part will be written.
                if (!"0".equals(balance) || !"0".equals(up)){
                    appendColoredText("，", 0xFF333333, spannableStringBuilder);
                }
            }

            if (!"0".equals(up)) {
                appendColoredText(up, 0xFF66A0FF, spannableStringBuilder);
                appendColoredText("个涨价", 0xFF333333, spannableStringBuilder);
                if(!"0".equals(balance)){
                    appendColoredText("，", 0xFF333333, spannableStringBuilder);
                }
            }

            if (!"0".equals(balance)) {
                appendColoredText(balance, 0xFF66C323, spannableStringBuilder);
                appendColoredText("个持平", 0xFF333333, spannableStringBuilder);
            }

            priceText.setText(spannableStringBuilder);
            // Cancelling fires the hide's end handler, so it must run before the toast is shown.
            cancelAnimator(hideAnimator);
            priceToast.setVisibility(VISIBLE);
            // Drops any pending hide, so repeated calls restart the two-second wait instead of
            // hiding early.
            handler.removeCallbacks(hideToastRunnable);
            showAnimator = ObjectAnimator.ofFloat(priceToast, "alpha", 0.f, 1.f);
            showAnimator.setDuration(300);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Schedules the fade-out 2000 ms after the fade-in ends, unless this view was
                    // hidden in the meantime.
                    if (MapHolderView.this.getVisibility() == VISIBLE) {
                        handler.postDelayed(hideToastRunnable, 2000);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            showAnimator.start();
        }
    }

    private static void cancelAnimator(ObjectAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Order matters: cancelling showAnimator fires its end handler, which can post
     * hideToastRunnable, so the callbacks are removed last.
     */
    public void dismissMapPriceToast(){
        priceToast.setVisibility(GONE);
        cancelAnimator(showAnimator);
        cancelAnimator(hideAnimator);
        handler.removeCallbacks(hideToastRunnable);
    }

    public void stressBigMarker(int index){
        if(mapView != null){
            mapView.stressBigMarker(index);
        }
    }

    public boolean isSmall() {
        return small;
    }

    /**
     * Switches the state without logging or notifying the switch listener, unlike a button tap.
     */
    public void setSmallMap(boolean isSmall){
        if(isSmall){
            shrinkMap();
        }else{
            expandMap();
        }

        small = isSmall;
    }


    public void setMapTouchable(boolean canTouch) {
        mapView.setmCanTouchMap(canTouch);
    }
}
