/*
 * Splits the list by showType into a pic group of at most three cards and a txt group of at most
 * six, keeping input order, and drops cards of any other showType. A group survives only if it is
 * big enough, at least two pic cards or at least three txt cards. The list is then rewritten in
 * place as the surviving pic group followed by the surviving txt group.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按pic和txt分组
 */
public class PicTxtGroupRule extends CardRule {
    @Override
    public int getMaxCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public List<String> getSupportedVariants() {
        return Arrays.asList("A");
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        if(CollectionUtil.isEmpty(models)){
            return true;
        }
        //先进行txt 和pic的区分合并，内部进行数量控制
        List<HomeSceneryCardModel> picGroup = new ArrayList<>();
        List<HomeSceneryCardModel> txtGroup = new ArrayList<>();
        int taggedCount = 0;
        for (HomeSceneryCardModel model : models) {
            if ("pic".equals(model.getShowType())) {
                if (picGroup.size() < 3) {
                    picGroup.add(model);
                }
            } else if ("txt".equals(model.getShowType())) {
                if (txtGroup.size() < 6) {
                    // From the point where two tagged txt cards have been counted, each later kept
                    // txt card has its tags cleared.
                    if (taggedCount >= 2) {
                        //带tag的最多2个
                        model.setTags(null);
                    }
                    if (StringUtil.isNotEmpty(model.getTag())) {
                        taggedCount++;
                    }
                    txtGroup.add(model);
                }
            }
        }
        // Example: one pic card and two txt cards return true and leave the list untouched, while
        // two pic cards and two txt cards keep only the pic pair.
        if (picGroup.size() < 2 && txtGroup.size() < 3) {
            return true;
        }
        models.clear();
        if (picGroup.size() >= 2) {
            models.addAll(picGroup);
        }
        if (txtGroup.size() >= 3) {
            models.addAll(txtGroup);
        }
        return false;
    }
}
