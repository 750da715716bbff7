/*
 * Reads and writes string values in CTStorage under the fixed name "home", through one eagerly
 * created shared instance, so keys only need to be unique within that name.
 */
package ctrip.android.publicproduct.common;

import ctrip.android.basebusiness.db.CTStorage;

/**
 * 首页业务存储工具类。
 */
public final class HomeStorage {

    private static final HomeStorage instance = new HomeStorage();

    public static HomeStorage getInstance() {
        return instance;
    }

    public void setHomeValue(String key, String value) {
        CTStorage.getInstance().set("home", key, value, -1L);
    }

    public String getHomeValue(String key, String defValue) {
        return CTStorage.getInstance().get("home", key, defValue, false);
    }
}
