// Stand-in for the framework's CommonFeedBack (ctrip.business.feedback.model): opens the framework's feedback page. The
// stand-in has no such page; it keeps the model it was given (lastFeedback) and logs it.
package ctrip.business.feedback.model;

import android.content.Context;
import android.util.Log;

public class CommonFeedBack {
    /** The model of the last start() call, null before any. */
    public static volatile CommonFeedbackModel lastFeedback;

    public static void start(Context context, CommonFeedbackModel model) {
        lastFeedback = model;
        if (model != null) {
            Log.i("CommonFeedBack", "feedback for page " + model.pageId + " (source " + model.source + ", url "
                    + model.pageUrl + "), images " + model.imageUrls + ", questions " + model.questions);
        }
    }
}
