/*
 * Validates cards built from a pair of sub-items, allowing at most three cards per list.
 * isCardInvalid changes the card while checking it: it copies the card's sizeType onto each
 * sub-item, drops sub-items that lack an app URL, and cuts the card down to its first two
 * remaining sub-items.
 */
package ctrip.android.publicproduct.home.sender.rules;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 子项至少2个，只保留前两个
 */
public class PairTrimRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 3;
    }

    @Override
    public boolean isListInvalid(@NonNull List<HomeSceneryCardModel> models) {
        return super.isListInvalid(models);
    }

    @Override
    protected boolean isCardInvalid(@NonNull List<HomeSceneryCardModel> models, @NonNull HomeSceneryCardModel model) {
        boolean isCardInvalid = true;
        List<HomeSceneryCardModel> items = model.getItems();
        // With no sizeType, or fewer than two sub-items before filtering, the card is rejected
        // before anything is changed.
        if (StringUtil.isEmpty(model.getSizeType()) || items == null || items.size() < 2) {
            return true;
        }
        //子项统一设置当前卡片的sizeType，并移除没有appUrl的子项
        Iterator<HomeSceneryCardModel> iterator = items.iterator();
        while (iterator.hasNext()) {
            HomeSceneryCardModel item = iterator.next();
            item.setSizeType(model.getSizeType());
            if (StringUtil.isEmpty(item.getAppUrl())) {
                iterator.remove();
            }
        }
        // Example: five sub-items, one of them without a URL, leave four, and the card gets a new
        // list holding the first two; items still points to the old four-item list.
        if (items.size() > 2) {
            List<HomeSceneryCardModel> firstTwo = new ArrayList<>();
            firstTwo.add(items.get(0));
            firstTwo.add(items.get(1));
            model.setItems(firstTwo);
        }
        // Example: three sub-items, two of them without a URL, leave one, so the card is rejected.
        if (items.size() < 2) {
            isCardInvalid = true;
        } else {
            isCardInvalid = super.isCardInvalid(models, model);
        }
        return isCardInvalid;
    }

    @Override
    public boolean isCardIncomplete(@NonNull HomeSceneryCardModel model) {
        return false;
    }
}
