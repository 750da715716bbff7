/*
 * Shows filter options as a grid of tappable text cells and tracks the option codes the user
 * picks, either one at a time or several. initData stores the category, the items and a copy of
 * the preselected codes, builds a GridAdapter and wires the click handler, so it must run before
 * addGridData or clearSelected, which use the adapter. Selection is held in two places: as codes
 * in selectedData and as the non-null tag on each selected cell's TextView. The click handler
 * reads the tag to toggle a cell, and getView rebuilds the tags from selectedData. Past the items,
 * the adapter may add one trailing cell: a weekend toggle for "出发日期" or a "more" cell for "兴趣" and
 * "目的地". Taps on that cell go to onExtraClick.
 */
package ctrip.android.publicproduct.home.view.subview.biviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class FilterGridView extends LinearLayout {

    /**
     * True lets several codes be selected at once; false keeps at most one, tracked through
     * selectedView.
     */
    private boolean                   multiSelect;
    /**
     * Codes of the selected items in click order; this same list goes to the callback and to
     * getSelectedData.
     */
    private ArrayList<String>         selectedData;
    private GridSelectionCallback     callback;

    private GridAdapter               adapter;
    /**
     * Set by initData. The list is kept by reference, so addGridData also appends to the caller's
     * list.
     */
    private ArrayList<GridItem>       gridData = new ArrayList<>();
    private View                      contentView;
    private String                    category;
    private CustomFilterGridView      gridView;
    private LayoutInflater            inflater;
    private int                       screenWidth, itemWidth, itemHeight;
    /**
     * State of the "出发日期" trailing cell. The click handler flips it, and getView draws the
     * unchecked look when it is false.
     */
    private boolean                   weekends = true;
    /**
     * While true, "兴趣" and "目的地" grids get a trailing "more" cell. addGridData and
     * setIsMoreClicked clear it.
     */
    private boolean                   hasMore  = true;
    private TextView                  titleView;
    /**
     * In single-select mode, the TextView currently marked selected, so that a new pick can reset
     * it.
     */
    private TextView                  selectedView;
    private Context                   context;

    public FilterGridView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public FilterGridView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView(){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = LayoutInflater.from(context).inflate(R.layout.v_hotel_map_filter_grid, this);
        gridView = contentView.findViewById(R.id.search_homemap_grid_view);
        titleView = contentView.findViewById(R.id.search_homemap_filter_item_grid_title_text_view);
        screenWidth = FoldScreenHelper.getScreenWidth();
        // Splits the width left after 127 dp into four equal cells. For example, 1080 px at
        // density 3 leaves (1080 − 381) / 4 = 174 px.
        itemWidth = (screenWidth - DeviceInfoUtil.getPixelFromDip(127)) / 4;
        // The multiply runs before the integer division, so the ratio holds. 174 * 14 / 31 gives
        // 78 px.
        itemHeight = itemWidth * 14 / 31;
        selectedData = new ArrayList<>();
    }

    public void setWeekends(boolean weekends){
        this.weekends = weekends;
    }

    /**
     * 初始化数据、刷新界面
     * @param category
     * @param multiSelect
     * @param gridData
     * @param selectedData
     */
    public void initData(String category, boolean multiSelect, ArrayList<GridItem> gridData, ArrayList<String> selectedData){

        this.category = category;
        this.multiSelect = multiSelect;

        if("兴趣".equals(category)){
            titleView.setText(category);
        }else{
            titleView.setText(category);
        }
        // Kept by reference, not copied, unlike the selected codes below.
        this.gridData = gridData;
        if(selectedData != null){
            // A shallow copy, so toggling cells never changes the caller's list.
            this.selectedData = (ArrayList<String>)selectedData.clone();
        }else{
            this.selectedData = new ArrayList<>();
        }
        // A new adapter on each call, so every cell is rebuilt from the new data and selection.
        adapter = new GridAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // A position at or past the item count can only be the trailing cell that getCount
                // adds.
                if(position < FilterGridView.this.gridData.size()){
                    TextView tx = (TextView) view.findViewById(R.id.search_homemap_grid_item_normal_text_item_text_view);

                    if(multiSelect){//多选

                        // A null tag means unselected. Selecting stores the item code as the tag,
                        // which is what this check reads next time.
                        if(tx.getTag() == null){
                            tx.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_press);
                            tx.setTextColor(Color.parseColor("#ffffff"));
                            tx.setTag(FilterGridView.this.gridData.get(position).code);//选中时默认设置tag
                            FilterGridView.this.selectedData.add(FilterGridView.this.gridData.get(position).code);
                        }else{
                            tx.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_default);
                            tx.setTextColor(Color.parseColor("#333333"));
                            tx.setTag(null);
                            // remove(Object) drops the first equal code, which undoes the add made
                            // when the cell was selected.
                            FilterGridView.this.selectedData.remove(FilterGridView.this.gridData.get(position).code);
                        }
                    }else{

                        if(tx.getTag() == null){

                            // Resets the earlier pick first, so only one cell looks selected.
                            if(selectedView != null){
                                selectedView.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_default);
                                selectedView.setTextColor(Color.parseColor("#333333"));
                                selectedView.setTag(null);
                                FilterGridView.this.selectedData.clear();
                            }
                            tx.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_press);
                            tx.setTextColor(Color.parseColor("#ffffff"));
                            tx.setTag(FilterGridView.this.gridData.get(position).code);//选中时默认设置tag
                            FilterGridView.this.selectedData.clear();
                            FilterGridView.this.selectedData.add(FilterGridView.this.gridData.get(position).code);
                            selectedView = tx;
                        }else{
                            tx.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_default);
                            tx.setTextColor(Color.parseColor("#333333"));
                            tx.setTag(null);
                            // Tapping the selected cell again leaves nothing selected.
                            selectedView = null;
                            FilterGridView.this.selectedData.clear();
                        }
                    }

                    // Fires after every toggle and passes the list itself, not a copy.
                    if(callback != null){
                        callback.onSelectionChanged(FilterGridView.this.selectedData);
                    }
                }else{

                    //现在点击的是最后一项
                    if("出发日期".equals(category)){
                        RelativeLayout rlItem = (RelativeLayout) view.findViewById(R.id.search_homemap_grid_item_date_text_item_relativelayout);
                        ImageView iScreening = (ImageView) view.findViewById(R.id.search_homemap_grid_item_normal_text_screening_imageView);
                        TextView tTextView = (TextView) view.findViewById(R.id.search_homemap_grid_item_normal_text_item_text_view);

                        // Flips weekends and restyles the cell: false gives the grey unchecked
                        // look, true the blue checked one. getView draws the same false styling
                        // when it rebuilds the cell.
                        if(weekends){
                            weekends = false;
                            iScreening.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_arrow_triangle_normal);
                            iScreening.setImageBitmap(null);
                            tTextView.setTextColor(Color.parseColor("#999999"));
                            rlItem.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_default_noweekend);
                        }else{
                            weekends = true;
                            iScreening.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_arrow_triangle_press);
                            iScreening.setImageResource(R.drawable.search_homemap_filter_item_grid_arrow_selected);
                            tTextView.setTextColor(Color.parseColor("#66adff"));
                            rlItem.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_press_noweekend);
                        }
                        if(callback != null){
                            callback.onExtraClick();
                        }
                    }else{
                        if(callback != null){
                            callback.onExtraClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the list that clicks keep changing; copy it to keep a snapshot.
     */
    public ArrayList<String> getSelectedData(){
        return selectedData;
    }

    public void setOnItemClickCallback(GridSelectionCallback callback){
        this.callback = callback;
    }

    public interface GridSelectionCallback{

        void onSelectionChanged(ArrayList<String> selectedData);

        void onExtraClick();
    }

    /**
     * 加载更多数据
     * @param newData
     */
    public void addGridData(ArrayList<GridItem> newData){
        // A null list is ignored. Loading more also removes the "more" cell, because getCount
        // reads hasMore.
        if(newData != null){
            this.gridData.addAll(newData);
            hasMore = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the codes are cleared. notifyDataSetChanged makes getView rebuild the cells, and the
     * rebuilt cells get no selected style or tag.
     */
    public void clearSelected(){
        if(selectedData != null){
            selectedData.clear();
        }
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public GridAdapter(Context context){
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){

            if(position < gridData.size()){
                //现有数据的展示
                View v = inflater.inflate(R.layout.v_hotel_map_filter_grid_item, null);
                TextView tTextView = (TextView) v.findViewById(R.id.search_homemap_grid_item_normal_text_item_text_view);
                tTextView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                tTextView.setText(gridData.get(position).label);
                // Linear search for each cell; it stops at the first matching code.
                for(String code : selectedData){
                    if(code.equals(gridData.get(position).code)){
                        tTextView.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_press);
                        tTextView.setTextColor(Color.parseColor("#ffffff"));
                        tTextView.setTag(gridData.get(position).code);//选中时默认设置tag
                        if(!multiSelect){//单选
                            // Points selectedView at the rebuilt cell, so the next single-select
                            // click resets the cell that is actually on screen.
                            selectedView = tTextView;
                        }
                        break;
                    }
                }
                return v;
            }else{

                View layout = null;
                //最后一项展示
                if("出发日期".equals(category)){
                    layout = inflater.inflate(R.layout.v_hotel_map_filter_grid_item_date, null);

                    RelativeLayout rlItem = (RelativeLayout) layout.findViewById(R.id.search_homemap_grid_item_date_text_item_relativelayout);
                    ImageView iScreening = (ImageView) layout.findViewById(R.id.search_homemap_grid_item_normal_text_screening_imageView);
                    TextView tTextView = (TextView) layout.findViewById(R.id.search_homemap_grid_item_normal_text_item_text_view);
                    RelativeLayout.LayoutParams rImageView = (RelativeLayout.LayoutParams) iScreening.getLayoutParams();
                    // The icon's side is about four fifths of the cell height. With itemHeight 78
                    // it is 78 − 15 = 63 px.
                    rImageView.width = itemHeight - itemHeight / 5;
                    rImageView.height = itemHeight - itemHeight / 5;
                    iScreening.setLayoutParams(rImageView);

                    rlItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                    // Only the unchecked look is applied here; when weekends is true the inflated
                    // layout is left as it is.
                    if(!weekends){
                        weekends = false;
                        iScreening.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_arrow_triangle_normal);
                        iScreening.setImageBitmap(null);
                        tTextView.setTextColor(Color.parseColor("#999999"));
                        rlItem.setBackgroundResource(R.drawable.search_homemap_filter_item_grid_bg_default_noweekend);
                    }
                }else{
                    layout = inflater.inflate(R.layout.v_hotel_map_filter_grid_item_more, null);
                    RelativeLayout rlItem = (RelativeLayout) layout.findViewById(R.id.search_homemap_grid_item_date_text_item_relativelayout);
                    rlItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                }

                return layout;
            }
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public Object getItem(int position){
            // The trailing cell has no item, so it gives null; every other position returns its
            // own index.
            return position < gridData.size() ? position : null;
        }

        @Override
        public int getCount(){
            // The "出发日期" grid always gets the weekend cell. For others, 8 items under "兴趣" give 9
            // while hasMore is true and 8 after it clears; any other category gives 8.
            if("出发日期".equals(category)){
                //多加一个选项
                return gridData.size() + 1;
            }
            //多加一个选项时判断"更多"按钮是否要显示
            if(!StringUtil.emptyOrNull(category)){
                if(category.equals("兴趣") || category.equals("目的地")){
                    if(hasMore){
                        return gridData.size() + 1;
                    }else{
                        return gridData.size();
                    }
                }
            }
            return gridData.size();
        }
    }

    /**
     * 按钮数据类
     */
    public static class GridItem {

        public GridItem(){

        }

        /**
         * code is what selection stores and matches; label is the cell's text.
         */
        public GridItem(String code, String label){
            this.code = code;
            this.label = label;
        }

        /**
         * 搜索代号
         */
        public String code;
        /**
         * 用于显示的文字
         */
        public String label;
    }

    /**
     * Clears hasMore, so getCount drops the "more" cell for "兴趣" and "目的地".
     */
    public void setIsMoreClicked(boolean hasMore){
        this.hasMore = false;
    }
}
