/*
 * Keeps the first three product items that have a title and a jumpurl. The card is accepted when
 * at least one was kept and the card itself has a title.
 */
package ctrip.android.publicproduct.home.sender.validator;

import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TitledListValidator extends BaseValidator {
    @Override
    public boolean validate(FlowItemModel item) {
        if (item == null) {
            return false;
        }
        List<FlowItemModel.ProductItemModel> titledList = item.getItems();
        List<FlowItemModel.ProductItemModel> validList = new ArrayList<>();

        int count = 0;
        if (titledList != null && titledList.size() > 0) {
            for (FlowItemModel.ProductItemModel titledItem : titledList) {
                // Valid items after the third are dropped from the card, not merely left out of
                // the check.
                if (count >= 3) {
                    break;
                }
                if (isValidItem(titledItem)) {
                    count++;
                    validList.add(titledItem);
                }
            }
        }

        // The list is replaced unconditionally, so a rejected card ends with an empty list. For
        // items [ok, no title, ok, ok, ok] the kept list is the first, third and fourth.
        item.setItems(validList);
        return validList.size() != 0 && !StringUtil.isEmpty(item.getTitle());
    }

    private boolean isValidItem(FlowItemModel.ProductItemModel item) {
        return item != null && !StringUtil.isEmpty(item.title) && !StringUtil.isEmpty(item.jumpurl);
    }
}
