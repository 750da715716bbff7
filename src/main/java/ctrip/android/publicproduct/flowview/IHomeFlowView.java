/*
 * Defines the paging states a home feed view can show at the bottom of its list.
 */
package ctrip.android.publicproduct.flowview;

public interface IHomeFlowView {

    enum  BottomStatus{
        LOAD_MORE, //加载更多
        LOAD_ERROR, //加载失败
        NO_MORE_DATA, //没有更多数据
        CLICK_LOAD_MORE //手动加载
    }
}
