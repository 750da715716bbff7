/*
 * Renders a list of discovery product models as cards in one RecyclerView, choosing one of three
 * layouts from each model's classify value: route cards for flight and train, product cards for
 * the other listed types, and chart cards for destinations. Any other classify gets a bare
 * TextView holder and stays blank. Each bind method reads the model's local load status: LOADING
 * hides the content, LOAD_ERRO shows a retry view, and any other value fills in the fields.
 * Tapping retry refetches that one template and puts the returned model into productList at the
 * same position. The mentionMode flag and the extraParams map are read at bind and click time to
 * switch the badge, the chart, the hot popup and click tracking.
 */
package ctrip.android.publicproduct.discovery.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.discovery.data.DiscoverDetailRepository;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailContentModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailProductModel;
import ctrip.android.publicproduct.discovery.detail.DiscoveryDetailActivity;
import ctrip.android.publicproduct.discovery.detail.view.DiscoveryDetailChartView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverDetailAdapter extends RecyclerView.Adapter{
    /**
     * Starts as an empty list, so the adapter can be attached before data arrives. setProductList
     * stores the caller's list itself, and a successful retry replaces entries in that same list.
     */
    private List<DiscoverDetailProductModel> productList = new ArrayList<>();
    private Context context;
    /**
     * When true, route cards show the mention badge, chart cards hide the chart and ignore taps on
     * the hot index, and taps on the jump area also log the mention event.
     */
    private boolean mentionMode;
    /**
     * Stays null until setExtraParams is called, and while it is null neither tracking method logs
     * anything. Because setExtraParams turns a null argument into an empty map, any call to it,
     * even with null, turns tracking on.
     */
    private Map<String,Object> extraParams;
    public DiscoverDetailAdapter(Context context) {
        this.context = context;
    }
    /**
     * Only swaps the reference and does not notify, so the caller must trigger a refresh after
     * setting new data.
     */
    public void setProductList(List<DiscoverDetailProductModel> productList){
        this.productList = productList;
    }
    public void setMentionMode(boolean mentionMode){
        this.mentionMode = mentionMode;
    }
    public void setExtraParams(Map<String,Object> params){
        // A null argument becomes an empty map, which still enables tracking but adds no extra
        // keys to the logged parameters.
        extraParams = params == null ? new HashMap<>() : params;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. For 0, an unrecognised classify, no case matches
        // and holder stays null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 2://普通产品
                holder = new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.view_discover_detail_product_item, parent, false));
                break;
            case 1://路线产品
                holder = new RouteViewHolder(LayoutInflater.from(context).inflate(R.layout.view_discover_detail_route_item_item, parent, false));
                break;
            case 3://折线视图产品
                holder = new ChartViewHolder(LayoutInflater.from(context).inflate(R.layout.view_discover_detail_chart_item, parent, false));
                break;
        }
        // A bare TextView holder is returned instead of null, since this method is declared
        // @NonNull. onBindViewHolder matches none of its branches for this holder, so the row
        // stays empty.
        return holder == null ? new EmptyViewHolder(new TextView(context)) : holder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model is fetched before dispatch, and each bind method receives the position too, so
        // a retry can later replace that list slot.
        DiscoverDetailProductModel model = productList.get(position);
        if(holder instanceof ProductViewHolder){
            bindProduct((ProductViewHolder)holder,position,model);
        }else if(holder instanceof RouteViewHolder){
            bindRoute((RouteViewHolder) holder,position,model);
        }else if(holder instanceof ChartViewHolder){
            bindChart((ChartViewHolder)holder,position,model);
        }
    }
    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never calls productList.get on a null
        // list.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 0, which onCreateViewHolder turns into an empty row. For example, "train"
        // gives 1 (route layout), "homestay" gives 2 (product layout), "destination" gives 3
        // (chart layout), and a null classify gives 0, because equals is called on the literal and
        // does not throw.
        int type = 0;
        String classify = productList.get(position).getClassify();
        if("flight".equals(classify)||"train".equals(classify)){
            type = 1;
        }else if("hotel".equals(classify) || "attraction".equals(classify) || "homestay".equals(classify)
                || "holiday".equals(classify) || "localguide".equals(classify) || "hhtravel".equals(classify)
                || "attractionhotel".equals(classify)){
            type = 2;
        }else if("destination".equals(classify)){
            type = 3;
        }
        return type;
    }

    /**
     * Banner image and banner tag are bound before the load-status check, so they show in all
     * three states. Only the content block depends on whether matching is loading, failed or done.
     */
    private void bindProduct(ProductViewHolder holder, int position, DiscoverDetailProductModel model){
        //主图
        CommonImageLoader.displayDrawableImage(model.getBanner(),holder.bannerImage, ImageOptionsUtil.createTappableDefaultOptions());
        //主图标签
        if(StringUtil.isNotEmpty(model.getBannerTag())){
            holder.bannerTagText.setText(model.getBannerTag());
            holder.bannerTagText.setVisibility(View.VISIBLE);
        }else{
            holder.bannerTagText.setText(model.getBannerTag());
            holder.bannerTagText.setVisibility(View.GONE);
        }
        //匹配产品内容正在拉取
        if(model.getmLocalLoadStatus() == DiscoverDetailContentModel.LOADING){
            // INVISIBLE, not GONE, keeps the content's layout space while loading. The retry view
            // is GONE because nothing can be tapped yet.
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }else if(model.getmLocalLoadStatus() == DiscoverDetailContentModel.LOAD_ERRO){//等待用户加载 接口请求出错
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.loadingView.setVisibility(View.VISIBLE);
            // The retry listener is attached only in the error state. Tapping it sets the state
            // back to LOADING and rebinds, which hides this view again.
            bindLoadOnClick(holder.loadingView,position,model);
        }else{//数据有效
            holder.contentView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            //标题
            if(StringUtil.isNotEmpty(model.getTitle())){
                holder.titleText.setText(model.getTitle());
                holder.titleText.setVisibility(View.VISIBLE);
            }else{
                // Title and description use INVISIBLE and keep their space when empty, while the
                // price row, tail, currency and jump text use GONE and collapse.
                holder.titleText.setVisibility(View.INVISIBLE);
            }
            //简单描述
            if(StringUtil.isNotEmpty(model.getDescription())){
                holder.descriptionText.setText(model.getDescription());
                holder.descriptionText.setVisibility(View.VISIBLE);
            }else{
                holder.descriptionText.setVisibility(View.INVISIBLE);
            }
            //价格
            if(StringUtil.isNotEmpty(model.getPrice())){
                holder.priceText.setText(model.getPrice());
                holder.priceRow.setVisibility(View.VISIBLE);
            }else{
                holder.priceRow.setVisibility(View.GONE);
            }
            //'起'
            if(StringUtil.isNotEmpty(model.getPriceTail())){
                holder.priceTailText.setText(model.getPriceTail());
                holder.priceTailText.setVisibility(View.VISIBLE);
            }else{
                holder.priceTailText.setVisibility(View.GONE);
            }
            //货币类型
            if(StringUtil.isNotEmpty(model.getCurrency())){
                holder.currencyText.setText(model.getCurrency());
                holder.currencyText.setVisibility(View.VISIBLE);
            }else{
                holder.currencyText.setVisibility(View.GONE);
            }
            //'查看详情'
            if(StringUtil.isNotEmpty(model.getJumpTxt())){
                holder.jumpText.setText(model.getJumpTxt());
                holder.jumpText.setVisibility(View.VISIBLE);
            }else{
                holder.jumpText.setVisibility(View.GONE);
            }
            //跳转H5
            bindJumpClick(holder.clickArea, model);
        }

    }
    //路线产品 flight&train
    private void bindRoute(RouteViewHolder holder, int position, DiscoverDetailProductModel model){
        //优惠label
        if(StringUtil.isNotEmpty(model.getPromotionTag())){
            holder.promotionText.setText(model.getPromotionTag());
            holder.promotionText.setVisibility(View.VISIBLE);
        }else{
            holder.promotionText.setVisibility(View.GONE);
        }
        //图标
        CommonImageLoader.displayDrawableImage(model.getBanner(),holder.bannerImage,ImageOptionsUtil.createTappableDefaultOptions());
        //匹配产品进行中
        if(model.getmLocalLoadStatus() == DiscoverDetailContentModel.LOADING){
            // Same three-state pattern as bindProduct: the route row keeps its space while
            // loading, and the retry view appears only on error.
            holder.routeRow.setVisibility(View.INVISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }else if(model.getmLocalLoadStatus() == DiscoverDetailContentModel.LOAD_ERRO){
            //匹配失败
            holder.routeRow.setVisibility(View.INVISIBLE);
            holder.loadingView.setVisibility(View.VISIBLE);
            bindLoadOnClick(holder.loadingView,position,model);
        }else{
            //匹配成功
            holder.routeRow.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            //起点
            holder.departureText.setText( model.getDeparture());
            //终点
            holder.destinationText.setText( model.getDestination());
            //起价X
            if(StringUtil.isNotEmpty(model.getPrice())){
                holder.priceText.setText(model.getPrice());
                holder.priceRow.setVisibility(View.VISIBLE);
            }else{
                // Unlike the product card, an empty price leaves the price row INVISIBLE, so the
                // row keeps its space.
                holder.priceRow.setVisibility(View.INVISIBLE);
            }
            //'起'
            if(StringUtil.isNotEmpty(model.getPriceTail())){
                holder.priceTailText.setText(model.getPriceTail());
                holder.priceTailText.setVisibility(View.VISIBLE);
            }else{
                holder.priceTailText.setVisibility(View.GONE);
            }
            //价格标签
            if(StringUtil.isNotEmpty(model.getPriceTag())){
                holder.priceTagText.setText(model.getPriceTag());
                holder.priceTagText.setVisibility(View.VISIBLE);
            }else{
                holder.priceTagText.setVisibility(View.GONE);
            }
            //货币
            if(StringUtil.isNotEmpty(model.getCurrency())){
                holder.currencyText.setText(model.getCurrency());
                holder.currencyText.setVisibility(View.VISIBLE);
            }else{
                holder.currencyText.setVisibility(View.GONE);
            }
            //单程 or 往返
            if("0".equals(model.getRoundTrip())){
                holder.roundTripIcon.setImageResource(R.drawable.pic_discovery_detail_single_line);
            }else if("1".equals(model.getRoundTrip())){
                holder.roundTripIcon.setImageResource(R.drawable.pic_discovery_detail_round_line);
            }else{
                holder.roundTripIcon.setImageBitmap(null);
            }
            //提及模式显示标识
            if(mentionMode){
                // Read at bind time, so changing mentionMode needs a rebind before route cards
                // show or hide the badge.
                holder.mentionBadge.setVisibility(View.VISIBLE);
            }else{
                holder.mentionBadge.setVisibility(View.GONE);
            }

            //大跳转
            if(StringUtil.isNotEmpty(model.getJumpTxt())){
                holder.jumpText.setText(model.getJumpTxt());
                holder.jumpText.setVisibility(View.VISIBLE);
            }else{
                holder.jumpText.setVisibility(View.GONE);
            }
            bindJumpClick(holder.clickArea, model);
        }
    }
    //折线视图产品
    private void bindChart(ChartViewHolder holder, int position,DiscoverDetailProductModel model){
        //'本月热度'
        if(StringUtil.isNotEmpty(model.getHotIndex())){
            holder.hotIndexText.setText(model.getHotIndex());
            holder.hotClickArea.setVisibility(View.VISIBLE);
            // "-1" shows the down arrow and "1" the up arrow. "0" appends a dash and clears the
            // icon, and any other trend value hides the icon.
            if("-1".equals(model.getHotTrend())){//下降
                holder.trendIcon.setImageResource(R.drawable.pic_discovery_detail_down);
                holder.trendIcon.setVisibility(View.VISIBLE);
            }else if("1".equals(model.getHotTrend())){//上升
                holder.trendIcon.setImageResource(R.drawable.pic_discovery_detail_up);
                holder.trendIcon.setVisibility(View.VISIBLE);
            }else if("0".equals(model.getHotTrend())){//持平
                // A flat trend is shown as a dash after the index. The icon is still made visible,
                // but its image is cleared here.
                holder.hotIndexText.setText(model.getHotIndex() + " -");
                holder.trendIcon.setImageBitmap(null);
                holder.trendIcon.setVisibility(View.VISIBLE);
            }else{
                holder.trendIcon.setVisibility(View.GONE);
            }
            // A new listener is set on every bind. mentionMode is checked when the tap happens, so
            // the popup follows the current flag without a rebind.
            holder.hotClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!mentionMode)
                        showHotPopup(model,holder.hotClickArea);
                }
            });
        }else{
            holder.hotClickArea.setVisibility(View.GONE);
        }
        //热点匹配进行中
        if(model.getmLocalLoadStatus() == DiscoverDetailContentModel.LOADING){
            holder.hotRow.setVisibility(View.INVISIBLE);
            holder.chartView.setVisibility(View.INVISIBLE);
            holder.loadingText.setVisibility(View.GONE);
        }else if(model.getmLocalLoadStatus() == DiscoverDetailContentModel.LOAD_ERRO){
            //待用户点击重试
            holder.hotRow.setVisibility(View.INVISIBLE);
            holder.chartView.setVisibility(View.INVISIBLE);
            holder.loadingText.setVisibility(View.VISIBLE);
            bindLoadOnClick(holder.loadingText,position,model);
        }else{
            holder.hotRow.setVisibility(View.VISIBLE);
            holder.loadingText.setVisibility(View.GONE);
            holder.chartView.setVisibility(View.VISIBLE);
        }
        // The container holding the chart is hidden in mention mode or when there are no points.
        // setData is called only with a non-empty list, so a recycled chart keeps its old points
        // while hidden.
        if(mentionMode || model.getmPoints() == null || model.getmPoints().size() == 0){
            holder.chartContainer.setVisibility(View.GONE);
        }else{
            holder.chartContainer.setVisibility(View.VISIBLE);
            holder.chartView.setData(model.getmPoints());
        }
        //图标
        CommonImageLoader.displayDrawableImage(model.getBanner(),holder.bannerImage,ImageOptionsUtil.createTappableDefaultOptions());
        //标题
        if(StringUtil.isNotEmpty(model.getTitle())){
            holder.titleText.setText(model.getTitle());
            holder.titleText.setVisibility(View.VISIBLE);
        }else{
            holder.titleText.setVisibility(View.INVISIBLE);
        }
        //'出游月份'
        if(StringUtil.isNotEmpty(model.getSuggestTravelMonthTxt()) && StringUtil.isNotEmpty(model.getSuggestTravelMonthVal())){
            holder.travelMonthLabel.setText(model.getSuggestTravelMonthTxt());
            holder.travelMonthValue.setText(model.getSuggestTravelMonthVal());
            holder.travelMonthRow.setVisibility(View.VISIBLE);
        }else{
            holder.travelMonthRow.setVisibility(View.GONE);
        }
        //'建议多少天'
        if(StringUtil.isNotEmpty(model.getSuggestDayTxt()) && StringUtil.isNotEmpty(model.getSuggestDayVal())){
            holder.dayLabel.setText(model.getSuggestDayTxt());
            holder.dayValue.setText(model.getSuggestDayVal());
            holder.dayRow.setVisibility(View.VISIBLE);
        }else{
            holder.dayRow.setVisibility(View.GONE);
        }
        //'建议多少预算'
        if(StringUtil.isNotEmpty(model.getSuggestBudgetTxt()) && StringUtil.isNotEmpty(model.getSuggestBudgetVal())){
            holder.budgetLabel.setText(model.getSuggestBudgetTxt());
            holder.budgetValue.setText(model.getSuggestBudgetVal());
            holder.budgetRow.setVisibility(View.VISIBLE);
        }else{
            holder.budgetRow.setVisibility(View.GONE);
        }
        //折线视图中的文字说明
        holder.chartTitleText.setText(model.getChartTitle() == null ? "" : model.getChartTitle());
        //跳转文案
        if(StringUtil.isNotEmpty(model.getJumpTxt())){
            holder.jumpText.setText(model.getJumpTxt());
            holder.jumpText.setVisibility(View.VISIBLE);
        }else{
            holder.jumpText.setVisibility(View.GONE);
        }
        // Unlike bindJumpClick, this logs only the essay click and never the mention event. It is
        // set in every load state, so it responds even while loading or after an error.
        holder.jumpArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEssayClick(model.getClassify());
                if(StringUtil.isNotEmpty(model.getJumpUrl())){
                    CtripH5Manager.openUrl(context, model.getJumpUrl(), null);
                }
            }
        });
    }
    /**
     * The position is captured when the card is bound, and the async callback later uses it to put
     * the new model in that slot. The retry sends the model's single templateId, marks the model
     * LOADING and rebinds at once, so the retry view disappears until the result arrives.
     */
    private void bindLoadOnClick(View view,int position,DiscoverDetailProductModel model){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> templates = new ArrayList<>();
                templates.add(model.getTemplateId());
                //标识正在加载中
                model.setmLocalLoadStatus(DiscoverDetailContentModel.LOADING);
                // Rebinds this row straight away so it shows the loading state (content INVISIBLE,
                // retry view GONE) during the request.
                notifyItemChanged(position);
                DiscoverDetailRepository.getInstance().requestParsedProducts(templates,new DiscoverDetailRepository.DataCallback<ArrayList<DiscoverDetailProductModel>>() {
                    @Override
                    public void onResult(boolean success, ArrayList<DiscoverDetailProductModel> result) {
                        try {
                            // The success flag is not read. Success means a non-empty result whose
                            // first entry has the same templateId as the tapped model, for example
                            // template "T1" returning ["T1", …]. A mismatch or an empty list puts
                            // the card back into the error state.
                            if(result != null && result.size() > 0 && model.getTemplateId().equals(result.get(0).getTemplateId())){
                                //标识加载成功
                                result.get(0).setmLocalLoadStatus(DiscoverDetailContentModel.LOAD_SUCCESS);
                                productList.remove(position);
                                productList.add(position,result.get(0));
                                // The activity is cast from context and receives the whole result
                                // list together with the current mentionMode.
                                notifyItemChanged(position);
                                ((DiscoveryDetailActivity)context).onProductsLoaded(result,mentionMode);
                            }else{
                                //标识加载出错
                                model.setmLocalLoadStatus(DiscoverDetailContentModel.LOAD_ERRO);
                                notifyItemChanged(position);
                            }
                        }catch (Exception e){
                            // Any exception in the callback puts the old model back in the error
                            // state and rebinds, so the retry view comes back. This includes a
                            // null templateId on the model or a context that is not a
                            // DiscoveryDetailActivity.
                            model.setmLocalLoadStatus(DiscoverDetailContentModel.LOAD_ERRO);
                            notifyItemChanged(position);
                        }
                    }
                });
            }
        });
    }
    /**
     * 气泡显示 热点描述
     * @param model
     */
    private void showHotPopup(DiscoverDetailProductModel model,View targetView){
        // The popup is focusable and outside-touchable, with a background drawable set, so a tap
        // outside it closes it. Width is screenWidth * 56 / 75 + 52 in integer pixels. For
        // example, a 1080 px screen gives 60480 / 75 = 806, plus 52 = 858.
        View rootView = LayoutInflater.from(context).inflate(R.layout.discovery_detail_hot_popup,null);
        int popupWidth = FoldScreenHelper.getScreenWidth() * 56 / 75 + 52;
        PopupWindow popup = new PopupWindow(rootView,popupWidth,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        TextView titleText = rootView.findViewById(R.id.discovery_detail_chart_window_title_textview);
        TextView descText = rootView.findViewById(R.id.discovery_detail_chart_window_desc_textview);
        setHotTitleSpan(model,titleText);
        descText.setText(model.getHotDescription());
        // The popup is anchored at the target's start edge and shifted left by popupWidth -
        // targetWidth - 26. With width 858 and a 200 px target the shift is 632, so the popup's
        // right edge lands 26 px past the target's right edge. The y offset of -26 raises it 26 px
        // over the target's bottom.
        PopupWindowCompat.showAsDropDown(popup,targetView,-(popupWidth - targetView.getWidth() - 26) ,-26, Gravity.START);
    }

    private void setHotTitleSpan(DiscoverDetailProductModel model,TextView tv){
        int start = 0;
        try{
            // A null title or null index throws here. The exception is swallowed and start stays
            // 0. With a null index, the span step below then throws as well and falls back to the
            // plain title.
            start = model.getHotTitle().indexOf(model.getHotIndex());
        }catch (Exception e){
            ;
        }
        // If the index is not in the title, or setSpan throws, the plain title is shown with no
        // colour.
        if(start >= 0){
            // Example: title "Heat 87 this month" with index "87" gives start 5, so only
            // characters 5 to 7 get the colour span.
            try{
                SpannableStringBuilder spb = new SpannableStringBuilder(model.getHotTitle());
                spb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2D2D")),start,start + model.getHotIndex().length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(spb);
            }catch (Exception e){
                tv.setText(model.getHotTitle());
            }
        }else{
            tv.setText(model.getHotTitle());
        }
    }
    //大跳转条
    private void bindJumpClick(View view,DiscoverDetailProductModel model){
        // A new listener is set on each bind, so the model captured is the one bound most
        // recently. The URL opens only if it is non-empty, but both tracking calls run first
        // either way.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEssayClick(model.getClassify());
                trackMentionClick(model.getClassify(),model.getTemplateId());
                if(StringUtil.isNotEmpty(model.getJumpUrl())){
                    CtripH5Manager.openUrl(context, model.getJumpUrl(), null);
                }
            }
        });
    }

    /**
     * extraParams is copied into a new map before "type" is added, so the shared map stays
     * unchanged between clicks.
     */
    private void trackEssayClick(String type){
        if(extraParams != null){
            Map<String,Object> params = new HashMap<>();
            params.putAll(extraParams);
            params.put("type",type);
            HomeTrackUtil.logAction("c_discovery_essay_click",params);
        }
    }
    private void trackMentionClick(String type,String id){
        // Logs only in mention mode. It adds both the classify as "type" and the templateId as
        // "id" to a fresh copy of extraParams.
        if(mentionMode && extraParams != null){
            Map<String,Object> params = new HashMap<>();
            params.putAll(extraParams);
            params.put("type",type);
            params.put("id",id);
            HomeTrackUtil.logAction("c_discovery_essay_mention_product",params);
        }
    }
    /**
     * Holder for rows whose classify matches no known layout. It has no views to bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Looks up every child view once when the holder is created. bindProduct then only sets text
     * and visibility on these references.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder{
        private View clickArea;
        private ImageView bannerImage;
        private TextView bannerTagText;
        private TextView titleText;
        private TextView descriptionText;
        private LinearLayout priceRow;
        private TextView priceText;
        private TextView priceTailText;
        private TextView currencyText;
        private View contentView;
        private TextView loadingView;
        private TextView jumpText;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.discovery_detail_product_item_banner_imageview);
            bannerTagText = itemView.findViewById(R.id.discovery_detail_product_item_banner_tag_textview);
            titleText = itemView.findViewById(R.id.discovery_detail_product_item_title_textview);
            priceRow = itemView.findViewById(R.id.discovery_detail_product_item_second_row);
            priceText = itemView.findViewById(R.id.discovery_detail_product_item_price_textview);
            priceTailText = itemView.findViewById(R.id.discovery_detail_product_item_price_tail_textview);
            jumpText = itemView.findViewById(R.id.discovery_detail_product_item_jump_textview);
            loadingView = itemView.findViewById(R.id.discovery_detail_product_item_load_info_textview);
            contentView = itemView.findViewById(R.id.discovery_detail_product_item_content_view);
            descriptionText = itemView.findViewById(R.id.discovery_detail_product_item_description_textview);
            currencyText = itemView.findViewById(R.id.discovery_detail_product_item_currency_textview);
            clickArea = itemView.findViewById(R.id.discovery_detail_product_item_click_view);
        }
    }
    /**
     * Child views for the flight and train layout. Some ids are looked up from the product route
     * and internal mention views of the inflated item.
     */
    class RouteViewHolder extends RecyclerView.ViewHolder{
        private View clickArea;
        private View mentionBadge;
        private ImageView bannerImage;
        private TextView loadingView;
        private RelativeLayout routeRow;
        private TextView promotionText;
        private TextView departureText;
        private TextView destinationText;
        private ImageView roundTripIcon;
        private LinearLayout priceRow;
        private TextView priceText;
        private TextView priceTailText;
        private TextView priceTagText;
        private TextView currencyText;
        private TextView jumpText;
        public RouteViewHolder(@NonNull View itemView) {
            super(itemView);
            departureText = itemView.findViewById(R.id.discovery_detail_route_item_departure_textview);
            destinationText = itemView.findViewById(R.id.discovery_detail_route_item_destination_textview);
            priceRow = itemView.findViewById(R.id.discovery_detail_route_item_price_container);
            priceText = itemView.findViewById(R.id.discovery_detail_route_item_price_textview);
            jumpText = itemView.findViewById(R.id.discovery_detail_route_item_jump_textview);
            priceTagText = itemView.findViewById(R.id.discovery_detail_route_item_price_tag_textview);
            roundTripIcon = itemView.findViewById(R.id.discovery_detail_route_item_round_trip_iv);
            bannerImage = itemView.findViewById(R.id.discovery_detail_route_item_banner_imageview);
            routeRow = itemView.findViewById(R.id.discovery_detail_route_item_route_info_row);
            promotionText = itemView.findViewById(R.id.discovery_detail_route_item_promotion_tag_textview);
            priceTailText = itemView.findViewById(R.id.discovery_detail_route_item_price_tail_textview);
            currencyText = itemView.findViewById(R.id.discovery_detail_route_item_currency_textview);
            loadingView = itemView.findViewById(R.id.discovery_detail_product_route_loading_textview);
            mentionBadge = itemView.findViewById(R.id.discovery_detail_product_internal_mention);
            clickArea = itemView.findViewById(R.id.discovery_detail_route_item_click_view);
        }
    }
    /**
     * Holds the chart card's views. The chart view itself sits inside chartContainer, and its
     * visibility is set separately from the container's.
     */
    class ChartViewHolder extends  RecyclerView.ViewHolder{
        private View jumpArea;
        private ImageView bannerImage;
        private TextView titleText;
        private TextView hotIndexText;
        private View travelMonthRow;
        private TextView travelMonthLabel;
        private TextView travelMonthValue;
        private View dayRow;
        private TextView dayLabel;
        private TextView dayValue;
        private View budgetRow;
        private TextView budgetLabel;
        private TextView budgetValue;
        private TextView chartTitleText;
        private TextView jumpText;
        private TextView loadingText;
        private View chartContainer;
        private ImageView trendIcon;
        private DiscoveryDetailChartView chartView;
        private View hotClickArea;
        private RelativeLayout hotRow;
        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
            jumpArea = itemView.findViewById(R.id.discovery_detail_chart_item_click_area);
            bannerImage = itemView.findViewById(R.id.discovery_detail_chart_item_banner_imageview);
            titleText = itemView.findViewById(R.id.discovery_detail_chart_item_title_textview);
            hotIndexText = itemView.findViewById(R.id.discovery_detail_chart_item_hot_index_textview);
            travelMonthRow = itemView.findViewById(R.id.discovery_detail_chart_item_travel_month_row);
            travelMonthLabel = itemView.findViewById(R.id.discovery_detail_chart_item_travel_month_label);
            travelMonthValue = itemView.findViewById(R.id.discovery_detail_chart_item_travel_month_value);
            dayRow = itemView.findViewById(R.id.discovery_detail_chart_item_travel_day_row);
            dayLabel = itemView.findViewById(R.id.discovery_detail_chart_item_travel_day_label);
            dayValue = itemView.findViewById(R.id.discovery_detail_chart_item_travel_day_value);
            budgetRow = itemView.findViewById(R.id.discovery_detail_chart_item_budget_row);
            budgetLabel = itemView.findViewById(R.id.discovery_detail_chart_item_travel_budget_label);
            budgetValue = itemView.findViewById(R.id.discovery_detail_chart_item_travel_budget_value);
            chartTitleText = itemView.findViewById(R.id.discovery_detail_chart_item_chart_title_view);
            jumpText = itemView.findViewById(R.id.discovery_detail_chart_item_jump_text_view);
            loadingText = itemView.findViewById(R.id.discovery_detail_chart_load_info_textview);
            chartView = itemView.findViewById(R.id.discovery_detail_chart_custom_view);
            trendIcon = itemView.findViewById(R.id.discovery_detail_chart_item_hot_arrow);
            hotClickArea = itemView.findViewById(R.id.discovery_detail_chart_item_hot_click_area);
            chartContainer = itemView.findViewById(R.id.discovery_detail_chart_container);
            hotRow = itemView.findViewById(R.id.discovery_detail_chart_item_hot_row);
        }
    }
}
