// Stand-in for the framework's ListUtil: list helpers.
package ctrip.business.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /** A new list holding the same elements (an empty one for null). */
    public static <T> ArrayList<T> cloneList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
