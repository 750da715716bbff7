/*
 * Hosts the travel experience fragment. onCreate copies the spot, sale city, destination city,
 * country, city status and location-success extras from the intent, using defaults of 0, null, 1
 * and false when they are absent. It passes all of them to HomeTravelExpFragment.newInstance and
 * installs the fragment through CtripFragmentExchangeController.initFragment under the fragment's
 * TAG.
 */
package ctrip.android.publicproduct.home.view;

import android.content.Intent;
import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.publicproduct.home.view.fragment.HomeTravelExpFragment;

/**
 * 发现目的地 二级页面 旅行体验
 *
 */
public class HomeTravelExpActivity extends CtripBaseActivity {

    private long spotId;
    private int saleCityId;
    private long desCityId;
    private String desCityName;
    private int countryId;
    private String countryName;
    private int cityStatus = 1;
    private boolean locationSuccess = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent != null) {
            spotId = intent.getLongExtra("spotID", 0);
            saleCityId = intent.getIntExtra("saleCityID", 0);
            desCityId = intent.getLongExtra("desCityID", 0);
            desCityName = intent.getStringExtra("desCityName");
            countryId = intent.getIntExtra("countryID", 0);
            countryName = intent.getStringExtra("countryName");
            // cityStatus defaults to 1 both here and in the field, so a missing extra and a
            // missing intent give the same value.
            cityStatus = intent.getIntExtra("cityStatus", 1);
            locationSuccess = intent.getBooleanExtra("locationSuccess", false);
        }

        HomeTravelExpFragment fragment = HomeTravelExpFragment.newInstance(spotId, saleCityId, desCityId, desCityName, countryId, countryName, cityStatus, locationSuccess);

        if(getSupportFragmentManager() != null){
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment,
                    HomeTravelExpFragment.TAG);
        }
        
    }
}
