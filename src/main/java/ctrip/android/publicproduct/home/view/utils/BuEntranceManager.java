package ctrip.android.publicproduct.home.view.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.StringUtil;

/**
 * 发现页业务入口：入口列表来自移动配置
 */
public class BuEntranceManager {

    public static final String CONFIG_CATEGORY = "DiscoveryBuEntrance";

    private static BuEntranceManager instance;

    public static synchronized BuEntranceManager getInstance() {
        if (instance == null) {
            instance = new BuEntranceManager();
        }
        return instance;
    }

    /**
     * The entrances of the mobile config, in its order; an empty list when the config is missing
     * or unreadable.
     */
    public ArrayList<BuEntranceItem> getItems() {
        ArrayList<BuEntranceItem> items = new ArrayList<>();
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(CONFIG_CATEGORY);
        if (model != null && !StringUtil.emptyOrNull(model.configContent)) {
            try {
                List<BuEntranceItem> list = JSON.parseArray(model.configContent, BuEntranceItem.class);
                if (list != null) {
                    items.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    public static class BuEntranceItem {
        public boolean featured;
        public String mainTitle;
        public String subTitle;
        public String subTitle2;
        public String imgUrl;
        public String url;
        public String businessType;
    }
}
