/*
 * Base validation rule for home scenery cards, whose defaults accept every card and list and set
 * no count limit. isRejected runs a shared check on sub-items, app URL and title before the
 * overridable isCardInvalid hook, and isListInvalid judges the whole list. Subclasses override
 * these hooks, and some branch on the variant field, so setVariant has to be called before the
 * checks it should affect. The static helpers decide whether a card has parseable times and
 * visible text.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class CardRule {
    protected String variant;

    public int getMaxCount() {
        return Integer.MAX_VALUE;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public List<String> getSupportedVariants() {
        return Collections.singletonList("A");
    }

    public final boolean isRejected(@NonNull List<HomeSceneryCardModel> models, @NonNull HomeSceneryCardModel model) {
        // A card with no sub-items is rejected if it lacks an app URL or a non-blank title; a
        // subclass whose allowsEmptyItems returns true skips this check.
        if (!allowsEmptyItems() && model.getItems().isEmpty() && (StringUtil.isEmpty(model.getAppUrl()) || StringUtil.isEmpty(model.getTitle()) || StringUtil.isEmpty(model.getTitle().trim())))
            return true;
        return isCardInvalid(models, model);
    }

    protected boolean allowsEmptyItems() {
        return false;
    }

    /**
     * 校验卡片是否不合法，合法返回false
     */
    protected boolean isCardInvalid(@NonNull List<HomeSceneryCardModel> models, @NonNull HomeSceneryCardModel model) {
        return false;
    }


    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        return false;
    }

    public boolean isCardIncomplete(@NonNull HomeSceneryCardModel model) {
        return StringUtil.isEmpty(model.getTitle()) || StringUtil.isEmpty(model.getTitle().trim()) || StringUtil.isEmpty(model.getAppUrl());
    }

    public static boolean isDisplayable(HomeSceneryCardModel card) {
        // Both time strings must parse to a positive millisecond value, so an empty or malformed
        // time hides the card.
        return card != null
                && isValidTime(card.getCurrentTime())
                && isValidTime(card.getEndTime())
                && StringUtil.isNotEmpty(card.getAppUrl())
                && StringUtil.isNotEmpty(card.getTitle())
                && StringUtil.isNotEmpty(card.getTitle().trim());
    }

    private static boolean isValidTime(String timeString) {
        return parseTimeMillis(timeString) > 0;
    }

    public static long parseTimeMillis(String timeString) {
        long time = 0;
        if (!StringUtil.isEmpty(timeString)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                time = formatter.parse(timeString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * 对Card进行二次过滤
     */
    public boolean passesFilter(HomeSceneryCardModel model) {
        return true;
    }
}
