/*
 * Lists saved search history entries as city rows and reports a tapped entry through a listener.
 * setItems copies the given list, and the owner then notifies the adapter. Each bind fills in the
 * name, English name and category, with no keyword highlighting.
 */
package ctrip.android.publicproduct.citylist.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.android.publicproduct.common.ValueCallback;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import ctrip.android.publicproduct.R;

class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder> {
    private List<SearchLocationModel> items = new ArrayList<>();
    private ValueCallback<SearchLocationModel> listener;

    /**
     * Copies into the adapter's own list but sends no notification, so the caller follows with
     * notifyDataSetChanged.
     */
    void setItems(List<SearchLocationModel> data) {
        items.clear();
        items.addAll(data);
    }

    void setOnItemClickListener(ValueCallback<SearchLocationModel> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single row type, using the same city row layout as the other adapters.
        return new HistoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_city_list_city_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        final SearchLocationModel model = items.get(position);
        // The union name is used unless it is null or empty, in which case the plain name is used.
        String name = model.getUnionName();
        if (StringUtil.isEmpty(name)) {
            name = model.getName();
        }
        holder.nameText.setText(name);
        // Mainland entries (1) hide the English line. Others fall back from English union name to
        // English name and hide the line when both are empty.
        if (model.getIsMainland() == 1) {
            holder.englishNameText.setVisibility(View.GONE);
        } else {
            String eName = model.getEUnionName();
            if (StringUtil.isEmpty(eName)) {
                eName = model.getEName();
            }
            if (StringUtil.isEmpty(eName)) {
                holder.englishNameText.setVisibility(View.GONE);
            } else {
                holder.englishNameText.setVisibility(View.VISIBLE);
                holder.englishNameText.setText(eName);
            }
        }
        String categoryName = CityListUtil.getTypeName(model.getGeoCategoryId());
        // The category name comes from the geo category id and is passed to setTextOrInvisible.
        ViewUtils.setTextOrInvisible(holder.categoryText, categoryName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {

        TextView categoryText;
        TextView nameText;
        TextView englishNameText;

        HistoryHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.tv_category);
            nameText = itemView.findViewById(R.id.tv_name);
            englishNameText = itemView.findViewById(R.id.tv_english_name);
        }
    }
}
