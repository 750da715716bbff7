/*
 * Rejects button cards whose button title is missing or whitespace-only, or that have neither a
 * fitted image nor an original image, and caps the list at nine cards.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

import java.util.List;

/**
 * 按钮卡片（最多9个）
 */
public class ButtonRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 9;
    }

    @Override
    protected boolean isCardInvalid(@NonNull List<HomeSceneryCardModel> models, @NonNull HomeSceneryCardModel model) {
        return StringUtil.isEmpty(model.getButtonTitle()) || StringUtil.isEmpty(model.getButtonTitle().trim()) || (StringUtil.isEmpty(model.getFittedIImage()) && StringUtil.isEmpty(model.getOriginalImage()));
    }
}
