/*
 * Caps the list at six cards and invalidates any list with fewer than three, so an empty list is
 * invalid as well.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;

import java.util.List;

/**
 * 至少3个，最多6个
 */
public class SixSlotRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 6;
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        if (models.size() < 3) {
            return true;
        }
        return super.isListInvalid(models);
    }

}
