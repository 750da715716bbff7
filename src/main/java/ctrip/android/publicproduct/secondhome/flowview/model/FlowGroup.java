package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;

/**
 * 每个tap页对应一个pageGroup
 */
public class FlowGroup {
    /**
     * group中的page数量
     */
    public int count;
    /**
     * tap名称
     */
    public String title;
    /**
     * 下载url
     */
    public String url;
    /**
     * page列表
     */
    public ArrayList<FlowPage> pages;
}
