/*
 * A logic-free holder describing a city, its province and country, plus a month and an image URL.
 * Numeric ids default to 0 and strings to "".
 */
package ctrip.android.publicproduct.home.view.model;

public class FilterCityInfoModel {
    /**
     * An id of 0 cannot be told apart from an id that was never set.
     */
    private int cityId;
    private String cityName = "";// (Destination)city name
    private int provinceId;
    private String provinceName = "";// Province name of destination
    private int countryId;
    private String countryName = "";// Destination country name
    /**
     * Stored as free text; nothing here enforces a format.
     */
    private String month = "";
    private String imageUrl = "";

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
