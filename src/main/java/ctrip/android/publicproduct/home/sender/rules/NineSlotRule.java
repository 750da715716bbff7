/*
 * Caps the list at nine cards and invalidates any list with fewer than six cards.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;

import java.util.List;

/**
 * 至少6个，最多9个
 */
public class NineSlotRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 9;
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        // Null and empty lists are invalid at once, and the null check keeps the size test below
        // from failing.
        if (models == null || models.size() == 0) {
            return true;
        }

        if (models.size() < 6) {
            return true;
        }
        return super.isListInvalid(models);
    }
}
