/*
 * A topic tag that gives its id and name through FilterInfo, with extra string data in extData.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import java.util.Map;

/**
 * 类说明:玩法标签信息
 */
public class TopicInfoModel implements FilterInfo {
    /**
     * Id
     */
    public String id;
    /**
     * 名称
     */
    public String name;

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
