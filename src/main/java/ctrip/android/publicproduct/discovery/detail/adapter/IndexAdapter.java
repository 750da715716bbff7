/*
 * Shows a list of string maps as numbered title rows, with each row's index and title text taken
 * from the "index" and "title" keys. Tapping a row passes that row's map to the registered
 * OnItemClickListener and then logs a title-click event if extra parameters have been set.
 * onCreateViewHolder and onBindViewHolder just delegate to the public createItemViewHolder and
 * bindItem.
 */
package ctrip.android.publicproduct.discovery.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.IndexViewHolder> {
    private List<Map<String,String>> items;
    private IndexAdapter.OnItemClickListener clickListener;
    private Context context;
    private Map<String,Object> extraParams;
    public IndexAdapter(Context context){
        this.context = context;
    }
    public void setItems(List<Map<String,String>> items){
        // Stores the list without notifying, so the caller must refresh the adapter after setting
        // items.
        this.items = items;
    }
    public void setExtraParams(Map<String,Object> params){
        // A null argument becomes an empty map, which still enables tracking.
        extraParams = params == null ? new HashMap<>() : params;
    }
    public IndexAdapter.IndexViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
        // The type argument is ignored. Every row uses the same layout.
        return new IndexAdapter.IndexViewHolder(LayoutInflater.from(context).inflate(R.layout.discovery_detail_index_item, viewGroup, false));
    }
    public void bindItem(IndexAdapter.IndexViewHolder holder, int position) {
        // A missing "index" or "title" key yields null, which leaves that TextView empty.
        Map<String,String> item = items.get(position);
        holder.indexText.setText(item.get("index"));
        holder.titleText.setText(item.get("title"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes setClickListener was called before any row is tapped. The listener runs
                // before the tracking event is logged.
                clickListener.onItemClick(item);
                trackTitleClick();
            }
        });
    }
    class IndexViewHolder extends RecyclerView.ViewHolder{
        private TextView indexText;
        private TextView titleText;
        public IndexViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.discovery_detail_index_item_index_textview);
            titleText = itemView.findViewById(R.id.discovery_detail_index_item_title_textview);
        }
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    public void setClickListener(IndexAdapter.OnItemClickListener listener){
        clickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(Map<String,String> item);
    }
    @NonNull
    @Override
    public IndexAdapter.IndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }
    @Override
    public void onBindViewHolder(@NonNull IndexAdapter.IndexViewHolder holder, int position) {
        bindItem(holder, position);
    }
    private void trackTitleClick(){
        // Logs only after setExtraParams has been called. It copies the map, so the caller's map
        // is never modified.
        if(extraParams != null){
            Map<String,Object> params = new HashMap<>();
            params.putAll(extraParams);
            HomeTrackUtil.logAction("c_discovery_essay_content_title",params);
        }
    }
}
