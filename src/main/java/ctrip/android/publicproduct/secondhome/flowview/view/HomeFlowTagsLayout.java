/*
 * Lays out up to three small tag labels in one horizontal row for a feed item. setData rebuilds
 * the children from the item's three comma-separated tag strings, in the order itag, stag, tag.
 * Each label is a TextView made by a builder for its kind, whose colors and backgrounds depend on
 * the highlighted flag read from XML. onMeasure then trims the row's reported width so it ends at
 * the last label that fits in the available width.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFlowTagsLayout extends LinearLayout {

    /**
     * 为 true 时标签使用暖色样式
     */
    private boolean highlighted;

    /**
     * Padding and spacing are converted from dp to pixels once per instance.
     */
    private final int paddingLeft = DeviceUtil.getPixelFromDip(4);
    private final int paddingRight = DeviceUtil.getPixelFromDip(4);
    private final int paddingTop = DeviceUtil.getPixelFromDip(2.5f);
    private final int paddingBottom = DeviceUtil.getPixelFromDip(2.5f);
    private final int tagSpacing = DeviceUtil.getPixelFromDip(4);
    /**
     * Default text colors for s tags and plain tags, loaded from resources in readAttributes.
     */
    private int stagTextColor;
    private int tagTextColor;

    public HomeFlowTagsLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public HomeFlowTagsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public HomeFlowTagsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.HomeFlowTagsLayout);
            // Index 0 is the first attribute of the HomeFlowTagsLayout styleable. The flag stays
            // false when there are no XML attributes, as with the one-argument constructor.
            highlighted = array.getBoolean(0, false);
            array.recycle();
        }
        setOrientation(HORIZONTAL);
        // Runs for every constructor, including the one without attributes, so orientation and
        // colors are always set.
        stagTextColor = getResources().getColor(R.color.home_flow_sub_title_color);
        tagTextColor = getResources().getColor(R.color.home_flow_title_color);
    }

    public void setData(FlowItemModel item) {
        // Old labels are removed first so a reused view never keeps tags from a previous item.
        removeAllViews();
        if (TextUtils.isEmpty(item.getItag()) && TextUtils.isEmpty(item.getStag()) && TextUtils.isEmpty(item.getTag())) {
            //三个标签都为空，隐藏整行
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // One shared list caps the total at three across all kinds, so earlier kinds take
        // precedence. For example, itag "A,B", stag "C,D" and tag "E" yield A, B and C, and D and
        // E are dropped.
        List<String> tags = new ArrayList<>();
        // If a getter returns null, the split throws, the catch swallows it, and that kind adds no
        // tags.
        try {
            String[] arr = item.getItag().split(",");
            if (arr != null && arr.length > 0) {
                for (String tag : arr) {
                    // Empty pieces from splitting, such as the middle one in "A,,B", are skipped
                    // and do not use up a slot.
                    if (StringUtil.isNotEmpty(tag) && tags.size() < 3) {
                        tags.add(tag);
                        addItagView(tag);
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            String[] arr = item.getStag().split(",");
            if (arr != null && arr.length > 0) {
                for (String tag : arr) {
                    if (StringUtil.isNotEmpty(tag) && tags.size() < 3) {
                        tags.add(tag);
                        addStagView(tag);
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            String[] arr = item.getTag().split(",");
            if (arr != null && arr.length > 0) {
                for (String tag : arr) {
                    if (StringUtil.isNotEmpty(tag) && tags.size() < 3) {
                        tags.add(tag);
                        addTagView(tag);
                    }
                }
            }
        } catch (Exception e) {
        }
        // This final check decides visibility. A string like "," passes the earlier emptiness test
        // but yields no labels, so the row is hidden here.
        if (tags.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * @param tag i标签
     */
    private void addItagView(String tag) {
        TextView textView = new TextView(getContext());
        textView.setText(tag);

        //icon标样式暖色
        if (highlighted) {
            textView.setBackgroundResource(R.drawable.home_flow_icon_tag_simple_hot_bg);
            textView.setTextColor(Color.parseColor("#FB5F60"));
            textView.setAlpha(0.95f);
        } else {
            textView.setBackgroundResource(R.drawable.home_flow_icon_tag_bg);
            // Non-highlighted itags are white on the icon background, while stags and plain tags
            // use the colors loaded in readAttributes.
            textView.setTextColor(Color.WHITE);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The size is in dip rather than sp, so the label ignores the system font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every label, including the last, carries this right margin, and measureTags counts it
        // toward the row width.
        params.rightMargin = tagSpacing;
        addView(textView, params);
    }

    /**
     * @param tag s标签
     */
    private void addStagView(String tag) {
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        //icon标样式暖色
        if (highlighted) {
            textView.setBackgroundResource(R.drawable.home_flow_icon_tag_simple_hot_bg);
            textView.setTextColor(Color.parseColor("#FB5F60"));
            textView.setAlpha(0.95f);
        } else {
            textView.setBackgroundResource(R.drawable.home_flow_icon_simple_tag_bg);
            textView.setTextColor(stagTextColor);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = tagSpacing;
        addView(textView, params);
    }

    /**
     * @param tag tag标签
     */
    private void addTagView(String tag) {
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        //icon标样式暖色
        if (highlighted) {
            textView.setBackgroundResource(R.drawable.home_flow_icon_tag_simple_hot_bg);
            textView.setTextColor(Color.parseColor("#FB5F60"));
            textView.setAlpha(0.95f);
        } else {
            textView.setBackgroundResource(R.drawable.home_flow_simple_tag_bg);
            textView.setTextColor(tagTextColor);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = tagSpacing;
        addView(textView, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default LinearLayout pass runs first, and measureTags then overwrites the measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureTags(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureTags(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int totalWidth = 0;
        // With no children the height stays at the given height size, and the width falls back to
        // widthSize below.
        int totalHeight = heightSize;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                measureChild(textView, widthMeasureSpec, heightMeasureSpec);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                // The height ends up as the height of the last label measured.
                totalHeight = textView.getMeasuredHeight();
                totalWidth += (textView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin);
                // Example: with widthSize 100 and labels 40, 30 and 40 px wide, each with a 4 px
                // margin, the running totals are 44, 78 and 122. The third label overflows and is
                // subtracted, so the row reports 78.
                if (totalWidth > widthSize) {
                    if (i > 0) {
                        totalWidth -= (textView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin);
                    } else {
                        // If the very first label overflows, only its margin is removed, so the
                        // reported width equals its own measured width and can exceed widthSize.
                        totalWidth -= layoutParams.rightMargin;
                    }
                    break;
                }
            }
        }
        int resultWidth = totalWidth <= 0 ? widthSize : totalWidth;
        setMeasuredDimension(resultWidth, totalHeight);
    }
}
