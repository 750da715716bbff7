// Stand-in for the framework's CtripMessageBox (ctrip.business.messagecenter.messageview): the message icon with its
// unread count. The stand-in message center has no messages, so the icon shows with no count.
package ctrip.business.messagecenter.messageview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CtripMessageBox extends FrameLayout {
    public enum MessageBoxType {
        Normal
    }

    private final ImageView icon;

    public CtripMessageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_dialog_email);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Sets the box up for a business line; with no messages there is no count to show. */
    public void initBox(Activity activity, MessageBoxType type, String bizType, String pageId, View.OnClickListener clickListener) {
        if (clickListener != null) {
            setOnClickListener(clickListener);
        }
    }

    public void setIconColor(int color) {
        icon.setColorFilter(color);
    }

    /** Reads the unread count again: still none. */
    public void refresh() {
    }
}
