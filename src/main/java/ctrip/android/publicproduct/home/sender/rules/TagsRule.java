/*
 * Marks a card incomplete when its title is empty or whitespace-only, its tags collection is
 * empty, or its app URL is empty; every other check comes from the base rule.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

/**
 * 需要标题、tags和appUrl
 */
public class TagsRule extends CardRule {
    @Override
    public boolean isCardIncomplete(@NonNull HomeSceneryCardModel model) {
        return StringUtil.isEmpty(model.getTitle()) || StringUtil.isEmpty(model.getTitle().trim()) || CollectionUtil.isEmpty(model.getTags()) || StringUtil.isEmpty(model.getAppUrl());
    }
}
