/*
 * Image cards may have no sub-items without being rejected, and count as incomplete when they have
 * neither a fitted image nor a gif, or lack an app URL.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

/**
 * 图片或gif
 */
public class ImageRule extends CardRule {
    @Override
    protected boolean allowsEmptyItems() {
        return true;
    }

    @Override
    public boolean isCardIncomplete(@NonNull HomeSceneryCardModel model) {
        return (StringUtil.isEmpty(model.getFittedIImage()) && StringUtil.isEmpty(model.getGif())) || StringUtil.isEmpty(model.getAppUrl());
    }
}
