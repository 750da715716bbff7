/*
 * Scrollable discovery container that fades in its title bar as the content scrolls, stretches the
 * header image when the user pulls down at the top, and springs it back on release.
 * onFinishInflate finds the child views, sizes the header to screen width times imageAspectRatio,
 * and attaches the scroll and touch listeners to the HomeDiscoverScrollView. The scroll listener
 * records atBottom, forwards every scroll to OnHolderScrollListener and drives setTitleBarAlpha;
 * the touch listener reads atBottom and productCanLoadingMore to decide on trace logging. Two
 * Handlers swap the switch-button icons on timed messages posted after the button's slide-in
 * animation ends.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.util.DeviceInfoUtil;

/**
 * @Description: 发现页面容器
 * 
 */
public class HomeDiscoveryHolderView extends RelativeLayout{

	
	public LinearLayout		mSwitchBtn;
	public TextView			mSwitchText;
	public View				mTitleBarView;
	private TextView		titleText;
	private ImageView		switchIconLeft;
	private ImageView		switchIconRight;
	private ImageView		titleImage;
	private DisplayMetrics	displayMetrics;
	private Context			context;
	
	private HomeDiscoverScrollView scrollView;
	/**
	 * Read from the first DisHolder attribute; when true the bar stays fully opaque at every
	 * scroll offset.
	 */
	private boolean			titleBarOpaque;					//展现不透明导航栏
	/**
	 * Only gates the "noproduct" trace in the touch listener; nothing here loads more.
	 */
	private boolean			productCanLoadingMore	= false;	//产品列表是否可以加载更多
	/**
	 * Header height over width; on a 1080 px wide screen the resting height is 507 px.
	 */
	private float			imageAspectRatio		= 0.46944445f;
	private float			scrollThreshold			= 320f;	// 渐变临界点
	/**
	 * Written by setTitleBarAlpha; while true, each handler message ends by replacing the animated
	 * icons with the white pair.
	 */
	private boolean			switchIconWhite			= false;  //切换按钮icon文字颜色设置为白色
	/**
	 * The header may widen by at most 100 dp past the screen width while pulled.
	 */
	private final static int maxStretchWidth		= DeviceInfoUtil.getPixelFromDip(100);
	private LogTraceListener logTraceListener;
	private OnHolderScrollListener holderScrollListener;
	
