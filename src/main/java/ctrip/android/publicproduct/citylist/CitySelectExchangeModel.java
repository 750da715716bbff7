/*
 * Carries city picker options through a fluent Builder: callers chain the search, history and
 * hot-city setters, and build() wraps the Builder itself in the model instead of copying its
 * fields, so later changes to that Builder stay visible through the model.
 */
package ctrip.android.publicproduct.citylist;

import ctrip.business.citylist.CityModelForCityList;

public class CitySelectExchangeModel {
    private Builder builder;

    /**
     * The constructor is private and build() always passes a non-null this, so the null check can
     * only fire for calls made from inside this class.
     */
    private CitySelectExchangeModel(Builder builder) {
        this.builder = builder;
        if (this.builder == null) {
            throw new RuntimeException("CitySelectExchangeModelBuilder can't be null");
        }
    }

    public static class Builder {
        public boolean enableCountry = true;
        public boolean enableHistory = true;
        public boolean enableHot = true;
        public boolean enableLocation = true;
        public boolean enableProvince = true;
        public boolean enableSearch = true;
        public CityModelForCityList selectedCity = null;
        public int selectType = 0;
        public String tag = "";

        public Builder setEnableSearch(boolean enableSearch) {
            this.enableSearch = enableSearch;
            return this;
        }

        public Builder setEnableHistory(boolean enableHistory) {
            this.enableHistory = enableHistory;
            return this;
        }

        public Builder setEnableHot(boolean enableHot) {
            this.enableHot = enableHot;
            return this;
        }

        public CitySelectExchangeModel build() {
            return new CitySelectExchangeModel(this);
        }
    }
}
