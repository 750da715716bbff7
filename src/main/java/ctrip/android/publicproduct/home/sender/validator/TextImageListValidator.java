/*
 * Keeps up to three product items that have both text and imageUrl. The card is accepted only with
 * exactly three such items plus a title and a jump URL.
 */
package ctrip.android.publicproduct.home.sender.validator;

import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TextImageListValidator extends BaseValidator {
    @Override
    public boolean validate(FlowItemModel item) {
        if (item == null) {
            return false;
        }
        List<FlowItemModel.ProductItemModel> itemList = item.getItems();
        List<FlowItemModel.ProductItemModel> validList = new ArrayList<>();

        int count = 0;
        if (itemList != null && itemList.size() > 0) {
            for (FlowItemModel.ProductItemModel textImageItem : itemList) {
                // Stops once three valid items are collected; invalid items are skipped without
                // counting. For five items where the second lacks an image, the first, third and
                // fourth are kept.
                if (count >= 3) {
                    break;
                }
                if (isValidItem(textImageItem)) {
                    count++;
                    validList.add(textImageItem);
                }
            }
        }

        item.setItems(validList);
        // Because the loop caps the list at three, the >= 3 test means exactly three. The list is
        // replaced even when the check fails.
        return validList.size() >= 3 && !StringUtil.isEmpty(item.getTitle()) && !StringUtil.isEmpty(item.getJumpUrl());
    }

    private boolean isValidItem(FlowItemModel.ProductItemModel item) {
        return item != null && !StringUtil.isEmpty(item.text) && !StringUtil.isEmpty(item.imageUrl);
    }
}
