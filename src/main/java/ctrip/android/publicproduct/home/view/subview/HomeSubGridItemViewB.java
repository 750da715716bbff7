/*
 * Grid cell view made of an icon and a title, inflated from one layout, with the title's text,
 * color and background optionally taken from XML attributes. setActivity shows a bitmap icon at a
 * 14dp scale with its width set from the bitmap's aspect ratio, or hides the icon when given null.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.business.util.DeviceInfoUtil;

public class HomeSubGridItemViewB extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;

    public HomeSubGridItemViewB(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeSubGridItemViewB(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        final View rootView = LayoutInflater.from(context).inflate(R.layout.home_grid_sub_view_item_b, this, true);
        iconView = rootView.findViewById(R.id.home_sub_grid_item_icon);
        titleView = rootView.findViewById(R.id.home_sub_grid_item_title);

        if (attrs != null) {

            // Attribute indices follow the HomeSubGridItemViewB styleable order: 0 is the
            // background resource, 1 the text color (defaulting to black) and 2 the text.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeSubGridItemViewB);
            if (typedArray != null) {
                final int background = typedArray.getResourceId(0, 0);
                final String text = typedArray.getString(2);
                final int textColor = typedArray.getColor(1, Color.BLACK);
                // Every value is read before recycle, so the array is not used after it is
                // returned.
                typedArray.recycle();
                titleView.setText(text);
                titleView.setTextColor(textColor);
                // When the attribute is missing, the resource id is 0, which clears the title
                // background.
                titleView.setBackgroundResource(background);
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView == null ? "" : titleView.getText().toString();
    }

    public void setActivity(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            iconView.setVisibility(GONE);
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int pixelFromDip = DeviceInfoUtil.getPixelFromDip(14);
            // Width follows the bitmap's aspect ratio, truncated by integer division; for example,
            // a 60x20 bitmap with 14dp equal to 42px gives 60*42/20 = 126px.
            int imageShowWidth = width * pixelFromDip / height;

            ViewGroup.LayoutParams l = iconView.getLayoutParams();
            l.width = imageShowWidth;
            iconView.setLayoutParams(l);
            iconView.setVisibility(VISIBLE);

            iconView.setImageBitmap(bitmap);
        }
    }

    public void setTitleBackgroundDrawable(@NonNull Drawable drawable) {
        titleView.setBackground(drawable);
    }
}
