// Stand-in for the framework's flow view CTFlowViewFastFilterItemDecoration: spacing around the fast filter tags.
package ctrip.base.ui.flowview.view;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CTFlowViewFastFilterItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getResources().getDisplayMetrics());
        int edge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());
        outRect.left = position == 0 ? edge : 0;
        outRect.right = position == count - 1 ? edge : gap;
    }
}
