/*
 * Plain holder of two strings, four int fields and a long order id, each read and written through
 * its own getter and setter.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeTourGuideModel {
    /**
     * Two string key constants; neither is read inside this class.
     */
    public static final String IS_CLOSED = "homeTourGuideIsClosed";
    public static final String ORDER_ID = "homeTourGuideOrderId";
    private String guider;
    private String globalName;
    /**
     * The numeric fields start at -1 instead of Java's default 0. A value that was never set
     * therefore reads as -1 and can be told apart from a stored 0.
     */
    private int globalId = -1;
    private int globalType = -1;
    private int isMainLand = -1;
    private int isHkMoTw = -1;
    private long orderId = -1;

    public String getGuider() {
        return guider;
    }

    public void setGuider(String guider) {
        this.guider = guider;
    }

    public int getIsMainLand() {
        return isMainLand;
    }

    public void setIsMainLand(int isMainLand) {
        this.isMainLand = isMainLand;
    }

    public int getIsHkMoTw() {
        return isHkMoTw;
    }

    public void setIsHkMoTw(int isHkMoTw) {
        this.isHkMoTw = isHkMoTw;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getGlobalName() {
        return globalName;
    }

    public void setGlobalName(String globalName) {
        this.globalName = globalName;
    }

    public int getGlobalId() {
        return globalId;
    }

    public void setGlobalId(int globalId) {
        this.globalId = globalId;
    }

    public int getGlobalType() {
        return globalType;
    }

    public void setGlobalType(int globalType) {
        this.globalType = globalType;
    }
}
