/*
 * Compound LinearLayout of up to three radio tabs over a RadioGroup, with an indicator view that
 * slides between tabs. setTabItemArrayText sets the labels and visibilities by list size, records
 * the tab count and installs the checked-change listener. That listener translates mAnimView0 by
 * fractions of the screen width and reports the new position. mIndex holds the last selected tab,
 * starting at 0, and decides where each animation begins. No selection is reported until
 * setTabItemArrayText has installed the listener.
 */
package ctrip.android.publicproduct.citylist.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.util.List;
import ctrip.android.publicproduct.R;

/**
 * 带动画的TabGroupButton
 */
public class CtripTabGroupButton extends LinearLayout {

	protected RadioGroup mRadioGroup;
	protected RadioButton mRadioButton0, mRadioButton1;
	/**
	 * Rebuilt on each tab switch and reused by startAnimation.
	 */
	protected Animation mAnimation;
	protected View mAnimView0, mAnimView1;
	/**
	 * Overwritten with the screen width every time setupTabListener runs, so a value from setWidth
	 * lasts only until the next setTabItemArrayText.
	 */
	protected int mWidth;
	protected int mIndex;
	protected OnTabItemSelectedListener mOnTabItemSelectedListener;
	private RadioButton mThirdRadioButton;
	private View mThirdAnimView;
	private View mBottomLine;
	private int mTabCount;
	private boolean mSelectionPending = false;

	public interface OnTabItemSelectedListener {
		void onTabItemSelected(int position);
	}

	public CtripTabGroupButton(Context context) {
		this(context, null);
	}

