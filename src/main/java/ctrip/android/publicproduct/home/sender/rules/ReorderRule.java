/*
 * Caps the list at six cards and supports variants A, B and C. Variant B, matched without regard
 * to case, hands every check to the base rule, while the other variants apply their own list, card
 * and filter logic.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;

import java.util.Arrays;
import java.util.List;

/**
 * 最多6个
 */
public class ReorderRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 6;
    }

    @Override
    public List<String> getSupportedVariants() {
        return Arrays.asList("A", "C", "B");
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        if ("B".equalsIgnoreCase(variant)) {
            return super.isListInvalid(models);
        }
        // The list must be non-empty here, since its first element is read directly.
        if (!models.get(0).getItems().isEmpty()) {
            int size = models.size();
            // 第一个元素有items且列表长度不为1或5时，移除第一个元素
            if (size != 1 && size != 5) {
                models.remove(0);
            }
        }
        return super.isListInvalid(models);
    }

    @Override
    protected boolean isCardInvalid(@NonNull List<HomeSceneryCardModel> models, @NonNull HomeSceneryCardModel model) {
        if ("B".equalsIgnoreCase(variant)) {
            return super.isCardInvalid(models, model);
        }
        // Outside variant B, a card with sub-items is invalid whenever the list is non-empty, and
        // a card without sub-items passes.
        return !models.isEmpty() && !model.getItems().isEmpty();
    }

    @Override
    public boolean passesFilter(HomeSceneryCardModel model) {
        if ("B".equalsIgnoreCase(variant)) {
            return super.passesFilter(model);
        }
        return !isDisplayable(model);
    }
}
