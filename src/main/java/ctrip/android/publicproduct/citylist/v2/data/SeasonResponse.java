/*
 * Carries two city lists that fastjson fills into public fields; either may be null when its key
 * is missing, as the Nullable marks warn.
 */
package ctrip.android.publicproduct.citylist.v2.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import ctrip.business.cityselector.data.CTCitySelectorCityModel;

import java.util.List;

public class SeasonResponse {
    @JSONField(name = "inlandCityList")
    @Nullable
    public List<CTCitySelectorCityModel> inlandCityList;

    @JSONField(name = "overseaCityList")
    @Nullable
    public List<CTCitySelectorCityModel> overseaCityList;
}
