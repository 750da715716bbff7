/*
 * Holds one flow view's page settings as public mutable fields with no logic; only pageSize (10),
 * sortOrder ("A") and enabled (false) start with non-default values.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

public class FlowConfig {
    /**
     * 页面类型
     */
    public String tag;
    /**
     * 页面名称
     */
    public String label;
    /**
     * 分页数量
     */
    public int pageSize = 10;
    /**
     * 页码排序方法
     */
    public String sortOrder = "A";
    /**
     * 页码数量
     */
    public int count;
    /**
     * 每页行数
     */
    public int rows;
    /**
     * page内容资源类型
     */
    public int type;
    /**
     * page页是否需要内部滚动
     */
    public boolean enabled = false;
    /**
     * 本地flowview构图中对应page宽高步长
     */
    public int pageWidth;
    /**
     * Shares the pageWidth description above and stays 0 until set.
     */
    public int pageHeight;
}
