/*
 * Carries one price trend result: city, weather, date range, day count, per-day prices and a hotel
 * list. PriceTrendDay fills its month, day and week name from a date string in setDate. It also
 * marks month starts for the day columns.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import ctrip.android.publicproduct.home.view.model.poi.WeatherInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PriceTrendData {
    private WeatherInfoModel weather;
    private int selectedDay;
    private String startDate;
    private String endDate;
    /**
     * Each entry feeds one day column of the trend.
     */
    private List<PriceTrendDay> dayList;
    private int dayCount;
    private List<HotelPriceInfo> hotelList;
    private String city;

    public WeatherInfoModel getWeather() {
        return weather;
    }
    public void setWeather(WeatherInfoModel weather) {
        this.weather = weather;
    }
    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public List<PriceTrendDay> getDayList() {
        return dayList;
    }
    public void setDayList(List<PriceTrendDay> datas) {
        this.dayList = datas;
    }
    public int getDayCount() {
        return dayCount;
    }
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }
    public List<HotelPriceInfo> getHotelList() {
        return hotelList;
    }
    public void setHotelList(List<HotelPriceInfo> hotelList) {
        this.hotelList = hotelList;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public static class PriceTrendDay {
        public int price;
        public int month;
        public int day;
        public String weekName;
        public boolean isHoliday;
        /**
         * Marks a column as a month start whatever its day number. The day view also lets only
         * such columns hide their month label.
         */
        public boolean forceMonthStart;
        private String dateText;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};

        public String getDate() {
            return dateText;
        }
        /**
         * Expects the yyyy-MM-dd form. The raw text is stored even when it fails to parse, and
         * month, day and weekName then keep their earlier values.
         */
        public void setDate(String value) {
            dateText = value;
            try {
                Date date = dateFormat.parse(value);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar months count from 0, so 1 is added to give 1 to 12.
                month = calendar.get(Calendar.MONTH) + 1;
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
                // weekNames 0 to 6.
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (weekDay >= 0) {
                    weekName = weekNames[weekDay];
                }
            } catch (ParseException ignored) {
            }
        }
        /**
         * The same test decides month labels and long dividers in HomePriceTrendPriceOfDayView.
         */
        public boolean isFirstOfMonth() {
            return forceMonthStart || day == 1;
        }
        public void setPrice(int price) {
            this.price = price;
        }
    }
}
