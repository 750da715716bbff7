/*
 * A pull-to-switch product list for one selected subject. Dragging down past a hidden header or up
 * past the footer asks a listener for the previous or next subject, and new data then arrives
 * through `setSelectedSubjectData`. `onTouchEvent` tracks the drag in `refreshState`, moving the
 * header padding or the list scroll by a third of the finger travel. `onScroll` keeps
 * `firstVisibleItem` and `footerAtBottom` current so the touch code knows whether a pull may
 * start. The adapter shows two row kinds, products and sub-album titles, chosen by each model's
 * item type; product rows open a detail screen on click and sub-album rows are logged once when
 * first scrolled into view.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.model.HomeDesColProductModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeDesColProductListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Data rows; list positions are offset by one because the header occupies position 0. Never
     * null after construction or setSelectedSubjectData.
     */
    private ArrayList<HomeDesColProductModel> products;
    private ProductListAdapter productAdapter;

    private final int viewTypeNone = 0;
    private final int viewTypeProduct = 1;
    private final int viewTypeSubAlbum = 2;

    /**
     * Receives onPrevious or onNext when a pull is released past the threshold; may be null.
     */
    private HomeViewListener refreshListener;

    private int refreshState = 0; // 0: 未拉动  1: 下拉可加载上一个  2: 上拉可加载下一个
    /**
     * Finger y that the current drag is measured from; 0 means no start point has been recorded.
     */
    private int touchStartY;
    /**
     * List position from onScroll, counting the header, so 0 means the header row is the first
     * visible one.
     */
    private int firstVisibleItem;
    /**
     * True when the footer's bottom is within this list's bottom, which lets an upward pull begin.
     */
    private boolean footerAtBottom = false;
    /**
     * Set by setSelectedSubjectData; isLast also blocks the upward pull and switches the footer to
     * its end-of-list text.
     */
    private boolean hasPrevious = false;
    private boolean isLast = false;

    private View headerView;
    private TextView headerText;
    private ImageView headerArrow;
    /**
     * Measured natural height; the header is kept hidden by a negative top padding of this size.
     */
    private int headerHeight;
    /**
     * Damped drag distance needed to arm a switch; equal to headerHeight.
     */
    private int pullThreshold;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    private View footerView;
    private TextView footerText;
    private ImageView footerArrow;
    /**
     * Natural footer height, possibly raised by updateFooter so the footer fills the space below
     * short lists.
     */
    private int footerHeight;

    public HomeDesColProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        products = new ArrayList<HomeDesColProductModel>();

        // Header and footer are added before any adapter is set.
        initHeader();
        initFooter();

        initArrowAnimations();

        // Keeps firstVisibleItem and footerAtBottom current for the touch handling.
        setOnScrollListener(this);
    }

    /**
     * 设置选中主题的数据
     *
     * @param pos 滚动方向 大于0: 下一个  否则: 上一个
     */
    public void setSelectedSubjectData(int pos, ArrayList<HomeDesColProductModel> prodList, boolean previous, boolean last,
                                       int productCount, int subAlbumCount) {
        // A null list becomes empty so getCount and the bounds checks in onScroll work on it.
        if (prodList == null) {
            products = new ArrayList<HomeDesColProductModel>();
        } else {
            products = prodList;
        }

        hasPrevious = previous;
        isLast = last;

        // The first call only installs the adapter. Later calls refresh it and slide the whole
        // list in over 500 ms, from one screen height below when pos > 0 or from one screen height
        // above otherwise.
        if (productAdapter == null) {
            productAdapter = new ProductListAdapter();
            this.setAdapter(productAdapter);
        } else {
            smoothScrollBy(1, 1);

            productAdapter.notifyDataSetChanged();

            int direction = pos > 0 ? 1 : -1;
            TranslateAnimation slideAnim = new TranslateAnimation(0, 0, direction * FoldScreenHelper.getScreenHeight(), 0);
            slideAnim.setDuration(500);
            startAnimation(slideAnim);
        }

        // Rebuilt after the data changes so the footer text, arrow and filler height match the new
        // subject.
        updateFooter(productCount, subAlbumCount);

        // Stays false until the next onScroll recomputes it, so an upward pull cannot start from
        // the previous layout; setSelection(0) returns to the top.
        footerAtBottom = false;
        setSelection(0);
    }

    private void updateFooter(int productCount, int subAlbumCount) {
        if (footerView != null) {
            // initFooter replaces the footer view and resets footerHeight to its measured height,
            // so the filler below is computed afresh on each call.
            initFooter();

            if (isLast) {
                footerText.setText("先这些，小编努力搜罗中…");
                footerArrow.setImageResource(553779481);
            } else {
                footerText.setText("向上拉，加载下一个主题");
                footerArrow.setImageResource(553779480);
            }

            // 页尾高度至少补足列表的剩余空间
            if (footerText != null && getBottom() != 0) {
                // Estimates content height as 90dp per product, 26dp per sub-album and a 9dp gap
                // for each row plus one. At density 2 with 3 products and 1 sub-album this is 540
                // + 52 + 90 = 682px, so a 1600px list gets a 918px footer unless the measured
                // height is larger. The getBottom() check skips this before the first layout.
                int footerMsgH = productCount * ResoucesUtils.getPixelFromDip(getContext(), 90) +
                        subAlbumCount * ResoucesUtils.getPixelFromDip(getContext(), 26) +
                        ResoucesUtils.getPixelFromDip(getContext(), 9) * (productCount + subAlbumCount + 1);
                footerHeight = Math.max(getHeight() - footerMsgH, footerHeight);
                // The cast requires footerText to sit in a LinearLayout; any other parent type
                // throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerText.getLayoutParams();
                layoutParams.height = footerHeight;
                footerText.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Asks for the previous subject. updateArrowState then runs with refreshState already reset to
     * 0, which turns the arrows back and restores the prompts.
     */
    private void triggerTopRefresh() {
        if (refreshListener != null) {
            refreshListener.onPrevious();
        }

        updateArrowState();
    }

    /**
     * Same as triggerTopRefresh, but asks for the next subject.
     */
    private void triggerBottomRefresh() {
        if (refreshListener != null) {
            refreshListener.onNext();
        }

        updateArrowState();
    }

    private void initFooter() {
        if (footerView != null) {
            // The old footer is removed first so repeated calls leave exactly one footer.
            removeFooterView(footerView);
            footerView = null;
        }

        footerView = LayoutInflater.from(getContext()).inflate(553844830, null, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.home_dest_pulldown_arrow);
        footerText = (TextView) footerView.findViewById(R.id.home_dest_pulldown_text);

        // measure(0, 0) passes UNSPECIFIED for both sides, giving the natural size before the view
        // is laid out.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        addFooterView(footerView);
    }

    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(553844831, null, false);
        headerArrow = (ImageView) headerView.findViewById(554107375);
        headerText = (TextView) headerView.findViewById(2131297301);

        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // A pull arms once the damped offset exceeds the header's full height.
        pullThreshold = headerHeight;
        // Negative padding equal to its height hides the header until a pull reduces it.
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);
    }

    private void initArrowAnimations() {
        // The arrow turns about its centre. Up ends at -180;
        // down continues to -360, i.e. back upright. fillAfter keeps the end angle.
        rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnimation.setDuration(500);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0F, -360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnimation.setDuration(500);
        rotateDownAnimation.setFillAfter(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Start point for the damped offset computed in ACTION_MOVE.
                touchStartY = (int) ev.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Releasing always hides the header and undoes any footer-pull scroll before
                // acting on the armed state.
                headerView.setPadding(0, -headerHeight, 0, 0);
                scrollTo(0, 0);

                // Only a pull that crossed the threshold and was not pulled back triggers a
                // switch; the state is reset first so the arrows return to idle.
                if (refreshState == 1) {
                    refreshState = 0;
                    triggerTopRefresh();
                } else if (refreshState == 2) {
                    refreshState = 0;
                    triggerBottomRefresh();
                }

                // Zero marks that no drag is in progress, so the check after the switch leaves it
                // alone.
                touchStartY = 0;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Without a start point, for example when ACTION_DOWN was not seen, this move only
                // records one and is consumed.
                if (touchStartY == 0) {
                    touchStartY = (int) ev.getY();
                    return true;
                } else {
                    // Finger travel is divided by 3. A 450px downward drag gives offset 150, and
                    // with a 150px header paddingTop becomes 0, so the header is fully shown; the
                    // state arms only beyond that.
                    int offset = ((int) ev.getY() - touchStartY) / 3;
                    int paddingTop = -headerHeight + offset;

                    // Downward pull at the top runs only when hasPrevious is false, the header row
                    // is first visible and the drag is downward. Moving past the threshold arms
                    // state 1 and moving back below disarms it, while an offset exactly equal
                    // leaves the state unchanged. The event is consumed so the list does not
                    // scroll.
                    if (!hasPrevious && firstVisibleItem == 0 && offset > 0) {
                        if (offset > pullThreshold && refreshState == 0) {
                            refreshState = 1;
                            updateArrowState();
                        } else if (offset < pullThreshold && refreshState == 1) {
                            refreshState = 0;
                            updateArrowState();
                        }

                        headerView.setPadding(0, paddingTop, 0, 0);
                        return true;
                    } else if (!isLast && footerAtBottom && offset < 0) {
                        if (-offset > pullThreshold && refreshState == 0) {
                            refreshState = 2;
                            updateArrowState();
                        } else if (-offset < pullThreshold && refreshState == 2) {
                            refreshState = 0;
                            updateArrowState();
                        }

                        scrollTo(0, -offset);
                        return true;
                    }
                }
            }
            break;
        }

        // For events not consumed above, the start point follows the finger, so a pull's distance
        // counts from the last ordinary move rather than from the original touch down.
        if (touchStartY != 0) {
            touchStartY = (int) ev.getY();
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Sets prompts and arrow rotation for the current refreshState. State 0 restores the header,
     * and also the footer unless the subject is the last, whose footer keeps its end text. State 1
     * changes only the header and state 2 only the footer.
     */
    private void updateArrowState() {
        switch (refreshState) {
            case 0: {
                headerText.setText("向下拉，加载上一个主题");
                headerArrow.startAnimation(rotateDownAnimation);

                if (!isLast) {
                    footerText.setText("向上拉，加载下一个主题");
                    footerArrow.startAnimation(rotateDownAnimation);
                }
            }
            break;
            case 1: {
                headerText.setText("释放，加载上一个主题");
                headerArrow.startAnimation(rotateUpAnimation);
            }
            break;
            case 2: {
                if (!isLast) {
                    footerText.setText("释放，加载下一个主题");
                    footerArrow.startAnimation(rotateUpAnimation);
                }
            }
            break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for onTouchEvent, which allows a downward pull only at position 0.
        this.firstVisibleItem = firstVisibleItem;

        updateFooterAtBottom();
        // 列表位置减1（列表头）即为数据下标
        for (int i = firstVisibleItem - 1; i < firstVisibleItem - 1 + visibleItemCount; i++) {
            if (i >= 0 && i < products.size()) {
                HomeDesColProductModel product = products.get(i);
                // Only rows whose item type is not 0 are logged, and each only once, guarded by
                // the model's shown flag.
                if (product != null && !product.isShown() && product.getItemType() != 0) {
                    HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("MID", product.getSubjectID());
                    paramsMap.put("SMID", product.getAlbumID());
                    HomeTrackUtil.logTrace("o_discovery_inspiration_destination_list__show", paramsMap);

                    product.setIsShown(true);
                }
            }
        }
    }

    private void updateFooterAtBottom() {
        // A bottom of 0 is treated as not laid out, so no upward pull is allowed. Otherwise the
        // footer counts as reached when its bottom does not exceed this list's bottom.
        if (footerView == null || footerView.getBottom() == 0) {
            footerAtBottom = false;
        } else {
            footerAtBottom = footerView.getBottom() <= getBottom() ? true : false;
        }
    }

    public void setOnRefreshListener(HomeViewListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Maps data items to two row layouts; positions here are data indices because ListView
     * accounts for the header itself.
     */
    private class ProductListAdapter extends BaseAdapter {

        private final int typeProduct = 0;
        private final int typeSubAlbum = 1;
        /**
         * Covers both values returned by getItemViewType, so ListView recycles rows only within
         * the same type.
         */
        private int viewTypeCount = 2;

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            HomeDesColProductModel product = products.get(position);
            int model_type = typeProduct;
            // Item type 0 is a product row; any other value is a sub-album title.
            if (product.getItemType() == 0) {
                model_type = typeProduct;
            } else {
                model_type = typeSubAlbum;
            }
            return model_type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Prefilled so holder is non-null for the click setup below even if no case matches.
            ProductHolder holder = new ProductHolder();
            SubAlbumHolder subAlbumHolder = null;
            int model_type = getItemViewType(position);
            HomeDesColProductModel product = products.get(position);

            // A recycled convertView comes from a row of the same view type, so its tag is the
            // matching holder.
            if (convertView == null) {
                switch (model_type) {
                    case typeProduct:
                        convertView = LayoutInflater.from(getContext()).inflate(553844832, parent, false);
                        holder = new ProductHolder();
                        holder.container = (RelativeLayout) convertView.findViewById(R.id.home_dest_product_container);
                        holder.imageView = (ImageView) convertView.findViewById(R.id.home_dest_product_img);
                        holder.cityNameView = (TextView) convertView.findViewById(R.id.home_dest_product_city_name);
                        holder.sloganView = (TextView) convertView.findViewById(R.id.home_dest_product_city_slogan);
                        holder.buNameView = (TextView) convertView.findViewById(R.id.home_dest_product_city_bu);
                        holder.priceView = (TextView) convertView.findViewById(R.id.home_dest_product_city_price);
                        bindProductHolder(holder, product);
                        convertView.setTag(holder);
                        break;
                    case typeSubAlbum:
                        convertView = LayoutInflater.from(getContext()).inflate(553844833, parent, false);
                        subAlbumHolder = new SubAlbumHolder();
                        subAlbumHolder.nameView = (TextView) convertView.findViewById(R.id.home_dest_product_subalbum_name);
                        bindSubAlbumHolder(subAlbumHolder, product);
                        convertView.setTag(subAlbumHolder);
                        break;
                }
            } else {
                switch (model_type) {
                    case typeProduct:
                        holder = (ProductHolder) convertView.getTag();
                        bindProductHolder(holder, product);
                        break;
                    case typeSubAlbum:
                        subAlbumHolder = (SubAlbumHolder) convertView.getTag();
                        bindSubAlbumHolder(subAlbumHolder, product);
                        break;
                }
            }

            if (model_type == typeProduct) {
                if (holder != null && holder.container != null) {
                    // A new listener is set on each bind, and it reads the product from the
                    // current list at click time.
                    holder.container.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomeDesColProductModel proudct = products.get(position);
                            if (proudct != null && proudct.getItemType() == 0) {
                                // 打日志
                                HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                                paramsMap.put("MID", proudct.getSubjectID());
                                paramsMap.put("SMID", proudct.getAlbumID());
                                paramsMap.put("DID", proudct.getCityID());
                                // Issale is 1 when the product has a positive floor price, else 0.
                                paramsMap.put("Issale", proudct.getFloorPrice() > 0 ? 1 : 0);

                                HomeTrackUtil.logAction("c_discovery_inspiration_destination_list_des", paramsMap);

                                // Opens the detail screen with the sub-album, city, country,
                                // province and recommendation values as extras.
                                Intent intent = new Intent(getContext(), HomeDesDetailActivity.class);
                                intent.putExtra("subAlbumID", proudct.getDiscSubAlbumID());
                                intent.putExtra("desCityID", proudct.getCityID());
                                intent.putExtra("desCityName", proudct.getCityName());
                                intent.putExtra("countryID", proudct.getCountryID());
                                intent.putExtra("countryName", proudct.getCountryName());
                                intent.putExtra("provinceName", proudct.getProvinceName());

                                intent.putExtra("recID", proudct.getRecID());

                                getContext().startActivity(intent);
                            }
                        }
                    });
                }
            }

            return convertView;
        }
    }

    private void bindProductHolder(final ProductHolder holder, final HomeDesColProductModel product) {
        holder.cityNameView.setText(product.getCityName());

        holder.sloganView.setText(product.getCitySlogan());

        ImageDisplayUtil.display(product.getImageUrl(), holder.imageView);

        // An empty or null business name is hidden; otherwise the name is shown and the view set
        // back to VISIBLE, because the row may be recycled.
        if (StringUtil.emptyOrNull(product.getBUName())) {
            holder.buNameView.setVisibility(View.GONE);
        } else {
            holder.buNameView.setText(product.getBUName());
            holder.buNameView.setVisibility(View.VISIBLE);
        }

        // Prices of 0 or below hide the price view. Otherwise a price of 299, for example, becomes
        // "￥299起" and is styled in three segments with the given resources.
        if (product.getFloorPrice() <= 0) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            String priceStr = "￥" + product.getFloorPrice() + "起";
            SpannableString priceSpan = new SpannableString(priceStr);
            CharSequence charSpan = HomeViewUtil.applyThreeSegmentStyle(getContext(), priceSpan, 554434562,
                    554434570, 554434567);
            holder.priceView.setText(product.getFloorPrice() > 0 ? charSpan : "实时计价");

            holder.priceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the product row's subviews and is stored as the row's tag.
     */
    public class ProductHolder {
        public RelativeLayout container;
        public ImageView imageView;
        public TextView cityNameView;
        public TextView sloganView;
        public TextView buNameView;
        public TextView priceView;
    }

    /**
     * Sub-album rows show only the sub-album name.
     */
    private void bindSubAlbumHolder(SubAlbumHolder holder, HomeDesColProductModel product) {
        holder.nameView.setText(product.getSubAlbumName());
    }

    public class SubAlbumHolder {
        public TextView nameView;
    }
}
