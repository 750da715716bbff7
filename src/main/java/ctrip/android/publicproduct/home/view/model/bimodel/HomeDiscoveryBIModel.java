/*
 * Holds the discovery BI response: the counts and next-page flag for paging, the region and topic
 * filter options and their selections as the server echoes them back, the departure city, the
 * hotel level, and the destinations. Every field starts null or zero except totalCount, so callers
 * check the lists before use, or read the destinations through the accessor below.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel;
import ctrip.android.publicproduct.home.view.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 类说明:服务端返回的数据model
 */
public class HomeDiscoveryBIModel {
    public String sequenceId;
    public Map<String, String> extData;

    //返回客户端的初始化信息
    public int totalCount = 0;                   //总数
    public int totalMapItemCount;               //地图上的POI点的数量
    public boolean hasNextPage;                     //是否有下一页
    public int currentListItemCount;        //当前列表返回的条数

    public ArrayList<RegionInfoModel> regionFilters;        //目的地大区筛选
    public ArrayList<String> selectedRegions;
    public ArrayList<TopicInfoModel> topicFilters;          /*玩法标签*/
    public ArrayList<String> selectedTopics;                 /*玩法标签已选项的*/
    public int fromCityId;                    /*出发地ID*/
    public String fromCityName;                 /*出发地名字*/
    public ArrayList<DiscoveryDestinationModel> destinationModels;         // 发现目的地数据
    public int hotelLevel;

    /**
     * When CollectionUtil.isEmpty reports the list empty, returns the shared
     * Collections.emptyList; otherwise it returns a read-only view that still shows later changes
     * to destinationModels, and calling add or remove on either result throws
     * UnsupportedOperationException.
     */
    public List<DiscoveryDestinationModel> getDestinationList(){
        return CollectionUtil.isEmpty(destinationModels) ? Collections.<DiscoveryDestinationModel>emptyList() :
                Collections.unmodifiableList(destinationModels);
    }
}
