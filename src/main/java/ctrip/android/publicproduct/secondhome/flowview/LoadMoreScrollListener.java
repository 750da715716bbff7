/*
 * Scroll listener for a HomeSecondFlowRecycleView with a staggered grid. On each scroll-state
 * change it may call onReachEnd, which subclasses use to load more, and it calls onReachTop when
 * the first items are visible. onReachEnd fires only at idle, near the end, and with the view's
 * flingHaveDone flag already true, and the listener sets that flag to true after every state
 * change.
 */
package ctrip.android.publicproduct.secondhome.flowview;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView滑动监听
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    //加载更多
    private final int loadStep = 6;

    /**
     * @param newState :
     *                    1,SCROLL_STATE_DRAGGING ：手指触摸滚动
     *                    2,SCROLL_STATE_SETTLING ：惯性滑动
     *                    0,SCROLL_STATE_IDLE ：滚动结束
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        StaggeredGridLayoutManager layoutManager = null;

        // For any other layout manager type the cast throws; the exception is caught, the manager
        // stays null, and the callback does nothing.
        try {
            layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (layoutManager != null){
            int lastVisiblePositions[] = null;

            try {
                // Holds the last visible position in each span; exceptions are swallowed and leave
                // the array null, which ends the callback.
                lastVisiblePositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            }catch (Exception e){

            }

            if (lastVisiblePositions == null || lastVisiblePositions.length == 0) {
                return;
            }

            // The last item visible in any column counts as how far the user has reached.
            int max = findMaxPosition(lastVisiblePositions);
            // The recyclerView cast is outside any try block, so the listener must be attached to
            // a HomeSecondFlowRecycleView. Because the flag is set to true just below, the end
            // check needs a previous state change or a caller to have set it first.
            if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE && ((HomeSecondFlowRecycleView) recyclerView).getFlingHaveDone()) {
                int itemCount = layoutManager.getItemCount();
                // Example: 40 items and a furthest visible position of 34 gives 34 + 6 = 40 >= 40,
                // so onReachEnd fires when the last visible item is within six places of the end.
                if ((max + loadStep) >= itemCount) {
                    onReachEnd();
                }
            }
            ((HomeSecondFlowRecycleView) recyclerView).setFlingHaveDone(true);
            try {
                int firstViewPosition[] = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);

                if (firstViewPosition == null){
                    return;
                }

                // Reads spans 0 and 1, so it expects at least two spans; an index error is
                // swallowed by the catch below. onReachTop fires when either column shows item 0
                // or 1.
                if (firstViewPosition[0] < 2 || firstViewPosition[1] < 2){
                    onReachTop();
                }
            }catch (Exception e){

            }

        }

    }


    /**
     * 布局底部回调
     */
    public abstract void onReachEnd();

    /**
     * 布局顶部回调
     */
    public abstract void onReachTop();

    /**
     * Starts from Integer.MIN_VALUE, so an empty array would return it; the caller returns early
     * before passing an empty array.
     */
    private int findMaxPosition(int[] positions) {
        int max = Integer.MIN_VALUE;
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
