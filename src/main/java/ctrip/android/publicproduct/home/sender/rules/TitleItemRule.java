/*
 * Validates titled cards that hold sub-items, for variants A and B. A list needs at least two
 * cards and allows at most three, and each card needs a non-blank title and enough sub-items.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 最多3个
 */
public class TitleItemRule extends CardRule {
    @Override
    public List<String> getSupportedVariants() {
        return Arrays.asList("A", "B");
    }

    @Override
    public int getMaxCount() {
        return 3;
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        return models.size() < 2 || super.isListInvalid(models);
    }

    @Override
    protected boolean isCardInvalid(@NonNull List<HomeSceneryCardModel> models, @NonNull HomeSceneryCardModel model) {
        if (StringUtil.isEmpty(model.getTitle()) || StringUtil.isEmpty(model.getTitle().trim())) {
            return true;
        }
        //a型卡片至少需要6个子项，其他至少需要3个
        if ("a".equalsIgnoreCase(model.getType())) {
            if (model.getItems().size() >= 6) {
                return false;
            } else {
                return true;
            }
        }
        if (model.getItems().size() >= 3) {
            return false;
        }
        return true;
    }
}
