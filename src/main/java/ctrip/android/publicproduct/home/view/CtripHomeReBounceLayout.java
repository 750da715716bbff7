/*
 * A vertical scroll container that stacks its children top to bottom and scrolls through them by
 * drag and by Scroller-driven flings. Once the bottom of the content is reached, it hands the rest
 * of the motion to the embedded flow list. Pulling above the top is damped and drives a
 * pull-to-refresh indicator: either the standard arrows or a holiday image and video inflated from
 * a ViewStub. Releasing past refreshThreshold enters REFRESHING, and main-thread handler messages
 * then call the RefreshListener and later finishRefresh, which rebounds to zero. onLayout computes
 * totalContentHeight, which the touch, nested-scroll and computeScroll paths compare against
 * getScrollY() + getHeight(); mFlingState selects how computeScroll applies the scroller (rebound,
 * layout fling or replayed list fling). Scroll changes also drive exposure logging of visible flow
 * cards and the ScrollCallback notifications.
 */
package ctrip.android.publicproduct.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.widget.HomeVideoView;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.secondhome.flowview.HomeSecondFlowRecycleView;
import ctrip.android.publicproduct.secondhome.flowview.adapter.FlowItemAdapter;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CtripHomeReBounceLayout extends ViewGroup implements NestedScrollingParent {
    public static final String TAG = CtripHomeReBounceLayout.class.getSimpleName();
    /**
     * Values of dragState; once the finger has moved more than touchSlop from touchDownY, the
     * state becomes TOUCH_STATE_SROLLING and onInterceptTouchEvent takes the rest of the gesture
     * from the children.
     */
    public static final int TOUCH_STATE_DEFALUT = 0;
    public static final int TOUCH_STATE_SROLLING = 1;
    private Scroller scroller;
    /**
     * Y of the primary pointer at the previous move, used in onTouchEvent only to tell an upward
     * finger move when logging the first scroll action.
     */
    private float lastPointerY;
    /**
     * Drag distance accumulated past the bottom of the content and passed on to the flow list by
     * scrollByExtend; onTouchEvent resets it to 0 on ACTION_UP.
     */
    private int pendingOverScroll;
    ViewConfiguration viewConfiguration;
    private int dragState = TOUCH_STATE_DEFALUT;
    private int minFlingVelocity = 0;
    /**
     * Damping applied to drags while the content is pulled above the top; at 0.5 a 40 px finger
     * move scrolls the layout by 20 px.
     */
    private double touchDownYFactor = 0.5;
    private int smoothScrollDuration = 1000;
    /**
     * Used as the rebound animation length, as the finishRefresh scroll length, as the delay
     * before RefreshListener.onRefresh is called, and as the early-finish delay in
     * checkRefreshFlag.
     */
    private int reboundDuration = 500;
    /**
     * Bottom edge of the last visible child plus bottom padding, recomputed in each onLayout; the
     * largest normal scroll position is totalContentHeight - getHeight().
     */
    private int totalContentHeight = 0;
    private final int reservedOffset = 0;
    private CtripHomeIndexFragment homeFragment = null;
    private int pendingCount = 0;
    /**
     * Ensures the onRefresh message (what 1) is posted once per refresh cycle; computeScroll
     * clears it when a rebound or fling ends in the FINISH state.
     */
    private boolean reboundRefreshPosted = false;
    /**
     * Set through setChildFlingBottom; while true, onNestedPreFling consumes the list's fling
     * without starting a fling of its own.
     */
    private boolean childFlingBlocked = false;
    private int maxFlingVelocity;
    /**
     * Height from the previous layout, so onTotalHeightChanged fires only when the height actually
     * changes.
     */
    private int lastContentHeight = 0;
    private HomeSecondFlowRecycleView flowRecycleView;
    private FrameLayout refreshContainer;
    private ImageView refreshArrowTop;
    private ImageView refreshArrowBottom;
    private ImageView refreshRotateView;
    private TextView refreshTextView;
    /**
     * True from the moment the holiday video is restarted for an over-scroll until it is paused
     * again, so each top crossing triggers one restart and one pause.
     */
    private boolean videoPaused;
    /**
     * Bit mask built by checkRefreshFlag while REFRESHING; cleared outside REFRESHING and by
     * finishRefresh.
     */
    private int refreshFlags;
    private String holidayBizKey;
    private String holidayVideoUrl;
    private String holidayBgUrl;
    private String holidayLinkUrl;
    private ImageView holidayBgImage;
    private LinearLayout holidayIconGroup;
    private FrameLayout holidayContainer;
    private HomeVideoView holidayVideoView;
    private Interpolator reboundInterpolator;
    private int refreshAnimDuration;
    /**
     * Set false only in the constructor, so loadHolidayMedia loads the background and the video at
     * most once per instance.
     */
    private boolean holidayMediaLoaded;
    /**
     * Set when the holiday video reports its cover ready; while that video view is visible,
     * updateRefreshState then changes only the state and leaves the text indicator alone.
     */
    private boolean holidayVideoFinished;
    /**
     * While true, computeScroll does nothing at all; the next intercepted touch clears it.
     */
    public boolean backToTop;
    /**
     * While true, computeScroll aborts SCROLLFLING and LISTFLING animations instead of applying
     * them.
     */
    public boolean hideHomeTab;
    FrameLayout flowTitleContainer;
    private State refreshState;
    /**
     * Pull distance in pixels (120 dp, set in initScroller) that turns a release into a refresh.
     */
    private int refreshThreshold;
    NestedScrollingParentHelper scrollingParentHelper;
    /**
     * Selects which branch of computeScroll interprets the scroller; set to REBOUNCE by
     * startRebound, SCROLLFLING by a layout fling on release, and LISTFLING by onNestedPreFling.
     */
    public FlingState mFlingState;
    /**
     * listFlingStartY is the scroller Y already applied in LISTFLING, so each frame applies only
     * the new delta; flingStartScrollY is the scroller Y at the last SCROLLFLING step, compared at
     * the bottom to see which way the fling is going.
     */
    private int listFlingStartY, flingStartScrollY;
    /**
     * When false, the next pre-fling from the flow list is left to the list and the flag is reset
     * to true; computeScroll sets it false when a LISTFLING reaches the bottom and hands its speed
     * to the list.
     */
    public boolean mNeedCostChildFling;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int activePointerId = 0;
    /**
     * Static, so the one-second exposure throttle in dealBCFlowLogTrace is shared across
     * instances.
     */
    private static long lastFlowLogTime = 0L;
    private int unusedCount = 0;
    /**
     * Pixels of over-scroll past the bottom that checkBottomLog reports as a pull-up.
     */
    public static int PULL_UP_REFRESH = 110;
    /**
     * 90 dp, added to the title height when needShowCopyFlowTitle decides whether the copy of the
     * flow title should show.
     */
    public int mFlowViewMargin = 0;
    public int mFlowViewMarginTolerance = 0;
    public final int mSearchFlowViewMargin = DeviceUtil.getPixelFromDip(45.0f);
    private ScrollCallback scrollCallback;
    private RefreshListener refreshListener;
    private CompactScrollListener compactScrollListener;
    public static final int MAX_SCROLLY_REQUESTFLOW = 5;

    /**
     * Registers the listener that onScrollChanged calls with the raw scroll positions on each
     * change.
     */
    public void setCompactScrollChangeListener(CompactScrollListener listener) {
        this.compactScrollListener = listener;
    }

    /**
     * How computeScroll should read the scroller; NOTIFYCHANGE makes computeScroll move nothing.
     */
    public enum FlingState {
        LISTFLING,
        SCROLLFLING,
        REBOUNCE,
        NOTIFYCHANGE
    }


    public CtripHomeReBounceLayout(Context context) {
        this(context, null);
    }

    public CtripHomeReBounceLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * All three constructors end here; initScroller must run last because it reads getContext()
     * and fills the scroller and the touch thresholds used by every gesture.
     */
    public CtripHomeReBounceLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.scrollingParentHelper = new NestedScrollingParentHelper(this);
        this.mFlingState = FlingState.SCROLLFLING;
        this.listFlingStartY = 0;
        this.mNeedCostChildFling = true;
        this.videoPaused = false;
        this.refreshState = State.NORMAL;
        this.refreshFlags = 0;
        this.reboundInterpolator = new LinearInterpolator();
        this.refreshAnimDuration = 3000;
        this.holidayMediaLoaded = false;
        this.holidayVideoFinished = false;
        this.backToTop = false;
        this.hideHomeTab = false;
        // Main-looper handler: message 0 ends a refresh through finishRefresh and message 1 calls
        // the RefreshListener. startRebound and checkRefreshFlag post them with delays, and
        // ACTION_DOWN in onInterceptTouchEvent removes a pending message 0.
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        CtripHomeReBounceLayout.this.finishRefresh();
                        return;
                    case 1:
                        if (CtripHomeReBounceLayout.this.refreshListener != null) {
                            CtripHomeReBounceLayout.this.refreshListener.onRefresh();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        this.mFlowViewMargin = DeviceUtil.getPixelFromDip(90.0f);
        this.mFlowViewMarginTolerance = 0;
        initScroller();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Binds the standard refresh indicator from the given root; refreshScroll takes a null
     * refreshContainer as the sign that the holiday indicator is in use instead, and
     * updateRefreshState writes refreshTextView without a null check, so this must run before the
     * first pull when the standard indicator is used.
     */
    public void initRefreshView(View rootView) {
        this.refreshContainer = (FrameLayout) rootView.findViewById(R.id.homeflow_newrefresh_container);
        this.refreshArrowTop = (ImageView) rootView.findViewById(R.id.homeflow_newrefresh_toparrow);
        this.refreshArrowBottom = (ImageView) rootView.findViewById(R.id.homeflow_newrefresh_bottomarrow);
        this.refreshTextView = (TextView) rootView.findViewById(R.id.homeflow_newrefresh_text);
        this.refreshArrowTop.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.refreshArrowBottom.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ImageView refreshIcon = (ImageView) rootView.findViewById(R.id.homeflow_newrefresh_middleicon);
        CommonImageLoader.displayResourceImage(R.drawable.home_flow_newrefresh_top_arrow, this.refreshArrowTop);
        CommonImageLoader.displayResourceImage(R.drawable.home_flow_newrefresh_bottom_arrow, this.refreshArrowBottom);
        CommonImageLoader.displayResourceImage(R.drawable.home_flow_newrefresh_middle, refreshIcon);
    }

    /**
     * Acts only while the content is at or above the top (scroll Y of 0 or less). A null state is
     * derived from the pull distance: with a threshold of 360 px, a pull of 200 px gives
     * PULL_REFRESH and one of 400 px gives RELEASE_REFRESH. FINISH changes the state but falls to
     * the default case, so the text stays as it was.
     */
    private void updateRefreshState(State state) {
        if (getActualScorllY() <= 0) {
            if (state == null) {
                if (Math.abs(getActualScorllY()) < this.refreshThreshold) {
                    this.refreshState = State.PULL_REFRESH;
                } else {
                    this.refreshState = State.RELEASE_REFRESH;
                }
            } else {
                this.refreshState = state;
            }
            if (this.holidayVideoView == null || this.holidayVideoView.getVisibility() != View.VISIBLE || !this.holidayVideoFinished) {
                switch (this.refreshState) {
                    case NORMAL:
                    case PULL_REFRESH:
                        setRefreshVisible(true);
                        this.refreshTextView.setText("下拉更新");
                        return;
                    case REFRESHING:
                        this.refreshTextView.setText("更新中...");
                        return;
                    case RELEASE_REFRESH:
                        setRefreshVisible(true);
                        this.refreshTextView.setText("松开立即更新");
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * NORMAL is idle, and FINISH lasts from finishRefresh until the next pull sets a new state;
     * initHolidayRefresh runs only in NORMAL or FINISH, so holiday views are never swapped in
     * during a pull or refresh.
     */
    enum State {
        NORMAL,
        PULL_REFRESH,
        REFRESHING,
        RELEASE_REFRESH,
        FINISH
    }

    /**
     * Outside REFRESHING the mask is reset and false is returned. Inside, the flag is OR-ed in,
     * and when the mask is exactly 1 the 3000 ms fallback finish from startRebound is replaced by
     * one after reboundDuration. Example: flag 1 alone gives mask 1 and an early finish; flag 2
     * then flag 1 gives mask 3, so the fallback still applies.
     */
    public boolean checkRefreshFlag(int flag) {
        if (this.refreshState != State.REFRESHING) {
            this.refreshFlags = 0;
            return false;
        }
        this.refreshFlags = flag | this.refreshFlags;
        if (this.refreshFlags == 1) {
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageDelayed(0, (long) this.reboundDuration);
        }
        return true;
    }

    private Handler handler;

    /**
     * Animates from the current position back to 0 over reboundDuration; it sets the FINISH state
     * before the scroll starts, so refreshScroll keeps the indicator spinning during the return.
     */
    private void finishRefresh() {
        this.refreshFlags = 0;
        updateRefreshState(State.FINISH);
        this.scroller.startScroll(0, getActualScorllY(), 0, -getActualScorllY(), this.reboundDuration);
        invalidate();
    }

    /**
     * Each view and its animation is checked for null, so this is harmless before the indicator
     * views exist.
     */
    private void cancelRefreshAnimations() {
        if (this.refreshArrowTop != null && this.refreshArrowTop.getAnimation() != null) {
            this.refreshArrowTop.getAnimation().cancel();
        }
        if (this.refreshArrowBottom != null && this.refreshArrowBottom.getAnimation() != null) {
            this.refreshArrowBottom.getAnimation().cancel();
        }
        if (this.refreshRotateView != null && this.refreshRotateView.getAnimation() != null) {
            this.refreshRotateView.getAnimation().cancel();
        }
    }

    /**
     * Rotation about the view centre, one turn per refreshAnimDuration (3000 ms) at linear speed,
     * repeating until cancelled.
     */
    private Animation createRotateAnimation(float fromDegrees, float toDegrees) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(this.reboundInterpolator);
        rotateAnimation.setDuration((long) this.refreshAnimDuration);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        return rotateAnimation;
    }

    /**
     * Only works while the content is pulled above the top. During REFRESHING or FINISH the
     * indicator spins continuously; otherwise its angle tracks the pull distance and any spin is
     * cancelled.
     */
    public void refreshScroll() {
        boolean refreshing = false;
        if (getActualScorllY() < 0) {
            if (this.refreshState == State.REFRESHING || this.refreshState == State.FINISH) {
                refreshing = true;
            }
            if (this.refreshContainer == null) {
                int iconGroupShift = DeviceInfoUtil.getPixelFromDip(40.0f);
                // Example: if 40 dp is 120 px, a 240 px pull gives 80 - 120 = -40, so the icon
                // group sits 40 px up; from a 360 px pull onward the offset is 0 or more and the
                // group stays at 0.
                int iconGroupOffset = ((-getActualScorllY()) / 3) - iconGroupShift;
                this.holidayIconGroup.setTranslationY(iconGroupOffset >= 0 ? 0.0f : (float) iconGroupOffset);
                float rotation = (((((float) iconGroupOffset) / 2.0f) / ((float) DeviceInfoUtil.getPixelFromDip(100.0f))) * 360.0f);
                if (refreshing) {
                    if (this.refreshRotateView.getAnimation() == null) {
                        // The first refresh frame creates the spin; later frames restart the
                        // animation already attached to the view.
                        this.refreshRotateView.startAnimation(createRotateAnimation(0.0f, 360.0f));
                        return;
                    } else {
                        this.refreshRotateView.getAnimation().start();
                        return;
                    }
                } else {
                    cancelRefreshAnimations();
                    this.refreshRotateView.setRotation(rotation);
                    return;
                }
            }
            // Places the indicator in the middle of the revealed gap: a 400 px pull with a 100 px
            // tall container gives 200 - 50 = 150.
            float containerTranslationY = (float) (((-getActualScorllY()) / 2) - (this.refreshContainer.getHeight() / 2));
            this.refreshContainer.setTranslationY(containerTranslationY);
            // The arrow angles come from the container's resulting Y: at y = 0 both arrows sit at
            // 171 degrees, and as y grows the top arrow turns forward while the bottom arrow turns
            // back by the same amount.
            float y = (this.refreshContainer.getY() / 2.0f) / ((float) DeviceInfoUtil.getPixelFromDip(100.0f));
            float topArrowRotation = (360.0f * (y)) + 171.0f;
            float bottomArrowRotation = (360.0f - (360.0f * (y))) - 189.0f;
            if (refreshing) {
                if (this.refreshArrowTop.getAnimation() == null) {
                    this.refreshArrowTop.startAnimation(createRotateAnimation(0.0f, 360.0f));
                } else {
                    this.refreshArrowTop.getAnimation().start();
                }
                if (this.refreshArrowBottom.getAnimation() == null) {
                    this.refreshArrowBottom.startAnimation(createRotateAnimation(0.0f, -360.0f));
                } else {
                    this.refreshArrowBottom.getAnimation().start();
                }
            } else {
                cancelRefreshAnimations();
                this.refreshArrowTop.setRotation(topArrowRotation);
                this.refreshArrowBottom.setRotation(bottomArrowRotation);
            }
        }
    }

    private void setRefreshVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the container's layout space. Visibility is only
        // written when it changes.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (this.refreshContainer != null && this.refreshContainer.getVisibility() != visibility) {
            this.refreshContainer.setVisibility(visibility);
        }
    }

    /**
     * Negative values mean the content is pulled down above the top.
     */
    private int getActualScorllY() {
        return getScrollY();
    }


    /**
     * Runs on every scroll change. It restarts the holiday video from the start when the scroll
     * first goes below 0 and pauses it when the scroll returns, then notifies the compact
     * listener, retries a failed flow load, logs flow exposure, updates the copy-title state and
     * checks the scenery tips view.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (this.holidayVideoView != null && this.holidayVideoView.getVisibility() == View.VISIBLE) {
            boolean isOverScroll = t < 0;
            if (isOverScroll) {
                if (!this.videoPaused) {
                    this.holidayVideoView.seekTo(0);
                    this.holidayVideoView.resume();
                    this.videoPaused = true;
                }
            } else if (this.videoPaused) {
                this.holidayVideoView.pause();
                this.videoPaused = false;
            }
        }
        if (compactScrollListener != null) {
            compactScrollListener.onCompactScrolled(this, l, t, oldl, oldt);
        }
        if (this.homeFragment != null) {
            // Retries only when the flow load has failed, no retry is already showing, the scroll
            // moved down the content (t greater than oldt), and the failed view's bottom is on
            // screen.
            if (!(!this.homeFragment.isHomeFlowFailed() || this.homeFragment.mFlowLoadingViewIsShow || oldt >= t || !isViewShowing(this.homeFragment.mHomeFlowFailedView))) {
                this.homeFragment.mFlowLoadingViewIsShow = true;
                this.homeFragment.retryRequestFlowData();
            }
            // Once the failed view leaves the screen, the retry flag is cleared so that scrolling
            // it back into view can retry again.
            if (this.homeFragment.isHomeFlowFailed() && this.homeFragment.mFlowLoadingViewIsShow && !isViewShowing(this.homeFragment.mHomeFlowFailedView)) {
                this.homeFragment.mFlowLoadingViewIsShow = false;
            }
            if (!(this.flowRecycleView == null || this.flowRecycleView.getVisibility() != View.VISIBLE)) {
                dealBCFlowLogTrace(this.flowRecycleView, false);
            }
        }
        notifyShowTabChanged(needShowCopyFlowTitle());
        forceCheckSceneryViews();
    }


    /**
     * Called from onScrollChanged after the title check; it assumes setHomeFragment has already
     * been called.
     */
    public void forceCheckSceneryViews() {
        forceCheckSceneryOrderTipsViewShow();
    }


    public void forceCheckSceneryOrderTipsViewShow() {
        // Logs the tips view exposure once: the fragment flag is cleared as soon as the view is
        // fully on screen.
        if (this.homeFragment.mHomeSceneryOrderTipsView != null && this.homeFragment.mCanAddSceneryOrderTipsViewLog && isViewShowing(this.homeFragment.mHomeSceneryOrderTipsView)) {
            this.homeFragment.mCanAddSceneryOrderTipsViewLog = false;
            this.homeFragment.mHomeSceneryOrderTipsView.setShowLog("home");
        }
    }


    /**
     * Becomes true once scrollY + title height + mFlowViewMargin reaches totalContentHeight +
     * tolerance. Example: content 3000, title 150, margin 270 and tolerance 0 show the copy from
     * scrollY 2580.
     */
    public boolean needShowCopyFlowTitle() {
        boolean needShow = false;
        if (this.flowTitleContainer == null) {
            return false;
        }
        if (getScrollY() + this.flowTitleContainer.getHeight() + this.mFlowViewMargin >= this.mFlowViewMarginTolerance + this.totalContentHeight) {
            needShow = true;
        }
        return needShow;
    }


    /**
     * Remaining scroll until scrollY reaches totalContentHeight + tolerance - title height, and
     * negative once passed. Unlike needShowCopyFlowTitle it leaves out mFlowViewMargin; without a
     * title container it returns 0.
     */
    public int getShowTabScrollY() {
        if (this.flowTitleContainer != null) {
            return ((this.mFlowViewMarginTolerance + this.totalContentHeight) - this.flowTitleContainer.getHeight()) - getScrollY();
        }
        return 0;
    }


    /**
     * One-pixel exposure check: once the view's top lies at least one pixel above the screen
     * bottom, the item is marked so that it is checked only once. Monitoring exposure is reported
     * only for ext biztypes starting with "mkt.". Any exception is caught and logged.
     */
    public static void adShowLogTrace(FlowItemModel flowItemModel, View view) {
        try {
            int[] location = new int[2];
            if (!(flowItemModel == null || view == null || flowItemModel.ismOnePiexHasLogged())) {
                view.getLocationInWindow(location);
                if (location[1] + 1 <= FoldScreenHelper.getScreenHeight()) {
                    flowItemModel.setmOnePiexHasLogged(true);
                    if (flowItemModel.getExt() != null && !TextUtils.isEmpty(flowItemModel.getExt().biztype) && flowItemModel.getExt().biztype.startsWith("mkt.")) {
                        FlowCardHelper.markMonitorExposure(flowItemModel.getExt());
                        LogUtil.d(TAG, "dealBCFlowADLogTrace adShowLogTrace, bizType:" + flowItemModel.getExt().biztype + ";title=" + flowItemModel.getTitle() + " has logged");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "adShowLogTrace Exception", e);
        }
    }


    /**
     * Walks the list's attached children in order and applies the one-pixel check to each; the
     * first child whose adapter position is outside the item list (for example -1 while items
     * change) ends the pass for the rest.
     */
    public static void dealBCFlowADLogTrace(RecyclerView recyclerView) {
        try {
            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null && (recyclerView.getAdapter() instanceof FlowItemAdapter)) {
                    List<FlowItemModel> items = ((FlowItemAdapter) recyclerView.getAdapter()).getItems();
                    if (items != null && items.size() != 0) {
                        int size = items.size();
                        int childCount = recyclerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = recyclerView.getChildAt(i);
                            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                            if (childAdapterPosition < 0 || childAdapterPosition >= size) {
                                return;
                            }
                            FlowItemModel flowItemModel = items.get(childAdapterPosition);
                            adShowLogTrace(flowItemModel, childAt);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "dealBCFlowADLogTrace Exception", e);
        }
    }


    /**
     * Full exposure logging. force forces a pass. lastFlowLogTime is static, so the one-second
     * throttle is shared by every list and instance.
     */
    public static void dealBCFlowLogTrace(RecyclerView recyclerView, boolean force) {
        // Unlike dealBCFlowADLogTrace, the adapter check returns early, and every pass inside the
        // throttle runs both the one-pixel check and the full-exposure check.
        try {
            if (recyclerView == null || recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof FlowItemAdapter)) {
                return;
            }
            FlowItemAdapter flowItemAdapter = (FlowItemAdapter) recyclerView.getAdapter();
            List<FlowItemModel> items = flowItemAdapter.getItems();
            if (items != null && items.size() != 0) {
                // throttle exposure logging to once a second unless forced
                if (force || System.currentTimeMillis() - lastFlowLogTime >= 1000) {
                    // The time is taken before the loop, so a pass that stops early at an
                    // out-of-range child still uses up the second.
                    lastFlowLogTime = System.currentTimeMillis();
                    int size = items.size();
                    int[] location = new int[2];
                    int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = recyclerView.getChildAt(i);

                        int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                        if (childAdapterPosition < 0 || childAdapterPosition >= size) {
                            return;
                        }
                        FlowItemModel flowItemModel = items.get(childAdapterPosition);
                        adShowLogTrace(flowItemModel, childAt);
                        // Full exposure needs the child's whole measured height above the screen
                        // bottom; each item is logged once, with its adapter position and the
                        // adapter's topicTab.
                        if (!flowItemModel.hasLogged()) {
                            childAt.getLocationInWindow(location);
                            if (location[1] + childAt.getMeasuredHeight() <= FoldScreenHelper.getScreenHeight()) {
                                flowItemModel.setHasLogged(true);
                                HomeTrackUtil.logTrace("c_2nd_block_show", FlowCardHelper.buildLogMapWithExt(flowItemAdapter.topicTab, flowItemModel, childAdapterPosition));
                                if (Env.isTestEnv()) {
                                    LogUtil.d(TAG, "dealBCFlowLogTrace index=" + childAdapterPosition + " title=" + flowItemModel.getTitle() + " has logged ");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "dealBCFlowLogTrace Exception", e);
        }

    }


    /**
     * Called on release. It needs no fast double tap, an inflated holiday container and a pull of
     * more than a quarter of the layout height (with a height of 2000, scrollY below -500); the
     * jump action is logged only when HomeNavigator.openUrlThrottled returns true for
     * holidayBizKey.
     */
    private void reportPullDownJump() {
        if (!CheckDoubleClick.isFastDoubleClick() && this.holidayContainer != null && ((double) (-getActualScorllY())) > ((double) getHeight()) * 0.25d && HomeNavigator.openUrlThrottled(this.homeFragment.getContext(), this.holidayBizKey)) {
            HomeTrackUtil.logAction("c_pulldown_jump");
        }
    }


    /**
     * True only for a VISIBLE view whose bottom, in window coordinates, lies strictly above the
     * screen height; a view cut off at the bottom counts as not showing.
     */
    private boolean isViewShowing(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int screenHeight = FoldScreenHelper.getScreenHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + view.getMeasuredHeight() < screenHeight;
    }


    /**
     * Stores all four values before initHolidayRefresh, so media loaded from here sees the new
     * URLs.
     */
    public void setHolidayRefreshBg(String bgUrl, String videoUrl, String bizKey, String linkUrl) {
        this.holidayBizKey = bizKey;
        this.holidayVideoUrl = videoUrl;
        this.holidayBgUrl = bgUrl;
        this.holidayLinkUrl = linkUrl;
        initHolidayRefresh();
    }


    /**
     * Skips the call while a pull or refresh is in progress, or before the fragment and its root
     * view exist; computeScroll calls it again when a rebound ends in FINISH. The first call
     * inflates the stub, binds the holiday views and logs the show trace; later calls only reach
     * loadHolidayMedia.
     */
    public void initHolidayRefresh() {
        if (((this.refreshState == State.FINISH || this.refreshState == State.NORMAL) && this.homeFragment != null && this.homeFragment.mHomeIndex != null)) {
            if (this.holidayBgImage != null) {
                loadHolidayMedia();
                return;
            }
            ViewStub viewStub = (ViewStub) this.homeFragment.mHomeIndex.findViewById(R.id.homeflow_holiday_container_stub);
            if (viewStub != null) {
                // After inflate() the stub is out of the hierarchy, so findViewById returns null
                // for it on later calls; holidayBgImage is then the check that the views are
                // bound.
                viewStub.inflate();

                this.holidayContainer = (FrameLayout) this.homeFragment.mHomeIndex.findViewById(R.id.homeflow_holiday_container);
                this.refreshRotateView = (ImageView) this.holidayContainer.findViewById(R.id.homeflow_newrefresh_rotateview);
                this.holidayIconGroup = (LinearLayout) this.holidayContainer.findViewById(R.id.homeflow_holiday_group);
                this.holidayBgImage = (ImageView) this.holidayContainer.findViewById(R.id.homeflow_holiday_bg);
                this.holidayVideoView = (HomeVideoView) this.holidayContainer.findViewById(R.id.homeflow_holiday_video);
                HomeTrackUtil.logTrace("o_pulldown_show", null);
            }
            loadHolidayMedia();
        }
    }

    private void loadHolidayMedia() {
        if (!this.holidayMediaLoaded) {
            this.holidayMediaLoaded = true;
            tryLoadHolidayBackground();
            prepareHolidayVideo();
        }
    }

    /**
     * Needs both a video URL and the inflated video view. Once the cover is ready, the background
     * image and the standard refresh container are hidden, and holidayVideoFinished stops
     * updateRefreshState from writing the text.
     */
    private void prepareHolidayVideo() {
        if (StringUtil.isNotEmpty(this.holidayVideoUrl) && this.holidayVideoView != null) {
            this.holidayVideoView.setVisibility(View.VISIBLE);
            this.holidayVideoView.setVideoUrl(this.holidayVideoUrl);
            this.holidayVideoView.setScaleType(ImageView.ScaleType.FIT_START);
            this.holidayVideoView.setMode(HomeVideoView.MODE_PLAY_AFTER_DOWNLOAD);
            this.holidayVideoView.setIsWifiOnly(true);
            this.holidayVideoView.setStateListener(new HomeVideoView.PlaybackStateListener() {
                @Override
                public void onPlayStart() {
                }

                @Override
                public void onPlayStop() {
                }

                @Override
                public void onPlayError() {
                }

                @Override
                public void onCoverReady() {
                    CtripHomeReBounceLayout.this.holidayVideoFinished = true;
                    CtripHomeReBounceLayout.this.holidayBgImage.setVisibility(View.GONE);
                    CtripHomeReBounceLayout.this.refreshContainer.setVisibility(View.GONE);
                }
            });
            this.holidayVideoView.prepare();
        }
    }

    /**
     * The bitmap is scaled against this layout's size at load time. If the layout or the bitmap
     * has a zero dimension, the product is 0 and the image is shown CENTER_CROP without cropping.
     */
    public void tryLoadHolidayBackground() {
        final ImageView bgImg = this.holidayBgImage;
        if (bgImg != null) {
            String imgUrl = this.holidayBgUrl;
            if (!StringUtil.isEmpty(imgUrl)) {
                CommonImageLoader.loadBitmap2(imgUrl, new CommonImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadingComplete(@Nullable String imgUrl, @Nullable ImageView imageView, @Nullable Bitmap loadedImg) {
                        if (loadedImg != null) {
                            float fOriLayoutHeight = CtripHomeReBounceLayout.this.getHeight();
                            float correctWidth = CtripHomeReBounceLayout.this.getWidth();
                            float fOriImgHeight = loadedImg.getHeight();
                            float imgOriWidth = loadedImg.getWidth();
                            if (fOriLayoutHeight * correctWidth * fOriImgHeight * imgOriWidth == 0.0f) {
                                bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                bgImg.setImageBitmap(loadedImg);
                                return;
                            }
                            // crop the image's height to the layout's aspect ratio
                            if (fOriLayoutHeight / correctWidth < fOriImgHeight / imgOriWidth) {
                                // Example: a 1080 x 2000 layout (ratio 1.85) and a 750 x 2000
                                // image (ratio 2.67) keep the top 750 x 1388 pixels, since 2000 /
                                // 1080 x 750 is 1388. An image relatively wider than the layout is
                                // used as is.
                                bgImg.setImageBitmap(Bitmap.createBitmap(loadedImg, 0, 0, (int) imgOriWidth, (int) (fOriLayoutHeight / correctWidth * imgOriWidth)));
                            } else {
                                bgImg.setImageBitmap(loadedImg);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Applies a finger drag of dy px, where positive means the finger moved up. Above the top the
     * drag is damped. Below the bottom, the excess is passed to the flow list through
     * ScrollCallback.onFlowScrolled.
     */
    public void scrollByExtend(int dx, int dy) {
        // Damped only while already above the top, so a drag that starts at 0 and pulls down moves
        // at full speed for that first move. Content no taller than the view ignores the drag,
        // since every other branch needs content taller than the view.
        if (getScrollY() < 0) {
            scrollBy(dx, (int) (((double) dy) * this.touchDownYFactor));
        } else if (this.totalContentHeight > getHeight()) {
            // Without a layout manager the list takes no hand-off, so drags are simply clamped at
            // the bottom.
            if (this.flowRecycleView.getLayoutManager() == null) {
                if (getScrollY() + getHeight() + dy >= this.totalContentHeight) {
                    scrollTo(dx, this.totalContentHeight - getHeight());
                } else {
                    scrollBy(dx, dy);
                }
            } else if (this.totalContentHeight - getScrollY() <= getHeight()) {
                int overScroll = this.pendingOverScroll + dy;
                if (overScroll >= 0) {
                    notifyFlowScroll(dy, false);
                } else {
                    notifyFlowScroll(0, true);
                    scrollBy(dx, overScroll);
                }
                this.pendingOverScroll = overScroll;
            } else if ((this.totalContentHeight - getScrollY()) - getHeight() <= 0 || dy < (this.totalContentHeight - getScrollY()) - getHeight()) {
                scrollBy(dx, dy);
            } else {
                // Splits a drag that crosses the bottom. Example: 30 px left and dy = 50 gives
                // scrollBy(30), pendingOverScroll 20, and onFlowScrolled(20, false).
                int distanceToBottom = (this.totalContentHeight - getScrollY()) - getHeight();
                this.pendingOverScroll = dy - distanceToBottom;
                scrollBy(dx, distanceToBottom);
                notifyFlowScroll((dy - distanceToBottom), false);
            }
        }
    }


    /**
     * Unlike scrollBy, this is not clamped at the top on wide fold screens.
     */
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }


    /**
     * On wide fold screens, a scroll that would reach or pass the top stops at 0, so no
     * pull-to-refresh over-scroll can form there: from scrollY 10, y = -30 goes to 0.
     */
    public void scrollBy(int x, int y) {
        if ((getScrollY() + y <= 0) && (FoldScreenHelper.isWideFoldRatio())) {
            super.scrollTo(x, 0);
        } else {
            super.scrollBy(x, y);
        }
    }

    /**
     * Any intercepted touch clears backToTop so that computeScroll runs again. Once the layout is
     * at the bottom and the flow list is active, nothing is intercepted, so the list scrolls
     * itself and drives this layout through nested scrolling.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        if (backToTop) {
            backToTop = false;
        }

        int action = motionEvent.getAction();
        if (getScrollY() + getHeight() >= this.totalContentHeight && this.flowRecycleView.getLayoutManager() != null && this.flowRecycleView.getVisibility() == View.VISIBLE) {
            this.dragState = TOUCH_STATE_DEFALUT;
            return false;
        } else if (action == MotionEvent.ACTION_MOVE && this.dragState != TOUCH_STATE_DEFALUT) {
            return true;
        } else {
            int y = (int) motionEvent.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch cancels a pending finishRefresh and stops any running rebound or
                    // fling, so the finger catches the content where it is.
                    this.handler.removeMessages(0);
                    this.touchDownY = y;
                    LogUtil.e(TAG, this.scroller.isFinished() + "");
                    if (!this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                        this.scroller.forceFinished(true);
                    }
                    this.dragState = TOUCH_STATE_DEFALUT;
                    break;
                case MotionEvent.ACTION_UP:
                    this.dragState = TOUCH_STATE_DEFALUT;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Slop is measured from the down position, because touchDownY is only updated
                    // on ACTION_DOWN while intercepting.
                    if (Math.abs(this.touchDownY - y) > this.touchSlop) {
                        this.dragState = TOUCH_STATE_SROLLING;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.dragState = TOUCH_STATE_DEFALUT;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.activePointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    this.lastPointerY = motionEvent.getY();
                    break;
            }
            if (this.dragState != TOUCH_STATE_DEFALUT) {
                return true;
            }
            return false;
        }

    }


    /**
     * Every event goes to the velocity tracker. Moves scroll by the difference from the previous
     * move; on release, a slow or above-top release rebounds, and otherwise the layout flings with
     * the release speed.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int pointerIndex;
        int newPointerIndex = 0;
        int actionIndex = motionEvent.getActionIndex();
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = motionEvent.getPointerId(0);
                this.touchDownY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.pendingOverScroll = 0;
                checkBottomLog();
                reportPullDownJump();
                // The velocity is in pixels per second and capped at the system maximum; a finger
                // moving up gives a negative Y velocity, which is negated into a positive scroll
                // fling.
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                if (Math.abs(this.velocityTracker.getYVelocity()) <= this.minFlingVelocity || isOverScrolledTop()) {
                    startRebound();
                } else {
                    this.mFlingState = FlingState.SCROLLFLING;
                    this.flingStartScrollY = getScrollY();
                    // The fling bounds are unlimited, so the scroller never clamps; computeScroll
                    // clamps to 0 and to the bottom and hands off to the list.
                    this.scroller.fling(getScrollX(), getScrollY(), 0, -((int) this.velocityTracker.getYVelocity()), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    invalidate();
                }
                this.activePointerId = 0;
                this.dragState = TOUCH_STATE_DEFALUT;
                if (getScrollY() + getHeight() >= this.totalContentHeight) {
                    notifyBottomState(true);
                    break;
                } else {
                    notifyBottomState(false);
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                if ((pointerIndex = motionEvent.findPointerIndex(this.activePointerId)) >= 0) {
                    // The difference is positive when the finger moves up. Because touchDownY is
                    // moved to the current Y each time, each move applies only its own increment.
                    scrollByExtend(0, (int) (((float) this.touchDownY) - motionEvent.getY(pointerIndex)));
                    this.touchDownY = (int) motionEvent.getY(pointerIndex);
                    float y = motionEvent.getY();
                    int deltaY = (int) (this.lastPointerY - motionEvent.getY());
                    this.lastPointerY = y;
                    // The scroll action is logged once per fragment flag, on the first upward
                    // finger move while the content is not pulled above the top.
                    if (getScrollY() >= 0 && deltaY > 0 && this.homeFragment.mCanLogScrollAction) {
                        HomeTrackUtil.logAction("c_hp_scroll");
                        this.homeFragment.mCanLogScrollAction = false;
                    }
                    if (getActualScorllY() < 0) {
                        updateRefreshState(null);
                        refreshScroll();
                        break;
                    }
                } else {
                    // newPointerIndex is still 0 here, so a lost active pointer makes this return false.
                    if (newPointerIndex == 0) {
                        return false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.dragState = TOUCH_STATE_DEFALUT;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.activePointerId = motionEvent.getPointerId(actionIndex);
                // Adding 0.5 before truncating rounds the new pointer's Y to the nearest pixel.
                this.touchDownY = (int) (motionEvent.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the active pointer lifts, tracking switches to index 1 if index 0 lifted
                // and otherwise to index 0, and the reference Y moves with it so the next move
                // does not jump.
                if (motionEvent.getPointerId(actionIndex) == this.activePointerId) {
                    if (actionIndex == 0) {
                        newPointerIndex = 1;
                    }
                    this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                    this.touchDownY = (int) (motionEvent.getY(newPointerIndex) + 0.5f);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * The first condition reduces to scrollY > -80, so a pull of 80 px or more logs a pull-down.
     * Otherwise a pull-up is logged when the over-scroll past the bottom is at least
     * PULL_UP_REFRESH: with content 3000 and height 2000, scrollY 1120 gives 120.
     */
    private void checkBottomLog() {
        int actualScorllY = getActualScorllY();
        if (actualScorllY >= 0 || actualScorllY > -80) {
            if (getHeight() + actualScorllY > this.totalContentHeight && actualScorllY + getHeight() - this.totalContentHeight >= PULL_UP_REFRESH) {
                HomeTrackUtil.logAction("c_homepage_pullup");
                return;
            }
            return;
        }
        HomeTrackUtil.logAction("c_homepage_pulldown");
    }

    /**
     * Only acts when pulled above the top or when the content is shorter than the view. Past the
     * threshold, it schedules the 3000 ms fallback finish, enters REFRESHING, posts onRefresh
     * once, and settles at -refreshThreshold to keep the indicator open: y = -500 with a 360
     * threshold moves 140 to -360.
     */
    public void startRebound() {
        int distance;
        int actualScorllY = getActualScorllY();
        if (((actualScorllY < 0) || (getHeight() > this.totalContentHeight))) {
            if (Math.abs(actualScorllY) >= this.refreshThreshold) {
                distance = Math.abs(actualScorllY) - this.refreshThreshold;
                this.handler.sendEmptyMessageDelayed(0, 3000);
                updateRefreshState(State.REFRESHING);
                if (!this.reboundRefreshPosted) {
                    this.handler.sendEmptyMessageDelayed(1, (long) this.reboundDuration);
                    this.reboundRefreshPosted = true;
                }
            } else {
                // -1 marks the non-refresh case; the refresh branch gives 0 or more, so it cannot
                // produce this value, and the layout returns all the way to 0.
                distance = -1;
            }
            if (distance == -1) {
                distance = -actualScorllY;
            }
            this.mFlingState = FlingState.REBOUNCE;
            this.scroller.startScroll(0, actualScorllY, 0, distance, this.reboundDuration);
        }
        // Invalidating starts computeScroll, which steps the scroller in the REBOUNCE branch.
        invalidate();
    }

    /**
     * Leaves mFlingState unchanged, so the animation is applied by whichever computeScroll branch
     * is current.
     */
    public void smoothScrollBy(int startX, int startY, int dx, int dy) {
        this.scroller.startScroll(startX, startY, dx, dy, this.smoothScrollDuration);
        invalidate();
    }

    boolean isOverScrolledTop() {
        return getScrollY() < 0;
    }

    private int touchDownY;

    /**
     * Measures each non-GONE child, then sets this layout's own size from the incoming specs
     * through the default View measurement, without regard to the children's total height.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View childAt;
        int childCount = getChildCount();
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < childCount; i++) {
            childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                LayoutParams layoutParams = childAt.getLayoutParams();
                boolean wrapWidth = layoutParams.width == LayoutParams.WRAP_CONTENT;
                boolean wrapHeight = layoutParams.height == LayoutParams.WRAP_CONTENT;
                // WRAP_CONTENT children are measured UNSPECIFIED with the layout size as
                // a hint, so they may be taller than this layout and scrolled through.
                int childWidthMeasureSpec = childAt.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? wrapWidth ? View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED) : getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + ((MarginLayoutParams) layoutParams).leftMargin + ((MarginLayoutParams) layoutParams).rightMargin, layoutParams.width) : wrapWidth ? View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED) : getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
                int childHeightMeasureSpec;
                if (childAt.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    if (wrapHeight) {
                        childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED);
                    } else {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin, marginLayoutParams.height);
                    }
                } else if (wrapHeight) {
                    childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED);
                } else {
                    childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height);
                }
                childAt.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Children are placed one after another, so scrolling is the only way to reach content below
     * getHeight(). After layout the scroll is clamped to the new bottom if the content shrank
     * below the viewport, or reset to 0 when the content fits, which also ends any pull above the
     * top.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.totalContentHeight = 0;
        int childCount = getChildCount();
        if (childCount != 0) {
            int nextChildTop = getPaddingTop();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (!(childAt == null || childAt.getVisibility() == View.GONE)) {
                    LayoutParams layoutParams = childAt.getLayoutParams();
                    int measuredHeight = childAt.getMeasuredHeight();
                    MarginLayoutParams marginLayoutParams = null;
                    int leftMargin = 0;
                    int rightMargin = 0;
                    int topMargin = 0;
                    int bottomMargin = 0;
                    if (layoutParams instanceof MarginLayoutParams) {
                        marginLayoutParams = (MarginLayoutParams) layoutParams;
                        leftMargin = marginLayoutParams.leftMargin;
                        rightMargin = marginLayoutParams.rightMargin;
                        topMargin = marginLayoutParams.topMargin;
                        bottomMargin = marginLayoutParams.bottomMargin;
                    }
                    // Each child adds its top margin before and its bottom margin after itself, so
                    // the margins of neighbouring children add up instead of collapsing.
                    int childTop = nextChildTop + topMargin;
                    // children are stacked vertically and centered horizontally
                    int childLeft = ((getWidth() - leftMargin - rightMargin - childAt.getMeasuredWidth()) / 2) + leftMargin;
                    childAt.layout(childLeft, childTop, childLeft + childAt.getMeasuredWidth(), childTop + measuredHeight);
                    nextChildTop = childTop + measuredHeight + bottomMargin;
                }
            }
            this.totalContentHeight = nextChildTop + getPaddingBottom();
            LogUtil.d(TAG, "total length: " + this.totalContentHeight);
            if (this.totalContentHeight != this.lastContentHeight && this.scrollCallback != null) {
                this.scrollCallback.onTotalHeightChanged();
            }
            this.lastContentHeight = this.totalContentHeight;
            if (this.totalContentHeight > getHeight()) {
                int visibleBottom = getScrollY() + getHeight();
                if (visibleBottom > this.totalContentHeight) {
                    LogUtil.d(TAG, "底部回弹");
                    scrollTo(0, this.totalContentHeight - getHeight());
                    return;
                }
                return;
            }
            scrollTo(0, 0);
        }
    }

    /**
     * Does nothing while backToTop is set. Each branch applies the scroller according to
     * mFlingState and keeps requesting frames with postInvalidate while motion remains. When a
     * rebound or layout fling ends in FINISH, the spin stops, the onRefresh guard is cleared, and
     * pending holiday content is applied.
     */
    public void computeScroll() {
        if (!this.backToTop) {
            LogUtil.d(TAG, "list fling state: " + this.mFlingState);
            if (FlingState.REBOUNCE == this.mFlingState) {
                if (this.scroller.computeScrollOffset()) {
                    scrollTo(0, this.scroller.getCurrY());
                    refreshScroll();
                    if (this.refreshContainer != null && this.refreshContainer.getVisibility() == View.VISIBLE) {
                        this.refreshContainer.invalidate();
                    }
                    postInvalidate();
                } else if (this.refreshState == State.FINISH) {
                    cancelRefreshAnimations();
                    this.reboundRefreshPosted = false;
                    initHolidayRefresh();
                }
            } else if (FlingState.SCROLLFLING == this.mFlingState) {
                if (this.hideHomeTab) {
                    abortAnimatedScroll();
                } else if (this.scroller.computeScrollOffset()) {
                    // A fling at or above the top is snapped to 0, so a fling never opens the
                    // refresh indicator.
                    if (getScrollY() >= 0 && this.scroller.getCurrY() >= 0) {
                        if (this.flowRecycleView.getLayoutManager() == null) {
                            // Once clamped to the bottom no further frame is requested, so the
                            // fling stops there.
                            if (this.scroller.getCurrY() + getHeight() >= this.totalContentHeight) {
                                scrollTo(0, this.totalContentHeight - getHeight());
                            } else {
                                scrollTo(0, this.scroller.getCurrY());
                                this.flingStartScrollY = this.scroller.getCurrY();
                                postInvalidate();
                                refreshScroll();
                                if (this.refreshContainer != null && this.refreshContainer.getVisibility() == View.VISIBLE) {
                                    this.refreshContainer.invalidate();
                                }
                            }
                        } else if (getScrollY() + getHeight() >= this.totalContentHeight) {
                            // At the bottom, a fling still going down the content, or a list that
                            // is already scrolled, passes the scroller's current speed to the list
                            // and stops the layout fling; an upward fling with the list at its top
                            // keeps moving the layout.
                            if (this.scroller.getCurrY() - this.flingStartScrollY >= 0 || this.flowRecycleView.getScollYDistance() != 0) {
                                LogUtil.d(TAG, "fling1: ");
                                LogUtil.d(TAG, "scroll finished: " + this.scroller.isFinished());
                                this.flowRecycleView.fling(0, (int) this.scroller.getCurrVelocity());
                                this.flingStartScrollY = this.scroller.getCurrY();
                                abortAnimatedScroll();
                                notifyBottomState(true);
                            } else {
                                scrollTo(0, this.scroller.getCurrY());
                                postInvalidate();
                            }
                        } else {
                            if (this.scroller.getCurrY() + getHeight() >= this.totalContentHeight) {
                                scrollTo(0, this.totalContentHeight - getHeight());
                            } else {
                                scrollTo(0, this.scroller.getCurrY());
                                notifyBottomState(false);
                            }
                            this.flingStartScrollY = this.scroller.getCurrY();
                            refreshScroll();
                            if (this.refreshContainer != null && this.refreshContainer.getVisibility() == View.VISIBLE) {
                                this.refreshContainer.invalidate();
                            }
                            postInvalidate();
                        }
                    } else {
                        scrollTo(0, 0);
                    }
                } else if (this.refreshState == State.FINISH) {
                    cancelRefreshAnimations();
                    this.reboundRefreshPosted = false;
                    initHolidayRefresh();
                }
            } else if (FlingState.LISTFLING == this.mFlingState) {
                if (this.hideHomeTab) {
                    abortAnimatedScroll();
                } else if (this.flowRecycleView.getVisibility() == View.VISIBLE && this.scroller.computeScrollOffset()) {
                    // The scroller replays the list's own fling velocity; only the change since
                    // the last frame is applied to the layout.
                    int deltaY = this.scroller.getCurrY() - this.listFlingStartY;
                    if (deltaY <= 0) {
                        // Together these hold only when the list is scrolled to 0 or less, or when
                        // the delta exactly uses up the list's offset, so an upward fling moves
                        // the layout only once the list has reached its top.
                        if ((this.flowRecycleView.getScollYDistance() <= 0 || this.flowRecycleView.getScollYDistance() + deltaY <= 0)
                                && (this.flowRecycleView.getScollYDistance() <= 0 || this.flowRecycleView.getScollYDistance() + deltaY >= 0)) {
                            // Reaching the top snaps to 0 and ends the fling instead of
                            // over-scrolling.
                            if (getScrollY() < 0 || getScrollY() + deltaY < 0) {
                                this.listFlingStartY = 0;
                                scrollTo(0, 0);
                                abortAnimatedScroll();
                                return;
                            }
                            scrollBy(0, deltaY);
                        }
                    } else if (getScrollY() + getHeight() + deltaY >= this.totalContentHeight || getScrollY() + getHeight() >= this.totalContentHeight) {
                        // Crossing the bottom first clamps to it; on the next frame the layout is
                        // at the bottom, the speed goes to the list, and mNeedCostChildFling false
                        // lets the list's resulting pre-fling through. Example: content 3000,
                        // height 2000, scrollY 990 and delta 30 clamp to 1000, then hand off.
                        if (deltaY + (getScrollY() + getHeight()) <= this.totalContentHeight || getScrollY() + getHeight() >= this.totalContentHeight) {
                            this.mNeedCostChildFling = false;
                            if (this.scroller.computeScrollOffset()) {
                                LogUtil.d(TAG, "fling2: ");
                                this.flowRecycleView.fling(0, (int) this.scroller.getCurrVelocity());
                                return;
                            }
                            return;
                        }
                        scrollTo(0, this.totalContentHeight - getHeight());
                    } else {
                        scrollBy(0, this.scroller.getCurrY() - this.listFlingStartY);
                    }
                    this.listFlingStartY = this.scroller.getCurrY();
                    postInvalidate();
                }
            } else if (FlingState.NOTIFYCHANGE == this.mFlingState) {
                // nothing to scroll while a change is being notified
            }
        }
    }

    /**
     * Each notify helper does nothing while no ScrollCallback is set.
     */
    private void notifyBottomState(boolean isAtBottom) {
        if (this.scrollCallback != null) {
            this.scrollCallback.onBottomStateChanged(isAtBottom);
        }
    }

    private void notifyShowTabChanged(boolean showCopy) {
        if (this.scrollCallback != null) {
            this.scrollCallback.onShowTabChanged(showCopy);
        }
    }

    private void notifyFlowScroll(int dy, boolean needScrollToTop) {
        if (this.scrollCallback != null) {
            this.scrollCallback.onFlowScrolled(dy, needScrollToTop);
        }
    }

    /**
     * Marks the scroller finished, so later computeScroll frames find no new offset and stop
     * moving.
     */
    public void abortAnimatedScroll() {
        this.scroller.abortAnimation();
        this.scroller.forceFinished(true);
    }


    public void setHomeFragment(CtripHomeIndexFragment ctripHomeIndexFragment) {
        this.homeFragment = ctripHomeIndexFragment;
    }


    /**
     * Rebounds only when no drag is active and no refresh cycle is running, so a pull left above
     * the top returns to 0.
     */
    public void checkEdge() {
        if (this.dragState == TOUCH_STATE_DEFALUT && this.refreshState == State.NORMAL) {
            startRebound();
        }
    }


    /**
     * Snaps a pull above the top straight to 0 without animation and without touching the refresh
     * state.
     */
    public void foreCheckEdge() {
        if (getScrollY() < 0) {
            scrollTo(0, 0);
        }
    }


    public void setComputeScrollListener(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }


    public void clearScroller() {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }

    /**
     * Creates a new scroller, which drops any running animation, and reads the touch slop, the
     * fling velocity limits and the refresh threshold from the device configuration.
     */
    public void initScroller() {
        this.scroller = new Scroller(getContext());
        this.scroller.computeScrollOffset();
        if (this.viewConfiguration == null) {
            this.viewConfiguration = ViewConfiguration.get(getContext());
        }
        this.touchSlop = this.viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = this.viewConfiguration.getScaledMinimumFlingVelocity();
        this.refreshThreshold = DeviceInfoUtil.getPixelFromDip(120.0f);
        this.maxFlingVelocity = this.viewConfiguration.getScaledMaximumFlingVelocity();
    }


    /**
     * Many paths use flowRecycleView without a null check, so the inflated children must include
     * the home_float_list id; findView repeats the lookup for children added later.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.flowRecycleView = (HomeSecondFlowRecycleView) findViewById(R.id.home_float_list);
        this.flowTitleContainer = (FrameLayout) findViewById(R.id.homeflow_title_container);
    }

    public void findView() {
        this.flowRecycleView = (HomeSecondFlowRecycleView) findViewById(R.id.home_float_list);
        this.flowTitleContainer = (FrameLayout) findViewById(R.id.homeflow_title_container);
    }

    /**
     * Accepts every nested scroll on the vertical axis, so onNestedPreScroll and onNestedPreFling
     * see all vertical list motion.
     */
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Only the flow list is handled. Scrolls down the content go to the layout first until it
     * reaches the bottom: with content 3000, height 2000, scrollY 980 and dy 50, the layout takes
     * 20 and reports 20 consumed, leaving 30 for the list.
     */
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (target instanceof HomeSecondFlowRecycleView) {
            float y = this.flowRecycleView.getY() - ((float) dy);
            if (dy > 0) {
                if (getScrollY() + getHeight() + dy < this.totalContentHeight) {
                    scrollBy(0, dy);
                    consumed[0] = 0;
                    consumed[1] = dy;
                    return;
                } else if (getScrollY() + getHeight() < this.totalContentHeight && getScrollY() + getHeight() + dy > this.totalContentHeight) {
                    int remaining = (this.totalContentHeight - getHeight()) - getScrollY();
                    scrollBy(0, remaining);
                    consumed[0] = 0;
                    consumed[1] = remaining;
                    return;
                }
            }
            // For upward scrolls with the list at its top, the layout scrolls too but reports
            // nothing consumed, so the list also receives the whole dy.
            if (dy < 0 && !ViewCompat.canScrollVertically(target, dy) && !(y <= 0.0f)) {
                scrollBy(0, dy);
                LogUtil.d(TAG, "supposeY = " + y);
            }
        }
    }

    /**
     * Used here only to log exposure as the list scrolls.
     */
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (this.flowRecycleView != null && this.flowRecycleView.getVisibility() == View.VISIBLE) {
            dealBCFlowLogTrace(this.flowRecycleView, false);
        }
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.scrollingParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    public void onStopNestedScroll(View target) {
        this.scrollingParentHelper.onStopNestedScroll(target);
    }

    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * Three outcomes for the flow list. After a LISTFLING hand-off the list flings itself; while
     * childFlingBlocked is set the fling is swallowed; otherwise the layout starts its own
     * LISTFLING with the list's velocity and returns true only for a positive velocity, so the
     * list flings alongside the layout for negative velocities.
     */
    public boolean onNestedPreFling(View target, float velX, float velY) {
        if (target instanceof HomeSecondFlowRecycleView) {
            if (!this.mNeedCostChildFling) {
                this.mNeedCostChildFling = true;
            } else if (this.childFlingBlocked) {
                return true;
            } else {
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                this.mFlingState = FlingState.LISTFLING;
                LogUtil.d(TAG, "fling3: " + velY);
                // The same unlimited bounds as the touch fling; computeScroll's LISTFLING branch
                // clamps and hands off.
                this.scroller.fling(getScrollX(), getScrollY(), 0, (int) velY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                this.listFlingStartY = getScrollY();
                LogUtil.d(TAG, "bugebuge-1     " + this.listFlingStartY + "    ");
                invalidate();
                LogUtil.d(TAG, "fling normal = " + velY);
                boolean consumed = this.mNeedCostChildFling;
                this.mNeedCostChildFling = true;
                // consumed is always true when this line is reached, so the result comes down to the
                // sign of velY.
                if (velY < 0.0f) {
                    consumed = false;
                }
                if (consumed) {
                    this.flowRecycleView.setFlingHaveDone(false);
                }
                return consumed;
            }
        }
        return false;
    }

    public int getNestedScrollAxes() {
        return this.scrollingParentHelper.getNestedScrollAxes();
    }


    public void setChildFlingBottom(boolean blocked) {
        this.childFlingBlocked = blocked;
    }

    /**
     * Returns the height from the last onLayout, or 0 before the first layout.
     */
    public int getTotaleHeight() {
        return this.totalContentHeight;
    }

    public HomeSecondFlowRecycleView getFlowrecycleview() {
        return this.flowRecycleView;
    }


    /**
     * onBottomStateChanged fires on release and during layout flings, onFlowScrolled carries drags
     * past the bottom from scrollByExtend, onShowTabChanged fires on every scroll change, and
     * onTotalHeightChanged fires from onLayout when the content height changes.
     */
    public interface ScrollCallback {
        void onBottomStateChanged(boolean isAtBottom);

        void onFlowScrolled(int dy, boolean needScrollToTop);

        void onShowTabChanged(boolean showCopy);

        void onTotalHeightChanged();
    }

    /**
     * Called on the main thread, reboundDuration after a release past the threshold, at most once
     * per refresh cycle.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Receives the raw positions of every onScrollChanged call, before this layout's own logging
     * and title checks.
     */
    public interface CompactScrollListener {
        void onCompactScrolled(View target, int currentX, int currentY, int oldX, int oldY);
    }
}
