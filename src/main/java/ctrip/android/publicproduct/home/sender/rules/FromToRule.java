/*
 * Marks a card incomplete when from, to or its app URL is empty; unlike the base check, the title
 * is not required.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

/**
 * 需要from、to和appUrl
 */
public class FromToRule extends CardRule {
    @Override
    public boolean isCardIncomplete(@NonNull HomeSceneryCardModel model) {
        return StringUtil.isEmpty(model.getFrom()) || StringUtil.isEmpty(model.getTo()) || StringUtil.isEmpty(model.getAppUrl());
    }
}
