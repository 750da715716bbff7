// Stand-in for the framework's CtripTextView: a TextView that can set one compound drawable at a given size.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CtripTextView extends TextView {

    public CtripTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts drawable at direction (0 left, 1 top, 2 right, 3 bottom), sized width x height pixels.
     */
    public void setCompoundDrawable(Drawable drawable, int direction, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        Drawable[] drawables = new Drawable[4];
        if (direction >= 0 && direction < 4) {
            drawables[direction] = drawable;
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
