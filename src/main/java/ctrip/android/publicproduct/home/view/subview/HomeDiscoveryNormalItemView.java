/*
 * Reusable item with an icon, a title and a subtitle, whose layout variant and initial contents
 * come from HomeTravelNecessary XML attributes. The two-argument constructor reads style, icon,
 * title and subtitle, then inflates one of three layouts into itself. onFinishInflate finds the
 * three child views and hides any that has no value, and setSubTitle later replaces or hides the
 * subtitle.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;

public class HomeDiscoveryNormalItemView extends LinearLayout {
	
	private int style;
	private int iconResId;
	private String title;
	private String subTitleText;
	private TextView titleView;
	private TextView subTitleView;
	private ImageView iconView;
	
	public HomeDiscoveryNormalItemView(Context context) {
		super(context);
	}

	public HomeDiscoveryNormalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeTravelNecessary); 
			// Style defaults to 1 when the attribute is absent; iconResId defaults to 0, meaning
			// no icon.
			style = a.getInteger(0, 1);
			iconResId = a.getResourceId(1, 0);
			title = a.getString(2);
			subTitleText = a.getString(3);
			a.recycle();
		}
		
		// Styles 1 and 2 choose their own layouts, and any other value, including 0 from the
		// one-argument constructor, chooses the third.
		int layoutId = 0;
		if (style == 1) {
			layoutId = 553845062;
		}else if (style == 2) {
			layoutId = 553845063;
		}else {
			layoutId = 553845064;
		}
		LayoutInflater.from(context).inflate(layoutId, this,true);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.home_discovery_normal_item_icon);
		titleView = (TextView) findViewById(R.id.home_discovery_normal_item_title);
		subTitleView = (TextView) findViewById(R.id.home_discovery_normal_item_subtitle);
        //设置图标资源
		if (iconResId == 0) {
			iconView.setVisibility(View.GONE);
		}else {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(iconResId);
		}
		//设置标题
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		}else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		//设置副标题
		if (TextUtils.isEmpty(subTitleText)) {
			subTitleView.setVisibility(View.GONE);
		}else {
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(subTitleText);
		}
	}
	public void setSubTitle(String subTitle) {
		// Calls made before onFinishInflate has found the views are ignored.
		if (subTitleView == null) {
			return;
		}
		if (TextUtils.isEmpty(subTitle)) {
			// An empty subtitle hides the view but leaves the stored subTitleText unchanged.
			subTitleView.setVisibility(View.GONE);
		}else {
			this.subTitleText = subTitle;
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(subTitle);
		}
		
	}
	
}
