// Stand-in for the framework's CtripSpannableUtil: joins two texts, each in its own colour resource.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class CtripSpannableUtil {

    private final Context context;

    public CtripSpannableUtil(Context context) {
        this.context = context;
    }

    public SpannableString getSpannableString(String first, String second, int firstColorRes, int secondColorRes) {
        String a = first == null ? "" : first;
        String b = second == null ? "" : second;
        SpannableString span = new SpannableString(a + b);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(firstColorRes)), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(secondColorRes)), a.length(), a.length() + b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
