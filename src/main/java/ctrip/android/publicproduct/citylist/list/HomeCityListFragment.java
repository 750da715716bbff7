/*
 * Abstract base for the city picker screen. Subclasses supply data loading (readDataFromDB), page
 * setup (initBusinessData), list shaping (updatePageData) and section positions (computeIndex);
 * this class wires the title, the search entry and the CtripCityView. onCreate reads the type, the
 * preselected city, the departure flag and the mapped location from the arguments. onCreateView
 * calls initBusinessData before handing mEntity to the city view. Data is read on a background
 * thread, then refreshLayout runs on the UI thread. Both search picks and subclass picks leave
 * through finishActivity, which returns key_city_data and key_city_type to the caller.
 */
package ctrip.android.publicproduct.citylist.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.publicproduct.citylist.PublicCityListEntity;
import ctrip.android.publicproduct.citylist.search.CitySearchFragmentV2;
import ctrip.android.publicproduct.citylist.util.CityHistoryUtil;
import ctrip.android.publicproduct.citylist.util.CityListCallback;
import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.citylist.util.CtripCityView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.citylist.CityModel;
import ctrip.business.citylist.CityModelForCityList;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HomeCityListFragment extends CtripServiceFragment implements CityListCallback {
    protected CityMappingLocation mCityMappingLocation;
    protected CityModelForCityList mCurrentCityModel;
    protected int mCurrentType;
    protected PublicCityListEntity mEntity = new PublicCityListEntity();
    /**
     * Rows pushed into the city view on each refreshLayout, after updatePageData has had the
     * chance to rebuild them.
     */
    public ArrayList<CityModelForCityList> mListData = new ArrayList<>();
    protected int mSelectCityId;
    protected int mSelectGeoCategoryId;
    protected boolean mShowGpsView;
    private TextView indexHintView;
    private LinearLayout indexLayout;
    protected CityModel currentLocation;
    /**
     * Empty unless a subclass sets it; the search button compares it with the two discovery type
     * names to limit search to cities.
     */
    protected String discoveryType = "";
    /**
     * Starts true, so updatePageData is told that location failed until a subclass records a fix.
     */
    protected boolean isLocateFailed = true;
    protected boolean mIsDepartCity;
    protected ArrayList<CityModelForCityList> mHistoryData = new ArrayList<>();
    protected ArrayList<CityModelForCityList> mHotData = new ArrayList<>();
    /**
     * One label per index entry. processIndexActionDown divides the index bar height by its size
     * and reads the touched position from it, so it must be non-empty and cover that position.
     */
    protected ArrayList<String> mIndexData = new ArrayList<>();
    protected CtripCityView mCityView;

    /**
     * The two location hooks do nothing here; subclasses override them to listen for and start
     * locating.
     */
    protected void regLocationListener() {
    }

    public void startLocation() {
    }

    /**
     * Returns only the city view's loading layout, whatever the request name, and it needs
     * mCityView, so onCreateView must have run first.
     */
    public ArrayList<BaseServerInterface> getServerInterfaces(String str) {
        ArrayList<BaseServerInterface> arrayList = new ArrayList<>();
        arrayList.add(getLoadingLayout());
        return arrayList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When a CtripBussinessExchangeModel parcelable is among the arguments, every value
            // below is read from mExtraData instead.
            if (arguments.getParcelable("CtripBussinessExchangeModel") != null) {
                arguments = this.mExtraData;
            }
            // -1 means no selection type was given.
            this.mCurrentType = arguments.getInt("SELECT_CITY_TYPE", -1);
            this.mCurrentCityModel = (CityModelForCityList) arguments.getSerializable("SELECT_CITY_SINGLE");
            this.mIsDepartCity = arguments.getBoolean("SELECT_CITY_TYPE_LEFT", false);
            this.mCityMappingLocation = (CityMappingLocation) arguments.getSerializable("CITY_LIST_SELECT_CITY");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.PageCode = "widget_city_select";
        View rootView = inflater.inflate(553844854, null);
        CtripTitleView ctripTitleView = (CtripTitleView) rootView.findViewById(2131298411);
        ctripTitleView.setOnTitleClickListener(new CtripTitleView.SimpleTitleClickListener() {

            public void onLogoClick(View view) {
            }
        });
        // The search button opens the search fragment on top of this one. Discovery pickers
        // restrict it to cities; any other type also shows location, province and country results.
        rootView.findViewById(554107471).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CitySearchFragmentV2 citySearchFragmentV2 = new CitySearchFragmentV2();
                Bundle bundle = new Bundle();
                bundle.putString("type", HomeCityListFragment.this.discoveryType);
                if ("CITY_LIST_DISCOVRY_HOME".equals(HomeCityListFragment.this.discoveryType) || "CITY_LIST_DISCOVRY_FILTER".equals(HomeCityListFragment.this.discoveryType)) {
                    bundle.putBoolean("showLocation", false);
                    bundle.putBoolean("showCity", true);
                    bundle.putBoolean("showProvince", false);
                    bundle.putBoolean("showCountry", false);
                } else {
                    bundle.putBoolean("showLocation", true);
                    bundle.putBoolean("showCity", true);
                    bundle.putBoolean("showProvince", true);
                    bundle.putBoolean("showCountry", true);
                }
                citySearchFragmentV2.setArguments(bundle);
                citySearchFragmentV2.setOnLocationSelectedListener(new CitySearchFragmentV2.OnLocationSelectedListener() {

                    @Override
                    public void onLocationSelected(CityMappingLocation cityMappingLocation) {
                        // History is saved only when the location converts to a CityModel, but the
                        // pick is returned either way, logged with source search and tagged with
                        // type 0.
                        CityModel cityModel = CityListUtil.toCityModel(cityMappingLocation);
                        if (cityModel != null) {
                            CityHistoryUtil.saveHistory(cityModel, CityListUtil.isMainlandOrSpecialRegion(cityMappingLocation), HomeCityListFragment.this.discoveryType);
                        }
                        LogUtil.d("HomeCityListFragment", cityMappingLocation.getName());
                        HashMap hashMap = new HashMap();
                        hashMap.put("source", "search");
                        HomeTrackUtil.logAction("c_city_select_source", hashMap);
                        HomeCityListFragment.this.finishActivity(0, cityMappingLocation);
                    }
                });
                CtripFragmentExchangeController.addFragment(HomeCityListFragment.this.getActivity().getSupportFragmentManager(), citySearchFragmentV2, CitySearchFragmentV2.TAG);
            }
        });
        this.mCityView = (CtripCityView) rootView.findViewById(554107472);
        // Runs before mEntity is handed to the view and before its service flag and title are read
        // below, so settings a subclass makes there apply to the first layout.
        initBusinessData();
        this.mCityView.setmEntity(this.mEntity);
        this.mCityView.setCityMappingLocation(this.mCityMappingLocation);
        // Without a service, the top layout is built now; otherwise prepareDataForService builds
        // it later, together with the data load.
        if (!this.mEntity.ismHasService()) {
            this.mCityView.initTopLayout();
        }
        ctripTitleView.setTitleText(this.mEntity.getmTitle());
        return rootView;
    }

    @Override
    public void processIndexActionDown(View view, int index) {
        // Both views are looked up on the first touch and cached for later touches.
        if (this.indexHintView == null) {
            this.indexHintView = (TextView) this.mCityView.findViewById(2131297407);
        }
        if (this.indexLayout == null) {
            this.indexLayout = (LinearLayout) this.mCityView.findViewById(2131297535);
        }
        this.indexHintView.setVisibility(View.VISIBLE);
        // The bar height minus 10 dp is split evenly between labels, and the hint is centred on
        // the touched slot, starting 5 dp down. For example, at density 1 a 1010 px bar with 20
        // labels gives itemHeight 50; touching index 3 with a 90 px hint gives 5 + 150 - 20 = 135
        // px.
        float indexAreaHeight = (float) (this.indexLayout.getHeight() - DeviceInfoUtil.getPixelFromDip(10.0f));
        float itemHeight = indexAreaHeight / ((float) this.mIndexData.size());
        float translationY = (((float) DeviceInfoUtil.getPixelFromDip(5.0f)) + (((float) index) * itemHeight)) - ((((float) this.indexHintView.getHeight()) - itemHeight) / 2.0f);
        String indexText = this.mIndexData.get(index);
        this.indexHintView.setText(indexText);
        this.indexHintView.setTranslationY(translationY);
    }

    @Override
    public void processIndexActionUp(View view, int index) {
        // Hides the hint only if a down event created it; the index is not used.
        if (this.indexHintView != null) {
            this.indexHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a service, the list is reloaded on every resume after the view's progress state
        // is removed. Service-backed pages load through prepareDataForService instead.
        if (!this.mEntity.ismHasService()) {
            this.mCityView.removeProcess();
            loadDataAsync();
        }
    }

    @Override
    public void refreshLayout() {
        // updatePageData runs first so that subclasses can rebuild the list and index data before
        // both are pushed into the view.
        updatePageData(this.isLocateFailed);
        this.mCityView.setmListData(this.mListData);
        this.mCityView.setmIndexData(this.mIndexData);
        this.mCityView.setmCurrentIndexs(computeIndex());
        this.mCityView.updateListLayout();
        this.mCityView.initIndexLayout();
    }

    /**
     * Returns 0 when the hot list is null or empty, otherwise the last hot city's position; for
     * example, 6 hot cities give 5.
     */
    public int getHotCityOffsetIndex() {
        if (this.mHotData == null || this.mHotData.size() <= 0) {
            return 0;
        }
        return this.mHotData.size() - 1;
    }

    protected abstract List<Integer> computeIndex();

    public abstract void getCurrentLocation();

    @Override
    public BaseAdapter getListAdapter() {
        return this.mCityView.getmAdapter();
    }

    @Override
    public void prepareDataForService() {
        // Builds the top layout that onCreateView skipped when mEntity reported a service, then
        // loads the data.
        this.mCityView.initTopLayout();
        loadDataAsync();
    }

    private CtripLoadingLayout getLoadingLayout() {
        return this.mCityView.getmLoadingLayout();
    }

    /**
     * The chosen location and its source type go back to the caller. Does nothing
     * if the fragment is detached.
     */
    protected void finishActivity(int cityType, CityMappingLocation cityMappingLocation) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("key_city_data", cityMappingLocation);
            intent.putExtra("key_city_type", cityType);
            // RESULT_OK plus key_city_data is exactly what the openForDiscovery callback checks
            // before calling onPicked.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    // Reads the city data off the UI thread, then refreshes the list on the UI thread.
    private void loadDataAsync() {
        // Each call starts its own thread, so readDataFromDB runs off the UI thread and must not
        // touch views.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HomeCityListFragment.this.readDataFromDB();
                // If the fragment has detached by the time reading ends, no refresh is posted.
                if (HomeCityListFragment.this.getActivity() != null) {
                    HomeCityListFragment.this.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            HomeCityListFragment.this.refreshLayout();
                        }
                    });
                }
            }
        }).start();
    }

    protected abstract void readDataFromDB();

    protected abstract void initBusinessData();

    protected abstract void updatePageData(boolean locateFailed);
}
