/*
 * Adds a RightView hint as the last item of a RecyclerView and stretches it while the user drags
 * past the end. setAdapter wraps the caller's adapter in WrapperAdapter, which adds one final
 * position served by the single rightView instance. onTouchEvent turns finger movement along X
 * into RightView.onMove calls while the hint is attached. Any other action resets the hint and
 * calls DragListener.onRelease if the drag reached the completed state.
 */
package ctrip.android.publicproduct.home.view.subview.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DragRecyclerView extends RecyclerView {
    private RightView rightView;
    private WrapperAdapter wrapperAdapter;
    private float lastTouchX = -1;

    public static final float DRAG_RATE = 3;

    public DragRecyclerView(Context context) {
        super(context);
        initRightView();
    }

    public DragRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
        initRightView();
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRightView();
    }

    private void initRightView(){
        rightView = new RightView(getContext());
    }


    /**
     * Every adapter is wrapped, so the adapter RecyclerView holds is the WrapperAdapter, not the
     * one passed in.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        this.wrapperAdapter = new WrapperAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    /**
     * True widens the hint by way of onMove, using half this list view's hint measured width;
     * RightView multiplies positive deltas by DRAG_RATE, so a 60px hint grows by 90px. False does
     * nothing.
     */
    public void setShowRight(boolean showRight){
        if(showRight) {
            rightView.onMove(rightView.getMeasuredWidth() / 2);
        }
    }


    /**
     * The hint counts only while it is attached to a parent.
     */
    private boolean hasRightView(){
        return rightView.getParent() != null;
    }

    // Wraps the given adapter and appends the drag hint view as the last item
    public class WrapperAdapter extends Adapter<ViewHolder> {
        private Adapter innerAdapter;
        private final static int RIGHT_TYPE_VALUE = 10001;

        public WrapperAdapter(Adapter innerAdapter){
            this.innerAdapter = innerAdapter;
            if(innerAdapter != null){
                innerAdapter.registerAdapterDataObserver(new InnerAdapterObserver(this));
            }
        }

        @Override
        public int getItemCount() {
            // One slot more than the inner adapter, for the hint; with no inner adapter the hint
            // is the only item.
            return innerAdapter != null ? innerAdapter.getItemCount() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            if(innerAdapter == null || position == innerAdapter.getItemCount()){
                return RIGHT_TYPE_VALUE;
            }else{
                // Inner items use their position as view type, so the inner adapter's
                // onCreateViewHolder receives a position, not a type of its own.
                return position;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == RIGHT_TYPE_VALUE){
                // Each hint holder wraps the same rightView instance.
                return new RightViewHolder(rightView);
            }else{
                return innerAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if(innerAdapter == null || position == innerAdapter.getItemCount()){
                return;
            }
            innerAdapter.onBindViewHolder(holder, position);
        }

        private class RightViewHolder extends ViewHolder{

            public RightViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();

                break;
            case MotionEvent.ACTION_MOVE:{
                // Deltas use raw screen X. Dragging left gives a negative deltaX, so onMove gets a
                // positive value divided by DRAG_RATE: 30px to the left gives onMove(10).
                final float deltaX = e.getRawX() - lastTouchX;
                lastTouchX = e.getRawX();
                if(hasRightView()){
                    rightView.onMove(-deltaX / DRAG_RATE);
                    // Until onMove first sets an explicit width, the hint content still holds
                    // MATCH_PARENT (-1), and the event is then reported as unhandled without
                    // reaching RecyclerView.
                    if(rightView.getVisibleWidth() < 0){
                        return false;
                    }
                }
                break;
            }
            // Every action other than down or move ends the drag. refreshComplete only posts a
            // delayed reset, so isComplete still holds the drag result when checked right after.
            default:
                lastTouchX = rightView.mMeasuredWidth;
                rightView.refreshComplete();
                if(hasRightView() && rightView.isComplete() && dragListener != null){
                    dragListener.onRelease();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private DragListener dragListener;

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener{
        void onRelease();
    }
}
