/*
 * Shows one destination catalog (such as vacation or hotel) as a header with an icon, title and
 * subtitle, a two-column product grid and an optional "more" entry. initView or initViewWithMargin
 * stores the destination parameters, hides the view on bad input, sets the header and jump URL in
 * setupCatalog, then distributeProducts sorts the incoming items into capped buckets and
 * buildProductList replaces the products field with the final list and works out the grid height.
 * ProductAdapter reads that same products field to inflate one cell per item, and markProductsShow
 * later logs an exposure event for each item in it.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.HomeDesProductsModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import ctrip.android.publicproduct.R;

/**
 * For HomePage Destination recommend product views, eg vacation/hotel
 *
 */
public class HomeDesDetailProductView extends LinearLayout {
	private final String logTag = "HomeDesDetailProductView";
	/**
	 * Holds the raw list from the model until buildProductList swaps in the final
	 * album-plus-normal list, so the adapter and markProductsShow see only the items actually
	 * shown.
	 */
	private ArrayList<HomeDisProductModel> products = new ArrayList<HomeDisProductModel>();
	/**
	 * Bucket for normal, homestay and seckill items, capped at maxNormalCount; cleared at the
	 * start of every distributeProducts run.
	 */
	private ArrayList<HomeDisProductModel> normalProducts = new ArrayList<HomeDisProductModel>();
	private int normalCount = 0;
	/**
	 * Besides capping the normal bucket, this is also the item count at which the grid counts as
	 * full: the more entry and its extra 16dp of height appear only from four items up.
	 */
	private final int maxNormalCount = 4;
	private ArrayList<HomeDisProductModel> albumProducts = new ArrayList<HomeDisProductModel>();
	private int albumCount = 0;
	/**
	 * Albums are used only when this many are present; with fewer, distributeProducts shows no
	 * albums at all.
	 */
	private final int maxAlbumCount = 2;
	/**
	 * Label items are collected and counted here, but buildProductList places only albums and
	 * normal-bucket items in the grid.
	 */
	private ArrayList<HomeDisProductModel> labelProducts = new ArrayList<HomeDisProductModel>();
	private int labelCount = 0;
	private String catalog;
	private long positionIndex = 1;
	/**
	 * Set by setupCatalog for known catalogs and opened by the more entry's click listener.
	 */
	private String jumpUrl;
	/**
	 * Stores the cityName argument; it is inserted into the vacation, spot, play, group and
	 * road-trip URLs as it is, without encoding.
	 */
	private String keyword = "";
	private long cityId;
	private int hotelLocationType;
	private int saleCityId;
	private long districtId;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean hasMarkLog = false;
	// normal item type
	private final int typeNormal = 0;
	// album item type
	private final int typeAlbum = 1;
	// pure text type
	private final int typeLabel = 2;
	// homestay
	private final int typeHomestay = 3;
	// seckill
	private final int typeSeckill = 4;
	// img ratio
	private final float imageRatio = 0.56962025f;
	// native view
	// root view
	private View rootView;
	// context
	private Context context;
	// left image
	private ImageView iconView;
	// title
	private TextView titleView;
	// sub title
	private TextView subtitleView;
	// products grid
	private GridView gridView;
	/**
	 * A new adapter is created on each successful initViewWithMargin, so it always reads the
	 * latest products list.
	 */
	private ProductAdapter adapter;
	/**
	 * Width of one grid column in pixels, computed once in the constructor from the screen width.
	 */
	private int itemWidth = 0;
	/**
	 * Zero until buildProductList runs at least once; after that it is the pixel height applied to
	 * the grid.
	 */
	private int gridHeight = 0;
	/**
	 * Extra height per row of normal items, added on top of the image height for the text area
	 * under each image.
	 */
	private int rowSpacing = 0;
	// more button
	private TextView moreView;
	private LinearLayout moreLayout;

