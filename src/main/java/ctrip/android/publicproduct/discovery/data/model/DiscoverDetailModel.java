/*
 * Root model of one article parsed from the articles array: brief, head, body blocks and footer.
 * parseDetailModel replaces body with a copy that is sorted by index and filtered, so after
 * parsing the body has no null blocks.
 */
package ctrip.android.publicproduct.discovery.data.model;

import java.util.List;

public class DiscoverDetailModel {

    private DiscoverDetailBriefModel brief;
    private DiscoverDetailHeadModel head;
    /**
     * Null when the JSON has no body; parseDetailModel then skips sorting and filtering.
     */
    private List<DiscoverDetailContentModel> body;
    private Footer footer;

    public DiscoverDetailBriefModel getBrief() {
        return brief;
    }

    public void setBrief(DiscoverDetailBriefModel brief) {
        this.brief = brief;
    }

    public DiscoverDetailHeadModel getHead() {
        return head;
    }

    public void setHead(DiscoverDetailHeadModel head) {
        this.head = head;
    }

    public List<DiscoverDetailContentModel> getBody() {
        return body;
    }

    public void setBody(List<DiscoverDetailContentModel> body) {
        this.body = body;
    }

    public Footer getFooter() {
        return footer;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    /**
     * Footer holds a single message string.
     */
    public static class Footer {
        /**
         * 底部信息
         */
        private String footerMsg;

        public String getFooterMsg() {
            return footerMsg;
        }

        public void setFooterMsg(String footerMsg) {
            this.footerMsg = footerMsg;
        }
    }

}
