/*
 * Holds one scenery block: trip status, block title, bubble guidance text, a list of block models,
 * weather, tour guide, tour service and privilege models, and a detail status. All of these are
 * set once in the constructor. The fields are final and there are no setters. The list and nested
 * models are stored as passed, so their contents can still change through other references.
 * getHomeSceneryBlockModels never returns null.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.android.publicproduct.home.view.model.secondblock.HomeLocalWeatherModel;

import java.util.Collections;
import java.util.List;

public class HomeSceneryBlockListModel {
    private final String tripStatus;
    private final String blockTitle;
    private final String bubbleGuidanceInfo;
    private final List<HomeSceneryBlockModel> homeSceneryBlockModels;
    private final HomeLocalWeatherModel homeLocalWeatherModel;
    private final HomeTourGuideModel homeTourGuideModel;
    private final HomeSceneryTourServiceModel homeSceneryTourServiceModel;
    private final HomeSceneryPrivilegeModel homeSceneryPrivilegeModel;
    private final String detailStatus;

    /**
     * The parameter order puts the tour service model before the tour guide model, unlike the
     * field order; because their types differ, swapping them fails to compile. Nothing here checks
     * any argument for null.
     */
    public HomeSceneryBlockListModel(String tripStatus, String blockTitle, String bubbleGuidanceInfo, List<HomeSceneryBlockModel> homeSceneryBlockModels, HomeLocalWeatherModel homeLocalWeatherModel, HomeSceneryTourServiceModel homeSceneryTourServiceModel, HomeTourGuideModel homeTourGuideModel, HomeSceneryPrivilegeModel homeSceneryPrivilegeModel,String detailstatus) {
        this.tripStatus = tripStatus;
        this.blockTitle = blockTitle;
        this.bubbleGuidanceInfo = bubbleGuidanceInfo;
        this.homeSceneryBlockModels = homeSceneryBlockModels;
        this.homeLocalWeatherModel = homeLocalWeatherModel;
        this.homeTourGuideModel = homeTourGuideModel;
        this.homeSceneryTourServiceModel = homeSceneryTourServiceModel;
        this.homeSceneryPrivilegeModel = homeSceneryPrivilegeModel;
        this.detailStatus = detailstatus;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public String getBlockTitle() {
        return blockTitle;
    }

    public String getBubbleGuidanceInfo() {
        return bubbleGuidanceInfo;
    }

    public List<HomeSceneryBlockModel> getHomeSceneryBlockModels() {
        // A null list is replaced by the shared immutable empty list. Callers can then iterate
        // without a null check, but they cannot add to the result in that case.
        return homeSceneryBlockModels == null ? Collections.<HomeSceneryBlockModel>emptyList() : homeSceneryBlockModels;
    }

    public HomeLocalWeatherModel getHomeLocalWeatherModel() {
        return homeLocalWeatherModel;
    }

    public HomeSceneryTourServiceModel getHomeSceneryTourServiceModel() {
        return homeSceneryTourServiceModel;
    }

    public HomeTourGuideModel getHomeTourGuideModel() {
        return homeTourGuideModel;
    }

    public HomeSceneryPrivilegeModel getHomeSceneryPrivilegeModel() {
        return homeSceneryPrivilegeModel;
    }
    /**
     * The getter is named getDetailstatus, with a lower-case s, unlike the field detailStatus.
     */
    public String getDetailstatus(){
        return this.detailStatus;
    }

    @Override
    public String toString() {
        // The output covers only trip status, title, block list, weather and tour service. Bubble
        // text, tour guide, privilege and detail status are left out, and the labels carry an 'm'
        // prefix that the field names do not have.
        return "HomeSceneryBlockListModel{" +
                "mTripStatus='" + tripStatus + '\'' +
                ", mBlockTitle='" + blockTitle + '\'' +
                ", mHomeSceneryBlockModels=" + homeSceneryBlockModels +
                ", mHomeLocalWeatherModel=" + homeLocalWeatherModel +
                ", mHomeSceneryTourServiceModel=" + homeSceneryTourServiceModel +
                '}';
    }
}
