/*
 * Sale card model whose subtitle is stored as a styled SpannableString, built when setTagSubTitle
 * is called. Subtitle text split by '!' into a prefix, a highlight and a suffix gets a text
 * appearance style for each segment, using the application context. The other fields are plain
 * strings that start empty.
 */
package ctrip.android.publicproduct.home.view.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.StringUtil;

public class HomeSaleCardModel {
    private String tagTitle = "";
    private SpannableString tagSubTitle = new SpannableString("");
    private String tagLinkUrl = "";
    private String tagImageUrl ="";

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public SpannableString getTagSubTitle() {
        return tagSubTitle;
    }

    public void setTagSubTitle(String tagSubTitle) {
        // The raw string is not kept; only the span built from it is stored, and getTagSubTitle
        // returns that formatted text.
        this.tagSubTitle = buildSubTitleSpan(tagSubTitle);
    }

    public String getTagLinkUrl() {
        return tagLinkUrl;
    }

    public void setTagLinkUrl(String tagLinkUrl) {
        this.tagLinkUrl = tagLinkUrl;
    }

    // 形如 "前缀!高亮!后缀" 的文案，按段设置不同样式
    private SpannableString buildSubTitleSpan(String subTitle) {
        SpannableString spannableString = new SpannableString("");
        // Null or empty input, as judged by StringUtil.emptyOrNull, returns an empty span.
        if(StringUtil.emptyOrNull(subTitle))
            return spannableString;
        // Fallback result: the text plus one trailing space, with no styling. It is kept when the
        // text has no '!', does not split into exactly three parts, or has an empty middle part.
        spannableString = new SpannableString( subTitle +" ");
        try {
            if(subTitle.contains("!")) {
                String[] parts = subTitle.split("!");
                // String.split drops trailing empty strings, so "a!b!" gives only two parts and
                // stays unstyled. A leading empty part is kept, which is the case the next branch
                // handles.
                if (parts != null && parts.length == 3 && !StringUtil.emptyOrNull(parts[1])) {
                    Context context = CtripBaseApplication.getInstance();
                    // Empty prefix, as in "!30%!off": the result is "30%off", with the highlight
                    // style on 0–3 and the other style on 3–6.
                    if (StringUtil.emptyOrNull(parts[0])) {
                        spannableString = new SpannableString(parts[1] + parts[2]);
                        spannableString.setSpan(new TextAppearanceSpan(context, 554434569), 0, parts[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new TextAppearanceSpan(context, 554434564), parts[1].length(), parts[1].length() + parts[2].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // Example: "Save!30%!today" becomes "Save30%today", with spans at 0–4, 4–7
                        // and 7–12. The prefix and suffix share one style, the middle part has
                        // another, and the '!' marks and the fallback's trailing space are
                        // dropped.
                        spannableString = new SpannableString(parts[0] + parts[1] + parts[2]);
                        spannableString.setSpan(new TextAppearanceSpan(context, 554434564), 0, parts[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new TextAppearanceSpan(context, 554434569), parts[0].length(), parts[0].length() + parts[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new TextAppearanceSpan(context, 554434564), parts[0].length() + parts[1].length(), parts[0].length() + parts[1].length() + parts[2].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        catch (Exception e){
        }
        // If an exception occurs while building the spans, the method returns whichever span was
        // assigned last, without styling any remaining segments.
        return spannableString;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public void setTagImageUrl(String tagImageUrl) {
        this.tagImageUrl = tagImageUrl;
    }


}
