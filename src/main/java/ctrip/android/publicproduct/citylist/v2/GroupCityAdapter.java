/*
 * Shows one suggestion group as a vertical list: the parent city first, then its sub cities, then
 * an expand/collapse row when the sub list is longer than the group's showRows. setGroup flattens
 * the group into items and collapses it. getItemCount and getItemViewType derive the visible rows
 * from the expanded flag and showRows. bindToggle flips that flag and redraws. City rows highlight
 * the keyword and report clicks through the listener.
 */
package ctrip.android.publicproduct.citylist.v2;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationGroupModel;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.android.publicproduct.common.ValueCallback;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import ctrip.android.publicproduct.R;

public class GroupCityAdapter extends RecyclerView.Adapter {
    /**
     * Kept alongside items because getItemCount and getItemViewType read showRows and the sub-city
     * list from it.
     */
    private SearchLocationGroupModel group;
    private String keyword;
    /**
     * Flattened rows: index 0 is the parent city and index i is sub city i-1, so a city row's
     * position maps straight into this list.
     */
    private List<SearchLocationModel> items = new ArrayList<>();
    private ValueCallback<SearchLocationModel> listener;
    /**
     * While collapsed, visible sub cities are limited to showRows; only the toggle row flips this
     * flag, and setGroup resets it.
     */
    private boolean expanded = false;

    void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Must be called before the adapter is drawn, because getItemViewType reads group without a
     * null check; the caller then notifies.
     */
    void setGroup(SearchLocationGroupModel group) {
        this.group = group;
        this.expanded = false;
        items.clear();
        items.add(group.getParentCity());
        items.addAll(group.getSubCityList());
    }

    void setOnItemClickListener(ValueCallback<SearchLocationModel> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new CityHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_city_list_city_item_layout, parent, false));
        } else if (viewType == 10086) {
            holder = new CityHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_city_list_city_item_no_category_layout, parent, false));
        } else if (viewType == 1) {
            holder = new ToggleHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_city_list_category_item_layout, parent, false));
        } else {
            // Only the three types returned by getItemViewType are expected here.
            throw new IllegalStateException("unknown view type");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityHolder) {
            bindCity((CityHolder) holder, position);
        } else {
            // Any holder that is not a CityHolder is taken to be the ToggleHolder.
            bindToggle((ToggleHolder) holder);
        }
    }

    private void bindCity(CityHolder holder, int position) {
        // Parent and sub-city rows both index into the flattened items, so position is used
        // directly.
        final SearchLocationModel city = items.get(position);
        String name = city.getUnionName();
        if (StringUtil.isEmpty(name)) {
            name = city.getName();
        }
        SpannableString title = CityListUtil.highlightMatch(name, keyword);
        holder.nameText.setText(title);
        if (city.getIsMainland() == 1) {
            holder.englishNameText.setVisibility(View.GONE);
        } else {
            String eName = city.getEUnionName();
            if (StringUtil.isEmpty(eName)) {
                eName = city.getEName();
            }
            if (StringUtil.isEmpty(eName)) {
                holder.englishNameText.setVisibility(View.GONE);
            } else {
                holder.englishNameText.setVisibility(View.VISIBLE);
                SpannableString spanteneName = CityListUtil.highlightMatch(eName, keyword);
                holder.englishNameText.setText(spanteneName);
            }
        }
        String categoryName = CityListUtil.getTypeName(city.getGeoCategoryId());
        ViewUtils.setTextOrInvisible(holder.categoryText, categoryName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(city);
                }
            }
        });
    }

    private void bindToggle(ToggleHolder holder) {
        // The arrow is turned 180 degrees while expanded and left at 0 while collapsed.
        if (expanded) {
            holder.arrowView.setRotation(180);
        } else {
            holder.arrowView.setRotation(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag changes both the item count and where the toggle row sits, so
                // the whole list is redrawn rather than one item.
                expanded = !expanded;
                notifyDataSetChanged();
            }
        });
    }

    // 0: parent city row, 10086: sub city row without category, 1: expand/collapse row
    @Override
    public int getItemViewType(int position) {
        // Traced with 5 sub cities and showRows 3. Collapsed, the rows are the parent, 3 sub
        // cities and the toggle at position 4. Expanded, they are the parent, 5 sub cities and the
        // toggle at position 6, which equals items.size().
        if (position == 0) {
            return 0;
        } else if (expanded) {
            if (position == items.size()) {
                return 1;
            } else {
                return 10086;
            }
        } else {
            // When the sub list fits within showRows, getItemCount stops before position
            // showRows+1, so no toggle row appears.
            if (position > group.getShowRows()) {
                return 1;
            } else {
                return 10086;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Without a group the list is empty; with no sub cities it shows just the parent, if one
        // exists.
        if (group == null) {
            return 0;
        } else {
            int count = group.getSubCityList() == null ? 0 : group.getSubCityList().size();
            if (count == 0) {
                return group.getParentCity() != null ? 1 : 0;
            } else {
                if (expanded) {
                    // The parent row, every sub city and the toggle row.
                    return count + 2;
                } else {
                    if (count > group.getShowRows()) {
                        // The parent row, showRows sub cities and the toggle row.
                        return group.getShowRows() + 2;
                    } else {
                        // Everything fits, so no toggle row is added.
                        return count + 1;
                    }

                }
            }
        }
    }

    static class CityHolder extends RecyclerView.ViewHolder {

        TextView categoryText;
        TextView nameText;
        TextView englishNameText;

        CityHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.tv_category);
            nameText = itemView.findViewById(R.id.tv_name);
            englishNameText = itemView.findViewById(R.id.tv_english_name);
        }
    }

    static class ToggleHolder extends RecyclerView.ViewHolder {

        View arrowView;

        ToggleHolder(@NonNull View itemView) {
            super(itemView);
            arrowView = itemView.findViewById(R.id.img_arrow);
        }
    }
}
