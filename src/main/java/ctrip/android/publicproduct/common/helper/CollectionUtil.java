/*
 * Null-tolerant emptiness checks: a null collection counts as empty, so isEmpty(null) is true and
 * isNotEmpty(null) is false.
 */
package ctrip.android.publicproduct.common.helper;

import java.util.Collection;

/**
 * 集合判空工具类。
 */
public final class CollectionUtil {

    public static boolean isEmpty(Collection value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(Collection value) {
        return value != null && !value.isEmpty();
    }
}
