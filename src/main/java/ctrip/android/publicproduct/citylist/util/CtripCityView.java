/*
 * A LinearLayout that shows a city picker: a tab header, a letter index strip, and a ListView
 * whose rows come from mListData, with a loading overlay on top. The constructors inflate the
 * layout and attach the scroll, item-click, index-touch and loading listeners. The caller then
 * hands over config, rows, index letters and a CityListCallback through the setters, and calls
 * initTopLayout, initIndexLayout and updateListLayout. updateListLayout folds the rows after the
 * "当前", "历史" and "热门" headers into grid placeholders that CityAdapter expands. Every click, index
 * drag and loading result is passed to the callback, with tracking logged through HomeTrackUtil.
 */
package ctrip.android.publicproduct.citylist.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.publicproduct.citylist.PublicCityListEntity;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.citylist.CityModel;
import ctrip.business.citylist.CityModelForCityList;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceType")
public class CtripCityView extends LinearLayout {

    /**
     * Created by initTopLayout, not by initView, so setTabButtonType and anything else that
     * touches it must run after initTopLayout.
     */
    private CtripTabGroupButton tabGroupButton;
    private LinearLayout topLayout;
    private LinearLayout indexLayout;
    private ListView listView;
    private CtripLoadingLayout loadingLayout;
    private EditText searchView;
    /**
     * Page config read for tab labels, the active tab type, the GPS tip flag and the top layout
     * type. The default instance is replaced by setmEntity.
     */
    private PublicCityListEntity entity = new PublicCityListEntity();
    /**
     * Letters shown in the index strip. Its size sets how the strip height is sliced in
     * getIndexByTouch, so it must not be empty when a touch is mapped.
     */
    protected List<String> mIndexData = new ArrayList<String>();
    /**
     * Flattened row list that backs the adapter. updateListLayout edits this list in place, so the
     * list passed to setmListData is changed too.
     */
    public ArrayList<CityModelForCityList> mListData = new ArrayList<>();
    /**
     * Built once, either by getmAdapter or taken from the callback in updateListLayout, and then
     * reused by every later refresh.
     */
    private BaseAdapter adapter;
    private CityListCallback actionListener;

    /**
     * Positions in mListData whose city, district and province ids match selectedCity. They are
     * recomputed only in updateListLayout and only while selectedCity is set.
     */
    private List<Integer> currentIndexs = new ArrayList<Integer>();

    /**
     * The three grid groups are cut out of mListData by updateListLayout and drawn as cells by
     * CityAdapter.getView. Each is cleared at the start of every updateListLayout call.
     */
    private ArrayList<CityModelForCityList> historyList = new ArrayList<>();
    private ArrayList<CityModelForCityList> hotList = new ArrayList<>();
    private ArrayList<CityModelForCityList> currentList = new ArrayList<>();

    public CtripCityView(Context context) {
        super(context);
        initView();
    }

    public CtripCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Maps a touch Y to a letter index by splitting the strip height into equal slices. Example:
     * height 520 with 26 letters gives 20px slices; y=105 gives index 5, y=600 is clamped to 25,
     * and y=-25 gives -1, which is clamped to 0.
     */
    private int getIndexByTouch(View view, MotionEvent event) {
        int viewHeight = 0;
        int index = 0;
        viewHeight = view.getHeight();
        // Before layout the view height is 0, so an estimated strip height from
        // getIndexLayoutHeight is used to keep the slice size non-zero.
        if (viewHeight <= 0) {
            viewHeight = (int) getIndexLayoutHeight();
        }
        // Integer division, so leftover pixels at the bottom fall into the last slice through the
        // clamp below. Callers check that mIndexData is not empty before calling.
        int indexHeight = viewHeight / mIndexData.size();
        index = (int) (event.getY() / indexHeight);
        if (index >= mIndexData.size()) {
            index = mIndexData.size() - 1;
        } else if (index < 0) {
            index = 0;
        }
        return index;
    }


    @SuppressWarnings("deprecation")
    public void initTopLayout() {
        // Inflates the tab header. The left label is always added and the right label only when it
        // is non-empty, so a single label hides the tab control.
        LayoutInflater inflater = LayoutInflater.from(CtripBaseApplication.getInstance());
        View headerView = inflater.inflate(553845149, null);
        tabGroupButton = (CtripTabGroupButton) headerView.findViewById(554108656);
        List<String> list = new ArrayList<String>();
        list.add(entity.getmLeftText());
        if (!TextUtils.isEmpty(entity.getmRightText())) {
            list.add(entity.getmRightText());
        }
        if (tabGroupButton != null) {
            if (list.size() == 1) {
                tabGroupButton.setVisibility(View.GONE);
            } else {
                tabGroupButton.setVisibility(View.VISIBLE);
            }
        }
        tabGroupButton.setTabItemArrayText(list);
        tabGroupButton.setOnTabItemSelectedListener(tabListener);
        // Removes the old header first, so calling this again replaces the header instead of
        // stacking a second one.
        topLayout.removeAllViews();
        topLayout.addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Any tab type other than TAB_SELECT_LEFT selects the second tab, index 1.
        tabGroupButton.setDefaultTab(entity.getmTabType() == PublicCityListEntity.TAB_SELECT_LEFT ? 0 : 1);
    }