	/**
	 * Messages 1 and 2 set the left icon and 3 and 4 the right icon, each to one of two images;
	 * used by the left slide-in.
	 */
	private Handler mHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				switchIconLeft.setImageResource(553779219);
				setSwitchIconWhite();
				break;
			case 2:
				switchIconLeft.setImageResource(553779220);
				setSwitchIconWhite();
				break;
			case 3:
				switchIconRight.setImageResource(553779219);
				setSwitchIconWhite();
				break;
			case 4:
				switchIconRight.setImageResource(553779220);
				setSwitchIconWhite();
				break;
			default:
				break;
			}
			return false;
		}

	});
	/**
	 * Same message codes as mHandler but with a different image pair; used by the right slide-in.
	 */
	private Handler mRightHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				switchIconLeft.setImageResource(553779210);
				setSwitchIconWhite();
				break;
			case 2:
				switchIconLeft.setImageResource(553779211);
				setSwitchIconWhite();
				break;
			case 3:
				switchIconRight.setImageResource(553779210);
				setSwitchIconWhite();
				break;
			case 4:
				switchIconRight.setImageResource(553779211);
				setSwitchIconWhite();
				break;
			default:
				break;
			}
			return false;
		}

	});
	/**
	 * Written by the scroll listener and read by the touch listener for the upward-swipe trace.
	 */
	private boolean atBottom = false;

	public HomeDiscoveryHolderView(Context context) {
		super(context);
		this.context = context;
	}

	public HomeDiscoveryHolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (attrs != null) {
			TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.DisHolder);
			// Only the XML constructor reads this, so a view built in code always starts with a
			// fading bar.
			titleBarOpaque = a.getBoolean(0, false);
			a.recycle();
		}
	}

	/**
	 * Must run after inflation, since every lookup needs the children; it starts the bar
	 * transparent with a hidden title.
	 */
	private void initViews() {

		scrollView = (HomeDiscoverScrollView)this.findViewById(R.id.home_discover_content);
		titleImage = (ImageView)this.findViewById(R.id.home_discovery_title_image);
		mTitleBarView = this.findViewById(R.id.title_bar);
		mSwitchBtn = (LinearLayout) this.findViewById(R.id.home_discovery_switch_btn);
		mSwitchText = (TextView) this.findViewById(R.id.home_discovery_switch_text);
		switchIconLeft = (ImageView)this.findViewById(R.id.home_discovery_switch_icon_left);
		switchIconRight = (ImageView) this.findViewById(R.id.home_discovery_switch_icon_right);
		// mutate() gives this view its own drawable state, so the alpha change is not shared with
		// other users of the same background.
		mTitleBarView.getBackground().mutate().setAlpha(0);
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setAlpha(0f);
		

		if(titleBarOpaque){
			mTitleBarView.getBackground().mutate().setAlpha(255);
			titleText.setAlpha(1f);
		}
		
	}
	
	public View getTitleBarView() {
		return mTitleBarView;
	}
	
	/**
	 * 设置标题栏是否显示，并调整内容区的上边距
	 * @param isVisible
	 */
	public void setTitleVisible(boolean isVisible) {
		// Returns early if called before initViews has found the bar.
		if(mTitleBarView == null)return;
		if (isVisible) {
			if (scrollView != null) {
				RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
				// A 50 dp top margin keeps the content below the visible bar; hiding the bar
				// removes it.
				scrollParams.topMargin = ResoucesUtils.getPixelFromDip(getContext(), 50);
				scrollView.requestLayout();
			}
			mTitleBarView.setVisibility(View.VISIBLE);
		} else {
			if (scrollView != null) {
				RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
				scrollParams.topMargin = 0;
				scrollView.requestLayout();
			}
			mTitleBarView.setVisibility(View.GONE);
		}
	}
	
	public void setTitleImage(Bitmap bitmap){
		if (titleImage != null) {
			titleImage.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onFinishInflate() {
		displayMetrics = new DisplayMetrics();
		displayMetrics = getResources().getDisplayMetrics();
		// initViews has to come first, because titleImage and scrollView are used right after.
		initViews();
		//设定titlebar图片长度以及长宽比
		ViewGroup.LayoutParams titleImageParams = titleImage.getLayoutParams();
		titleImageParams.width = displayMetrics.widthPixels;
		titleImageParams.height = (int) (displayMetrics.widthPixels * imageAspectRatio);
		titleImage.setLayoutParams(titleImageParams);
		// 设置监听
		scrollView.setOnScrollListener(scrollListener);
		scrollView.setOnTouchListener(touchListener);
		super.onFinishInflate();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-syncs the bar and switch button with the current scroll offset when the window
		// regains focus.
		if(hasFocus)setTitleBarAlpha(scrollView.getScrollY());
	}

	public void setSwitchIconWhite(){
		// A no-op unless the bar has turned the switch button white; the content description "exp"
		// picks which white pair to use.
		if(!switchIconWhite)return;
		if(mSwitchBtn.getContentDescription().equals("exp")){
			switchIconLeft.setImageResource(553779222);
			switchIconRight.setImageResource(553779221);
		}else{
			switchIconLeft.setImageResource(553779213);
			switchIconRight.setImageResource(553779214);
		}
	}
	
	public void setTitleBarAlpha(int scrollY){
		
		if(titleBarOpaque){
			mTitleBarView.getBackground().mutate().setAlpha(255);
			titleText.setAlpha(1f);
		}else{
			float progress;
			// progress = min(scrollY / 320, 1) and opacity = 1 - max(1 - 1.5 * progress, 0). For
			// scrollY 160: progress 0.5, opacity 0.75, background alpha 191. Full opacity is reached
			// near scrollY 214. A negative scrollY clamps to 0.
			progress = ( (scrollY) / (scrollThreshold) >= 1 ? 1f : ((scrollY) / (scrollThreshold)) );
			// Above the threshold only the bar is forced opaque, and the switch button keeps
			// whatever state it last had.
			if(scrollY <= scrollThreshold){
				float allAlpha = (1f-1.5f*progress)>=0 ? (1f-1.5f*progress) : 0f;
				mTitleBarView.getBackground().mutate().setAlpha((int)(((1f - allAlpha)>=0f?(1f-allAlpha):0f) * 255));
				titleText.setAlpha((1f - allAlpha)>=0f?(1f-allAlpha):0f);
				//内容滚上去的时候本页切换按钮文字信息设为白色，若不是h5内打开状态
				if(!(context instanceof HomeDesDetailActivity)){
					// Opacity is 1.5 × progress here, so the button turns white from scrollY 22 on
					// (22/320 × 1.5 ≈ 0.103), and at 21 (≈ 0.098) it stays blue.
					if(((1f - allAlpha)>=0f?(1f-allAlpha):0f) >= 0.1){
						switchIconWhite = true;
						mSwitchText.setTextColor(Color.parseColor("#ffffff"));
						// The button background goes fully transparent in white mode and fully
						// opaque otherwise.
						mSwitchBtn.getBackground().mutate().setAlpha(0);
						if(mSwitchBtn.getContentDescription().equals("exp")){
							switchIconLeft.setImageResource(553779222);
							switchIconRight.setImageResource(553779221);
						}else{
							switchIconLeft.setImageResource(553779213);
							switchIconRight.setImageResource(553779214);
						}
					
					}else{
						switchIconWhite = false;
						mSwitchText.setTextColor(Color.parseColor("#66a0ff"));
						mSwitchBtn.getBackground().mutate().setAlpha(255);
						if(mSwitchBtn.getContentDescription().equals("exp")){
							switchIconLeft.setImageResource(553779220);
							switchIconRight.setImageResource(553779219);
						}else{
							switchIconLeft.setImageResource(553779210);
							switchIconRight.setImageResource(553779211);
						}
					}
				}
			}else{
				mTitleBarView.getBackground().mutate().setAlpha(255);
				titleText.setAlpha(1f);
			}
		}
	}
	
	public void setProductCanLoadingMore(boolean productCanLoadingMore){
		this.productCanLoadingMore = productCanLoadingMore;
	}
	
	public void setLogTraceListener(LogTraceListener listener){
		this.logTraceListener = listener;
	}
	
	/**
	 * Each scroll updates atBottom, notifies the holder listener, then recomputes the bar from the
	 * new offset t.
	 */
	HomeDiscoverScrollView.OnScrollListener scrollListener = new HomeDiscoverScrollView.OnScrollListener() {

		@Override
		public void onScrolled(int l, int t, int oldl, int oldt) {
			// 监听是否到达底端
			int offset = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
			if ((offset - (scrollView.getHeight() + scrollView.getScrollY())) == 0) {
				atBottom = true;
			}else{
				atBottom = false;
			}
			
			if (holderScrollListener != null) {
				holderScrollListener.onHolderScroll(l, t, oldl, oldt);
			}
			
			setTitleBarAlpha(t);
		}
	};
	

	/**
	 * Set only once and never cleared here, so onReachEnd fires at most once per view.
	 */
	private boolean endLogSent = false;// 是否发送到达底部日志
	
	//手势监听
	 OnTouchListener touchListener = new OnTouchListener() {
		// lastY, moving, intercept and logSent belong to one gesture and are reset on UP or
		// CANCEL.
		private float	lastY;
		private boolean moving		= false;
		private boolean intercept	= false;
		private boolean logSent		= false;

		@SuppressLint({"ClickableViewAccessibility", "NewApi"})
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ViewGroup.LayoutParams layoutParams = titleImage.getLayoutParams();
			// The first event of a gesture only primes lastY, so its dy is 0.
			if (!moving) {
				moving = true;
				lastY = event.getY();
			}
			// dy is positive when the finger moves down.
			float dy = event.getY() - lastY;
			lastY = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				logSent = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A downward pull at the top sets intercept, so onTouch returns true and consumes
				// the events until the finger lifts.
				if (scrollView.getScrollY() == 0) {
					if (dy > 0) {
						intercept = true;
					}
				}
				// An upward swipe while at the bottom logs the trace once per gesture, and only
				// when productCanLoadingMore is set.
				if (dy < 0 && atBottom && !logSent) {
					if (productCanLoadingMore) {
						HomeTrackUtil.logTrace("o_discovery_inspiration_noproduct"); /*** 发现流浪瓶子，抓不到产品-日志 ***/
						logSent = true;
					}
				}
				if (scrollView.getScrollY() == 0) {
					// Adding the float dy to the int width truncates it; the width is then clamped
					// between the screen width and that plus maxStretchWidth.
					layoutParams.width += dy;

					layoutParams.width = layoutParams.width > (displayMetrics.widthPixels + maxStretchWidth) ? (displayMetrics.widthPixels + maxStretchWidth)
							: layoutParams.width;

					layoutParams.width = layoutParams.width < displayMetrics.widthPixels ? displayMetrics.widthPixels : layoutParams.width;

					// At density 3 the width tops out at 1080 + 300 = 1380, which gives a height
					// of 647.
					layoutParams.height = (int) (layoutParams.width * imageAspectRatio);

					if (titleImage != null)
						titleImage.setLayoutParams(layoutParams);

				}
				
				// 内容滚到底时，发映日志
				if (v.getScrollY() + v.getHeight() == scrollView.getChildAt(0).getMeasuredHeight() && !endLogSent) {
					if (logTraceListener != null) {
						logTraceListener.onReachEnd();
						endLogSent = true;
					}

				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				logSent = false;
				moving = false;
				intercept = false;
				// Every lift or cancel springs the header back, even when it was never stretched.
				replyImage();
				break;
			}
			return intercept;
		}
	};
	
	@SuppressLint("NewApi")
	public void replyImage() {
		final ViewGroup.LayoutParams layoutParams = titleImage.getLayoutParams();

		// Start values are captured once, so later pulls during the animation are overwritten by
		// the next frame.
		final float fromWidth = titleImage.getLayoutParams().width;
		final float fromHeight = titleImage.getLayoutParams().height;

		final float toWidth = displayMetrics.widthPixels;
		final float toHeight = displayMetrics.widthPixels * imageAspectRatio;

		final float deltaWidth = fromWidth - toWidth;
		final float deltaHeight = fromHeight - toHeight;

		ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1).setDuration(200);

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animatedValue = (Float) animation.getAnimatedValue();

				layoutParams.width = (int) (fromWidth - (deltaWidth) * animatedValue);
				layoutParams.height = (int) (fromHeight - (deltaHeight) * animatedValue);

				if (titleImage != null) {
					titleImage.setLayoutParams(layoutParams);
				}
			}
		});

		valueAnimator.start();
	}

	public void setOnHolderScrollListener(OnHolderScrollListener onScrollListener) {
		this.holderScrollListener = onScrollListener;
		if (scrollView != null) {
			// The listener reads holderScrollListener on each scroll, so the new listener takes
			// effect from the next scroll.
			scrollView.setOnScrollListener(scrollListener); //二次绑定
		}
	}
	
	public void shodowHiddenAnim(){
		// Cancels any slide-in still running on the switch button.
		if(mSwitchBtn!=null&&mSwitchBtn.getAnimation()!=null){
			mSwitchBtn.getAnimation().cancel();
		}
	}
	
	/**切换按钮动画(从右到左)**/
	public void shadowShowAnimFromRight(){
		if(mSwitchBtn == null)return;
		// Slides the button in from one own-width to the right, over 1000 ms with a bounce.
		Animation showAnim  = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnim.setRepeatCount(0);  
		showAnim.setDuration(1000);  
		showAnim.setInterpolator(new BounceInterpolator());
		mSwitchBtn.startAnimation(showAnim);
		showAnim.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Two rounds at 0 and 500 ms, each queuing messages that leave left 2 and right 3,
				// then at 250 and 750 ms left 1 and right 4, so the icons alternate twice.
				Handler handler = new Handler();
				for(int i=0;i<2;i++){
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mRightHandler.sendEmptyMessage(2);
							mRightHandler.sendEmptyMessage(4);
						}
					}, i * 500);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mRightHandler.sendEmptyMessage(3);
							mRightHandler.sendEmptyMessage(2);
						}
					}, i * 500);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mRightHandler.sendEmptyMessage(4);
							mRightHandler.sendEmptyMessage(2);
						}
					}, i * 500 + 250);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mRightHandler.sendEmptyMessage(1);
							mRightHandler.sendEmptyMessage(4);
						}
					}, i * 500 + 250);
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
		});
	}
	/**切换按钮动画(从左到右)**/
	public void shadowShowAnimFromLeft(){
		if(mSwitchBtn == null)return;
		Animation showAnim  = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnim.setRepeatCount(0);  
		showAnim.setDuration(1000);  
		showAnim.setInterpolator(new BounceInterpolator());
		mSwitchBtn.startAnimation(showAnim);
		showAnim.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Messages at 0 and 500 ms leave left 1 and right 4, and at 250 and 750 ms left 2
				// and right 3, alternating the icon pair twice.
				Handler handler = new Handler();
				for(int i=0;i<2;i++){
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(1);
							mHandler.sendEmptyMessage(4);
						}
					}, i * 500);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(2);
							mHandler.sendEmptyMessage(3);
						}
					}, i * 500 + 250);
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
		});
	}
	
	/**
	 * 页面容器内容滚动直接底部时日志回调接口
	 */
	public interface LogTraceListener {
		/**
		 * Called by the touch listener the first time a move reaches the content end.
		 */
		void onReachEnd();
	}
	
	/**
	 * 页面容器内容滚动直接监听接口
	 */
	public interface OnHolderScrollListener {
		/**
		 * Receives the scroll view's positions unchanged, before the title bar is updated.
		 */
		void onHolderScroll(int l, int t, int oldl, int oldt);
	}
}
