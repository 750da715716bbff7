/*
 * Validates items by requiring non-empty dcity, acity, roundtrip, id and jump URL; unlike the base
 * check, it does not look at the title.
 */
package ctrip.android.publicproduct.home.sender.validator;

import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.foundation.util.StringUtil;

public class ItemValidator extends BaseValidator {
    @Override
    public boolean validate(FlowItemModel item) {
        return item != null && !StringUtil.isEmpty(item.getDcity()) && !StringUtil.isEmpty(item.getAcity()) &&
                !StringUtil.isEmpty(item.getRoundtrip()) && !StringUtil.isEmpty(item.getId()) && !StringUtil.isEmpty(item.getJumpUrl());
    }
}
