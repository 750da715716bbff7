/*
 * Hosts the city list screen. onCreate reads the selection type from the launch extras, falling
 * back to mExtraData. It then mounts a HomeCityListForPublic fragment built from those same extras
 * and logs a selection event. onDestroy logs how long the screen stayed open, measured from the
 * timestamp onCreate stored. openForDiscovery is the static entry point: it builds the launch
 * intent from a CitySelectExchangeModel.Builder and routes the picked city back through a one-shot
 * result registration.
 */
package ctrip.android.publicproduct.citylist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.publicproduct.citylist.list.HomeCityListForPublic;
import ctrip.android.publicproduct.citylist.list.HomeCityListFragment;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.citymapping.CityMappingLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeCityListActivity extends CtripBaseActivity {
    private HomeCityListFragment fragment = null;
    private int selectCityType;
    private long startTime;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken first, so the duration traced in onDestroy covers fragment setup as well.
        this.startTime = System.currentTimeMillis();
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setStatusBarColor(this, Color.parseColor("#19A0F0"));
        }
        // getExtras() is used without a check, so this activity expects to be started with at
        // least one extra; openForDiscovery always supplies several.
        Bundle extras = getIntent().getExtras();
        // -1 means the value was not given, and only then is mExtraData consulted; for example, an
        // intent without SELECT_CITY_TYPE and mExtraData holding 2 ends with selectCityType 2.
        this.selectCityType = extras.getInt("SELECT_CITY_TYPE", -1);
        if (this.selectCityType == -1 && this.mExtraData != null) {
            this.selectCityType = this.mExtraData.getInt("SELECT_CITY_TYPE", -1);
        }
        this.fragment = new HomeCityListForPublic();
        // The fragment gets the intent extras as its arguments, so the discovery type and the
        // search, hot and history flags put by openForDiscovery reach it.
        this.fragment.setArguments(extras);
        if (this.fragment != null) {
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), this.fragment, this.fragment.getTagName());
        }
        HashMap hashMap = new HashMap();
        hashMap.put("biztype", "home");
        HomeTrackUtil.logAction("c_city_select_times", hashMap);
    }

    /**
     * Opens the city list as a discovery picker of the given type (HomeCityListForPublic.CITY_LIST_DISCOVRY_HOME or
     * CITY_LIST_DISCOVRY_FILTER) with the builder's settings, and hands the picked city to onPicked.
     */
    public static void openForDiscovery(CtripBaseActivity activity, CitySelectExchangeModel.Builder builder, String discoveryType,
                                        final ActivityResultCallback<CityMappingLocation> onPicked) {
        Intent intent = new Intent(activity, HomeCityListActivity.class);
        intent.putExtra("SELECT_CITY_TYPE", builder.selectType);
        intent.putExtra(HomeCityListForPublic.CITY_LIST_DISCOVERY_TYPE, discoveryType);
        intent.putExtra(HomeCityListForPublic.CITY_LIST_NEED_SEARCH, builder.enableSearch);
        intent.putExtra(HomeCityListForPublic.CITY_LIST_NEED_HOT, builder.enableHot);
        intent.putExtra(HomeCityListForPublic.CITY_LIST_NEED_HISTORY, builder.enableHistory);
        // the callback lets its launcher go once the answer is in
        final List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>(1);
        // The key joins the class name with the discovery type, so pickers of different types
        // register under different keys. The one-slot list exists because the anonymous callback
        // must reach the launcher before register() has returned it.
        launcher.add(activity.getActivityResultRegistry().register(HomeCityListActivity.class.getName() + "." + discoveryType,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Unregistering comes before any result check, so the registration is
                        // released on cancel as well as on success.
                        launcher.get(0).unregister();
                        // A cancelled result, or an OK without data, never reaches onPicked. The
                        // city travels under key_city_data, the extra that
                        // HomeCityListFragment.finishActivity writes.
                        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                            onPicked.onActivityResult((CityMappingLocation) result.getData().getSerializableExtra("key_city_data"));
                        }
                    }
                }));
        launcher.get(0).launch(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HashMap hashMap = new HashMap();
        hashMap.put("biztype", "home");
        // Milliseconds since onCreate, converted to seconds as a float; for example, 4250 ms gives
        // 4.25.
        hashMap.put("duration", Float.valueOf(((float) (System.currentTimeMillis() - this.startTime)) / 1000.0f));
        HomeTrackUtil.logTrace("o_city_select_duration", hashMap);
    }
}
