/*
 * Turns any CityModel into a PublicCityModel. An instance that already is one is returned
 * unchanged. Another model gets a new PublicCityModel with its id, name, country, station and
 * airport fields copied. Null yields an empty new instance, so the result is never null.
 */
package ctrip.android.publicproduct.citylist.util;

import ctrip.business.citylist.CityModel;

public class PublicCityModel extends CityModel {

    public static PublicCityModel cityModelToHotelCityModel(CityModel cityModel) {
        PublicCityModel convertCityModel = null;
        if (cityModel != null && cityModel instanceof PublicCityModel) {
            // Same object as the input, so later edits to the result also change the caller's
            // model.
            convertCityModel = (PublicCityModel) cityModel;
        }else if(cityModel != null){
            convertCityModel = new PublicCityModel();
            // Only the fields assigned below are carried over. Any other state of the source is
            // not copied into the new object.
            convertCityModel.cityDataID = cityModel.cityDataID;
            convertCityModel.cityID = cityModel.cityID;
            convertCityModel.cityName = cityModel.cityName;
            convertCityModel.cityName_Combine = cityModel.cityName_Combine;
            convertCityModel.cityNameEn = cityModel.cityNameEn;
            convertCityModel.countryEnum = cityModel.countryEnum;
            convertCityModel.cityCode = cityModel.cityCode;
            convertCityModel.districtID = cityModel.districtID;
            convertCityModel.stationID = cityModel.stationID;
            convertCityModel.stationProperty = cityModel.stationProperty;
            convertCityModel.airportCode = cityModel.airportCode;
            convertCityModel.airportName = cityModel.airportName;
            convertCityModel.airportNameEn = cityModel.airportNameEn;
            convertCityModel.displayNameForFlight = cityModel.displayNameForFlight;
        }else{
            convertCityModel = new PublicCityModel();
        }
        return convertCityModel;
    }

}
