/*
 * Lists search suggestion groups for a keyword, and each group becomes either a single highlighted
 * city row or a nested list. getItemViewType picks type 0 when a group has no sub cities and 1
 * otherwise. onCreateViewHolder inflates the matching holder, and onBindViewHolder sends it to
 * bindParentCity or bindSubCityList. The owner sets the keyword and click listener before
 * notifying the adapter. Nested rows receive both through GroupCityAdapter, so clicks at either
 * level reach the same callback.
 */
package ctrip.android.publicproduct.citylist.v2;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationGroupModel;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.android.publicproduct.common.ValueCallback;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import ctrip.android.publicproduct.R;

class AssociationAdapter extends RecyclerView.Adapter {
    /**
     * Filled by copying references into the adapter's own list, so later changes to the caller's
     * list don't show until setGroups is called again.
     */
    private List<SearchLocationGroupModel> groups = new ArrayList<>();
    private String keyword;
    private ValueCallback<SearchLocationModel> listener;

    /**
     * Replaces the contents but sends no notification, so the caller must call
     * notifyDataSetChanged afterwards, as showAssociation does.
     */
    void setGroups(List<SearchLocationGroupModel> data) {
        groups.clear();
        groups.addAll(data);

    }

    void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    void setOnItemClickListener(ValueCallback<SearchLocationModel> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is the plain parent-city row from getItemViewType; any other value, in practice
        // 1, gets the nested sub-city list.
        if (viewType == 0) {
            return new ParentCityHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_city_list_city_item_layout, parent, false));
        } else {
            return new SubCityListHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_city_list_item_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentCityHolder) {
            bindParentCity((ParentCityHolder) holder, position);
        } else if (holder instanceof SubCityListHolder) {
            bindSubCityList((SubCityListHolder) holder, position);
        }
    }

    private void bindParentCity(ParentCityHolder holder, int position) {
        // Only groups with an empty sub-city list reach here, so the parent city is the whole row.
        final SearchLocationModel city = groups.get(position).getParentCity();
        // The display name prefers the union name and falls back to the plain name when that is
        // null or empty; the part matching the keyword is then highlighted.
        String name = city.getUnionName();
        if (StringUtil.isEmpty(name)) {
            name = city.getName();
        }
        SpannableString title = CityListUtil.highlightMatch(name, keyword);
        holder.nameText.setText(title);
        // Cities flagged mainland (1) never show an English line. Others show the English union
        // name, else the English name, and hide the line when both are empty.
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
        // The click closure captures this row's city and reads listener only at click time, so a
        // listener set after binding still receives the city.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(city);
                }
            }
        });
    }

    private void bindSubCityList(SubCityListHolder holder, int position) {
        // Each bind hands the group to the holder's nested adapter, and setGroup also resets its
        // expanded flag, so a recycled or rebound row comes back collapsed.
        SearchLocationGroupModel model = groups.get(position);
        holder.subCityAdapter.setGroup(model);
        holder.subCityAdapter.setKeyword(keyword);
        // Notifying before the listener assignment is harmless because clicks read the listener
        // only when they happen.
        holder.subCityAdapter.notifyDataSetChanged();
        holder.subCityAdapter.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        SearchLocationGroupModel model = groups.get(position);
        // Example: a group with sub cities [A, B] yields type 1 and a nested list; a group with
        // null or empty sub cities yields type 0.
        if (CollectionUtil.isEmpty(model.getSubCityList())) {
            return 0;
        } else {
            return 1;
        }
    }

    static class ParentCityHolder extends RecyclerView.ViewHolder {

        TextView categoryText;
        TextView nameText;
        TextView englishNameText;

        ParentCityHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.tv_category);
            nameText = itemView.findViewById(R.id.tv_name);
            englishNameText = itemView.findViewById(R.id.tv_english_name);
        }
    }

    static class SubCityListHolder extends RecyclerView.ViewHolder {

        GroupCityAdapter subCityAdapter;
        RecyclerView subCityRecycler;

        SubCityListHolder(@NonNull View itemView) {
            super(itemView);
            subCityRecycler = itemView.findViewById(R.id.rv_sub_city_list);
            // Nested scrolling is turned off so the inner list lays out within the outer list's
            // scrolling instead of scrolling by itself.
            subCityRecycler.setNestedScrollingEnabled(false);
            // Each holder owns one GroupCityAdapter, which is reused across binds through
            // setGroup.
            subCityAdapter = new GroupCityAdapter();
            subCityRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            subCityRecycler.setAdapter(subCityAdapter);
        }
    }
}
