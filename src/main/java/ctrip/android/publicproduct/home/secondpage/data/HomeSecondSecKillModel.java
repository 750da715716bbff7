/*
 * Holds the current, begin and end times of a seckill as strings, which fastjson fills from the
 * keys currentTime, beginTime and endTime. The class only stores them and does not parse or
 * compare them.
 */
package ctrip.android.publicproduct.home.secondpage.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 二屏SecKillModel
 *
 */

public class HomeSecondSecKillModel {

    //当前时间
    private String currentTime;
    //开始时间
    private String beginTime;
    //结束时间
    private String endTime;

    /**
     * Each time is a raw string and is null when its key was absent, so any parsing must handle
     * null and format errors.
     */
    @Nullable
    public String getCurrentTime() {
        return currentTime;
    }

    @JSONField(name = "currentTime")
    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    @Nullable
    public String getBeginTime() {
        return beginTime;
    }

    @JSONField(name = "beginTime")
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    @Nullable
    public String getEndTime() {
        return endTime;
    }

    @JSONField(name = "endTime")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
