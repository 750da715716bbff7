/*
 * Holds the filter state sent with a BI preview or POI list request: the topic and region options,
 * the ids chosen from them, the departure city, the date range, trip length, budget, hotel level,
 * the selected city, the "more" click flags and the paging counters. A new instance starts with
 * departure city 2, weekends included, empty strings and lists, and -1 in the numeric filters. The
 * copy method gives a snapshot whose chosen-id lists can be edited without touching the original,
 * while the option lists and the map area stay shared.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import ctrip.android.publicproduct.home.view.model.poi.MapAreaModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类说明:BI预览及PoiList请求使用的筛选条件model
 */
public class DisBIPreviewRequestModel {
    public ArrayList<TopicInfoModel> topicFilters = new ArrayList<TopicInfoModel>();        /*玩法标签*/
    public ArrayList<RegionInfoModel> regionFilters = new ArrayList<RegionInfoModel>();         //目的地大区筛选
    public ArrayList<String> selectedTopics = new ArrayList<String>();       /*玩法标签已选项的*/
    public ArrayList<String> selectedRegions = new ArrayList<String>();     //目的地大区筛选，已选项的
    public int fromCityId = 2;                    /*出发地ID*/
    public String startTime = "";            /*出发日期*/
    public boolean includeWeekend = true;             /*是否包含周末*/
    public int travelDays = -1;                 /*游玩天数*/
    public int minBudget = -1;                 /*最小预算*/
    public int maxBudget = -1;                 /*最大预算*/
    public int hotelLevel = -1;                 /*酒店星级*/
    public String fromCityName = "";                 /*出发地名字*/
    public String startTimeEnd;                 /*出发日期结束时间*/
    public int selectedCity = -1;

    public boolean isTopicMoreClick = false; //玩法标签“更多”按钮是否被点击了
    public boolean isRegionFilterClick = false; //目的地筛选“更多”按钮是否被点击了
    public int totalCount = 0;
    /**
     * Works with totalCount as a paging cursor, and is carried across by the copy method below so
     * a copied request continues from the same offset.
     */
    public int startItemIndex = 0;  //列表已经展示的项数

    public Map<String, String> extData;

    public MapAreaModel mapAreaModel;

    /**
     * 复制筛选条件；已选项列表为浅拷贝，筛选项列表与地图区域共用同一引用，extData不复制
     */
    public DisBIPreviewRequestModel cloneDisBIPreviewRequestModel() {
        // Starts from a fresh instance, so any field not set below keeps its default: extData is
        // left null in the copy.
        DisBIPreviewRequestModel clonedDisBIPreviewRequestModel = new DisBIPreviewRequestModel();
        // Only the reference is copied, so adding or removing options through either object
        // changes both.
        clonedDisBIPreviewRequestModel.topicFilters = this.topicFilters;
        clonedDisBIPreviewRequestModel.regionFilters = this.regionFilters;
        // A null list in the source becomes a new empty list, so the copy's chosen-id lists are
        // never null even when the source's are.
        if (this.selectedTopics != null) {
            // The list is copied shallowly, but its String elements cannot change, so editing the
            // copy's selections leaves the source as it was.
            clonedDisBIPreviewRequestModel.selectedTopics = (ArrayList<String>) this.selectedTopics.clone();
        } else {
            clonedDisBIPreviewRequestModel.selectedTopics = new ArrayList<String>();
        }
        if (this.selectedRegions != null) {
            clonedDisBIPreviewRequestModel.selectedRegions = (ArrayList<String>) this.selectedRegions.clone();
        } else {
            clonedDisBIPreviewRequestModel.selectedRegions = new ArrayList<String>();
        }
        clonedDisBIPreviewRequestModel.fromCityId = this.fromCityId;
        clonedDisBIPreviewRequestModel.startTime = this.startTime;
        clonedDisBIPreviewRequestModel.includeWeekend = this.includeWeekend;
        clonedDisBIPreviewRequestModel.travelDays = this.travelDays;
        clonedDisBIPreviewRequestModel.minBudget = this.minBudget;
        clonedDisBIPreviewRequestModel.maxBudget = this.maxBudget;
        clonedDisBIPreviewRequestModel.hotelLevel = this.hotelLevel;
        clonedDisBIPreviewRequestModel.fromCityName = this.fromCityName;
        clonedDisBIPreviewRequestModel.isTopicMoreClick = this.isTopicMoreClick;
        clonedDisBIPreviewRequestModel.isRegionFilterClick = this.isRegionFilterClick;
        // Copied even when null, unlike the lists above.
        clonedDisBIPreviewRequestModel.startTimeEnd = this.startTimeEnd;
        clonedDisBIPreviewRequestModel.selectedCity = this.selectedCity;

        clonedDisBIPreviewRequestModel.totalCount = this.totalCount;
        clonedDisBIPreviewRequestModel.startItemIndex = this.startItemIndex;

        // Sharing is harmless here because MapAreaModel and its CoordinateModel corners have only
        // final fields.
        clonedDisBIPreviewRequestModel.mapAreaModel = this.mapAreaModel;
        return clonedDisBIPreviewRequestModel;
    }


}
