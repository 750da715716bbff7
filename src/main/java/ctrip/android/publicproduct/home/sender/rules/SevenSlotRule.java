/*
 * Caps the list at seven cards and invalidates any list with fewer than three, so the same size
 * check also rejects an empty list.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;

import java.util.List;

/**
 * 至少3个，最多7个
 */
public class SevenSlotRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 7;
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        if (models.size() < 3) {
            return true;
        }
        return super.isListInvalid(models);
    }
}
