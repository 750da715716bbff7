/*
 * A tab item made of a title and an indicator bar, with colors, text and text size taken from the
 * FindTabView XML attributes. Selecting it shows the indicator and the selected background.
 * setText colors the title separately, by whether a value was supplied.
 */
package ctrip.android.publicproduct.home.view.subview.biviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;

public class FindTabView extends LinearLayout {


	private View indicator;

	private TextView titleText;
	private int selectedBgColor;
	private int normalBgColor;
	private int selectedTextColor;
	private int normalTextColor;
	private String defaultText;

	/**
	 * Mirrors the current look so that setSelected can skip calls that change nothing.
	 */
	private boolean selected;

	public FindTabView(Context context) {
		super(context);
		initAttrs(null);
	}

	public FindTabView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	public FindTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
	}

	/**
	 * Without attributes, as from the one-argument constructor, the colors stay 0 (fully
	 * transparent) and the default text stays null.
	 */
	private void initAttrs(@Nullable AttributeSet attributeSet) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.v_find_top_tab_item,this);
		titleText = view.findViewById(R.id.item_title);
		indicator = view.findViewById(R.id.item_indicator);
		if (null != attributeSet) {
			Resources resources = getContext().getResources();
			TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.FindTabView);
			selectedBgColor = typedArray.getColor(R.styleable.FindTabView_findTabSelectedBgColor, resources.getColor(R.color.default_selected_bg_color));
			normalBgColor = typedArray.getColor(R.styleable.FindTabView_findTabNormalBgColor, resources.getColor(R.color.find_normal_bg_color));
			selectedTextColor = typedArray.getColor(R.styleable.FindTabView_findTabSelectedTextColor, 0xFF66A0FF);
			normalTextColor = typedArray.getColor(R.styleable.FindTabView_findTabNormalTextColor, 0xFF333333);
			defaultText = typedArray.getString(R.styleable.FindTabView_findTabText);
			int indicatorColor = typedArray.getColor(R.styleable.FindTabView_findTabIndicatorColor, 0xFF66A0FF);
			indicator.setBackgroundColor(indicatorColor);
			// The 13 sp default is converted to px and then applied as px, so it isn't scaled
			// twice.
			float textSize = typedArray.getDimension(R.styleable.FindTabView_findTabTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, resources.getDisplayMetrics()));
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			titleText.setText(defaultText);
			titleText.setTextColor(normalTextColor);
			// Returns the TypedArray to the system pool; it must not be read after this.
			typedArray.recycle();
		}
		// Starts every tab unselected, with the indicator hidden and the normal background.
		applyUnselected(false);
	}

	/**
	 * Empty or null text restores the default text in the normal color; any other text is shown in
	 * the selected color.
	 */
	public void setText(String text) {
		if (TextUtils.isEmpty(text)) {
			showDefaultText();
		} else {
			showText(text);
		}
	}

	private void showText(String text) {
		titleText.setTextColor(selectedTextColor);
		titleText.setText(text);
	}

	private void showDefaultText() {
		titleText.setTextColor(normalTextColor);
		titleText.setText(defaultText);
	}

	public void setSelected(boolean value, boolean animation) {
		// A call with the current state does nothing.
		if (selected != value) {
			if (value) {
				applySelected(animation);
			} else {
				applyUnselected(animation);
			}
			Log.d("View", "select:" + value + " anim:" + animation);
		}
	}

	private void applySelected(boolean animation) {
		indicator.setVisibility(VISIBLE);
		setBackgroundColor(selectedBgColor);
		selected = true;
	}

	private void applyUnselected(boolean animation) {
		indicator.setVisibility(GONE);
		setBackgroundColor(normalBgColor);
		selected = false;
	}
}
