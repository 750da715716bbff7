/*
 * Shows a list of ranking entries as square cells, each with a rounded image, a title and a
 * subtitle. The adapter reads the caller's list on creation, on binding and on click, so all three
 * follow later changes to that list. A tap logs a click event with user, client, city, location
 * and the entry's Bu value, then opens the entry's LinkUrl as an H5 page.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.model.HomeRankingModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.login.User;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class RankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<HomeRankingModel> items;
    /**
     * Size given to both the width and the height of every cell's layout params, so each cell is
     * square.
     */
    private int itemSize;

    /**
     * Keeps the given list reference rather than a copy, so changes the caller makes to the list
     * show up here.
     */
    public RankingListAdapter(Context context, ArrayList<HomeRankingModel> items, int size) {
        this.context = context;
        this.items = items;
        this.itemSize = size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(553844943,parent,false);
        RankingItemHolder holder = new RankingItemHolder(view);
        // Initial image and text come from items[viewType] when the holder is created.
        // onBindViewHolder sets the content for each bound position and attaches the click.
        if (items != null && items.size() > viewType) {
            ImageDisplayUtil.displayRounded(items.get(viewType).ImageUrl, holder.image, ctrip.android.publicproduct.R.drawable.flow_image_placeholder, ctrip.android.publicproduct.R.drawable.flow_image_placeholder);
            holder.name.setText(items.get(viewType).MainTitle);
            holder.subtitle.setText(items.get(viewType).SubTitle);
        }
        view.setTag(holder);
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // parent, so getLayoutParams can be changed here.
        view.getLayoutParams().width = itemSize;
        view.getLayoutParams().height = itemSize;

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            // An out-of-range position leaves the old content in place, but the click listener
            // below is still replaced.
            if (holder instanceof RankingItemHolder && items != null && position < items.size()) {
                RankingItemHolder itemHolder = (RankingItemHolder) holder;
                ImageDisplayUtil.displayRounded(items.get(position).ImageUrl, itemHolder.image, ctrip.android.publicproduct.R.drawable.flow_image_placeholder, ctrip.android.publicproduct.R.drawable.flow_image_placeholder);
                itemHolder.name.setText(items.get(position).MainTitle);
                itemHolder.subtitle.setText(items.get(position).SubTitle);
            }
            // The listener captures the position of this bind; each rebind replaces it, so a
            // recycled view never opens an earlier entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at tap time because the shared list may have shrunk since
                    // binding.
                    if (items != null && position < items.size()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("uid", User.getUserID());
                        map.put("clientid", ClientID.getClientID());
                        map.put("CityID", HomeIndexUtil.getCurrentCityID());
                        map.put("CityName", HomeIndexUtil.getCurrentCityName());
                        map.put("location", HomeIndexUtil.getCurrentAddress());
                        map.put("chooseBU", items.get(position).Bu);
                        // The event is logged before the page opens, so the click is recorded even
                        // when the user leaves the screen.
                        CtripActionLogUtil.logCode("c_ranking_pro_click", map);
                        CtripH5Manager.openUrl(context, items.get(position).LinkUrl, null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero cells rather than failing.
        return items!=null?items.size():0;
    }

    /**
     * Looks up the three child views once per cell so binding does not search the view tree again.
     */
    public class RankingItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView subtitle;


        public RankingItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.cell_ranking_image);
            name = (TextView) itemView.findViewById(R.id.cell_ranking_title);
            subtitle = (TextView) itemView.findViewById(R.id.cell_ranking_subtitle);
        }
    }
}
