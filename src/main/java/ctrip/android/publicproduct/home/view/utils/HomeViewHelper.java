package ctrip.android.publicproduct.home.view.utils;

import java.util.List;

/**
 * The name NearbyManager uses for HomeViewUtil.isListEmpty; it hands on to HomeViewUtil.
 */
public class HomeViewHelper {

    public static boolean isListEmpty(List<?> list) {
        return HomeViewUtil.isListEmpty(list);
    }
}
