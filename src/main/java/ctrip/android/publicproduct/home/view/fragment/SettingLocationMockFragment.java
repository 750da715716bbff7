/*
 * A debug settings screen for mocking the device location. The user types a latitude and
 * longitude, which are stored in the "SystemParams" preferences and passed to CTLocationUtil as
 * the mock coordinate. onCreateView restores the saved text and the convert flag, then previews
 * the saved values through resolveLocation. It also wires the radio group and the mock switch. The
 * save button goes through clickListener into saveMockLocation. That method validates the input
 * and, in convert mode, turns domestic GPS input into the converted coordinate. It then stores the
 * values, sets the mock and starts locating; empty input clears everything instead. Both methods
 * share the convertEnabled field and the static editor.
 */
package ctrip.android.publicproduct.home.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.map.CtripBaiduMapUtil;
import ctrip.business.map.CtripLatLng;
import ctrip.foundation.util.StringUtil;
import ctrip.android.publicproduct.R;

public class SettingLocationMockFragment extends CtripBaseFragment {
    public static final String TAG = "SettingLocationMockFragment";
    private View rootView;
    private EditText latitudeInput, longitudeInput;
    private TextView latitudeText, longitudeText;
    private RadioButton nonConvertRadio, convertRadio;
    private RadioGroup convertRadioGroup;
    private CtripEditableInfoBar firstInfoBar;
    private CtripEditableInfoBar secondInfoBar;
    private CtripEditableInfoBar thirdInfoBar;
    private CtripEditableInfoBar fourthInfoBar;
    private CtripEditableInfoBar fifthInfoBar;
    private Button confirmButton;
    private TextView coordinateNoteText;
    private TextView regionNoteText;
    private CtripSettingSwitchBar mockSwitchBar;
    /**
     * Preference key for the convert flag; it is read in onCreateView and written by the radio
     * group listener.
     */
    private final String convertKey = "androidLocationConvert";
    /**
     * Mirrors the radio group selection. It decides whether resolveLocation previews a conversion
     * and whether saveMockLocation converts before setting the mock.
     */
    private boolean convertEnabled;
    /**
     * Initialised when the class loads, so CtripBaseApplication.getInstance() must already return
     * the application before anything touches this class.
     */
    public static final SharedPreferences sysParamSettings = CtripBaseApplication.getInstance()
            .getSharedPreferences("SystemParams", Context.MODE_PRIVATE);
    /**
     * One editor shared by every instance and every call. Values put here are written only when
     * commit is called.
     */
    public static final SharedPreferences.Editor sysParamEditor = sysParamSettings
            .edit();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_setting_location_mock, null);
        String latString = sysParamSettings.getString("androidLocationLat", "");
        String longString = sysParamSettings.getString("androidLocationLong", "");
        latitudeInput = (EditText)rootView.findViewById(R.id.latitude_input); //纬度
        longitudeInput = (EditText)rootView.findViewById(R.id.longtitude_input); //经度
        latitudeInput.setText(latString);
        longitudeInput.setText(longString);
        latitudeText = (TextView)rootView.findViewById(R.id.latitude_text); //纬度
        longitudeText = (TextView)rootView.findViewById(R.id.longtitude_text); //经度
        nonConvertRadio = (RadioButton)rootView.findViewById(R.id.radioButton_nonConvert);
        convertRadio = ((RadioButton)rootView.findViewById(R.id.radioButton_convert));
        coordinateNoteText = (TextView)rootView.findViewById(R.id.coordinate_note);
        regionNoteText = (TextView)rootView.findViewById(R.id.region_note);
        convertRadioGroup = (RadioGroup)rootView.findViewById(R.id.convert_radiogroup);
        rootView.findViewById(R.id.in_coordinate_confirm_btn).setOnClickListener(clickListener);
        rootView.findViewById(R.id.out_coordinate_confirm_btn).setOnClickListener(clickListener);
        rootView.findViewById(R.id.save_old_btn).setOnClickListener(clickListener);
        convertEnabled = sysParamSettings.getBoolean(convertKey, false);
        // The outer-coordinate block is visible only in convert mode; the radio listener repeats
        // this check on every change.
        rootView.findViewById(R.id.outer_coordinate).setVisibility(convertEnabled ? View.VISIBLE : View.GONE);
        convertRadioGroup.check(convertEnabled ? R.id.radioButton_convert : R.id.radioButton_nonConvert);
        // The preview runs only when both saved strings are non-empty. On a first launch the
        // region and coordinate notes therefore stay blank.
        if (!TextUtils.isEmpty(latString) && !TextUtils.isEmpty(longString)) {
            resolveLocation(latString, longString);
        }
        convertRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                convertEnabled = checkedId == R.id.radioButton_convert;
                // commit writes synchronously, so the flag is stored before the preview below
                // reruns.
                sysParamEditor.putBoolean(convertKey, convertEnabled).commit();
                rootView.findViewById(R.id.outer_coordinate).setVisibility(convertEnabled ? View.VISIBLE : View.GONE);
                // Reruns the preview with the current, possibly unsaved, field text so the notes
                // and converted values match the new mode.
                resolveLocation(latitudeInput.getText().toString(), longitudeInput.getText().toString());
            }
        });
        mockSwitchBar = (CtripSettingSwitchBar)rootView.findViewById(R.id.switchBar);
        // The switch starts from the current system mock state; toggling it writes straight back
        // through setSysMockEnable.
        mockSwitchBar.setSwitchChecked(CTLocationUtil.getSysMockEnable());
        mockSwitchBar.setOnCheckdChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CTLocationUtil.setSysMockEnable(isChecked);
            }
        });
        bindInfoBars(rootView);
        return rootView;
    }


    /**
     * Parses both strings and sets the region note and the coordinate note. In convert mode it
     * also shows the coordinate that a save would use. It returns a CtripLatLng of the parsed
     * input values, typed GPS in convert mode and COMMON otherwise. It returns null when either
     * string is empty or the values fail the range check. The returned object is built before any
     * conversion, so it never holds converted numbers.
     */
    private CtripLatLng resolveLocation(String latString, String longString){
        // -181 lies outside both valid ranges, so a value that fails to parse also fails the range
        // check below. For example, "30" with "abc" gives lat 30 and lon -181, and |-181| > 180
        // rejects it.
        double lat = -181;
        double lon = -181;
        CtripLatLng ctripLatLng = null;
        boolean needConvert = convertEnabled;
        if (!StringUtil.emptyOrNull(latString) && !StringUtil.emptyOrNull(longString)) {
            try {
                lat = Double.valueOf(latString);
                lon = Double.valueOf(longString);
            } catch (Exception e) {
            }
            // Latitude must be within ±90 and longitude within ±180, bounds included: 90 and 180
            // pass, 90.1 fails.
            if (!(Math.abs(lat) > 90) && !(Math.abs(lon) > 180)) {
                CTCoordinate2D coord = new CTCoordinate2D(lon, lat);
                // Taiwan is tested before the domestic check, so a point that matches both gets
                // the Taiwan note.
                if (CTLocationUtil.isTaiwanLocation(coord)) {
                    regionNoteText.setText("台湾地区，百度地图图层丰富度一般，建议使用Google地图，地图对应地球坐标（WGS84）");
                } else if (CTLocationUtil.isDemosticLocation(coord)) {
                    regionNoteText.setText("大陆，港澳地区，建议使用百度地图，地图对应火星坐标（GCJ02）");
                } else {
                    regionNoteText.setText("国外地区，建议使用Google地图，地图对应地球坐标（WGS84）");
                }
                if (needConvert) {
                    ctripLatLng = new CtripLatLng(lat, lon, CtripLatLng.CTLatLngType.GPS);
                    if (CTLocationUtil.isDemosticLocation(coord)){
                        coordinateNoteText.setText("地球坐标且为国内经纬度,将偏移为火星坐标保存到定位缓存");
                        // GPS is converted first by convertGPSToBaidu and then by
                        // convertBaiduToAmap. If the final result is null, the typed values are
                        // shown unchanged.
                        CtripLatLng latlng = CtripBaiduMapUtil.convertGPSToBaidu(new CtripLatLng(lat, lon, CtripLatLng.CTLatLngType.GPS));
                        latlng = CtripBaiduMapUtil.convertBaiduToAmap(latlng);
                        if (latlng != null){
                            lat = latlng.latitude;
                            lon = latlng.longitude;
                        }
                    }
                    else {
                        coordinateNoteText.setText("地球坐标且为国外经纬度,将不做偏移直接保存到定位缓存");
                    }
                    // In convert mode these labels show the same values saveMockLocation would
                    // pass to setMockCoordinate. Outside convert mode they are left as they were.
                    latitudeText.setText(lat + "");
                    longitudeText.setText(lon + "");
                } else {
                    coordinateNoteText.setText("火星坐标,直接保存到定位缓存");
                    ctripLatLng = new CtripLatLng(lat, lon, CtripLatLng.CTLatLngType.COMMON);
                }
            }
        }
        return ctripLatLng;
    }

    /**
     * Looks up the five info bars and the confirm button. Only the button gets a listener, the
     * shared clickListener.
     */
    private void bindInfoBars(View rootView){
        firstInfoBar = (CtripEditableInfoBar) rootView.findViewById(R.id.login_name_input);
        secondInfoBar = (CtripEditableInfoBar) rootView.findViewById(R.id.login_password_input);
        thirdInfoBar = (CtripEditableInfoBar) rootView.findViewById(R.id.login_anotherpassword_input);
        fourthInfoBar =  (CtripEditableInfoBar) rootView.findViewById(R.id.login_sms_code_input);
        fifthInfoBar =  (CtripEditableInfoBar) rootView.findViewById(R.id.login_sms_code_image_input);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(clickListener);

    }


    /**
     * A field initialiser, so it is already non-null when onCreateView and bindInfoBars attach it
     * during view creation.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the save_old_btn id triggers an action, and only while the fragment still has a
            // view. Other buttons sharing this listener do nothing here.
            if (v.getId() == R.id.save_old_btn && getView() != null) {
                String latString = ((EditText)getView().findViewById(R.id.latitude_input)).getText().toString().trim();
                String longString = ((EditText)getView().findViewById(R.id.longtitude_input)).getText().toString().trim();
                saveMockLocation(latString, longString);
            }
        }
    };

    /**
     * The trimmed strings decide between saving and clearing. If both are non-empty and in range,
     * they are stored and the mock is set. If either is empty, both stored values and the mock are
     * cleared, even when the other field has text. Non-empty but out-of-range or unparseable input
     * shows an error dialog, and nothing is stored.
     */
    private void saveMockLocation(String latString, String longString) {
        double lat = -181;
        double lon = -181;
        if (!StringUtil.emptyOrNull(latString) && !StringUtil.emptyOrNull(longString)) {
            try {
                lat = Double.valueOf(latString);
                lon = Double.valueOf(longString);
            } catch (Exception e) {
            }
            if (!(Math.abs(lat) > 90) && !(Math.abs(lon) > 180)) {
                CTCoordinate2D coord = new CTCoordinate2D(lon, lat);
                // The raw typed strings are stored, not converted values, so reopening the screen
                // shows what the user entered.
                sysParamEditor.putString("androidLocationLat", latString);
                sysParamEditor.putString("androidLocationLong", longString);
                // Conversion applies only to points that isDemosticLocation accepts; other points
                // keep their typed values even in convert mode.
                if (convertEnabled) {
                    CtripLatLng latLng = null;
                    if (CTLocationUtil.isDemosticLocation(coord)) {
                        latLng = CtripBaiduMapUtil.convertGPSToBaidu(new CtripLatLng(lat, lon, CtripLatLng.CTLatLngType.GPS));
                        latLng = CtripBaiduMapUtil.convertBaiduToAmap(latLng);
                        if (latLng != null){
                            lat = latLng.latitude;
                            lon = latLng.longitude;
                        }
                    }
                    latitudeText.setText(lat + "");
                    longitudeText.setText(lon + "");
                }
                // CTCoordinate2D takes longitude first, matching the other constructor calls in
                // this class.
                CTLocationUtil.setMockCoordinate(new CTCoordinate2D(lon, lat));
                CTLocationManager.getInstance(getActivity()).startLocating();
                // The put calls above are written only here, after the mock is set and locating
                // has started.
                sysParamEditor.commit();
                Toast.makeText(getActivity(), "添加模拟位置", Toast.LENGTH_LONG).show();
            } else {
                showErrorDialog("经纬度输入有误");
            }
        } else {//清除缓存数据
            sysParamEditor.putString("androidLocationLat", "");
            sysParamEditor.putString("androidLocationLong", "");
            latitudeText.setText("");
            longitudeText.setText("");
            CTLocationUtil.setMockCoordinate(null);
            Toast.makeText(getActivity(), "清除模拟位置", Toast.LENGTH_LONG).show();
            sysParamEditor.commit();
        }
    }

    /**
     * Shows a single-button, non-backable dialog. An empty message is replaced by a string
     * resource.
     */
    private void showErrorDialog(String msg) {
        if(StringUtil.emptyOrNull(msg)) {
            msg = CtripBaseApplication.getInstance().getString(R.string.back_pressed_title);
        }
        CtripDialogType type = CtripDialogType.SINGLE;
        String btnName = CtripBaseApplication.getInstance().getString(R.string.login_known);
        String title = CtripBaseApplication.getInstance().getString(R.string.login_hotel_error_code_title);
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = null;
        // type is fixed to SINGLE above, so this branch always builds the model.
        if(type == CtripDialogType.SINGLE){
            builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type,"");
            builder.setSingleText(btnName).setDialogContext(msg);
            builder.setDialogTitle(title).setBackable(false).setSpaceable(false);
        }
        // Returns without showing anything unless the host activity is a CtripBaseActivity and a
        // fragment manager exists.
        if (builder == null || getActivity() == null || !(getActivity() instanceof CtripBaseActivity) || getFragmentManager() == null)
            return;
        CtripDialogManager.showDialogFragment(getFragmentManager(), builder.creat(), this,
                (CtripBaseActivity) getActivity());
    }


}
