/*
 * Validates route cards for variants A and B. A card needs from, to, price and an app URL, may
 * have no sub-items and is never flagged incomplete.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 最多三个，B型最多两个
 */
public class RouteRule extends CardRule {
    @Override
    public List<String> getSupportedVariants() {
        return Arrays.asList("A", "B");
    }

    @Override
    public int getMaxCount() {
        // Matching here is case-sensitive: only exactly "B" allows two cards, and every other
        // value allows three.
        return "B".equals(variant) ? 2 : 3;
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        if ("B".equals(variant)) {
            // Variant B also needs at least two cards in the list.
            return models.size() < 2 || super.isListInvalid(models);
        }
        return super.isListInvalid(models);
    }

    @Override
    protected boolean isCardInvalid(@NonNull List<HomeSceneryCardModel> models, @NonNull HomeSceneryCardModel model) {
        return StringUtil.isEmpty(model.getFrom()) || StringUtil.isEmpty(model.getTo()) || StringUtil.isEmpty(model.getPrice()) || StringUtil.isEmpty(model.getAppUrl());
    }

    @Override
    protected boolean allowsEmptyItems() {
        return true;
    }

    @Override
    public boolean isCardIncomplete(@NonNull HomeSceneryCardModel model) {
        return false;
    }
}
