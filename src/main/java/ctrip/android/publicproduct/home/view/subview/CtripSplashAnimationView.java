/*
 * Full-screen guide pager that shows up to three image pages plus an optional event page, and
 * sends the user to the home screen, login, register, an event link or out of the guide. Each
 * scroll position from the pager is mapped to a current page. That mapping drives the page
 * indicator, the bottom buttons, the per-page stay timers and a chain of trigger flags that loads
 * the later page bitmaps on a worker thread. The loaded bitmaps are handed to the handler, which
 * sets them on the image views. The view must be hosted by NewFunctionActivity, whose fields
 * decide the page count, the entry mode and the tracking parameters.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.android.basebusiness.ui.CtripHorizontalPager;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.NewFunctionActivity;
import ctrip.android.publicproduct.home.view.utils.BitmapPool;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.ui.viewpageindicator.CtripPageIndicator;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.TaskController;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CtripSplashAnimationView extends RelativeLayout implements View.OnClickListener {
	// 页图片
	private RelativeLayout page1Layout, page2Layout, page3Layout;
	
	// 限时领取活动
	private RelativeLayout eventLayout;
	
	// 跳过
	private LinearLayout skipLayout;
	
	
	/**
	 * Optional link area under each of the three pages; initGuideDetailBtn shows one only when its
	 * matching title and URL are both non-empty.
	 */
	private View urlArea1, urlArea2, urlArea3;
	private TextView urlText1, urlText2, urlText3;
	/**
	 * Indexed by page (0 to 2) and read by initGuideDetailBtn and clickUrl; as initialised here
	 * every entry is empty, so every link area starts hidden.
	 */
	private String[] urls = {"", "", ""};
	private String[] titles = {"", "", ""};
	
	// Button
	private Button loginButton;
	private LinearLayout homeButtonLayout;
	private Button registerButton;
	private Button skipButton;
	// event
	private Button eventButton;
	private Button laterButton;
	// 跳过
	private TextView skipText;
	private ImageView skipIcon;
	
	private Context context;
	
	private ImageView page1Image, page2Image, page3Image, page4Image;
	private Bitmap page2Bitmap, page3Bitmap, page4Bitmap;
	private CtripHorizontalPager pager;
	private CtripPageIndicator pageIndicator;
	
	/**
	 * Static, so it outlives this view: onFinishInflate adds one for the event page, and each exit
	 * path that starts the home activity subtracts it again while clearing hasValidEvent, so the
	 * next guide starts from the same base.
	 */
	private static int pageCount = 1;
	// 是否从home点击进入
	private boolean fromHome = false;
	
	/**
	 * One-shot chain for preloading: only the active flag can fire, and firing it hands over to
	 * the next, so each bitmap load starts at most once per forward pass.
	 */
	private boolean firstTrigger = true;
	private boolean secondTrigger = false;
	private boolean thirdTrigger = false;
	private boolean fourthTrigger = false;
	
	/**
	 * nowPage is the page the scroll bands last settled on; each startPnTime marks when that page
	 * became current, and pnTime accumulates the milliseconds spent on it across visits.
	 */
	public int nowPage = 0;
    public long startP1Time = 0;
    public long p1Time = 0;
    public long startP2Time = 0;
    public long p2Time = 0;
    public long startP3Time = 0;
    public long p3Time = 0;
    public long startP4Time = 0;
    public long p4Time = 0;
	
	/**
	 * Maps the raw scroll offset to a page by bands of page width, leaving gaps between bands so
	 * small drags near a boundary change nothing. With width 1080: below 216 is page 0, 541 to
	 * 1295 is page 1, 1621 to 2267 is page 2, and 2701 to 3347 is page 3.
	 */
	private CtripHorizontalPager.OnScrollListener scrollListener = new CtripHorizontalPager.OnScrollListener() {
		
		@Override
		public void onScroll(int scrollX) {
			int width = pager.getPageWidth();
			// On returning to page 0 from page 1, page 2's running interval is added to p2Time and
			// page 1's timer restarts; the first entry into this band also starts the preload
			// chain.
			if(scrollX < width * 0.2){
				if(nowPage == 1){
					nowPage = 0;
                	startP1Time = System.currentTimeMillis();
                	p2Time += (System.currentTimeMillis() - startP2Time);
				}
				setButtonState(nowPage + 1);
				pageIndicator.setCurrentPage(0);
				if(eventLayout.getVisibility() == View.VISIBLE){
					// With the event page present, the first image view shows the event image, and
					// the page 2 and page 3 bitmaps are loaded in the background as well.
					if(firstTrigger){
						// 显示活动图片
						loadEventImage();
						// 加载第二张图片
						loadPage2Image();
						firstTrigger = false;
						secondTrigger = true;
						thirdTrigger = false;
						fourthTrigger = false;
						loadPage3Image();
					}
				}else{
					if(firstTrigger){
						// 加载第二张图片
						loadPage2Image();
						firstTrigger = false;
						secondTrigger = true;
						thirdTrigger = false;
						fourthTrigger = false;
						loadPage3Image();
					}
				}
			}else if(scrollX > width * 0.5 && scrollX < width * 1.2){
				// Bands past page 0 are ignored unless that many pages exist, so removed layouts
				// never become the current page.
				if(pageCount >= 2){
					if(nowPage == 0){
						nowPage = 1;
	                	startP2Time = System.currentTimeMillis();
	                	p1Time += (System.currentTimeMillis() - startP1Time);
					}else if(nowPage == 2){
						nowPage = 1;
	                	startP2Time = System.currentTimeMillis();
	                	p3Time += (System.currentTimeMillis() - startP3Time);
					}
					setButtonState(nowPage + 1);
					pageIndicator.setCurrentPage(1);
					// Page 4's bitmap is requested only once the user is nine-tenths of the way
					// into page 1 (scrollX above 972 at width 1080), one step ahead of where it is
					// needed.
					if(secondTrigger && scrollX > width * 0.9){
						clearSecondTrigger();
						firstTrigger = false;
						secondTrigger = false;
						thirdTrigger = true;
						fourthTrigger = false;
						// 第四张图片预加载
						loadPage4Image();
					}
				}
			}else if(scrollX > width * 1.5 && scrollX < width * 2.1){
				// Entering page 2 closes whichever neighbour's timer was running, page 1 or page
				// 3, and starts page 2's timer.
				if(pageCount >= 3){
					if(nowPage == 1){
						nowPage = 2;
	                	startP3Time = System.currentTimeMillis();
	                	p2Time += (System.currentTimeMillis() - startP2Time);
					}else if(nowPage == 3){
						nowPage = 2;
	                	startP3Time = System.currentTimeMillis();
	                	p4Time += (System.currentTimeMillis() - startP4Time);
					}
					setButtonState(nowPage + 1);
					pageIndicator.setCurrentPage(2);
					// Past 1.9 widths the chain posts message 4, which the handler's switch
					// ignores, and arms the last flag.
					if(thirdTrigger && scrollX > width * 1.9){
						clearThirdTrigger();
						firstTrigger = false;
						secondTrigger = false;
						thirdTrigger = false;
						fourthTrigger = true;
						notifyLastPage();
					}
				}
			}else if(scrollX > width * 2.5 && scrollX < width * 3.1){
				// Page 3 can only be reached from page 2, so only page 3's running interval is
				// closed here.
				if(pageCount >= 4){
					if(nowPage == 2){
						nowPage = 3;
	                	startP4Time = System.currentTimeMillis();
	                	p3Time += (System.currentTimeMillis() - startP3Time);
					}
					setButtonState(nowPage + 1);
					pageIndicator.setCurrentPage(3);
					// Reaching 2.9 widths clears every flag, so nothing further is loaded on later
					// scrolls.
					if(fourthTrigger && scrollX > width * 2.9){
						clearFourthTrigger();
						firstTrigger = false;
						secondTrigger = false;
						thirdTrigger = false;
						fourthTrigger = false;
					}
				}
			}
		}
		
		@Override
		public void onViewScrollFinished(int scrollX) {
			
		}
	};
	
	/**
	 * Inflates the layout into this view itself, so the child ids are found with findViewById on
	 * this view. The page 1 timer starts here, because page 0 is showing before any scroll event
	 * arrives.
	 */
	public CtripSplashAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.splash_animation_view, this, true);
		// 为了统计第一页时间
		startP1Time = System.currentTimeMillis();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// This cast, and the later ones, throw unless the host context is a NewFunctionActivity;
		// showGuide is true when the guide is opened from the home screen rather than on first
		// install.
		fromHome = ((NewFunctionActivity)context).showGuide;
		
		pager = (CtripHorizontalPager) findViewById(R.id.newver_b_pager);
		pageIndicator = (CtripPageIndicator) findViewById(R.id.pageIndicator);
		
		// init 三页布局
		page1Layout = (RelativeLayout) findViewById(R.id.page1_layout);
		page2Layout = (RelativeLayout) findViewById(R.id.page2_layout);
		page3Layout = (RelativeLayout) findViewById(R.id.page3_layout);
		
		// init 页图
		page1Image = (ImageView) findViewById(R.id.page1_image);
		page2Image = (ImageView) findViewById(R.id.page2_image);
		page3Image = (ImageView) findViewById(R.id.page3_image);
		page4Image = (ImageView) findViewById(R.id.page4_image);
		
		urlArea1 = findViewById(R.id.page1_url_area);
		urlArea2 = findViewById(R.id.page2_url_area);
		urlArea3 = findViewById(R.id.page3_url_area);
		urlText1 = (TextView) findViewById(R.id.page1_title);
		urlText2 = (TextView) findViewById(R.id.page2_title);
		urlText3 = (TextView) findViewById(R.id.page3_title);
		
		// init 页图下方跳转
		initGuideDetailBtn();
		// 布局隐藏
		if(pageCount == 1){
			// Layouts beyond pageCount are hidden and also removed from the pager, so it cannot
			// scroll onto an empty page.
			page1Layout.setVisibility(View.VISIBLE);
			page2Layout.setVisibility(View.GONE);
			page3Layout.setVisibility(View.GONE);
			// 删除 pager 中的无效布局
			pager.removeView(page2Layout);
			pager.removeView(page3Layout);
		}else if(pageCount == 2){
			page1Layout.setVisibility(View.VISIBLE);
			page2Layout.setVisibility(View.VISIBLE);
			page3Layout.setVisibility(View.GONE);
			// 删除 pager 中的无效布局
			pager.removeView(page3Layout);
		}else if(pageCount == 3){
			page1Layout.setVisibility(View.VISIBLE);
			page2Layout.setVisibility(View.VISIBLE);
			page3Layout.setVisibility(View.VISIBLE);
		}
		
		// 限时领取布局
		eventLayout = (RelativeLayout) findViewById(R.id.page_event_layout);
		// The event page is added only when the host has a valid event and the guide was opened
		// from home; otherwise its layout is removed from the pager.
		if(((NewFunctionActivity)context).hasValidEvent && fromHome){
			eventLayout.setVisibility(View.VISIBLE);
			// Incremented after initGuideDetailBtn has run, so the link areas are sized by the
			// image pages alone, while the indicator and the button state see the event page too.
			pageCount += 1;
			// 打点
			Map<String, Object> params = new HashMap<String, Object>();
        	params.put("eventID", ((NewFunctionActivity)context).eventId);
        	params.put("eventName", ((NewFunctionActivity)context).eventName);
        	params.put("eventUrl", ((NewFunctionActivity)context).eventUrl);
        	HomeTrackUtil.logAction("c_new_verB_event_show", params);
		}else{
			// 如果事件不存在，就删除无效布局
			eventLayout.setVisibility(View.GONE);
			pager.removeView(eventLayout);
		}
		
		// init Buttons
		// 主体
		skipLayout = (LinearLayout) findViewById(R.id.page_skip_layout);
		homeButtonLayout = (LinearLayout) findViewById(R.id.page_button_layout);
		registerButton = (Button) findViewById(R.id.register_button);
		loginButton = (Button) findViewById(R.id.login_button);
		skipText = (TextView) findViewById(R.id.page_skip_text);
		skipIcon = (ImageView) findViewById(R.id.page_skip_icon);
		// 限时领取
		laterButton = (Button) findViewById(R.id.later_button);
		eventButton = (Button) findViewById(R.id.event_button);
				
		// All of these share onClick, which tells them apart by view id.
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		skipLayout.setOnClickListener(this);
		laterButton.setOnClickListener(this);
		eventButton.setOnClickListener(this);
		
		// 首次安装的时候隐藏部分按钮
		if(!fromHome) {
			//在首次安装引导页情况下
			skipButton = (Button) findViewById(R.id.skip_button);
			// On first install the skip button is the exit and the home buttons are only made
			// invisible, so they still take up their space in the layout.
			skipButton.setOnClickListener(this);
			skipButton.setVisibility(View.VISIBLE);
			homeButtonLayout.setVisibility(View.INVISIBLE);
		}
		
		// 设置指示器
		pageIndicator.setPageCount(pageCount);
		// A single page needs no indicator.
		if(pageCount == 1){
			pageIndicator.setVisibility(View.GONE);
		}
		// Registered last because onScroll reads eventLayout, the buttons and pageIndicator, which
		// are all assigned above.
		pager.addOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View v) {
		// Taps that CheckDoubleClick reports as fast double clicks are dropped, so one tap cannot
		// start two activities.
		if(!CheckDoubleClick.isFastDoubleClick()) {
			int id = v.getId();
			// Skip gets its pressed look first, then logs the current page, closes the stay timer
			// and leaves. From home, a marketing URL picks the schema route with action type 1;
			// otherwise the home screen opens. Outside the home entry the guide just finishes.
			if(id == R.id.page_skip_layout){
				// 跳过
				skipLayout.setBackgroundResource(R.drawable.guide_skip_background_second);
				skipText.setTextColor(Color.parseColor("#ffffff"));
				skipIcon.setImageResource(R.drawable.icon_guide_skip_selected);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("sourceUrl", ((NewFunctionActivity)context).mktUrl);
				params.put("currentPage", nowPage);
				HomeTrackUtil.logAction("c_guide_skip", params);
				if(((NewFunctionActivity)context).firstInstall){
					// 引导页退出
		    		HomeTrackUtil.logCode("c_guide_first_login_cancel");
				}
				logStayTime();
				if(fromHome){
					if(!StringUtil.emptyOrNull(((NewFunctionActivity)context).mktUrl)){
						enterHomeWithSchema("1");
					}else{
						enterHome();
					}
				}else{
					finishGuide();
				}
				
			}else if(id == R.id.skip_button){
				finishGuide();
			}else if(id == R.id.register_button){
				registerButton.setBackgroundResource(R.drawable.guide_button_background_second);
				registerButton.setTextColor(Color.parseColor("#e58a12"));
				// Register and login clicks are tracked only when this is not a first install.
				if(!((NewFunctionActivity)context).firstInstall){
					// 引导页注册
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("sourceUrl", ((NewFunctionActivity)context).mktUrl);
					HomeTrackUtil.logAction("c_guide_register", params);
				}
				logStayTime();
				// Opens the home activity with an action it can act on; the transition is
				// overridden before the guide finishes.
				Intent intent = new Intent(context, CtripHomeActivity.class);
				intent.putExtra("PushFromURL", true);
				intent.setAction("MYCTRIP_REGISTER_FROME_GUIDE");
				context.startActivity(intent);
				((NewFunctionActivity)context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_fade);
				// 事件布局存在，删除一页
				if(((NewFunctionActivity)context).hasValidEvent){
					// Undoes the event page's increment to the static count, so a later guide does
					// not start with an extra page.
					pageCount --;
					((NewFunctionActivity)context).hasValidEvent = false;
				}
				((NewFunctionActivity)context).finish();
			}else if(id == R.id.login_button){
				loginButton.setBackgroundResource(R.drawable.guide_button_background_first);
				loginButton.setTextColor(Color.parseColor("#e5e5e5"));
				if(!((NewFunctionActivity)context).firstInstall){
					// 引导页登录
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("sourceUrl", ((NewFunctionActivity)context).mktUrl);
					HomeTrackUtil.logAction("c_guide_login", params);
				}
				logStayTime();
				Intent intent = new Intent(context, CtripHomeActivity.class);
				intent.putExtra("PushFromURL", true);
				intent.setAction("MYCTRIP_LOGIN_FROME_GUIDE");
				context.startActivity(intent);
				((NewFunctionActivity)context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_fade);
				// 事件布局存在，删除一页
				if(((NewFunctionActivity)context).hasValidEvent){
					pageCount --;
					((NewFunctionActivity)context).hasValidEvent = false;
				}
				((NewFunctionActivity)context).finish();
			}else if(id == R.id.later_button){
				laterButton.setBackgroundResource(R.drawable.guide_button_background_first);
				laterButton.setTextColor(Color.parseColor("#e5e5e5"));
				if(((NewFunctionActivity)context).firstInstall){
					// 引导页退出
		    		HomeTrackUtil.logCode("c_guide_first_login_cancel");
				}
				logStayTime();
				// Same routing as skip, except that the schema route is tagged with action type 2.
				if(fromHome){
					if(!StringUtil.emptyOrNull(((NewFunctionActivity)context).mktUrl)){
						enterHomeWithSchema("2");
					}else{
						enterHome();
					}
				}else{
					finishGuide();
				}
				
			}else if(id == R.id.event_button){
				// Hands the event URL to the home activity as updateUrl under the same action that
				// clickUrl uses from home.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("eventID", ((NewFunctionActivity)context).eventId);
				params.put("eventName", ((NewFunctionActivity)context).eventName);
				params.put("eventUrl", ((NewFunctionActivity)context).eventUrl);
				HomeTrackUtil.logAction("c_new_verB_event_click", params);
				logStayTime();
				Intent intent = new Intent(context, CtripHomeActivity.class);
				intent.putExtra("PushFromURL", true);
				intent.putExtra("updateUrl", ((NewFunctionActivity)context).eventUrl);
				intent.setAction("UPDATE_INFO_FROME_GUIDE");
				context.startActivity(intent);
				((NewFunctionActivity)context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_fade);
				// 事件布局存在，删除一页
				if(((NewFunctionActivity)context).hasValidEvent){
					pageCount --;
					((NewFunctionActivity)context).hasValidEvent = false;
				}
				((NewFunctionActivity)context).finish();
			}else if(id == R.id.page1_url_area){
				clickUrl(0);
			}else if(id == R.id.page2_url_area){
				clickUrl(1);
			}else if(id == R.id.page3_url_area){
				clickUrl(2);
			}
		}
	}
	
	/**
	 * From home, the guide closes and the home activity gets the page's URL; on first install the
	 * URL opens in an H5 page over the guide, which stays open.
	 */
	public void clickUrl(int currentPage){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("currentPage", currentPage);
		HomeTrackUtil.logAction("c_guide_button_click", params);
		if(!fromHome){
			CtripH5Manager.openUrl(context, urls[currentPage], null);
		}else{
			logStayTime();
			Intent intent = new Intent(context, CtripHomeActivity.class);
			intent.putExtra("PushFromURL", true);
			intent.putExtra("updateUrl", urls[currentPage]);
			intent.setAction("UPDATE_INFO_FROME_GUIDE");
			context.startActivity(intent);
			((NewFunctionActivity)context).finish();
		}
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-runs 100 ms later on the UI thread, so the new display width is read once the
		// configuration has settled; the pager is then rescrolled to currentPage times width and
		// stays aligned to the page.
		if(nowPage < pageCount){
			ThreadUtils.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					int width = wm.getDefaultDisplay().getWidth();
					pager.setPageWidth(width);
					int nowPage = pager.getCurrentPage();
					pager.scrollTo(nowPage * width, 0);
					pager.requestLayout();
				}
			}, 100);
		}
	}
	
	/**
	 * Both loadEventImage's and loadPage2Image's handler cases clear firstTrigger again, which the
	 * scroll listener already cleared.
	 */
	private void clearFirstTrigger(){
		firstTrigger = false;
	}
	
	private void clearSecondTrigger(){
		secondTrigger = false;
	}
	
	private void clearThirdTrigger(){
		thirdTrigger = false;
	}
	
	private void clearFourthTrigger(){
		fourthTrigger = false;
	}
	
	// 显示活动图片
	private void loadEventImage(){
		// No work is done off-thread: the event image is displayed in handler case 0 from the
		// host's eventImg.
		TaskController.get().executeRunnableOnThread(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		});
	}
	
	// 加载第二张图片
	private void loadPage2Image(){
		TaskController.get().executeRunnableOnThread(new Runnable() {
			
			@Override
			public void run() {
				// Decoded on a worker thread through the shared BitmapPool, then passed to the
				// handler, since only the thread that owns the views may set them.
				page2Bitmap = loadBitmap(context, R.drawable.new_ver_b_guide_2);
				handler.sendEmptyMessage(1);
			}
		});
	}
	
	// 加载第三张图片
	private void loadPage3Image(){
		TaskController.get().executeRunnableOnThread(new Runnable() {
			
			@Override
			public void run() {
				page3Bitmap = loadBitmap(context, R.drawable.new_ver_b_guide_3);
				handler.sendEmptyMessage(2);
			}
		});
	}
	
	// 加载第四张图片
	private void loadPage4Image(){
		TaskController.get().executeRunnableOnThread(new Runnable() {
			
			@Override
			public void run() {
				page4Bitmap = loadBitmap(context, R.drawable.new_ver_b_guide_4);
				handler.sendEmptyMessage(3);
			}
		});
	}
	
	// 发送消息 4，handler 不做处理
	private void notifyLastPage(){
		// Only keeps the same worker-then-handler pattern; message 4 falls through to the default
		// case.
		TaskController.get().executeRunnableOnThread(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(4);
			}
		});
	}
	
	
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this view, so image
	 * views are touched on that thread; msg.what 0 to 3 select the event image or the page 2, 3 or
	 * 4 bitmap.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 显示活动图片
				ImageDisplayUtil.display(((NewFunctionActivity)context).eventImg, page1Image);
				clearFirstTrigger();
				break;
				
			case 1:
				// 设置第二张图片
				page2Image.setImageBitmap(page2Bitmap);
				clearFirstTrigger();
				break;
			
			case 2:
				// 设置第三张图片
				page3Image.setImageBitmap(page3Bitmap);
				break;
				
			case 3:
				page4Image.setImageBitmap(page4Bitmap);
				break;
				
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Bitmaps come from the pool by resource id, so recyleBitMapResource can free them all at
	 * once.
	 */
	private Bitmap loadBitmap(Context context, int resId){
		BitmapPool pool = BitmapPool.getInstance(context);
		return pool.getBitmap(resId);
	}
	
	private void finishGuide() {
		// finish is called before overridePendingTransition, so the fade animations replace the
		// default exit.
		Activity activity = (Activity) context;
		activity.finish();
		activity.overridePendingTransition(R.anim.splash_enter_fade_in, R.anim.splash_exit_fade_out);
	}
	
	// 调整显示状态 - start
	/**
	 * 设置主页按钮部分
	 */
	private void setHomeButtonVisibility(boolean showed) {
		// Every shown caller passes false, so the home button row is hidden on any page change.
		if (showed) {
			homeButtonLayout.setVisibility(View.VISIBLE);
		} else {
			homeButtonLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置登录结尾部分
	 */
	private void setLoginStateButton(boolean showed) {
		// The later button appears only on the last page, while the skip control and its icon and
		// text are made visible on every page.
		if (showed) {
			laterButton.setVisibility(View.VISIBLE);
		} else {
			laterButton.setVisibility(View.GONE);
		}
		skipLayout.setVisibility(View.VISIBLE);
		skipIcon.setVisibility(View.VISIBLE);
		skipText.setVisibility(View.VISIBLE);
	}
	// 调整显示状态 - end
	
	public void recyleBitMapResource(){
		// Releases every pooled bitmap on a worker thread and then asks for a garbage collection.
		TaskController.get().executeRunnableOnThread(new Runnable() {
			
			@Override
			public void run() {
				BitmapPool.getInstance(context).release();
				System.gc();
			}
		});
	}
	
	//　直接进入首页
	private void enterHome(){
		// Used when there is no marketing URL; the event page's count is undone before the
		// activity finishes, as in the other home exits.
		LogUtil.d("JTIME_Sun", "clickNext start Time : " + System.currentTimeMillis());
		Intent intent = new Intent(context, CtripHomeActivity.class);
        context.startActivity(intent);
		((NewFunctionActivity)context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_fade);
        
		// 事件布局存在，删除一页
		if(((NewFunctionActivity)context).hasValidEvent){
			pageCount --;
			((NewFunctionActivity)context).hasValidEvent = false;
		}
        ((NewFunctionActivity)context).finish();
	}
	
	// 有推广链接的情况下点击下一步
	private void enterHomeWithSchema(String actionType){
		LogUtil.d("JTIME_Sun", "clickNext start Time : " + System.currentTimeMillis());
		// Passes the marketing URL, the trace tag and the action type so the home activity can
		// route to that URL.
		Intent intent = new Intent(context, CtripHomeActivity.class);
		intent.putExtra("PushFromURL", true);
		intent.putExtra("schemaurl", ((NewFunctionActivity)context).mktUrl);
		intent.putExtra("actionType", actionType);
		intent.putExtra("senceReductionTraceTag", ((NewFunctionActivity)context).mktParam);
		intent.setAction("SENCE_REDUCTION_ACTION");
        context.startActivity(intent);
		((NewFunctionActivity)context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_fade);
		// 事件布局存在，删除一页
		if(((NewFunctionActivity)context).hasValidEvent){
			pageCount --;
			((NewFunctionActivity)context).hasValidEvent = false;
		}
        ((NewFunctionActivity)context).finish();
	}
	
	/**
	 * Only the home entry reports stay times. The current page's running interval is added to its
	 * total first, so the report includes the time since the last page change. For example, 3 s on
	 * page 0 and then 4 s on page 1 before leaving reports 3000 and 4000 ms.
	 */
	private void logStayTime(){
		if(fromHome){
			// 退出进行上报时间
	    	if(nowPage == 0){
	    		p1Time += (System.currentTimeMillis() - startP1Time);
	    		Map<String,Object> map=new HashMap<String, Object>(); 
				map.put("currentPage", ""+nowPage); 
				map.put("timeStayFirst", p1Time); 
				map.put("timeStaySecond", p2Time); 
				map.put("timeStayThird", p3Time); 
				HomeTrackUtil.logTrace("o_guide_enter_home",map);
	    	}else if(nowPage == 1){
	    		p2Time += (System.currentTimeMillis() - startP2Time);
	    		Map<String,Object> map=new HashMap<String, Object>(); 
				map.put("currentPage", ""+nowPage); 
				map.put("timeStayFirst", p1Time); 
				map.put("timeStaySecond", p2Time); 
				map.put("timeStayThird", p3Time); 
				HomeTrackUtil.logTrace("o_guide_enter_home",map);
	    	}else if(nowPage == 2){
	    		p3Time += (System.currentTimeMillis() - startP3Time);
	    		Map<String,Object> map=new HashMap<String, Object>(); 
				map.put("currentPage", ""+nowPage); 
				map.put("timeStayFirst", p1Time); 
				map.put("timeStaySecond", p2Time); 
				map.put("timeStayThird", p3Time); 
				HomeTrackUtil.logTrace("o_guide_enter_home",map);
	    	}
		}
		
	}
	
	/**
	 * 设置底部按钮状态
	 */
	public void setButtonState(int currentPage){
		// currentPage is 1-based (callers pass nowPage + 1). With two pages (one image page plus
		// the event page), a value of 2 shows the later button and a value of 1 hides it.
		if (pageCount != currentPage) {
			setHomeButtonVisibility(false);
			setLoginStateButton(false);
		} else {
			setHomeButtonVisibility(false);
			setLoginStateButton(true);
		}
		
		// The event button belongs to the first page only, and only when the event layout is
		// shown.
		if(eventLayout.getVisibility() == View.VISIBLE && currentPage == 1){
			eventButton.setVisibility(View.VISIBLE);
		} else {
			eventButton.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Runs while pageCount still counts image pages only; an area becomes clickable only when it
	 * is shown.
	 */
	public void initGuideDetailBtn() {
		if(pageCount >= 1){
			// A missing title or a missing URL hides the area, so no blank underlined link or
			// empty target can be tapped.
			if (TextUtils.isEmpty(titles[0]) || TextUtils.isEmpty(urls[0])) {
				urlArea1.setVisibility(View.GONE);
			} else {
				urlArea1.setVisibility(View.VISIBLE);
				urlText1.setText(Html.fromHtml("<u>" + titles[0] + "</u>"));
				urlArea1.setOnClickListener(this);
			}
		}
		
		if(pageCount >= 2){
			if (TextUtils.isEmpty(titles[1]) || TextUtils.isEmpty(urls[1])) {
				urlArea2.setVisibility(View.GONE);
			} else {
				urlArea2.setVisibility(View.VISIBLE);
				urlText2.setText(Html.fromHtml("<u>" + titles[1] + "</u>"));
				urlArea2.setOnClickListener(this);
			}
		}
		
		if(pageCount >= 3){
			if (TextUtils.isEmpty(titles[2]) || TextUtils.isEmpty(urls[2])) {
				urlArea3.setVisibility(View.GONE);
			} else {
				urlArea3.setVisibility(View.VISIBLE);
				urlText3.setText(Html.fromHtml("<u>" + titles[2] + "</u>"));
				urlArea3.setOnClickListener(this);
			}
		}
	}
}
