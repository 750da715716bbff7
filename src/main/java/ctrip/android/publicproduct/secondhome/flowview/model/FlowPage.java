package ctrip.android.publicproduct.secondhome.flowview.model;

/**
 * 每个page对应实际的flowview中每张page，对应zip包中的引用html和对应的文件夹
 */
public class FlowPage {
    /**
     * page文件名称
     */
    public String name;
    /**
     * page文件下载连接
     */
    public String url;
    /**
     * page文件压缩包本地路径
     */
    public String path;
    /**
     * page页的大小
     */
    public int size;
}
