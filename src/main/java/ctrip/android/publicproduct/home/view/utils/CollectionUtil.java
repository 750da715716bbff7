/*
 * Treats null and an empty collection alike as empty.
 */
package ctrip.android.publicproduct.home.view.utils;

import java.util.Collection;

public class CollectionUtil {

	public static boolean isEmpty(Collection collection){
		return collection == null || collection.isEmpty();
	}
}
