/*
 * One point of a destination product's line chart. buildChartPoints fills xData from the x axis,
 * yData from the y axis parsed as int, and markText only on the marked point. x, y and xPosition
 * are not set there and stay 0.
 */
package ctrip.android.publicproduct.discovery.data.model;

public class DiscoverDetailChartPointModel {
    /**
     * x轴数据
     */
    private String xData;
    /**
     * y轴数据
     */
    private int yData;

    /**
     * DrawData points
     */
    private int x;
    private int y;
    /**
     * x轴坐标位置
     */
    private int xPosition;
    /**
     * 标注文案
     */
    private String markText;

    public String getxData() {
        return xData;
    }

    public void setxData(String xData) {
        this.xData = xData;
    }

    public int getyData() {
        return yData;
    }

    public void setyData(int yData) {
        this.yData = yData;
    }

    /**
     * x and y are drawing coordinates, separate from the xData and yData values.
     */
    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public String getMarkText() {
        return markText;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }
}
