/*
 * Filters a card's product items down to those with non-empty acity, dcity, jumpurl, price and
 * roundtrip. The card is accepted when at least one item remains and the card has a title.
 */
package ctrip.android.publicproduct.home.sender.validator;

import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RoundTripListValidator extends BaseValidator {
    @Override
    public boolean validate(FlowItemModel item) {
        if (item == null) {
            return false;
        }
        List<FlowItemModel.ProductItemModel> roundTripList = item.getItems();
        List<FlowItemModel.ProductItemModel> validList = new ArrayList<>();
        if (roundTripList != null && roundTripList.size() > 0) {
            for (FlowItemModel.ProductItemModel roundTripItem : roundTripList) {
                if (isValidItem(roundTripItem)) {
                    validList.add(roundTripItem);
                }
            }
        }
        // The item list is replaced even when nothing is valid, leaving a rejected card with an
        // empty list. The price here is only checked for presence, not parsed.
        item.setItems(validList);
        return validList.size() != 0 && !StringUtil.isEmpty(item.getTitle());
    }

    private boolean isValidItem(FlowItemModel.ProductItemModel item) {
        return item != null && !StringUtil.isEmpty(item.acity) && !StringUtil.isEmpty(item.dcity)
                && !StringUtil.isEmpty(item.jumpurl) && !StringUtil.isEmpty(item.price)
                && !StringUtil.isEmpty(item.roundtrip);
    }
}
