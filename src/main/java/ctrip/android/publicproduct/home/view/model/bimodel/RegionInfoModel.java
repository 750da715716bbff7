/*
 * A destination region filter option that exposes its id and name through FilterInfo, so generic
 * filter code can read it, and also carries a domestic flag and extra server data.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import java.util.Map;

/**
 * 类说明:地点信息
 */
public class RegionInfoModel implements FilterInfo {
    /**
     * Id
     */
    public String id;

    /**
     * 名称
     */
    public String name;

    /**
     * 是否国内
     */
    public boolean isInlandRegion;

    public Map<String, String> extData;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

}
