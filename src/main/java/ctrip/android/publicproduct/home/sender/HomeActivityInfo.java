package ctrip.android.publicproduct.home.sender;

/**
 * Data holder for a home activity whose string fields start as empty strings rather than null.
 */
public class HomeActivityInfo {

    public long activityId;
    public String activityName = "";
    public String imageUrl = "";
    public String linkUrl = "";
    public int type;
    public int status;
    public String startTime = "";
    public String endTime = "";

}
