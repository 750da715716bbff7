/*
 * Validates an on-sale card that carries a main model and a second model, and filters each model's
 * item list in place. Main items need a title, jump URL, cornertitle and a non-negative numeric
 * price. Second items need acity, dcity, jump URL, roundtrip and such a price. The card passes
 * only if both filtered lists are non-empty and the second model has a cornertitle.
 */
package ctrip.android.publicproduct.home.sender.validator;

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowOnSaleMainModel;
import ctrip.android.publicproduct.home.view.model.FlowOnSaleSecondModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OnSaleValidator extends BaseValidator {
    @Override
    public boolean validate(FlowItemModel item) {
        if (item == null) {
            return false;
        }
        FlowOnSaleMainModel mainModel = item.getOnSaleMainModel();
        FlowOnSaleSecondModel secondModel = item.getOnSaleSecondModel();
        if (mainModel == null || secondModel == null) {
            return false;
        }
        boolean result = true;
        List<FlowOnSaleMainModel.ItemModel> mainItemList = mainModel.getItems();
        List<FlowOnSaleMainModel.ItemModel> mainValidList = new ArrayList<>();
        if (mainItemList != null && mainItemList.size() > 0) {
            for (FlowOnSaleMainModel.ItemModel mainItem : mainItemList) {
                if (isValidMainItem(mainItem)) {
                    mainValidList.add(mainItem);
                }
            }
        }
        // Main items are filtered first; when none is valid, the method fails without touching the
        // second model.
        if (CollectionUtil.isEmpty(mainValidList)) {
            result = false;
        } else {
            // The main list is replaced before the second model is checked, so it stays filtered
            // even if validation fails below.
            mainModel.setItems(mainValidList);
            List<FlowOnSaleSecondModel.ItemModel> secondItemList = secondModel.getItems();
            List<FlowOnSaleSecondModel.ItemModel> secondValidList = new ArrayList<>();
            if (secondItemList != null && secondItemList.size() > 0) {
                for (FlowOnSaleSecondModel.ItemModel secondItem : secondItemList) {
                    if (isValidSecondItem(secondItem)) {
                        secondValidList.add(secondItem);
                    }
                }
            }
            // The second list is replaced only when it has valid items and cornertitle is set;
            // otherwise its original list is left as it was.
            if (CollectionUtil.isEmpty(secondValidList)) {
                result = false;
            } else if (StringUtil.isEmpty(secondModel.cornertitle)) {
                result = false;
            } else {
                secondModel.setItems(secondValidList);
            }
        }
        return result;
    }

    private boolean isValidMainItem(FlowOnSaleMainModel.ItemModel item) {
        return item != null && !StringUtil.isEmpty(item.title) && !StringUtil.isEmpty(item.jumpurl) && !StringUtil.isEmpty(item.cornertitle) && isValidPrice(item.price);
    }

    private boolean isValidSecondItem(FlowOnSaleSecondModel.ItemModel item) {
        return item != null && !StringUtil.isEmpty(item.acity) && !StringUtil.isEmpty(item.dcity) && !StringUtil.isEmpty(item.jumpurl) && !StringUtil.isEmpty(item.roundtrip) && isValidPrice(item.price);
    }

    /**
     * Accepts any string that Double.parseDouble reads as zero or more: "0" and "12.5" pass, while
     * "-1", "abc" and an empty string fail.
     */
    private boolean isValidPrice(String price) {
        if (!StringUtil.isEmpty(price)) {
            try {
                Double value = Double.parseDouble(price);
                return !(value < 0);
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
