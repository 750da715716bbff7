// Stand-in for the framework's CtripMessageViewHelper (ctrip.business.messagecenter.messageview): makes the small
// unread-count badge a view shows, on the given background.
package ctrip.business.messagecenter.messageview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CtripMessageViewHelper {
    /** Implemented by views that show an unread-count badge. */
    public interface MessageViewInterface {
    }

    public static TextView createMessageView(Context context, int backgroundResId) {
        TextView view = new TextView(context);
        if (backgroundResId != 0) {
            view.setBackgroundResource(backgroundResId);
        }
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(10);
        view.setVisibility(View.GONE);
        return view;
    }
}
