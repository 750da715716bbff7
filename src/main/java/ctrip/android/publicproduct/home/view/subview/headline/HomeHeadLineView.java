/*
 * Runs a vertical headline ticker. initView stamps each model with the client, user and city ids,
 * builds one fixed-height row per model and, when there are at least two rows, starts a repeating
 * Handler message. Each message schedules the next one, starts a Scroller animation of one row
 * height and moves the first row to the end. computeScroll applies the Scroller position on every
 * frame. The row that becomes first is logged as shown, and a tapped row is logged before its URL
 * opens in an H5 page.
 */
package ctrip.android.publicproduct.home.view.subview.headline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HeadLineModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.publicproduct.home.view.utils.ImageLoadUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.cache.AttributeCache;
import ctrip.business.cache.CacheKeyEnum;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeHeadLineView extends LinearLayout {
	
	public HomeHeadLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 40dp in pixels is used both as each row's height and as the scroll step for each
		// rotation.
		itemHeight = DensityUtil.dp2px(getContext(), 40.0F);
		scroller = new Scroller(getContext());
	}
	private final String logTag = "HomeHeadLineView";
	private Scroller scroller;
	private List<View> itemViews;
	/**
	 * Default milliseconds between rotations; initView only replaces it with a value at least half
	 * the current one.
	 */
	private int scrollDelay = 2000;
	private int scrollDuration = 1000;
	private int itemHeight;
	
	public void initView(ArrayList<HeadLineModel> viewList, int delayTime, int duration) {
		if (viewList == null || viewList.size() <= 0) {
			setVisibility(View.GONE);
			stopViewsScroll();
			HomeIndexUtil.getInstance().hiddenAllToSeeAreaTitle();
		} else {
			setVisibility(View.VISIBLE);
			HomeIndexUtil.getInstance().showAllToSeeAreaTitle();
			itemViews = new ArrayList<View>();
			String clientID = AttributeCache.getAttribute(CacheKeyEnum.client_id);
			String userID = AttributeCache.getAttribute(CacheKeyEnum.user_id);
			String cityID = HomeIndexUtil.getCurrentCityID();
			for (HeadLineModel headLine : viewList) {
				//客户ID，用户ID，城市ID
				headLine.setClientId(clientID);
				headLine.setUserId(userID);
				headLine.setCityId(cityID);
				View itemView = createItemView(headLine);
				itemViews.add(itemView);
			}
			
			// With the default of 2000, a delayTime of 900 is ignored and 1500 is accepted; later
			// calls compare against whatever value was last accepted.
			if (delayTime >= (scrollDelay / 2)) {
				scrollDelay = delayTime;
			}
			if (duration >= (scrollDuration / 2)) {
				scrollDuration = duration;
			}
			
			int viewsCount = itemViews.size();
			if (itemViews != null && viewsCount > 0) {
				refreshViews();
				// With two or more rows, the view is clipped to one row's height and rotation
				// begins; a single row stays at offset 0 with no timer.
				if (viewsCount > 1) {
					getLayoutParams().height = itemHeight;
					startViewsScroll();
					// The first scroll starts at once, and the first timed rotation comes after
					// scrollDelay.
					this.smoothScrollBy(0, itemHeight);
				} else {
					stopViewsScroll();
					scroller.abortAnimation();
					scrollTo(0, 0);
				}
			}
			
			// The view tag carries the city name, while the row models carry the city id.
			HashMap<String, Object> tag = new HashMap<String, Object>();
			tag.put("clientid", AttributeCache.getAttribute(CacheKeyEnum.client_id));
			tag.put("uid", AttributeCache.getAttribute(CacheKeyEnum.user_id));
			tag.put("city", HomeIndexUtil.getCurrentCityName());
			setTag(tag);
		}
	}
	
	/**
	 * Rebuilds the children in itemViews order and reads index 0, so itemViews must not be empty.
	 */
	private void refreshViews() {
		removeAllViews();
		for (int i = 0, max = itemViews.size(); i < max; i++) {
			addView(itemViews.get(i));
		}
		
		// 第一个新闻show打点
		HeadLineModel newsModel = (HeadLineModel) itemViews.get(0).getTag();
		trackNewsEvent(newsModel, "c_news_show");
	}
	
	/**
	 * Rows A, B, C become B, C, A, and B is then logged as shown.
	 */
	private void rotateViews() {
		if (itemViews == null || itemViews.size() <= 0) {
			return;
		}
		
		View headView = itemViews.get(0);
		itemViews.remove(0);
		itemViews.add(headView);
		
		refreshViews();
	}
	
	public void startViewsScroll() {
		// Clearing earlier messages first leaves only one pending rotation message from this
		// method.
		scrollHandler.removeMessages(0);
		scrollHandler.sendEmptyMessageDelayed(0, scrollDelay);
	}
	
	public void stopViewsScroll() {
		scrollHandler.removeMessages(0);
	}
	
	public void smoothScrollBy(int dx, int dy) {
		// The y start is always 0, so each animation runs from 0 down by dy over scrollDuration.
		scroller.startScroll(scroller.getFinalX(), 0, dx, dy, scrollDuration);
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs, and postInvalidate asks for
		// another frame, so the loop ends when the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
	
	/**
	 * Bound to the looper of the thread that builds the view; the next rotation is scheduled
	 * before the current scroll and reorder run.
	 */
	Handler scrollHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			startViewsScroll();
			smoothScrollBy(0, itemHeight);
			rotateViews();
		}

	};
	
	private View createItemView(final HeadLineModel model) {
		View view = View.inflate(getContext(), R.layout.layout_item_news_headline, null);
		((TextView) view.findViewById(R.id.txtNewstime)).setText(model.getNewsTime());
		((TextView) view.findViewById(R.id.txtTitle)).setText(model.getTitle());
		((TextView) view.findViewById(R.id.txtPromotetip)).setText(model.getPromoteTip());
		ImageView imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
		ImageLoadUtil.displayImage(model.getLogoUrl(), imgLogo);
		LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		params.gravity = Gravity.CENTER_VERTICAL;
		view.setLayoutParams(params);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				trackNewsEvent(model, "c_news_clicks");
				CtripH5Manager.openUrl(getContext(), model.getUrl(), null);
			}
		});
		// refreshViews reads the model back from this tag for the show event.
		view.setTag(model);
		
		return view;
	}
	
	private void trackNewsEvent(final HeadLineModel model, String key) {
		// A null model or an empty key logs nothing.
		if (model == null || StringUtil.emptyOrNull(key)) {
			return;
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("clientid", model.getClientId());
		params.put("uid", model.getUserId());
		params.put("city", model.getCityId());
		params.put("newsid", model.getNewsId());
		params.put("tipsid", model.getTipsId());
		params.put("nameid", model.getNameId());

		CtripActionLogUtil.logCode(key, params);
	}

}