    /**
     * Acts only when the tapped tab differs from entity's current tab type, so tapping the active
     * tab does nothing. After switching, the callback rebuilds the content and the list scrolls
     * back to the top.
     */
    private CtripTabGroupButton.OnTabItemSelectedListener tabListener =
            new CtripTabGroupButton.OnTabItemSelectedListener() {
                @Override
                public void onTabItemSelected(int index) {
                    if (index == 0) {
                        if (entity.getmTabType() != PublicCityListEntity.TAB_SELECT_LEFT) {
                            entity.setmTabType(PublicCityListEntity.TAB_SELECT_LEFT);
                            if (entity.ismIsTicketPage()) {

                            }
                            if (actionListener != null) {
                                actionListener.refreshLayout();
                                listView.setSelection(0);
                            }
                        }
                    } else if (index == 1) {
                        if (entity.getmTabType() != PublicCityListEntity.TAB_SELECT_RIGHT) {
                            entity.setmTabType(PublicCityListEntity.TAB_SELECT_RIGHT);
                            if (entity.ismIsTicketPage()) {

                            }
                            if (actionListener != null) {
                                actionListener.refreshLayout();
                                listView.setSelection(0);
                            }
                        }
                    }
                }
            };

    /**
     * The trace is logged on every click, but the callback runs only for the expected view id,
     * outside a fast double click, and when a callback is set.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeTrackUtil.logTrace("c_input_field");
            if (!CheckDoubleClick.isFastDoubleClick() && v.getId() == 2131296442 && actionListener != null) {
                actionListener.processSearchViewClick();
            }
        }
    };

    /**
     * Uses the same mapping as initTopLayout: LEFT goes to tab 0 and everything else to tab 1.
     */
    public void setTabButtonType(int cityType) {
        tabGroupButton.setDefaultTab(cityType == PublicCityListEntity.TAB_SELECT_LEFT ? 0 : 1);
    }

