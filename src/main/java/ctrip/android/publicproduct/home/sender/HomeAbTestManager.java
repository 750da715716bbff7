/*
 * Keeps a fixed list of home-page experiments. Once the A/B service delivers results, it stores
 * each experiment's assigned version in the HomeABResult preferences under the entry's key, or the
 * entry's default when no result exists. Nothing is written unless registerAbTestCallback is
 * called. The callback unregisters itself after its first result, so each registration writes
 * once.
 */
package ctrip.android.publicproduct.home.sender;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.CtripBaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAbTestManager {
    /**
     * Filled only by the static block; saveAbTestResults walks it in insertion order.
     */
    private static List<AbTestEntry> entries = new ArrayList<>();
    /**
     * Name of the preferences file that saveAbTestResults writes to; code reading these keys must
     * open the same name.
     */
    public static String prefsName = "HomeABResult";

    static {
        // 注册实验
        // 1. Home页实验Code
        // 2. preference key，Home页使用的，对应具体功能
        // 3. 实验Code对应的分支
        entries.add(new AbTestEntry("190611_ind_hpcs", "HOME_AB_TEST_CUSTOMER", "A"));
        entries.add(new AbTestEntry("200509_BBZ_tabhm", "HOME_AB_TEST_GRID_V824_2", "A"));
    }

    /**
     * Each call adds a separate callback, and each one removes itself after its first result.
     */
    public static void registerAbTestCallback() {
        CtripABTestingManager.OnABResultCallback callback = new CtripABTestingManager.OnABResultCallback() {
            @Override
            public void onResult() {
                saveAbTestResults();
                // 收到结果后反注册回调
                CtripABTestingManager.getInstance().removeABTestResultCallback(this);
            }
        };
        CtripABTestingManager.getInstance().addABTestResultCallback(callback);
    }

    private static void saveAbTestResults() {
        SharedPreferences sharedPreferences = CtripBaseApplication.getInstance()
                .getApplicationContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Map<String, String> pageCodeMap = new HashMap<>();
        for (AbTestEntry entry : entries) {
            // The same map is reused on every pass, and the UBTType key is simply rewritten with
            // Home each time.
            pageCodeMap.put("UBTType","Home");
            CtripABTestingManager.CtripABTestResultModel resultModel = CtripABTestingManager
                    .getInstance().getABTestResultModelByExpCode(entry.getExpCode(), pageCodeMap);
            if (resultModel != null) {
                // Each key gets its own edit; apply updates the in-memory value at once and writes
                // to disk asynchronously.
                sharedPreferences.edit().putString(entry.getPrefKey(), resultModel.expVersion).apply();
            } else {
                // A null result means no assignment, so the default version is stored and the key
                // is still written.
                sharedPreferences.edit().putString(entry.getPrefKey(), entry.getDefaultValue()).apply();
            }
        }
    }

    /**
     * Immutable record of the experiment code, the preference key and the fallback version.
     */
    static class AbTestEntry {
        final String expCode;
        final String prefKey;
        final String defaultValue;

        AbTestEntry(String expCode, String prefKey, String defaultValue) {
            this.expCode = expCode;
            this.defaultValue = defaultValue;
            this.prefKey = prefKey;
        }

        String getExpCode() {
            return expCode;
        }

        String getPrefKey() {
            return prefKey;
        }

        String getDefaultValue() {
            return defaultValue;
        }
    }

}
