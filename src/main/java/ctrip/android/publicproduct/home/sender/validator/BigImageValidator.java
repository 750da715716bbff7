/*
 * Validates big-image cards: the item needs a big image with a non-empty URL, plus a jump URL and
 * an id; unlike the base check, it does not require a title.
 */
package ctrip.android.publicproduct.home.sender.validator;

import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.foundation.util.StringUtil;

public class BigImageValidator extends BaseValidator {
    @Override
    public boolean validate(FlowItemModel item) {
        if (item != null) {
            FlowItemModel.Img img = item.showCBigImg();
            return img != null && !StringUtil.isEmpty(img.url) && !StringUtil.isEmpty(item.getJumpUrl()) && !StringUtil.isEmpty(item.getId());
        }
        return false;
    }
}