	public CtripTabGroupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpViews(context, attrs);
	}

	protected void setUpViews(Context context, AttributeSet attrs) {
		// Inflated without a parent and added afterwards, so the root element's layout_ attributes
		// are not applied and addView gives it default LinearLayout params.
		View rootView = inflate(getContext(), R.layout.c_pub_ctrip_tab_group_button, null);
		mRadioGroup = (RadioGroup) rootView.findViewById(R.id.c_pub_ctrip_tab_group_button);
		mRadioButton0 = (RadioButton) rootView.findViewById(R.id.c_pub_ctrip_tab_first_cb);
		mRadioButton1 = (RadioButton) rootView.findViewById(R.id.c_pub_ctrip_tab_second_cb);
		mThirdRadioButton = (RadioButton) rootView.findViewById(R.id.c_pub_ctrip_tab_third_cb);
		mAnimView0 = rootView.findViewById(R.id.c_pub_ctrip_tab_anim_first_view);
		mAnimView1 = rootView.findViewById(R.id.c_pub_ctrip_tab_anim_second_view);
		mThirdAnimView = rootView.findViewById(R.id.c_pub_ctrip_tab_anim_third_view);
		mBottomLine = rootView.findViewById(R.id.c_pub_ctrip_city_list_top_bottom_line);
		addView(rootView);
	}

	public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
		mOnTabItemSelectedListener = listener;
	}

	/**
	 * One label hides the whole control. Two labels keep the second indicator INVISIBLE so it
	 * still takes space. Sizes 0 or above 3 change no visibility, and no listener is installed for
	 * them.
	 */
	public void setTabItemArrayText(List<String> text) {
		if (text.size() == 1) {
			this.setVisibility(View.GONE);
			mRadioButton0.setText(text.get(0));
			mRadioButton0.setVisibility(View.VISIBLE);
			mRadioButton1.setVisibility(View.GONE);
			mThirdRadioButton.setVisibility(View.GONE);
			mAnimView0.setVisibility(View.VISIBLE);
			mAnimView1.setVisibility(View.GONE);
			mThirdAnimView.setVisibility(View.GONE);
		} else if (text.size() == 2) {
			this.setVisibility(View.VISIBLE);
			mRadioButton0.setText(text.get(0));
			mRadioButton1.setText(text.get(1));
			mRadioButton0.setVisibility(View.VISIBLE);
			mRadioButton1.setVisibility(View.VISIBLE);
			mThirdRadioButton.setVisibility(View.GONE);
			mAnimView0.setVisibility(View.VISIBLE);
			mAnimView1.setVisibility(View.INVISIBLE);
			mThirdAnimView.setVisibility(View.GONE);
		} else if (text.size() == 3) {
			this.setVisibility(View.VISIBLE);
			mRadioButton0.setText(text.get(0));
			mRadioButton1.setText(text.get(1));
			mThirdRadioButton.setText(text.get(2));
			mRadioButton0.setVisibility(View.VISIBLE);
			mRadioButton1.setVisibility(View.VISIBLE);
			mThirdRadioButton.setVisibility(View.VISIBLE);
			mAnimView0.setVisibility(View.VISIBLE);
			mAnimView1.setVisibility(View.VISIBLE);
			mThirdAnimView.setVisibility(View.VISIBLE);
		}
		// Stored before setupTabListener, which branches on it.
		mTabCount = text.size();
		setupTabListener();
	}

	/**
	 * 设置整个Tab的背景
	 * 
	 * @param resId
	 */
	public void setBackgroundWithTabGroup(int resId) {
		mRadioGroup.setBackgroundResource(resId);
	}

	/**
	 * 设置整个Tab的Padding
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setPaddingWithTabGroup(int left, int top, int right, int bottom) {
		mRadioGroup.setPadding(left, top, right, bottom);
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	/**
	 * Goes through RadioGroup.check, so once the listener exists, a change animates and notifies
	 * as a tap would. Indices outside 0 to 2 are ignored.
	 */
	public void setDefaultTab(int index) {
		switch (index) {
		case 0:
			mRadioGroup.check(R.id.c_pub_ctrip_tab_first_cb);
			break;

		case 1:
			mRadioGroup.check(R.id.c_pub_ctrip_tab_second_cb);
			break;

		case 2:
			mRadioGroup.check(R.id.c_pub_ctrip_tab_third_cb);
			break;

		default:
			break;
		}
	}

	public void hineBottomLine() {
		if (mBottomLine != null) {
			mBottomLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides only the first indicator, the one that slides, and keeps its space with INVISIBLE.
	 */
	public void hideAniwView() {
		if (mAnimView0 != null) {
			mAnimView0.setVisibility(View.INVISIBLE);
		}
	}

	public void showAniwView() {
		if (mAnimView0 != null) {
			mAnimView0.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The width is read from the first element of the device screen size, not from this view's own
	 * width.
	 */
	private void setupTabListener() {
		DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
		mWidth = DeviceInfoUtil.getScreenSize(mDisplayMetrics)[0];

		if (mTabCount == 2) {
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// In two-tab mode the indicator moves half the width, for example 540 px on a
					// 1080 px screen. It animates only when mIndex actually differs, but the
					// listener is notified either way.
					if (checkedId == R.id.c_pub_ctrip_tab_first_cb) {
						if (mIndex == 1) {
							mAnimation = new TranslateAnimation(mWidth / 2, 0, 0, 0);

							LogUtil.d("init ", "mWidth " + mWidth);
							LogUtil.d("init ", "getWidth " + getWidth());
							startAnimation();
						}
						if (mOnTabItemSelectedListener != null) {
							mOnTabItemSelectedListener.onTabItemSelected(0);
						}
						mIndex = 0;
					} else if (checkedId == R.id.c_pub_ctrip_tab_second_cb) {
						if (mIndex == 0) {
							mAnimation = new TranslateAnimation(0, mWidth / 2, 0, 0);
							startAnimation();
						}
						if (mOnTabItemSelectedListener != null) {
							mOnTabItemSelectedListener.onTabItemSelected(1);
						}
						mIndex = 1;
					}
				}
			});
		} else if (mTabCount == 3) {
			mThirdRadioButton.setVisibility(View.VISIBLE);
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// In three-tab mode offsets are thirds, computed by dividing before
					// multiplying. A 1000 px width gives 333 and 666. Each animation starts from
					// the offset where the previous fill left the indicator, chosen from mIndex.
					int offset = mWidth / 3;
					if (checkedId == R.id.c_pub_ctrip_tab_first_cb) {
						// 2-》0
						if (mIndex == 2) {
							offset = mWidth / 3 * 2;
						}
						mAnimation = new TranslateAnimation(offset, 0, 0, 0);
						startAnimation();
						if (mOnTabItemSelectedListener != null) {
							mOnTabItemSelectedListener.onTabItemSelected(0);
						}
						mIndex = 0;
					} else if (checkedId == R.id.c_pub_ctrip_tab_second_cb) {
						// 0-》1
						if (mIndex == 0) {
							offset = mWidth / 3;
							mAnimation = new TranslateAnimation(0, offset, 0, 0);
						}
						// 2-》1
						else if (mIndex == 2) {
							offset = mWidth / 3;
							mAnimation = new TranslateAnimation(mWidth / 3 * 2, offset, 0, 0);
						}
						startAnimation();
						if (mOnTabItemSelectedListener != null) {
							mOnTabItemSelectedListener.onTabItemSelected(1);
						}
						mIndex = 1;
					} else if (checkedId == R.id.c_pub_ctrip_tab_third_cb) {
						// 0-》2
						if (mIndex == 0) {
							offset = mWidth / 3 * 2;
							mAnimation = new TranslateAnimation(0, offset, 0, 0);
						}
						// 1-》2
						else if (mIndex == 1) {
							offset = mWidth / 3 * 2;
							mAnimation = new TranslateAnimation(mWidth / 3, offset, 0, 0);
						}
						startAnimation();
						if (mOnTabItemSelectedListener != null) {
							mOnTabItemSelectedListener.onTabItemSelected(2);
						}
						mIndex = 2;
					}
				}
			});
		}
	}

	/**
	 * setFillAfter keeps the indicator at the end offset, because a TranslateAnimation does not
	 * move the view's layout position. Only mAnimView0 is moved, over 300 ms.
	 */
	protected void startAnimation() {
		mAnimation.setFillAfter(true);
		mAnimation.setDuration(300);
		mAnimView0.startAnimation(mAnimation);
	}

	/**
	 * The last position passed to the listener, or 0 before any tab change.
	 */
	public int getIndex() {
		return mIndex;
	}

}
