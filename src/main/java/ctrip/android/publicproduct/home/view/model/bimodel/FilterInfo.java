package ctrip.android.publicproduct.home.view.model.bimodel;

/**
 * 定义筛选模块的属性字段的规则
 */
public interface FilterInfo {
    /**
     * 筛选属性Id
     */
    String getId();

    /**
     * 筛选属性名称
     */
    String getName();
}
