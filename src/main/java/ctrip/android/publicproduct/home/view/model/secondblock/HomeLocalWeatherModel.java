package ctrip.android.publicproduct.home.view.model.secondblock;

/**
 * 类说明:"问候语+当地天气"接口解析
 */
public class HomeLocalWeatherModel {

    public String currentName;  //天气名
    public String currentIcon;  //天气图标
    public String locationIcon;  //位置图标
    public String greetingWord;     //问候语
    /**
     * The integer fields default to 0, so an unfilled model reads as zero degrees.
     */
    public int currentId;   //当地id
    public int currentTem;  //当前温度
    public int dayTem;      //日间温度
    public int nightTem;    //夜间温度
}
