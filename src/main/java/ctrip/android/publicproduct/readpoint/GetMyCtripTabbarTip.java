/*
 * Request and response shapes for the call that returns the tab bar's unread order count. The
 * request carries a uid and a booking start time, and getPath gives the relative service path it
 * is sent to.
 */
package ctrip.android.publicproduct.readpoint;

import ctrip.foundation.ProguardKeep;

public class GetMyCtripTabbarTip {

    /**
     * GetMyCtripTabbarTip请求返回格式
     */
    @ProguardKeep
    public static class GetMyCtripTabbarTipResponse {
        /**
         * 订单列表未读数
         */
        public int orderCount;
    }

    /**
     * GetMyCtripTabbarTip请求参数格式
     */
    @ProguardKeep
    public static class GetMyCtripTabbarTipRequest {
        /**
         * Both fields are set only through the constructor and have no getters.
         */
        private String uid;
        private String beginBookingDatetime;

        public GetMyCtripTabbarTipRequest(String uid, String beginBookingDatetime) {
            this.uid = uid;
            this.beginBookingDatetime = beginBookingDatetime;
        }

        /**
         * A fixed path that does not depend on the request's field values.
         */
        public String getPath() {
            return "10098/GetMyCtripTabbarTip.json";
        }
    }
}