	/**
	 * Inflates the layout with this view as the parent, so the inflated views become its children
	 * and rootView is this view itself.
	 */
	public HomeDesDetailProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.c_publicproduct_home_des_detail_product, this);
		gridView = (GridView) rootView.findViewById(R.id.destination_dyn_product_gridview);
		iconView = (ImageView) rootView.findViewById(R.id.dyn_product_icon);
		titleView = (TextView) rootView.findViewById(R.id.newdes_product_title);
		subtitleView = (TextView) rootView.findViewById(R.id.newdes_product_subtitle);
		moreView = (TextView) rootView.findViewById(R.id.destination_dyn_product_gridview_more);
		// setCompoundDrawables uses the drawable's current bounds, so they must be set first: 6dp
		// wide (3dp to 9dp) and 10dp tall, placed right of the more text.
		Drawable rightDrawable = getResources().getDrawable(R.drawable.home_des_arrow_right_triangle);
		rightDrawable.setBounds(DensityUtil.dipToPixel(getContext(), 3), 0, DensityUtil.dipToPixel(getContext(), 9), DensityUtil.dipToPixel(getContext(), 10));
		moreView.setCompoundDrawables(null, null, rightDrawable, null);
		moreLayout = (LinearLayout) rootView.findViewById(R.id.destination_dyn_product_gridview_more_layout);
		// caculate right values on different devices
		itemWidth = (DeviceUtil.getScreenWidth() - ResoucesUtils.getPixelFromDip(getContext(), 45)) / 2;
		// Sum of the product spacing dimension and the product info height dimension, used as the
		// per-row extra in the gridHeight formula.
		rowSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.des_product_layout_product_horizontal_space)
				+ this.context.getResources().getDimensionPixelSize(R.dimen.des_product_layout_product_info_height);
		// fix gridview selector problem
		gridView.setSelector(R.color.home_transporent);
		// Together with the transparent selector, this keeps the grid from taking focus or drawing
		// its own highlight; taps are handled by per-cell click listeners.
		gridView.setFocusable(false);
	}

	/**
	 * Null until initViewWithMargin is called with non-null data.
	 */
	public String getCatalog() {
		return this.catalog;
	}

	/**
	 * Lets a caller store whether exposure has already been logged; the flag is not reset by
	 * initView.
	 */
	public void setHasMarkLog(boolean mark) {
		this.hasMarkLog = mark;
	}

	public boolean getHasMarkLog() {
		return this.hasMarkLog;
	}

	// mark all the products show
	public void markProductsShow(String showEvent) {
		// Does nothing before a successful initView; afterwards it walks the built list, not the
		// raw input.
		if (products == null || products.size() <= 0) {
			return;
		}
		for (int i = 0; i < products.size(); i++) {
			HomeDisProductModel productModel = products.get(i);
			// record log
			final HashMap<String, Object> monitMap = new HashMap<String, Object>();
			monitMap.put("PID", productModel.id);
			monitMap.put("producttype", productModel.sbu);
			monitMap.put("Price", productModel.price);
			monitMap.put("CityID", cityId);
			// Index is 1-based, matching the Index that the click listener in getView records.
			monitMap.put("Index", i + 1);
			monitMap.put("ab", "a");
			monitMap.put("reason", productModel.recommendReasonID);
			// Homestay and seckill items always log their own fixed show events; every other type
			// uses the event name the caller passes in.
			if (productModel.type == typeHomestay) {
				HomeTrackUtil.logTrace("o_discovery_inspiration_destination_homestay_show", monitMap);
			} else if (productModel.type == typeSeckill) {
				HomeTrackUtil.logTrace("o_discovery_inspiration_seckilling", monitMap);
			} else {
				HomeTrackUtil.logTrace(showEvent, monitMap);
			}
		}
	}

	/**
	 * Same as initViewWithMargin with hasMargin set to true, so this view also gets the bottom
	 * margin.
	 */
	public void initView(HomeDesProductsModel initData, int destinationCityId, String cityName, long cityIdDes, int locationType,
			int sid, long destinationId) {
		initViewWithMargin(initData, destinationCityId, cityName, cityIdDes, locationType, sid, destinationId, true);
	}

	/**
	 * Gate order matters: null data, then an empty catalog, then fewer than two items each hide
	 * the view and stop before any child view is touched. The parameters are stored before the
	 * catalog check, so the URL builders in setupCatalog already see this call's values.
	 */
	public void initViewWithMargin(HomeDesProductsModel initData, int destinationCityId, String cityName, long cityIdDes,
			int locationType, int sid, long destinationId, boolean hasMargin) {
		if (initData == null) {
			// A later call that passes the checks sets the view back to VISIBLE.
			setVisibility(View.GONE);
			LogUtil.d(logTag, "initData is null, gone!");
			return;
		}
		// Stored only; no method here reads positionIndex.
		positionIndex = destinationCityId;
		products = initData.mDesProducts;
		catalog = initData.mCatalogName;
		hotelLocationType = locationType;
		saleCityId = sid;
		districtId = destinationId;
		keyword = cityName;
		cityId = cityIdDes;
		// wrong params
		if (StringUtil.emptyOrNull(catalog)) {
			setVisibility(View.GONE);
			LogUtil.d(logTag, "catalog is null, gone!");
			return;
		}
		// products should be NOT less than 2
		if (products == null || products.size() < 2) {
			setVisibility(View.GONE);
			LogUtil.d(logTag, catalog + " has no Product, gone!");
			return;
		}
		// Made visible before setupCatalog, which may set GONE again for an unknown catalog;
		// nothing after that point restores VISIBLE, so such a view stays hidden although its grid
		// is still filled.
		setVisibility(View.VISIBLE);
		// Must run before distributeProducts so that jumpUrl is ready when buildProductList
		// attaches the more-entry click listener.
		setupCatalog();
		// After this call, products holds 0, 2 or 4 items.
		distributeProducts();
		// products should not be null after calculate
		if (products == null || products.size() == 0) {
			// Reached when the checks above passed but the buckets could not fill two slots, for
			// example two label items and nothing else.
			setVisibility(View.GONE);
			LogUtil.d(logTag, catalog + " has no Product after calculate, gone!");
		} else {
			// The grid height is set after setAdapter each time and always uses the gridHeight
			// that buildProductList just computed.
			adapter = new ProductAdapter();
			gridView.setAdapter(adapter);
			// set gridview height after every time setAdapter called, important!!!
			if (gridHeight != 0) {
				LayoutParams params = (LayoutParams) gridView.getLayoutParams();
				params.height = gridHeight;
				gridView.setLayoutParams(params);
			}
			// set a margin for gridView bottom
			if (hasMargin) {
				// Replaces this view's whole layout params with match_parent width and
				// wrap_content height plus the bottom margin; any params the parent had set before
				// are lost.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.home_des_detail_view_vertical_space);
				setLayoutParams(params);
			}
		}
	}

	/**
	 * set up catalog titles
	 */
	private void setupCatalog() {
		// Exact, case-sensitive matching: each known catalog sets an icon, fixed title and
		// subtitle strings, and the URL builder for that catalog.
		if (catalog.equals("Vacation")) {
			iconView.setImageResource(R.drawable.home_destination_department_feizhu);
			titleView.setText("旅游");
			subtitleView.setText("行程安排省心省力");
			jumpUrl = getVacationUrl();
		} else if (catalog.equals("Hotel")) {
			iconView.setImageResource(R.drawable.home_destination_department_hotel);
			titleView.setText("酒店");
			subtitleView.setText("睡得好才能玩得好");
			jumpUrl = getHotelUrl();
		} else if (catalog.equals("Spot")) {
			iconView.setImageResource(R.drawable.home_destination_department_ticket);
			titleView.setText("景点");
			subtitleView.setText("有些地方不容错过");
			jumpUrl = getSpotUrl();
		} else if (catalog.equals("Play")) {
			iconView.setImageResource(R.drawable.home_destination_department_play);
			titleView.setText("玩乐");
			subtitleView.setText("出门在外找点乐子");
			jumpUrl = getPlayUrl();
		} else if (catalog.equals("Group")) {
			iconView.setImageResource(R.drawable.home_destination_department_group);
			titleView.setText("当地参团");
			subtitleView.setText("跟着当地本色游");
			jumpUrl = getGroupUrl();
		} else if (catalog.equals("RoadTrip")) {
			iconView.setImageResource(R.drawable.home_destination_department_roadtrip);
			titleView.setText("酒店+景点");
			subtitleView.setText("精选行程优惠套餐");
			jumpUrl = getDriverUrl();
		} else if (catalog.equals("PlayAndSpot")) {
			iconView.setImageResource(R.drawable.home_destination_department_ticket);
			titleView.setText("玩乐+景点");
			subtitleView.setText("有些地方不容错过");
			jumpUrl = getPlaySpotUrl();
		} else {
			// An unknown catalog leaves jumpUrl at its previous value (null on first use), and
			// only the log line below runs afterwards.
			setVisibility(View.GONE);
			LogUtil.d(logTag, catalog + " is invalid!");
		}
		LogUtil.d(logTag, "setup " + catalog);
	}

	/**
	 * distribute view types
	 */
	private void distributeProducts() {
		// The size test can never be true, so only a null list returns early here.
		if (products == null || products.size() < 0) {
			return;
		}
		// The buckets and counters are fields and are cleared before this loop, so another
		// initView call starts from empty. Null entries are skipped.
		normalProducts.clear();
		normalCount = 0;
		albumProducts.clear();
		albumCount = 0;
		labelProducts.clear();
		labelCount = 0;
		for (int i = 0; i < products.size(); i++) {
			HomeDisProductModel productModel = products.get(i);
			if (productModel == null) {
				continue;
			}
			// Case labels can use these fields because private final ints set from literals are
			// compile-time constants.
			switch (productModel.type) {
			case typeNormal:
			case typeHomestay:
			case typeSeckill:
				// The first four normal, homestay or seckill items in input order are kept; later
				// ones are dropped.
				if (normalCount < maxNormalCount) {
					normalProducts.add(productModel);
					normalCount++;
					LogUtil.d(logTag, "normalProduct add one, total is " + normalCount);
				}
				break;
			case typeAlbum:
				// Only the first two albums are kept, in input order.
				if (albumCount < maxAlbumCount) {
					albumProducts.add(productModel);
					albumCount++;
					LogUtil.d(logTag, "albumProduct add one, total is " + albumCount);
				}
				break;
			case typeLabel:
				// Labels have no cap.
				labelProducts.add(productModel);
				labelCount++;
				LogUtil.d(logTag, "labelProduct add one, total is " + labelCount);
				break;
			default:
				LogUtil.d(logTag, "invalidProduct add one, type is " + productModel.type);
				break;
			}
		}
		// final number of albums and normal products to show
		int mixedCount = 0;
		int productCount = 0;
		// 1. if album valid: 2 albums, plus 2 normal products when there are enough
		if (albumCount >= maxAlbumCount) {
			// Example: 3 albums and 1 normal gives albumCount 2 after capping and normalCount 1,
			// so 2 albums and 0 normals are shown and the more entry stays hidden.
			mixedCount = 2;
			if (normalCount >= 2) {
				productCount = 2;
			} else {
				productCount = 0;
			}
		} else {
			// 2. if album invalid: normal products only
			mixedCount = 0;
			// Example: 0 albums and 3 normals gives productCount 2, so the grid shows one row of
			// two normals and no more entry; 5 normals gives 4.
			if (normalCount >= maxNormalCount) {
				productCount = 4;
			} else if (normalCount >= 2) {
				productCount = 2;
			} else {
				productCount = 0;
			}
		}
		// Passes the final counts, not the bucket sizes, so buildProductList never reads past the
		// filled bucket entries.
		buildProductList(mixedCount, productCount);
	}

	/**
	 * build actual product list
	 *
	 * @param albumCount number of albums
	 * @param normalCount number of normal products
	 */
	private void buildProductList(int albumCount, int normalCount) {
		// The local list shadows the products field until it is assigned over it at the end of
		// this method.
		ArrayList<HomeDisProductModel> products = new ArrayList<HomeDisProductModel>();
		LogUtil.d(logTag, "final data add " + albumCount + " album " + normalCount + " normal");
		// Albums come first, then normals, which places the two albums in the grid's first row
		// when both kinds are present.
		for (int i = 0; i < albumCount + normalCount; i++) {
			if (i < albumCount) {
				products.add(albumProducts.get(i));
				LogUtil.d(logTag, "final data add one album " + i);
			} else {
				// Subtracts albumCount so normals are read from index 0: with 2 albums, grid slot
				// 2 takes normal 0 and slot 3 takes normal 1.
				products.add(normalProducts.get(i - albumCount));
				LogUtil.d(logTag, "final data add one normal " + i);
			}
		}
		// the more entry is only shown with a full grid
		if (albumCount + normalCount < maxNormalCount) {
			// A grid with two items has no more entry.
			moreView.setVisibility(View.GONE);
		} else {
			moreView.setVisibility(View.VISIBLE);
			// The listener is set on the surrounding layout, so the whole row, not just the text,
			// opens jumpUrl.
			moreLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// record log of the more products entry click
					final HashMap<String, Object> recordMap = new HashMap<String, Object>();
					recordMap.put("BU", catalog);
					recordMap.put("ab", "a");
					HomeTrackUtil.logAction("c_discovery_product_more", recordMap);
					// jumpUrl is read at click time, so a later initView with another catalog
					// changes where an older listener goes.
					CtripH5Manager.openUrl(getContext(), jumpUrl, null);
				}
			});
		}
		// The new list replaces the field the adapter reads. In the height below, albums add only
		// their image height and normal rows also add rowSpacing. For example, with imageHeight()
		// 284 and 2 albums plus 2 normals: 284 + (284 + rowSpacing) + 16dp + 16dp.
		this.products = products;
		// image heights + info heights + 16dp, plus another 16dp when the more entry is shown
		gridHeight = albumCount / 2 * imageHeight() + normalCount / 2 * (imageHeight() + rowSpacing)
				+ ResoucesUtils.getPixelFromDip(context, 16)
				+ (albumCount + normalCount >= maxNormalCount ? ResoucesUtils.getPixelFromDip(context, 16) : 0);
	}

	/**
	 * get sbu label
	 */
	private String getSbuLabel(HomeDisProductModel productModel) {
		// Maps the sbu code to a display label; unknown or null codes give an empty string, which
		// bindProductHolder treats as "show the rating instead".
		String result = "";
		if ("GPKG".equals(productModel.sbu)) {
			result = "跟团游";
		} else if ("GDIY".equals(productModel.sbu)) {
			result = "自由行";
		} else if ("GCRU".equals(productModel.sbu)) {
			result = "邮轮";
		} else if ("GSHX".equals(productModel.sbu)) {
			result = "景酒";
		} else if ("GRST".equals(productModel.sbu)) {
			result = "度假酒店";
		}
		return result;
	}

	/**
	 * get image height of one item
	 */
	private int imageHeight() {
		// Integer math: with itemWidth 472, 472 * 180 / 316 = 84960 / 316 = 268 pixels, rounded
		// down.
		return itemWidth * 180 / 316;
	}

	private void bindProductHolder(ProductViewHolder holder, HomeDisProductModel productModel) {
		// Used only for typeNormal cells, whose layout has all the views this method writes to.
		holder.nameView.setText(productModel.name);
		// sub name shows the sbu label, or the rating if there is none
		String sbuLabel = getSbuLabel(productModel);
		// Example: sbu "GDIY" shows "自由行"; an unknown sbu shows productModel.rating instead.
		holder.subNameView.setText(StringUtil.emptyOrNull(sbuLabel) ? productModel.rating : sbuLabel);
		// Builds the fullwidth currency sign, the price and a trailing unit character, then styles
		// the three parts with separate font sizes.
		SpannableString priceString = new SpannableString("\uffe5" + productModel.price + "起");
		CharSequence priceStringAfter = HomeViewUtil.applyThreeSegmentStyle(getContext(), priceString,
				R.dimen.des_product_layout_product_price_font_size, R.dimen.des_product_layout_product_unit_font_size,
				R.dimen.des_product_layout_product_fraction_font_size);
		// For a non-positive price, priceTo is "实时" and the view shows "实时计价"; for a positive
		// price the styled string is used and priceTo is ignored.
		String priceTo = productModel.price > 0 ? " " : "实时";
		holder.priceView.setText(productModel.price > 0 ? priceStringAfter : priceTo + "计价");
		// The recommend reason takes priority over special info; when both are empty, neither
		// view's visibility is changed and the layout defaults stay.
		if (!StringUtil.emptyOrNull(productModel.recommendReason)) {
			// show recommend reason
			holder.reasonView.setText(productModel.recommendReason);
			holder.reasonView.setVisibility(View.VISIBLE);
			holder.specialInfoView.setVisibility(View.GONE);
		} else if (!StringUtil.emptyOrNull(productModel.specialInfo)) {
			holder.specialInfoView.setText(productModel.specialInfo);
			holder.specialInfoView.setVisibility(View.VISIBLE);
			holder.reasonView.setVisibility(View.GONE);
		}
	}

	private void bindHomestayHolder(ProductViewHolder holder, HomeDisProductModel productModel) {
		// Homestay cells show only name and subName; the price and reason views are not bound for
		// this type.
		holder.nameView.setText(productModel.name);
		holder.subNameView.setText(productModel.subName);
	}

	private void bindSeckillHolder(ProductViewHolder holder, HomeDisProductModel productModel) {
		holder.nameView.setText(productModel.name);
		// the timer counts down to the start or to the end, depending on status
		boolean visable = false;
		// The status string picks the countdown target: "即将开始" counts to startTime and "秒杀进行中"
		// counts to endTime, both relative to the server-given currentTime.
		if ("即将开始".equals(productModel.status)) {
			// HomeTimerView.start returns whether the timer should be shown; it also receives a
			// fixed 86400000 ms value, which is 24 hours.
			visable = holder.timerView.start(productModel.status, productModel.startTime - productModel.currentTime,
					86400000L);
		} else if ("秒杀进行中".equals(productModel.status)) {
			visable = holder.timerView.start(productModel.status, productModel.endTime - productModel.currentTime,
					86400000L);
		}
		// Any other status leaves visable false and hides the timer.
		holder.timerView.setVisibility(visable ? View.VISIBLE : View.GONE);
		// Unlike bindProductHolder, the price is plain text with the fullwidth sign, without
		// three-part styling.
		String priceTag = productModel.price > 0 ? "￥" + productModel.price : "实时计价";
		holder.priceView.setText(priceTag);
		holder.subNameView.setText(productModel.hotelZone);
	}

	/**
	 * vacation service url get
	 */
	private String getVacationUrl() {
		// curtab and searchtype are the parts that differ from the group URL; both take the
		// keyword and sale city id.
		return "ctrip://wireless/tour_vacation_search?hide=1&curtab=126&kwd=" + keyword + "&salecity=" + saleCityId + "&searchtype=all";
	}

	/**
	 * hotel service url get
	 */
	private String getHotelUrl() {
		// location type 1 is inland
		if (hotelLocationType == 1) {
			// Location type 1 picks the inland hotel list; any other value, including 0, picks the
			// overseas list.
			return "ctrip://wireless/hotel_inland_list?c3=" + cityId + "&c9=" + 1;
		} else {
			return "ctrip://wireless/hotel_oversea_list?c3=" + cityId + "&c9=" + 1;
		}
	}

	/**
	 * spot service url get
	 */
	private String getSpotUrl() {
		// A relative path opened through CtripH5Manager, with keyword and cityId embedded in the
		// hash route.
		return "/ticket/index.html#/dest/ct-" + keyword + "-" + cityId + "/s-tickets";
	}

	/**
	 * play service url get
	 */
	private String getPlayUrl() {
		// keyword appears twice, as part of the route and as the titlename query value.
		return "/activity/index.html#/dest/ct-" + keyword + "-" + cityId + "?titlename=" + keyword;
	}

	/**
	 * driver service url get
	 */
	private String getDriverUrl() {
		// The departure city comes from the cached location; when none is available it is an empty
		// string.
		return "/zhoumoyou/index.html#drive/search?depart_city_id=" + getDepartCityID() + "&keyword=" + keyword + "&districtId=" + districtId + "&ignoreKW=" + 1;
	}

	/**
	 * group service url get
	 */
	private String getGroupUrl() {
		// Same search page as the vacation URL but with a different tab and searchtype=tour.
		return "ctrip://wireless/tour_vacation_search?hide=1&curtab=512&kwd=" + keyword + "&salecity=" + saleCityId
				+ "&searchtype=tour";
	}

	/**
	 * play&spot service url get
	 */
	private String getPlaySpotUrl() {
		// Builds exactly the same URL as getPlayUrl.
		return "/activity/index.html#/dest/ct-" + keyword + "-" + cityId + "?titlename=" + keyword;
	}

	/**
	 * 获取当前定城市ID
	 */
	private String getDepartCityID() {
		// Reads the cached city rather than requesting a location, so the result depends on what
		// has been cached before.
		CTCtripCity location = CTLocationUtil.getCachedCtripCity();
		if (location != null) {
			ArrayList cities = location.CityEntities;
			// Returns an empty string for a missing or empty entity list, as it does for no cached
			// city or a null first entity.
			if (cities == null || cities.size() == 0) {
				return "";
			}
			// Only the first entity is used; the raw list is cast to CityEntity here.
			CTCtripCity.CityEntity cityEntity = (CTCtripCity.CityEntity) cities.get(0);
			if (cityEntity != null) {
				return cityEntity.CityID;
			}
		}
		return "";
	}
	/**
	 * Reads the outer products field on every call, so getCount and getView follow whatever list
	 * buildProductList last assigned.
	 */
	private class ProductAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Always 2 or 4 while attached, because the adapter is set only when the built list is
			// non-empty.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Items here are only albums or normal-bucket types, so the default branch below is
			// not reached from lists built by buildProductList.
			HomeDisProductModel productModel = products.get(position);
			View resultView = null;
			// A new layout and holder are inflated on every call; any convertView passed in is
			// overwritten and not reused.
			switch (productModel.type) {
			case typeNormal:
				// The holder is stored as the tag of the inflated root, while the click target and
				// bound views are its children.
				ProductViewHolder holder = new ProductViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.c_publicproduct_home_des_detail_grid_item,
						parent, false);
				holder.itemView = convertView.findViewById(R.id.des_product_layout_product);
				holder.imageView = (ImageView) convertView.findViewById(R.id.dest_product_product_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.newdes_product_name);
				holder.subNameView = (TextView) convertView.findViewById(R.id.newdes_product_version);
				holder.priceView = (TextView) convertView.findViewById(R.id.newdes_product_price);
				holder.specialInfoView = (TextView) convertView.findViewById(R.id.des_product_special_info);
				holder.reasonView = (TextView) convertView.findViewById(R.id.des_product_reason_value);
				convertView.setTag(holder);
				// Sizes the image to the column width using the fixed image ratio, matching the
				// imageHeight used for the grid height.
				HomeViewUtil.setViewWidthByRatio(holder.imageView, itemWidth, imageRatio);
				ImageDisplayUtil.display(productModel.imageUrl, holder.imageView);
				bindProductHolder(holder, productModel);
				// The click listener goes on this inner product view, but getView returns
				// convertView, the inflated root that contains it.
				resultView = holder.itemView;
				break;
			case typeHomestay:
				// Homestay cells fill only image, name and subName, so the other holder fields
				// stay null.
				ProductViewHolder housestay = new ProductViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.c_publicproduct_home_des_detail_homestay_grid_item,
						parent, false);
				housestay.itemView = convertView.findViewById(R.id.des_product_layout_product);
				housestay.imageView = (ImageView) convertView.findViewById(R.id.dest_product_product_image);
				housestay.nameView = (TextView) convertView.findViewById(R.id.newdes_product_name);
				housestay.subNameView = (TextView) convertView.findViewById(R.id.newdes_product_version);
				convertView.setTag(housestay);
				HomeViewUtil.setViewWidthByRatio(housestay.imageView, itemWidth, imageRatio);
				ImageDisplayUtil.display(productModel.imageUrl, housestay.imageView);
				bindHomestayHolder(housestay, productModel);
				resultView = housestay.itemView;
				break;
			case typeSeckill:
				// The seckill layout adds timerView and priceView, which bindSeckillHolder needs;
				// reason and special info stay null.
				ProductViewHolder seckill = new ProductViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.c_publicproduct_home_des_detail_seckill_grid_item,
						parent, false);
				seckill.itemView = convertView.findViewById(R.id.des_product_layout_product);
				seckill.imageView = (ImageView) convertView.findViewById(R.id.dest_product_product_image);
				seckill.timerView = (HomeTimerView) convertView.findViewById(R.id.des_product_press_time);
				seckill.nameView = (TextView) convertView.findViewById(R.id.newdes_product_name);
				seckill.priceView = (TextView) convertView.findViewById(R.id.newdes_product_price);
				seckill.subNameView = (TextView) convertView.findViewById(R.id.newdes_product_version);
				convertView.setTag(seckill);
				HomeViewUtil.setViewWidthByRatio(seckill.imageView, itemWidth, imageRatio);
				ImageDisplayUtil.display(productModel.imageUrl, seckill.imageView);
				bindSeckillHolder(seckill, productModel);
				resultView = seckill.itemView;
				break;
			case typeAlbum:
				// Only the image is bound for albums; the title and subtitle views are looked up
				// but not given text.
				AlbumViewHolder album = new AlbumViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.c_publicproduct_home_des_detail_album_grid_item,
						parent, false);
				album.imageView = (ImageView) convertView.findViewById(R.id.dest_product_album_image);
				album.titleView = (TextView) convertView.findViewById(R.id.newdes_product_album_title);
				album.subtitleView = (TextView) convertView.findViewById(R.id.newdes_product_album_subtitle);
				album.container = (FrameLayout) convertView.findViewById(R.id.home_des_album_container);
				convertView.setTag(album);
				// Here the ratio sizing is applied to the whole inflated cell, not just the image
				// as for the other types.
				HomeViewUtil.setViewWidthByRatio(convertView, itemWidth, imageRatio);
				ImageDisplayUtil.display(productModel.imageUrl, album.imageView);
				resultView = album.container;
				break;
			default:
				break;
			}
			// resultView is null only for the default branch, in which case no listener is
			// attached.
			if (resultView != null) {
				resultView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// record log
						final HashMap<String, Object> monitMap = new HashMap<String, Object>();
						// productModel and position are effectively final, so the listener
						// captures the values of this call.
						monitMap.put("producttype", productModel.sbu);
						monitMap.put("PID", productModel.id);
						// position is 0-based
						monitMap.put("Index", position + 1);
						monitMap.put("Price", productModel.price);
						monitMap.put("CityID", cityId);
						monitMap.put("ab", "a");
						monitMap.put("reason", productModel.recommendReasonID);
						// Event names follow the same type split as markProductsShow: homestay and
						// seckill have their own, all others use c_discovery_product.
						if (productModel.type == typeHomestay) {
							HomeTrackUtil.logAction("c_discovery_inspiration_destination_homestay", monitMap);
						} else if (productModel.type == typeSeckill) {
							HomeTrackUtil.logAction("c_discovery_inspiration_seckilling", monitMap);
						} else {
							HomeTrackUtil.logAction("c_discovery_product", monitMap);
						}
						// The link is opened after the action is logged, using the item's own
						// linkUrl rather than the catalog's jumpUrl.
						CtripH5Manager.openUrl(getContext(), productModel.linkUrl, null);
					}
				});
			}
			// Returns the inflated root, or the convertView argument unchanged for an unknown
			// type.
			return convertView;
		}

	}

	/**
	 * Shared by normal, homestay and seckill cells; each type fills only the fields its layout
	 * has, and the rest stay null.
	 */
	private static class ProductViewHolder {
		View itemView;
		ImageView imageView;
		TextView nameView;
		TextView subNameView;
		TextView priceView;
		TextView reasonView;

		TextView specialInfoView;
		/**
		 * Set only for seckill cells.
		 */
		HomeTimerView timerView;
	}

	/**
	 * Album cells use this holder; container is both the click target and the view that carries
	 * the listener.
	 */
	private static class AlbumViewHolder {
		FrameLayout container;
		ImageView imageView;
		TextView titleView;
		TextView subtitleView;
	}
}
