/*
 * Wraps every adapter set on it so that one extra item, a shared NearbyListHeaderView, is served
 * at the position equal to the wrapped item count, after the last real item. onTouchEvent turns
 * finger travel into header growth at a third of its size, and it keeps the list from scrolling
 * while the header is visible. When a gesture ends with the header in its release state, the
 * header is collapsed and RefreshListener.onRefresh fires. Dragging upward grows the header,
 * because the delta is negated.
 */
package ctrip.android.publicproduct.home.view.subview.nearby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 覆盖了onTouchEvent接管touch事件,由头部视图处理下拉
 */
public class NearbyRecyclerView extends RecyclerView
{
    public interface RefreshListener
    {
        public void onRefresh();
    }

    /**
     * -1 means no previous Y; it is reset at the end of each gesture.
     */
    private float lastY = -1;
    private NearbyListHeaderView headerView;
    private WrappedAdapter wrapperAdapter;
    private RefreshListener refreshListener;

    public NearbyRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public NearbyRecyclerView(Context context)
    {
        this(context, null);
    }

    private void init()
    {
        // One header instance is created here and reused by every wrapper built in setAdapter.
        headerView = new NearbyListHeaderView(getContext());
    }

    @Override
    public void setAdapter(Adapter adapter)
    {
        wrapperAdapter = new WrappedAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    public void setShowTop(boolean showTop)
    {
        if (showTop)
        {
            int height = headerView.getMeasuredHeight();
            // Feeds the header's measured height to onMove as a single drag step, which can also
            // push it into state 1; a measured height of 0 with the header collapsed does nothing.
            headerView.onMove(height);
        }
    }

    private boolean isHeaderAttached()
    {
        // True only while the header item is laid out in the list, so drags have no effect when it
        // is scrolled off.
        return headerView.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        switch (e.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // Raw screen Y is used so the list's own scrolling does not distort the delta.
            lastY = e.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A MOVE without a preceding DOWN starts from the current Y, giving a zero first
            // delta.
            if (lastY == -1)
            {
                lastY = e.getRawY();
            }
            float deltaY = e.getRawY() - lastY;
            lastY = e.getRawY();
            if (isHeaderAttached())
            {
                // E.g. a finger moving up 30 px gives deltaY -30, so the header grows by 10 px.
                headerView.onMove(-deltaY / 3);
                if (headerView.getVisibleHeight() > 0)
                {
                    // Skips super so the list does not scroll while the header is showing.
                    return false;
                }
            }
            break;
        default:
            // Covers UP, CANCEL and any other action; refreshComplete collapses only after 100 ms,
            // so isComplete below still reports the state reached during the drag.
            lastY = -1;
            headerView.refreshComplete();
            if (isHeaderAttached() && headerView.isComplete())
            {
                if (refreshListener != null)
                {
                    refreshListener.onRefresh();
                }
            }
            break;
        }
        return super.onTouchEvent(e);
    }

    public void setRefreshListener(RefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    public class WrappedAdapter extends Adapter<ViewHolder>
    {
        private Adapter wrappedAdapter;

        public WrappedAdapter(Adapter adapter)
        {
            wrappedAdapter = adapter;
            return;
        }

        @Override
        public int getItemCount()
        {
            if (null != wrappedAdapter)
            {
                // One extra slot for the header.
                return wrappedAdapter.getItemCount() + 1;
            }
            else
            {
                // With no wrapped adapter the list holds only the header.
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // Other positions use the wrapped adapter's view type.
            return position == wrappedAdapter.getItemCount() ? 10001 : wrappedAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Every holder of type 10001 wraps the same headerView instance; parent is not used.
            if (viewType == 10001)
                return new HeaderViewHolder(headerView);
            else
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            // The header position has nothing to bind, so it is skipped.
            if (position != wrappedAdapter.getItemCount())
            {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        }

        private class HeaderViewHolder extends ViewHolder
        {
            public HeaderViewHolder(View view)
            {
                super(view);
            }
        }
    }
}
