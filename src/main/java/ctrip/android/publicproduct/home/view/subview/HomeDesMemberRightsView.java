/*
 * Shows a count and subtitle above a horizontal row of rights images. setData replaces the
 * adapter's items in place and updates both texts. The click listener set on this view is also
 * forwarded from each image tap. The logged flag lets a caller record that an exposure has been
 * logged.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HomeDesUserRightsModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeDesMemberRightsView extends LinearLayout {
    private TextView countView;
    private RecyclerView recyclerView;
    private RightsAdapter adapter;
    /**
     * Starts false and is only ever set to true, through setMarkLogged; callers check it with
     * isMarkLogged.
     */
    private boolean logged = false;
    private OnClickListener clickListener;
    private TextView subtitleView;


    public HomeDesMemberRightsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.comm_home_des_member_rights, this);
        countView = (TextView) root.findViewById(R.id.textview_count);
        subtitleView = (TextView) root.findViewById(R.id.textview_subtitle);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        adapter = new RightsAdapter();
        recyclerView.setAdapter(adapter);

    }

    public void setData(HomeDesUserRightsModel rights) {
        // rights and its product list must be non-null. The count shown is the number of products,
        // so an empty list displays 0 and no images.
        int discountCount = rights.getHomeDisProductModels().size();
        countView.setText(String.valueOf(discountCount));
        // The adapter's list object is kept and refilled, then notifyDataSetChanged rebinds every
        // row.
        adapter.items.clear();
        adapter.items.addAll(rights.getHomeDisProductModels());
        adapter.notifyDataSetChanged();
        subtitleView.setText(rights.getSubTitle());
    }

    public boolean isMarkLogged() {
        return logged;
    }

    public void setMarkLogged() {
        this.logged = true;
    }

    /**
     * Keeps a copy of the listener so item taps, which each item view handles itself, reach the
     * same listener; passing null clears both.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        this.clickListener = l;
    }

    private class RightsAdapter extends RecyclerView.Adapter<RightsAdapter.RightsViewHolder> {
        private List<HomeDisProductModel> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RightsViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @NonNull
        @Override
        public RightsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Item views are inflated with the RecyclerView as parent but not attached, so the item
         * layout's own size parameters are kept.
         */
        public RightsViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            return new RightsViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.comm_home_des_member_rights_item, parent, false));
        }

        public void bindHolder(@NonNull RightsViewHolder holder, int position) {
            // Only the image is bound; the item has no text.
            ImageDisplayUtil.display(items.get(position).imageUrl, holder.imageView);
        }

        class RightsViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            RightsViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageview_rights);
                // Each item forwards its tap to the view's listener, read at tap time, and passes
                // the item view rather than this view. With no listener set, the tap does nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
