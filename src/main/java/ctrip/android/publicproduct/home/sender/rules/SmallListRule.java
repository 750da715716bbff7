/*
 * Supports variants A and B with no upper card limit and invalidates any list of fewer than three
 * cards; the card-level checks come from the base rule.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;

import java.util.Arrays;
import java.util.List;

/**
 * 至少三个，数量不限
 */
public class SmallListRule extends CardRule {
    @Override
    public List<String> getSupportedVariants() {
        return Arrays.asList("A", "B");
    }

    @Override
    public int getMaxCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        return models.size() < 3 || super.isListInvalid(models);
    }
}