    @SuppressWarnings("deprecation")
    public void initIndexLayout() {
        // A zero height with weight 1 gives every letter an equal share of the strip height. That
        // matches the equal slices getIndexByTouch assumes. The single params object is shared by
        // all letter views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1);
        indexLayout.removeAllViews();
        if (mIndexData.size() > 0) {
            int size = mIndexData.size();
            TextView itemIndex;
            for (int i = 0; i < size; i++) {
                itemIndex = new TextView(CtripBaseApplication.getInstance());
                itemIndex.setText(mIndexData.get(i));
                itemIndex.setGravity(Gravity.CENTER);
                itemIndex.setTextColor(Color.parseColor("#666666"));
                itemIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166185));
                itemIndex.setLayoutParams(params);
                indexLayout.addView(itemIndex);
            }
        }
    }

    /**
     * DOWN and MOVE both jump the list, so dragging along the strip scrolls continuously. UP only
     * notifies the callback. It always returns true so the strip keeps receiving the MOVE and UP
     * events of the gesture.
     */
    protected View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (mIndexData.size() > 0) {
                        int index = getIndexByTouch(v, event);
                        if (actionListener != null) {
                            // The callback turns the letter index into a list position. A negative
                            // result scrolls to the top, and the logged keyword is the display
                            // text at that position.
                            int pos = actionListener.getPosByTouchIndex(index);

                            if (index >= 0 && index <= mIndexData.size() - 1) {
                                actionListener.processIndexActionDown(v, index);
                            }
                            listView.setSelection(pos >= 0 ? pos : 0);

                            Map<String, Object> extra = new HashMap<>();
                            extra.put("keywords", actionListener.getShowTextByPos(pos));
                            HomeTrackUtil.logAction("choose_city_click_index", extra);

                        }

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIndexData.size() > 0) {
                        int index = getIndexByTouch(v, event);
                        if (actionListener != null) {
                            if (index >= 0 && index <= mIndexData.size() - 1) {
                                actionListener.processIndexActionUp(v, index);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Hides the soft keyboard from the search field as soon as the user drags or flings the list.
     * An idle state leaves it alone.
     */
    protected AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL ||
                    scrollState == SCROLL_STATE_FLING) {
                if (searchView != null) {
                    CtripInputMethodManager.hideSoftInput(searchView);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * The position is used directly as an index into mListData, which assumes the ListView has no
     * header rows. Rows without a CityModel or with an empty name are ignored, so nothing is
     * logged or reported for them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            HomeTrackUtil.logTrace("c_item");
            CityModel cityModel  = mListData.get(position).cityModel;
            if(null == cityModel || TextUtils.isEmpty(cityModel.cityName)){
                return;
            }

            Map<String, Object> extra = new HashMap<>();
            extra.put("city",cityModel.cityName);
            HomeTrackUtil.logTrace("o_widget_city_selected",extra);
            if (actionListener != null) {

                // Passes the row together with the tab type that is active when the click happens.
                actionListener.processListItemClick(mListData.get(position), entity.getmTabType());
            }

        }

    };

    public void removeProcess() {
        loadingLayout.removeProcess();
    }

    private int globalId;
    private int geoCategoryId;
    private CityMappingLocation cityMappingLocation;
    /**
     * When set, it marks the matching cell in the current-city grid as selected and drives the
     * recomputation of currentIndexs.
     */
    private CityModelForCityList selectedCity;

    public void setSelection(int index) {
        listView.setSelection(index);
    }

    public void setmEntity(PublicCityListEntity entity) {
        this.entity = entity;
    }


    /**
     * Stores the given list itself, so later edits made by updateListLayout are visible to the
     * caller.
     */
    public void setmListData(
            ArrayList<CityModelForCityList> mListData) {
        this.mListData = mListData;
    }

    public void setmIndexData(List<String> mIndexData) {
        this.mIndexData = mIndexData;
    }

    public void setmCurrentIndexs(List<Integer> currentIndexs) {
        this.currentIndexs = currentIndexs;
    }

    public void setmActionListener(CityListCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * globalId and geoCategoryId mark the located city in the grids and show the location icon on
     * ordinary rows. A null location resets both to -1.
     */
    public void setCityMappingLocation(CityMappingLocation location){
        this.cityMappingLocation = location;
        if(this.cityMappingLocation != null){
            this.globalId = cityMappingLocation.getGlobalid();
            this.geoCategoryId = cityMappingLocation.getGeocategoryid();
        } else {
            this.globalId = -1;
            this.geoCategoryId = -1;
        }
    }

    public EditText getmSearchView() {
        return searchView;
    }


    public CtripLoadingLayout getmLoadingLayout() {
        return loadingLayout;
    }

    /**
     * get a adapter
     *
     * @return BaseAdapter
     */
    public BaseAdapter getmAdapter() {
        // Creates CityAdapter on the first call only. Later calls return the same adapter, whether
        // it came from here or from the callback in updateListLayout.
        if (adapter == null) {

            adapter = new CityAdapter();

        }

        return adapter;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(CtripBaseApplication.getInstance());
        // Inflated with the application context. Because both constructors run this, all views
        // except tabGroupButton exist once construction is done.
        final View view = layoutInflater.inflate(2131493019, null);

        topLayout = (LinearLayout) view.findViewById(2131298352);

        indexLayout = (LinearLayout) view.findViewById(2131297535);

        listView = (ListView) view.findViewById(2131297534);

        loadingLayout = (CtripLoadingLayout) view.findViewById(2131296683);

        listView.setOnScrollListener(mScrollListener);
        listView.setOnItemClickListener(itemClickListener);
        indexLayout.setOnTouchListener(mTouchListener);
        loadingLayout.setCallBackListener(loadingCallback);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Chooses a row type by the sentinel cityID: -2 is the history grid, -3 the hot grid, -4 the
     * current-city grid, -1 a section header, and any other value an ordinary city row.
     */
    class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData != null ? mListData.size()
                    : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of indexing into it.
            return mListData != null
                    && !mListData.isEmpty() ? mListData
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows (-1) and rows without a CityModel are disabled, while the -2, -3 and -4
            // placeholders stay enabled.
            CityModel city = mListData.get(position).cityModel;
            return city != null ? (-1 != city.cityID) : false;
        }


        /**
         * A holder is created up front only when there is no recycled view. Grid and header
         * branches build new views without a holder tag, so a recycled one of those reaching the
         * ordinary branch gives a null holder, which is handled there.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View localView = convertView;
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(CtripBaseApplication.getInstance());
                localView = (LinearLayout) inflater.inflate(2131493022, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) localView.findViewById(2131296632);
                holder.locationIcon = (ImageView) localView.findViewById(2131298157);
                holder.divider = localView.findViewById(2131298282);
                holder.gpsTipText = (TextView) localView.findViewById(2131296633);
                localView.setTag(holder);
            } else {
                holder = (ViewHolder) localView.getTag();
            }
            CityModelForCityList cityForCityList = mListData.get(position);
            if (-2 == cityForCityList.cityModel.cityID) {
                int lineCount = 0;
                // Number of three-cell rows, rounded up: 7 entries give 3 rows, which are then cut
                // to 2; 6 entries give 2 rows.
                if (historyList.size() % 3 == 0) {
                    lineCount = historyList.size() / 3;
                } else {
                    lineCount = (historyList.size() / 3) + 1;
                }

                // history数据最多只展示两行（6条）
                if (lineCount == 3) {
                    lineCount = 2;
                }

                // The grid is rebuilt as a new vertical container on every bind, and the recycled
                // convertView is ignored.
                LinearLayout parentLayout = new LinearLayout(getContext());
                localView = parentLayout;

                parentLayout.setOrientation(LinearLayout.VERTICAL);
                for (int j = 0; j < lineCount; j++) {
                    // The fourth setPadding argument is the bottom padding. Only the last row gets
                    // 10dp of bottom padding.
                    int paddingBottom = (j == lineCount - 1) ? DeviceInfoUtil
                            .getPixelFromDip(10.0F) : 0;

                    LayoutInflater localLayoutInflater = LayoutInflater.from(CtripBaseApplication
                            .getInstance());
                    View rowLayout = localLayoutInflater.inflate(553845147, null);

                    // Left and top padding are 10dp and right padding is 40dp. The bottom value
                    // from the step above gives only the last row extra space.
                    rowLayout.setPadding(DeviceInfoUtil.getPixelFromDip(10.0F),
                            DeviceInfoUtil.getPixelFromDip(10.0F),
                            DeviceInfoUtil.getPixelFromDip(40.0F),
                            paddingBottom);
                    // Each row holds three cells whose TextViews are looked up by their own ids.
                    for (int i = 0; i < 3; i++) {
                        TextView cityText = null;
                        if (i == 0) {
                            cityText = (TextView) rowLayout.findViewById(554108653);
                        } else if (i == 1) {
                            cityText = (TextView) rowLayout.findViewById(554108654);
                        } else if (i == 2) {
                            cityText = (TextView) rowLayout.findViewById(554108655);
                        }
                        // Maps row j and column i to a list index, for example j=1, i=2 gives 5.
                        int dataIndex = j * 3 + i;
                        // Only the first cell of the first row gets an icon. The icon depends on
                        // whether the first history name equals the locating, locate-failed or
                        // location-off text from CityListUtil, with a fourth icon for every other
                        // name.
                        if ((j == 0) && i == 0) {

                            final SVGImageView svgImage =
                                    (SVGImageView) rowLayout.findViewById(554108652);

                            String historyCityName = historyList.get(dataIndex).cityModel.cityName;
                            if (CityListUtil.locatingText.equals(historyCityName)) {
                                svgImage.setSvgSrc(553975831, getContext());
                            } else if (CityListUtil.locateFailedText.equals(historyCityName)) {
                                svgImage.setSvgSrc(553975833, getContext());
                            } else if (CityListUtil.locationOffText.equals(historyCityName)) {
                                svgImage.setSvgSrc(553975830, getContext());
                            } else {
                                svgImage.setSvgSrc(553975832, getContext());
                            }
                            svgImage.setVisibility(VISIBLE);
                        }

                        // Cells past the end of the list are made INVISIBLE instead of GONE, so
                        // the cells on the last row keep their column widths.
                        if (dataIndex < historyList.size()) {
                            String cityNamePingYin = historyList.get(dataIndex).cityModel.cityName_Combine;
                            String cityName = historyList.get(dataIndex).cityModel.cityName;
                            // Shows cityName_Combine when it is non-empty and falls back to
                            // cityName.
                            cityName = StringUtil.emptyOrNull(cityNamePingYin) ? cityName : cityNamePingYin;
                            if (null != cityText) {
                                cityText.setText(cityName);
                                // In the first column the tag and click handler go on a containing
                                // view (found by id) instead of on the TextView. In the other
                                // columns they go on the TextView.
                                if (i == 0) {
                                    View current = rowLayout.findViewById(554108651);
                                    current.setTag(historyList.get(dataIndex));
                                    bindTagClick("history", current);
                                } else {
                                    cityText.setTag(historyList.get(dataIndex));
                                    bindTagClick("history", cityText);
                                }
                                CityModel cityModel = historyList.get(dataIndex).cityModel;
                                // Marks the cell as selected when it matches the located city set
                                // through setCityMappingLocation.
                                if (cityModel.cityID == globalId
                                        && cityModel.geoCategoryID == geoCategoryId) {
                                    cityText.setSelected(true);
                                } else {
                                    cityText.setSelected(false);
                                }
                            }

                        } else {
                            if (null != cityText) {
                                cityText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    parentLayout.addView(rowLayout);
                }
            } else if (-3 == cityForCityList.cityModel.cityID) {
                // Same rounded-up row count as history but with no two-row cap, so every hot city
                // is shown.
                int lineCount = 0;

                if (hotList.size() % 3 == 0) {
                    lineCount = hotList.size() / 3;
                } else {
                    lineCount = (hotList.size() / 3) + 1;
                }

                LinearLayout parentLayout = new LinearLayout(getContext());
                localView = parentLayout;
                parentLayout.setOrientation(LinearLayout.VERTICAL);
                for (int j = 0; j < lineCount; j++) {
                    int paddingBottom = (j == lineCount - 1) ? DeviceInfoUtil
                            .getPixelFromDip(10.0F) : 0;

                    LayoutInflater localLayoutInflater = LayoutInflater.from(CtripBaseApplication
                            .getInstance());
                    View rowLayout = localLayoutInflater.inflate(553845148, null);
                    rowLayout.setPadding(DeviceInfoUtil.getPixelFromDip(10.0F),
                            DeviceInfoUtil.getPixelFromDip(10.0F),
                            DeviceInfoUtil.getPixelFromDip(40.0F),
                            paddingBottom);
                    for (int i = 0; i < 3; i++) {
                        // Reaches the three cells by adding i to the first cell id, which relies
                        // on the three ids being consecutive.
                        TextView cityText = (TextView) rowLayout.findViewById(554108653 + i);
                        int dataIndex = j * 3 + i;
                        if (dataIndex < hotList.size()) {
                            String cityNamePingYin = hotList.get(dataIndex).cityModel.cityName_Combine;
                            String cityName = hotList.get(dataIndex).cityModel.cityName;
                            cityName = StringUtil.emptyOrNull(cityNamePingYin) ? cityName : cityNamePingYin;
                            if (null != cityText) {
                                cityText.setText(cityName);
                                cityText.setTag(hotList.get(dataIndex));
                                bindTagClick("hot", cityText);
                                CityModel cityModel = hotList.get(dataIndex).cityModel;
                                if (cityModel.cityID == globalId
                                        && cityModel.geoCategoryID == geoCategoryId) {
                                    cityText.setSelected(true);
                                } else {
                                    cityText.setSelected(false);
                                }
                            }

                        } else {
                            if (null != cityText) {
                                cityText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    parentLayout.addView(rowLayout);
                }
            } else if (-4 == cityForCityList.cityModel.cityID) {
                // The current-city grid has a single row and reads at most the first two entries
                // of currentList.
                final LayoutInflater inflater = LayoutInflater.from(CtripBaseApplication.getInstance());
                final View currentLayout = inflater.inflate(553845148, null);

                for (int i = 0; i < 2; i++) {
                    TextView cityText = (TextView) currentLayout.findViewById(554108653 + i);

                    if (i < currentList.size()) {
                        String cityNamePingYin = currentList.get(i).cityModel.cityName_Combine;
                        String cityName = currentList.get(i).cityModel.cityName;
                        cityName = StringUtil.emptyOrNull(cityNamePingYin) ? cityName : cityNamePingYin;
                        if (null != cityText) {
                            cityText.setText(cityName);
                            cityText.setTag(currentList.get(i));

                            // A cell with an empty name is disabled and hidden, so it cannot be
                            // clicked.
                            if (!StringUtil.emptyOrNull(cityName)) {
                                bindCurrentClick(cityText);

                                cityText.setEnabled(true);
                                cityText.setVisibility(View.VISIBLE);
                            } else {
                                cityText.setEnabled(false);
                                cityText.setVisibility(View.INVISIBLE);
                            }

                            // Selection is matched with isSameCity against selectedCity, not
                            // against the located city used by the other grids.
                            if (null != selectedCity && isSameCity(selectedCity.cityModel, currentList.get(i).cityModel)) {
                                cityText.setSelected(true);
                            } else {
                                cityText.setSelected(false);
                            }
                        }
                    }
                }
                // Runs after the loop, so whatever the loop set, the second and third cells end up
                // invisible and only the first cell shows.
                currentLayout.findViewById(554108654).setVisibility(View.INVISIBLE);
                currentLayout.findViewById(554108655).setVisibility(View.INVISIBLE);
                localView = currentLayout;
            } else if (-1 == cityForCityList.cityModel.cityID) {
                // Section header row. It is inflated fresh each time, its divider is hidden only
                // at position 0, and the first header gets a different background.
                String cityNamePingYin = mListData.get(position).cityModel.cityName_Combine;
                String cityName = mListData.get(position).cityModel.cityName;
                cityName = StringUtil.emptyOrNull(cityNamePingYin) ? cityName : cityNamePingYin;

                LayoutInflater localLayoutInflater = LayoutInflater.from(CtripBaseApplication
                        .getInstance());
                View rowLayout = localLayoutInflater.inflate(
                        2131493022, null);
                rowLayout.findViewById(2131298282).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                TextView targetTextView = (TextView) rowLayout.findViewById(2131296632);
                targetTextView.setTextAppearance(rowLayout.getContext(), 2131822368);
                targetTextView.setText(cityName);
                targetTextView.setHeight((int) CtripBaseApplication.getInstance().getResources().getDimension(2131165293));

                rowLayout.setBackgroundResource(position == 0 ? 2131231061 : 2131231060);
                localView = rowLayout;

            } else {
                // Reached when the recycled view came from a grid or header row, which carries no
                // holder tag, so a normal row is inflated here.
                if (holder == null) {
                    LayoutInflater inflater = LayoutInflater.from(CtripBaseApplication.getInstance());
                    localView = (LinearLayout) inflater.inflate(2131493022, null);
                    holder = new ViewHolder();
                    holder.nameText = (TextView) localView.findViewById(2131296632);
                    holder.locationIcon = (ImageView) localView.findViewById(2131298157);
                    holder.divider = localView.findViewById(2131298282);
                    holder.gpsTipText = (TextView) localView.findViewById(2131296633);
                    localView.setTag(holder);
                }

                holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.nameText.setTextColor(Color.parseColor("#333333"));
                holder.nameText.setShadowLayer(0.0F, 0.5F, 0.5F, Color.parseColor("#FF000000"));
                holder.nameText.setHeight((int) CtripBaseApplication.getInstance().getResources().getDimension(2131165296));
                localView.setBackgroundResource(2131232037);
                // A missing neighbour is treated as -1, the same as a header. The branches below
                // reduce to one rule: the divider is hidden only when the previous row is a header
                // or there is no previous row.
                int preCityId = position > 0 ? mListData.get(position - 1).cityModel.cityID : -1;
                int nextCityId = position < getCount() - 1 ? mListData.get(position + 1).cityModel.cityID : -1;
                if (preCityId == -1
                        && nextCityId == -1) {
                    holder.divider.setVisibility(View.GONE);
                } else if (preCityId == -1) {
                    holder.divider.setVisibility(View.GONE);
                } else if (nextCityId == -1) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

                // The GPS tip shows only when the page enables it and the row came from
                // positioning.
                if (entity.ismShowGpsTipText()
                        && cityForCityList.isFromPositionLocation) {
                    holder.gpsTipText.setVisibility(View.VISIBLE);
                } else {
                    holder.gpsTipText.setVisibility(View.GONE);
                }
                // The label comes from the callback with no null check here, so a callback must be
                // set before ordinary rows are bound.
                holder.nameText.setText(actionListener.getShowTextByPos(position));

                CityModel cityModel = mListData.get(position).cityModel;
                if (cityModel.cityID == globalId && cityModel.geoCategoryID == geoCategoryId) {
                    holder.locationIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.locationIcon.setVisibility(View.GONE);
                }
                // A new listener is attached on every bind. It reads mListData at click time, logs
                // the click with type 3 and "other", and reports it with the current tab type.
                localView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityModel cityModel = mListData.get(position).cityModel;
                        if (cityModel != null) {
                            Map<String, Object> extra = new HashMap<>();
                            extra.put("cityid", cityModel.cityID);
                            extra.put("type", 3);
                            HomeTrackUtil.logAction("c_discovery_dest_guide_home_city_search", extra);
                            Map<String, Object> actionExtra = new HashMap<>();
                            actionExtra.put("cityid", cityModel.cityID);
                            actionExtra.put("type", "other");
                            HomeTrackUtil.logAction("choose_city_clickone", actionExtra);
                        }
                        if (actionListener != null) {
                            actionListener.processListItemClick(mListData.get(position), entity.getmTabType());
                        }
                    }
                });

            }

            return localView;
        }

        /**
         * Two cities are the same when city, district and province ids all match. A null on either
         * side counts as different.
         */
        private boolean isSameCity(CityModel mSelectedCity, CityModel city) {
            return city != null
                    && mSelectedCity != null
                    && mSelectedCity.cityID == city.cityID
                    && mSelectedCity.districtID == city.districtID
                    && mSelectedCity.provinceId == city.provinceId;
        }

        /**
         * click listener for canbetagged tag which we should track behaviour when click
         */
        private void bindTagClick(final String type, View view) {
            // Reads the city from the view tag. Entries with a negative cityID are ignored with
            // nothing logged. A "hot" type logs 2 and "hot", and any other type logs 1 and
            // "history".
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object o = v.getTag();
                    if (o instanceof CityModelForCityList) {
                        CityModelForCityList cityTag = (CityModelForCityList) o;
                        if (cityTag == null
                                || cityTag.cityModel == null
                                || cityTag.cityModel.cityID < 0) {
                            return;
                        }

                        CityModel cityModel = cityTag.cityModel;
                        if (cityModel != null) {

                            Map<String, Object> extra = new HashMap<>();
                            Map<String, Object> actionExtra = new HashMap<>();
                            extra.put("cityid", cityModel.cityID);
                            actionExtra.put("cityid", cityModel.cityID);
                            if ("hot".equals(type)) {
                                extra.put("type", 2);
                                actionExtra.put("type", "hot");
                            } else {
                                extra.put("type", 1);
                                actionExtra.put("type", "history");
                            }
                            HomeTrackUtil.logAction("c_discovery_dest_guide_home_city_search", extra);
                            HomeTrackUtil.logAction("choose_city_clickone", actionExtra);
                        }
                        if (actionListener != null) {
                            actionListener.processListItemClick(cityTag, entity.getmTabType());
                        }
                    }
                }
            });
        }

        /**
         * Ignores the -2 sentinel. The tab sent to the callback comes from the city's countryEnum
         * (Domestic goes LEFT, all others RIGHT), not from the active tab. The click is logged
         * after the callback.
         */
        private void bindCurrentClick(TextView textView) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object o = view.getTag();
                    if (o instanceof CityModelForCityList) {
                        CityModelForCityList cityTag = (CityModelForCityList) o;
                        final CityModel cityModel = cityTag.cityModel;

                        if(cityModel.cityID == -2){
                            return;
                        }

                        if (actionListener != null) {
                            if (cityModel.countryEnum == CityModel.CountryEnum.Domestic) {
                                actionListener.processListItemClick(cityTag, PublicCityListEntity.TAB_SELECT_LEFT);
                            } else {
                                actionListener.processListItemClick(cityTag, PublicCityListEntity.TAB_SELECT_RIGHT);
                            }
                        }

                        Map<String, Object> extra = new HashMap<>();
                        extra.put("cityid", cityModel.cityID);
                        extra.put("type", "current");
                        HomeTrackUtil.logAction("choose_city_clickone", extra);
                    }
                }
            });
        }

        /**
         * Caches the four views of an ordinary row layout. It is stored as the row view's tag.
         */
        class ViewHolder {

            public TextView nameText;

            public ImageView locationIcon;

            public View divider;

            public TextView gpsTipText;
        }
    }

    private float getIndexLayoutHeight() {
        //一般情况：页面高度 =屏幕高度 - 状态栏高度 - titleBar高度
        //如果CitylistEntity.getmTopLayoutType()==4099 则要多减去一个条目的高度
        int iNeedSubTopLayoutHeight = entity.getmTopLayoutType() == PublicCityListEntity.TOP_LAYOUT_ALL ? 2 : 1;
        // Example: screen 2000, status bar 60, first dimension 100, item 90, with TOP_LAYOUT_ALL
        // gives 2000-60-100-2*90 = 1660px.
        return FoldScreenHelper.getScreenHeight()
                - FoldScreenHelper.getStatusBarHeightFor(getContext())
                - getResources().getDimension(2131166188)
                - iNeedSubTopLayoutHeight
                * getResources().getDimension(2131165294);
    }


    /**
     * Runs three passes in a fixed order: current, then history, then hot. Each pass rescans the
     * list left by the previous pass. Example: [当前, X, 当前/历史, Y, Z, 热门, P, A] becomes [当前, -4,
     * 当前/历史, -2, 热门, -3, A].
     */
    public void updateListLayout(){

        currentList.clear();
        historyList.clear();
        hotList.clear();

        int currentIndex = -1;
        for (int i = 0; i < mListData.size(); i++) {
            CityModelForCityList cityModel = mListData.get(i);
            // Only a name exactly equal to "当前" starts the current group. The rows after it are
            // collected until one whose name contains "当前/历史", "热门", "A" or "B".
            if(cityModel.cityModel.cityName.equals("当前")){
                currentIndex = i + 1;
            } else if (currentIndex != -1 && i > currentIndex - 1) {
                if(cityModel.cityModel.cityName.contains("当前/历史")
                    || cityModel.cityModel.cityName.contains("热门")
                    || cityModel.cityModel.cityName.contains("A")
                    || cityModel.cityModel.cityName.contains("B")){
                    break;
                }

                currentList.add(cityModel);
            }
        }

        if(currentList.size() > 0){
            for(CityModelForCityList c : currentList){
                // Only rows after the header are removed, so the header keeps its position and
                // currentIndex is still the slot right below it.
                mListData.remove(c);
            }
            CityModelForCityList temp = new CityModelForCityList();
            temp.cityModel = new CityModel();
            temp.cityModel.cityID = -4;
            mListData.add(currentIndex, temp);
        }

        int historyIndex = -1;
        for (int i = 0; i < mListData.size(); i++) {
            CityModelForCityList cityModel = mListData.get(i);
            // Matched with contains, so a "当前/历史" header also starts the history group. Rows are
            // collected until a name containing "热门", "A" or "B".
            if(cityModel.cityModel.cityName.contains("历史")){
                historyIndex = i + 1;
            } else if (historyIndex != -1 && i > historyIndex - 1) {
                if(cityModel.cityModel.cityName.contains("热门")
                        || cityModel.cityModel.cityName.contains("A")
                        || cityModel.cityModel.cityName.contains("B")){
                    break;
                }

                historyList.add(cityModel);
            }
        }

        if(historyList.size() > 0){
            for(CityModelForCityList c : historyList){
                mListData.remove(c);
            }
            CityModelForCityList temp = new CityModelForCityList();
            temp.cityModel = new CityModel();
            temp.cityModel.cityID = -2;
            mListData.add(historyIndex, temp);
        }

        int hotIndex = -1;
        for (int i = 0; i < mListData.size(); i++) {
            CityModelForCityList cityModel = mListData.get(i);
            // Hot rows are collected until a name containing "A" or "B", so the first letter
            // sections end the group.
            if(cityModel.cityModel.cityName.contains("热门")){
                hotIndex = i + 1;
            } else if (hotIndex != -1 && i > hotIndex - 1) {
                if(cityModel.cityModel.cityName.contains("A")
                        || cityModel.cityModel.cityName.contains("B")){
                    break;
                }

                hotList.add(cityModel);
            }
        }

        if(hotList.size() > 0){
            for(CityModelForCityList c : hotList){
                mListData.remove(c);
            }
            CityModelForCityList temp = new CityModelForCityList();
            temp.cityModel = new CityModel();
            temp.cityModel.cityID = -3;
            mListData.add(hotIndex, temp);
        }

        // When selectedCity is null the earlier currentIndexs is kept unchanged.
        if(null != selectedCity){
            List<Integer> tempIndexs = new ArrayList<Integer>();
            for(int i = 0; i < mListData.size(); i++) {
                CityModel cityModel = mListData.get(i).cityModel;
                if(null != cityModel && null != selectedCity.cityModel
                        && selectedCity.cityModel.cityID == cityModel.cityID
                        && selectedCity.cityModel.districtID == cityModel.districtID
                        && selectedCity.cityModel.provinceId == cityModel.provinceId){
                    tempIndexs.add(i);
                }
            }
            this.currentIndexs = tempIndexs;
        }

        // The adapter is attached to the ListView only on the first call. A callback set before
        // that call supplies its own adapter instead of CityAdapter.
        if(adapter == null) {
            adapter = (null == actionListener) ? getmAdapter() : actionListener.getListAdapter();
            listView.setAdapter(adapter);
        }
        // Invalidating instead of just notifying a change makes the list rebuild its rows after
        // the list has been restructured.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * loadingLayout callback
     */
    private CtripLoadingCallBackListener loadingCallback = new CtripLoadingCallBackListener() {

        @Override
        public void businessCancel(String serverKey, ResponseModel responseModel) {
        }

        // Both a failed and a successful load ask the callback to prepare data again, while a
        // cancel does nothing.
        @Override
        public void businessFail(String serverKey, ResponseModel responseEntity, boolean reSendTag) {
            if (actionListener != null) {
                actionListener.prepareDataForService();
            }
        }

        @Override
        public void businessSuccess(String serverKey, ResponseModel responseModel, boolean fromLocal) {
            if (actionListener != null) {
                actionListener.prepareDataForService();
            }

        }
    };
}
