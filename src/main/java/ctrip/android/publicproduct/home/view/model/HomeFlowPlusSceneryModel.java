/*
 * Mutable holder pairing a list of HomeSceneryBlockModel scenery blocks with one
 * HomeLocalWeatherModel for the flowPlus scenery area; both fields stay null until set, and the
 * getters return the stored references.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.android.publicproduct.home.view.model.secondblock.HomeLocalWeatherModel;

import java.util.List;

/**
 * flowPlus景点的模型
 */
public class HomeFlowPlusSceneryModel {

    private List<HomeSceneryBlockModel> blockModels;

    private HomeLocalWeatherModel weatherModel;

    public List<HomeSceneryBlockModel> getBlockModels() {
        return blockModels;
    }

    public void setBlockModels(List<HomeSceneryBlockModel> blockModels) {
        this.blockModels = blockModels;
    }

    public HomeLocalWeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(HomeLocalWeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }
}
