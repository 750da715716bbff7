/*
 * A travel-essentials panel that shows either a domestic or an outbound grid of entries, and opens
 * an H5 page for the tapped entry after logging the tap. onFinishInflate makes this view the click
 * listener of every entry and keeps both shopping items. initData relies on those fields: it
 * stores the parameters, pushes the shopping subtitle into both items and picks the visible grid.
 * onClick maps the view id to a path and a BU label, and openH5Page logs under logEventName and
 * opens the URL.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.HashMap;
import java.util.Map;

public class HomeDiscoveryNecessaryView extends LinearLayout implements View.OnClickListener{

	private Context context;
	private int businessType;
	private int subType;
	/**
	 * Sub-types that force the outbound grid even when businessType is 1.
	 */
	private static final int subTypeA = 32;
	private static final int subTypeB = 33;
	private static final int subTypeC = 53;
	/**
	 * Default action name for every tap; shopping taps swap it only for the duration of their own
	 * call.
	 */
	private String logEventName = "c_discovery_local_predeparture_addition";
	/**
	 * Appended unencoded to the wifi path, so a null keyword becomes the text "null".
	 */
	private String keyword;
	
	private String shoppingUrl;
	private String buyingSubTitle;
	private LinearLayout domesticLayout;
	private LinearLayout forginLayout;
	private HomeDiscoveryNormalItemView shoppingItem;
	private HomeDiscoveryNormalItemView shoppingItemAlt;
	
	public HomeDiscoveryNecessaryView(Context context) {
		super(context);
		this.initView(context);
	}

	public HomeDiscoveryNecessaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		// Inflates the panel layout as children of this view.
		LayoutInflater.from(context).inflate(553845061, this,true);
	}
	
	public void initData(int businessType, int subType,String keyword,String shoppingUrl,String buyingSubTitle) {
		this.businessType = businessType;
		this.subType = subType;
		this.keyword = keyword;
		this.shoppingUrl = shoppingUrl;
		this.buyingSubTitle = buyingSubTitle;
		//设置购物二行描述
		setBuyingSubTitle(this.buyingSubTitle);
		// The grid choice depends on the businessType and subType stored just above, so it must
		// follow them.
		setForginRoot();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		domesticLayout = (LinearLayout) findViewById(R.id.home_discovery_necessary_domestic_layout);
		forginLayout = (LinearLayout) findViewById(R.id.home_discovery_necessary_forgin_layout);
		//国内事必备的点击事件绑定
		findViewById(R.id.domestic_necessary_insurance).setOnClickListener(this);
		findViewById(R.id.domestic_necessary_car).setOnClickListener(this);
		findViewById(R.id.domestic_necessary_parking).setOnClickListener(this);
		shoppingItem = (HomeDiscoveryNormalItemView) findViewById(R.id.domestic_necessary_shopping);
		shoppingItem.setOnClickListener(this);
		//出境事必备的点击事件绑定
		findViewById(R.id.forgin_necessary_insurance).setOnClickListener(this);
		findViewById(R.id.forgin_necessary_car).setOnClickListener(this);
		findViewById(R.id.forgin_necessary_parking).setOnClickListener(this);
		shoppingItemAlt = (HomeDiscoveryNormalItemView) findViewById(R.id.forgin_necessary_shopping);
		shoppingItemAlt.setOnClickListener(this);
		findViewById(R.id.forgin_necessary_wifi).setOnClickListener(this);
		findViewById(R.id.forgin_necessary_exchange).setOnClickListener(this);
		
	}
	
	private void setBuyingSubTitle(String buyingSubTitle) {
		// Both shopping items get the same subtitle; an empty value hides it in each.
		shoppingItemAlt.setSubTitle(buyingSubTitle);
		shoppingItem.setSubTitle(buyingSubTitle);
	}
	
	public void setForginRoot() {
		if (isForginLayout()) {
			domesticLayout.setVisibility(View.GONE);
			forginLayout.setVisibility(View.VISIBLE);
		}else{
			domesticLayout.setVisibility(View.VISIBLE);
			forginLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 判断是否展示出境事必备布局
	 * @return
	 */
	private boolean isForginLayout() {
		// For example, businessType 1 with subType 10 shows the domestic grid, businessType 1 with
		// subType 33 the outbound grid, and any businessType other than 1 the outbound grid.
		return businessType != 1 || subType == subTypeA
				|| subType == subTypeB || subType == subTypeC;
	}
	
	@Override
	public void onClick(View v) {
		String url;
		// Entries with the same role in both grids share a destination; wifi and exchange exist
		// only in the outbound grid.
		int id = v.getId();
		if (id == R.id.domestic_necessary_insurance
				|| id == R.id.forgin_necessary_insurance) {
			openH5Page("/insurance/index.html#index.html", "insurance");
			
		}else if (id == R.id.domestic_necessary_car
				|| id == R.id.forgin_necessary_car) {
			openH5Page("/car/index.html?from_native_page=1&from_ctrip_index=app&isHideNavBar=YES", "car");
			
		}else if (id == R.id.domestic_necessary_parking
				|| id == R.id.forgin_necessary_parking) {
			openH5Page("/parking/index.html?isHideNavBar=YES","parking");
			
		}else if (id == R.id.forgin_necessary_wifi) {
			url = "/activity/index.html#/wifilist?keyword=" + keyword;
			openH5Page(url, "wifi");

		}else if (id == R.id.forgin_necessary_exchange) {
			url = "http://m.travel.example/webapp/forex/index?bid=1";
			openH5Page(url, "exchange");

		}else if (id == R.id.domestic_necessary_shopping
				|| id == R.id.forgin_necessary_shopping) {
			// The shopping click switches the event name for this click only.
			logEventName = "c_discovery_local_predeparture_shopping";
			// For shopping the BU label is the business type as decimal text, and the page is
			// whatever URL initData received.
			openH5Page(shoppingUrl, businessType+"");
			logEventName = "c_discovery_local_predeparture_addition";

		}
	}
	
	private void openH5Page(String url, String bu) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("BU", bu);
		// The action is logged before the page opens, under whichever event name is current.
		HomeTrackUtil.logAction(logEventName, param);
		CtripH5Manager.openUrl(context, url, null);
	}
}
