/*
 * A bottom drawer over a nearby-places list that rests either half open (Center) or fully open
 * (Top). onSizeChanged places the drawer in the lower half and installs DrawerTouchListener, which
 * lays the drawer out directly while a finger drags and, on release, picks move2Center or
 * moveToTop. Those methods animate translationY, and DrawerAnimatorListener then commits the final
 * bounds with layout() and resets the translation. The fields state, isAnimating, layoutHeight,
 * listHeight and pendingSelection are shared by all three. setDrawerMoveListener must be called
 * before any touch or click, and setListData before moveToPosition, because those paths use the
 * listener and adapter directly.
 */
package ctrip.android.publicproduct.home.view.subview.nearby;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.publicproduct.home.view.adapter.NearbyListAdapter;
import ctrip.android.publicproduct.home.view.model.HomeNearbyDataModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class NearbySlidingDrawer extends FrameLayout {
  private static final String TAG = NearbySlidingDrawer.class.getSimpleName();
  /**
   * Duration in ms for tap toggles, and the base that drag-release durations are scaled from in
   * animateMove.
   */
  int clickDuration = 60;
  /**
   * Passing this duration (or anything clamped to it) selects the plain two-keyframe animation
   * instead of the bounce.
   */
  int minDuration = 10;
  /**
   * Stays null until the first onSizeChanged sets it to Center.
   */
  DrawerState state;
  /**
   * While true, DrawerTouchListener consumes every event so a drag cannot fight a running
   * animation.
   */
  boolean isAnimating;

  int layoutWidth;
  int layoutHeight;
  /**
   * topOffset (20dp) is the drag distance needed to switch state; dragOffset (15dp) is the bounce
   * overshoot; dragBarHeight (85dp + 1) is the space above the list when the drawer is at Center.
   */
  int topOffset;
  int dragOffset;
  int dragBarHeight;
  int screenHeight = 0;

  private Context context;
  private LinearLayout drawerLayout;
  private SlidingTabLayout tabLayout;
  private ListView listView;
  private View emptyView;
  private RelativeLayout dragBar;
  private RelativeLayout drawerListLayout;
  private ImageView closeButton;
  private DrawerMoveListener listener;
  private NearbyListAdapter adapter;
  private ArrayList<HomeNearbyDataModel> dataList = new ArrayList<>();
  /**
   * Row picked by the first tap; a second tap on the same row opens its page.
   */
  int selectedPosition = -1;
  private String chooseBU = "";
  private String cityId = "";
  private String cityName = "";
  private String location = "";

  public NearbySlidingDrawer(Context context) {
    super(context);
    this.context = context;
    screenHeight = DeviceUtil.getScreenHeight();
    LayoutInflater.from(context).inflate(R.layout.home_nearby_sliding_drawer, this, true);
  }

  public NearbySlidingDrawer(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    screenHeight = DeviceUtil.getScreenHeight();
    LayoutInflater.from(context).inflate(R.layout.home_nearby_sliding_drawer, this, true);
  }

  public NearbySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    screenHeight = DeviceUtil.getScreenHeight();
    LayoutInflater.from(context).inflate(R.layout.home_nearby_sliding_drawer, this, true);
  }

  public void setTabCheckListener(SlidingTabLayout.OnTabCheckListener listener){
    tabLayout.setCheckListener(listener);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    drawerLayout = (LinearLayout) findViewById(R.id.sliding_drawer_layout);
    tabLayout = (SlidingTabLayout) findViewById(R.id.nearby_tab_layout);
    dragBar = (RelativeLayout) findViewById(R.id.drag_bar_layout);
    closeButton = (ImageView) findViewById(R.id.close_button);
    closeButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        listener.onCloseRequested();
      }
    });
    drawerListLayout = (RelativeLayout) findViewById(R.id.drawer_list_layout);
    listView = (ListView) findViewById(R.id.sliding_drawer_list);
    listView.setSelected(true);
    emptyView = findViewById(R.id.sliding_drawer_empty);
    // Consumes touches on the empty view so they do not reach views underneath.
    emptyView.setOnTouchListener(new OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent event) {
        LogUtil.e(TAG, "onTouch=event=" + event);
        return true;
      }
    });
    topOffset = ResoucesUtils.getPixelFromDip(getContext(), 20);
    dragBarHeight = ResoucesUtils.getPixelFromDip(getContext(), 85) + 1;
    dragOffset = ResoucesUtils.getPixelFromDip(getContext(), 15);
  }

  public void setEmptyView() {
    listView.setVisibility(GONE);
    emptyView.setVisibility(VISIBLE);
  }

  public void setListView() {
    listView.setVisibility(VISIBLE);
    emptyView.setVisibility(GONE);
  }

  public void setListData(ArrayList<HomeNearbyDataModel> list, CTCoordinate2D userCoord,
      final boolean mapMode,String argChooseBU, String currentCityID, String currentCityName, String argLocation) {
    // Clears the highlight on the old selection before the list is replaced.
    if (selectedPosition != -1 && !HomeViewUtil.isListEmpty(dataList)
        && dataList.get(selectedPosition) != null) {
      dataList.get(selectedPosition).isLight = false;
    }
    dataList.clear();
    dataList.addAll(list);
    chooseBU=argChooseBU;
    cityId=currentCityID;
    cityName=currentCityName;
    location=argLocation;
    selectedPosition = -1;
    adapter = new NearbyListAdapter(context, dataList, userCoord, mapMode);
    // The footer is added only once, so later calls reuse it.
    if (listView.getFooterViewsCount() < 1 && list.size() >= 0) {
      View footer = View.inflate(context, R.layout.home_nearby_sliding_drawer_footview, null);
      listView.addFooterView(footer);
    }
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, final int position,
          long id) {
        // A position equal to dataList.size() is the footer row, which comes after the data; with
        // 5 items the footer is position 5 and is ignored.
        if (dataList.size() != position) {
          HomeNearbyDataModel tmpModel = dataList.get(position);
          // Second tap on the already picked row opens its url and logs the action, including
          // mapMode.
          if (selectedPosition == position) {
            LogUtil.e(TAG, "第二次=="+position);
            CtripH5Manager.openUrl(context, tmpModel.url, null);

            Map tmpMap = new HashMap<>();
            tmpMap.put("CityID", cityId);
            tmpMap.put("CityName", cityName);
            tmpMap.put("location", location);
            tmpMap.put("chooseBU", chooseBU);
            tmpMap.put("mapMode", mapMode);
            HomeTrackUtil.logAction("c_nearby_map_list_go", tmpMap);
          } else {
            //第一次
            LogUtil.e(TAG, "第一次=="+position);
            // First tap only notifies the listener and remembers the row.
            listener.onItemPicked(position);
            selectedPosition = position;
          }
        }
      }
    });
    listView.setOnTouchListener(new ListTouchListener());
  }

  public void moveToPosition(final int position,int prePosition,boolean isShowList) {
    // Also stores pendingSelection so the end of a Center animation scrolls the list back to this
    // row.
    setItemBackground(position,prePosition);
    selectedPosition = position;
    pendingSelection = position;
    if (isShowList) {
      // The scroll is posted with a short delay so it runs after the pending layout pass.
      listView.postDelayed(new Runnable() {
        @Override public void run() {
          listView.requestFocusFromTouch();
          listView.setSelection(position);
        }
      }, 5);
    }
  }

  public void setItemBackground(final int position,int prePosition) {
    // position must be a valid index into dataList; a negative prePosition means there is nothing
    // to unhighlight.
    dataList.get(position).isLight = true;
    if (prePosition >= 0) {
      dataList.get(prePosition).isLight = false;
    }
    adapter.notifyDataSetChanged();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The touch listener's constructor copies w and h into layoutWidth and layoutHeight, which the
    // move methods read.
    drawerLayout.setOnTouchListener(new DrawerTouchListener(w, h));
    // Puts the drawer in the lower half, e.g. h = 1600 gives bounds 800..1600, and listHeight
    // becomes 800 - dragBarHeight.
    drawerLayout.layout(0, h / 2, w, h);
    state = DrawerState.Center;
    LogUtil.e(TAG, "onSizeChanged");
    listHeight = drawerLayout.getBottom() - drawerLayout.getTop() - dragBarHeight;
    setListHeight(listHeight);
    dragBar.setVisibility(GONE);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Bounds are read before super.onLayout because the FrameLayout pass would put the drawer back
    // to its layout-params position; re-applying them keeps where a drag or animation left it.
    int drawerTop = drawerLayout.getTop();
    int drawerBottom = drawerLayout.getBottom();
    int drawerLeft = drawerLayout.getLeft();
    int drawerRight = drawerLayout.getRight();
    LogUtil.e(TAG, "onLayout t==" + drawerTop);
    LogUtil.e(TAG, "onLayout b==" + drawerBottom);
    super.onLayout(changed, left, top, right, bottom);
    // Equal top and bottom means the drawer has not been laid out yet, so nothing is restored.
    if (drawerTop != drawerBottom) {
      drawerLayout.layout(drawerLeft, drawerTop, drawerRight, drawerBottom);
      LogUtil.d(TAG, "onAnimationEnd Top drawer_list_layout.getTop()==" + drawerListLayout.getTop());
      LogUtil.d(TAG, "onAnimationEnd Top DRAG_BAR_HEIGHT==" + dragBarHeight);
      drawerListLayout.layout(drawerLeft, drawerListLayout.getTop(), drawerRight, drawerBottom - drawerTop);
    }
  }

  /**
   * Animates the drawer back to the half-open position.
   */
  public void move2Center(int duration, boolean withAnimation) {
    // Notifies the listener first, then sets Center and the Center list height before animating.
    // With animation, the drawer's bottom is first stretched to top + layoutHeight so the whole
    // drawer is drawn while it moves.
    LogUtil.d(TAG, "move2Center");
    listener.onMovedToCenter();
    if (withAnimation) {
      drawerLayout.layout(0, drawerLayout.getTop(), drawerLayout.getWidth(),
          drawerLayout.getTop() + layoutHeight);
      drawerListLayout.layout(0, drawerListLayout.getTop(), drawerListLayout.getWidth(),
          drawerLayout.getBottom() - drawerLayout.getTop());
    }
    // Durations under 10 are raised to 10, which equals minDuration and so always takes the plain
    // branch.
    duration = duration < 10 ? 10 : duration;
    state = DrawerState.Center;
    setListHeight(listHeight);
    ObjectAnimator animator;
    if (duration != minDuration && duration >= 20) {
      // Bounce path: with layoutHeight 1600 and top 0, moveOffset is 800 and the keyframes are 0,
      // 815, 785, 800; with top 1000 it is -200, giving 0, -215, -185, -200.
      int moveOffset = layoutHeight / 2 - drawerLayout.getTop();
      if (moveOffset > 0) {
        animator = ObjectAnimator.ofFloat(drawerLayout, "translationY", 0, dragOffset + moveOffset,
            moveOffset - dragOffset, moveOffset).setDuration(duration);
      } else {
        animator = ObjectAnimator.ofFloat(drawerLayout, "translationY", 0, moveOffset - dragOffset,
            dragOffset + moveOffset, moveOffset).setDuration(duration);
      }
    } else {
      animator = ObjectAnimator.ofFloat(drawerLayout, "translationY", 0,
          layoutHeight / 2 - drawerLayout.getTop()).setDuration(duration);
    }
    animator.addListener(new DrawerAnimatorListener());
    animator.start();
    dragBar.setVisibility(GONE);
  }

  /**
   * List height used at Center, set in onSizeChanged from the drawer height minus dragBarHeight.
   */
  private int listHeight = 0;

  /**
   * Expects the list's layout params to be RelativeLayout params; MATCH_PARENT is passed at Top.
   */
  private void setListHeight(int height) {
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) listView.getLayoutParams();
    params.height = height;
    listView.setLayoutParams(params);
  }

  public void setDrawerMoveListener(DrawerMoveListener listener) {
    this.listener = listener;
  }

  private int pendingSelection = -1;

  /**
   * downY is reset on every move so each offset is incremental, while startY keeps the down
   * position for the total displacement checked on release.
   */
  class DrawerTouchListener implements OnTouchListener {
    int downX;
    int downY;
    int startY;
    boolean isDragging;
    long downTime;
    boolean hasMoved;

    public DrawerTouchListener(int w, int h) {
      layoutWidth = w;
      layoutHeight = h;
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
      LogUtil.d(TAG, "onTouch");
      if (isAnimating) {
        return true;
      }

      int rawY = (int) event.getRawY();
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          LogUtil.d(TAG, "ACTION_DOWN");
          downX = (int) event.getRawX();
          downY = (int) event.getRawY();
          startY = downY;
          if (state != DrawerState.Top && rawY - startY > 0) {
            return false;
          }
          isDragging = true;
          hasMoved = false;
          downTime = System.currentTimeMillis();
          // Stretches the drawer to full layoutHeight so dragging upward reveals content below its
          // current bottom.
          drawerLayout.layout(0, drawerLayout.getTop(), drawerLayout.getWidth(),
              drawerLayout.getTop() + layoutHeight);
          drawerListLayout.layout(0, drawerListLayout.getTop(), drawerLayout.getWidth(),
              drawerLayout.getBottom() - drawerLayout.getTop());
          return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
          // A tap is under 200 ms without a move over 10 px; it toggles between Top and Center.
          if (System.currentTimeMillis() - downTime < 200 && !hasMoved) {
            handleClick();
            return true;
          }
          // A downward release outside Top, with the list still at its Center height, is left
          // unhandled and nothing animates.
          if (state != DrawerState.Top && rawY - startY > 0
              && drawerLayout.getBottom() - drawerLayout.getTop() - dragBarHeight == listHeight) {
            return false;
          }
          animateMove(startY, rawY);
          isDragging = false;
          break;
        case MotionEvent.ACTION_MOVE:
          LogUtil.d(TAG, "ACTION_MOVE");
          if (isDragging) {
            if (rawY - startY > 0) {
              closeButton.setVisibility(View.INVISIBLE);
            }
            // Downward drags are only followed when the drawer is at Top.
            if (state != DrawerState.Top && rawY - startY > 0) {
              return false;
            }
            int offset = (int) event.getRawY() - downY;
            // A downward drag that began in the lower half of the screen is not followed.
            if (screenHeight / 2 < startY && rawY - startY > 0) {
              return false;
            }
            if (Math.abs(offset) > 10) {
              hasMoved = true;
            }
            // Top is clamped to 0..layoutHeight - dragBarHeight, e.g. 1600 - 256 = 1344, so the
            // drag bar stays on screen; bottom stays at layoutHeight but not less than half the
            // screen.
            int top = view.getTop() + offset;
            int bottom = layoutHeight;
            top = top < 0 ? 0 : top;
            top =
                top > layoutHeight - dragBarHeight ? layoutHeight - dragBarHeight : top;
            bottom = bottom < screenHeight / 2 ? screenHeight / 2 : bottom;
            view.layout(0, top, view.getWidth(), bottom);
            drawerListLayout.layout(0, drawerListLayout.getTop(),
                drawerListLayout.getWidth(), bottom);
            setListHeight(bottom);
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
            return true;
          }
          break;
      }
      return false;
    }

    private void handleClick() {
      LogUtil.d(TAG, "clickAnimation");
      if (state == DrawerState.Top) {
        move2Center(clickDuration, true);
      } else if (state == DrawerState.Center) {
        moveToTop(clickDuration, true);
      }
    }

    /**
     * Chooses the target from the total vertical movement and the current state, scaling the
     * duration by how much of half the layout is left to travel.
     */
    private void animateMove(int y, int rawY) {
      LogUtil.d(TAG, "doAnimateMove");
      float moveY = rawY - y;
      float duration = clickDuration;
      float layoutTop = layoutHeight;
      switch (state) {
        case Top:
          if (moveY > topOffset) {
            // Example: clickDuration 60, layoutHeight 1600, moveY 200 gives 60 * 600 / 800 = 45 ms
            // with bounce; moveY 700 gives 7.5, truncated to 7 and clamped to 10, so no bounce.
            duration = duration * ((layoutHeight >> 1) - moveY) / (layoutHeight >> 1);
            move2Center((int) duration, false);
          } else {
            // Small downward drags from Top snap back to Top.
            moveToTop(minDuration, true);
          }
          break;
        case Center:
          // From Center, any downward release stays at Center; an upward one past topOffset goes
          // to Top; a smaller one returns to Center without re-stretching the drawer.
          if (moveY > 0) {
            move2Center(minDuration, true);
          } else if (moveY < -topOffset) {
            duration = duration * ((layoutHeight >> 1) - (-moveY)) / (layoutHeight >> 1);
            moveToTop((int) duration, true);
          } else {
            move2Center(minDuration, false);
          }
          break;
      }
    }

    /**
     * Notifies the listener, sets Top, lets the list fill the drawer, then animates translationY
     * to -top so the drawer's visual top reaches 0, with a bounce of -top, -top + dragOffset, -top
     * on the longer path.
     */
    public void moveToTop(int duration, boolean withAnimation) {
      LogUtil.d(TAG, "move2Top");
      listener.onMovedToTop();
      if (withAnimation) {
        drawerLayout.layout(0, drawerLayout.getTop(), drawerLayout.getWidth(),
            drawerLayout.getTop() + layoutHeight);
        // The list is placed below the drag bar, which becomes visible at Top.
        drawerListLayout.layout(0, drawerLayout.getTop() + dragBarHeight,
            drawerLayout.getWidth(),
            drawerLayout.getBottom() - drawerLayout.getTop());
      }
      duration = duration < 10 ? 10 : duration;
      state = DrawerState.Top;
      setListHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
      ObjectAnimator animator;
      if (duration != minDuration && duration >= 20) {
        animator = ObjectAnimator.ofFloat(drawerLayout, "translationY", 0,
            -drawerLayout.getTop(), -drawerLayout.getTop() + dragOffset,
            -drawerLayout.getTop()).setDuration(duration);
      } else {
        animator = ObjectAnimator.ofFloat(drawerLayout, "translationY", 0,
            -drawerLayout.getTop()).setDuration(
                duration);
      }
      animator.addListener(new DrawerAnimatorListener());
      animator.start();
      dragBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * translationY is only visual, so on end the final position is committed with layout() and the
   * translation reset to 0; later getTop() calls then read real bounds.
   */
  class DrawerAnimatorListener implements Animator.AnimatorListener {
    @Override public void onAnimationStart(Animator animation) {
      isAnimating = true;
    }

    @Override public void onAnimationEnd(Animator animation) {
      isAnimating = false;
      int height = layoutHeight;
      switch (state) {
        case Top:
          closeButton.setVisibility(View.VISIBLE);
          LogUtil.d(TAG, "onAnimationEnd Top");
          // Top: drawer spans 0..layoutHeight and the close button, hidden during downward drags,
          // is shown again.
          drawerLayout.layout(0, 0, drawerLayout.getWidth(), height);
          ViewHelper.setTranslationY(drawerLayout, 0);
          LogUtil.d(TAG, "onAnimationEnd Top drawer_list_layout.getTop()==" + drawerListLayout.getTop());
          drawerListLayout.layout(0, drawerListLayout.getTop(), drawerListLayout.getWidth(),
              drawerLayout.getBottom()- drawerLayout.getTop());
          setListHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
          break;
        case Center:
          LogUtil.d(TAG, "onAnimationEnd Center");
          // Center: drawer spans layoutHeight/2..layoutHeight, the list sits below the drag bar
          // area, and any pendingSelection is scrolled into view.
          drawerLayout.layout(0, layoutHeight / 2, drawerLayout.getWidth(), height);
          ViewHelper.setTranslationY(drawerLayout, 0);
          drawerListLayout.layout(0, dragBarHeight, drawerListLayout.getWidth(),
              drawerLayout.getBottom() - drawerLayout.getTop());
          setListHeight(listHeight);
          if (pendingSelection != -1) {
            listView.setSelection(pendingSelection);
          }
          break;
      }
    }

    /**
     * A cancelled animation only clears the flag; bounds are not committed.
     */
    @Override public void onAnimationCancel(Animator animation) {
      isAnimating = false;
    }

    @Override public void onAnimationRepeat(Animator animation) {

    }
  }

  enum DrawerState {
    Top, Center
  }

  /**
   * move2Center and moveToTop call the move callbacks before animating; onItemPicked fires on the
   * first tap on a row, onCloseRequested on the close button.
   */
  public interface DrawerMoveListener {
    void onMovedToTop();

    void onItemPicked(int position);

    void onMovedToCenter();

    void onCloseRequested();
  }

  /**
   * Logs a slide trace with the current city and choice fields on each ACTION_UP over the list;
   * returning false leaves scrolling and clicks to the list.
   */
  class ListTouchListener implements OnTouchListener {
    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
      if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
      } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        Map tmpMap = new HashMap<>();
        tmpMap.put("CityID", cityId);
        tmpMap.put("CityName", cityName);
        tmpMap.put("location", location);
        tmpMap.put("chooseBU", chooseBU);
        HomeTrackUtil.logTrace("c_nearby_list_slide", tmpMap);
      } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

      }
      return false;
    }
  }
}
