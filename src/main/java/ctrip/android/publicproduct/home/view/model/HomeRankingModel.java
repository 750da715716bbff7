/*
 * Public-field holder for one ranking entry. The constructor sets every string field to empty,
 * except Top, which starts as "TOP20", so unset fields read as "" rather than null.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeRankingModel {
    public String Top;
    public String Bu;
    public String BUCNName;
    public String ImageUrl;
    public String Describe;
    public String IconUrl;
    public String LinkUrl;
    public String MainTitle;
    public String SubTitle;
    public HomeRankingModel(){
        this.Top = "TOP20";
        this.Bu = "";
        this.BUCNName = "";
        this.ImageUrl = "";
        this.Describe = "";
        this.IconUrl = "";
        this.LinkUrl = "";
        this.MainTitle = "";
        this.SubTitle = "";
    }

}
