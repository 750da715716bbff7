package ctrip.android.publicproduct.home.view.model.poi;

/**
 * 类说明:天气信息
 */
public class WeatherInfoModel {
    public int minTemperature;     //最小温度
    public int maxTemperature;     //最大温度

    public WeatherInfoModel() {

    }

    /**
     * Returns null instead of text when the range is unavailable; min 12 and max 20 give
     * "12°/20°".
     */
    public String getTemp() {
        if (isAvilable()) {
            return minTemperature + "°/" + maxTemperature + "°";
        } else {
            return null;
        }
    }

    public boolean isAvilable() {
        // Treats -999 as the minimum and 999 as the maximum as unavailable; min 20 with max 15
        // also fails.
        return minTemperature != -999 && maxTemperature != 999 && maxTemperature >= minTemperature;
    }
}
