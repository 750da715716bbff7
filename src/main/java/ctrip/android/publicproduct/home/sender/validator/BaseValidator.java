/*
 * Provides the default check for feed items plus static helpers for on-sale entries; the
 * subclasses override validate with their own required fields. Times are accepted only if they
 * parse to a positive epoch-millisecond value.
 */
package ctrip.android.publicproduct.home.sender.validator;

import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowOnSaleMainModel;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseValidator {
    /**
     * An item passes only with a non-empty title, id and jump URL; a null item fails.
     */
    public boolean validate(FlowItemModel item) {
        return item != null && !StringUtil.isEmpty(item.getTitle()) && !StringUtil.isEmpty(item.getId())
                && !StringUtil.isEmpty(item.getJumpUrl());
    }

    public static boolean isValidOnSaleItem(FlowOnSaleMainModel.ItemModel item) {
        return item != null && isValidTime(item.currenttime) && isValidTime(item.endtime) && StringUtil.isNotEmpty(item.jumpurl) && StringUtil.isNotEmpty(item.title);
    }

    private static boolean isValidTime(String time) {
        return parseTime(time) > 0L;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone and returns epoch milliseconds.
     * An empty or unparseable string returns 0, so 0 also serves as the failure value. A new
     * formatter is created on each call.
     */
    public static long parseTime(String time) {
        long timeStamp = 0;
        if (!StringUtil.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(time);
                timeStamp = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeStamp;
    }

}
