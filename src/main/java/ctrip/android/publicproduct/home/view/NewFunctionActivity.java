/*
 * Shows the new-version guide screen and records launch data. onCreate compares the version stored
 * in default preferences with CtripConfig.VERSION to set firstInstall and showGuide, then saves
 * the new version. It also loads the update-event fields from the updating_dialog_info preferences
 * and checks them with isEventValid. On first install it sends a channel request whose callback
 * fills mktUrl and mktParam. When the guide is shown, the back key logs the page-stay counters
 * kept on splashView and opens CtripHomeActivity; otherwise it just finishes. onResume records
 * boot time and onDestroy frees the splash bitmaps.
 */
package ctrip.android.publicproduct.home.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.publicproduct.R;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.sender.SceneRevertSender;
import ctrip.android.publicproduct.home.view.subview.CtripSplashAnimationView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.autotest.AutoTestConfigManager;
import ctrip.business.config.CtripConfig;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.market.MSAUtil;
import ctrip.business.util.ChannelUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 新版本功能引导页界面
 */
@UIWatchIgnore
public class NewFunctionActivity extends Activity{
	
	public boolean showGuide=false;
	//是否是第一次安装
	public boolean firstInstall = false;
	public String eventId;
	public String eventName;
	public String eventImg;
	public String eventUrl;
	public String startTime;
	public String endTime;
	public String version;
	public String updateAppNewVer;
	public boolean hasValidEvent = true;
	
	public String mktUrl = "";
	public String mktParam = "";
	
	CtripSplashAnimationView splashView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d("JTIME_Liu", "newFunction onCreate start Time : " + System.currentTimeMillis());
		// Window features have to be requested before content is added, which is why this comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		
		if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
			CtripStatusBarUtil.setTransparentForWindow(this);
			CtripStatusBarUtil.setStatusBarLightMode(this, true);
		}
		SharedPreferences sharSettings = PreferenceManager.getDefaultSharedPreferences(this);  
	
		// An empty stored version means no launch has ever written one, so it marks a first
		// install and fires a one-time trace.
		String currentVersion=sharSettings.getString("Splash_CurrentVersion", "");
		if(currentVersion.equals("")){
			firstInstall = true;
			HomeTrackUtil.logTrace("o_first_market_install", null);
		}
		SharedPreferences updateSettings=getSharedPreferences("updating_dialog_info", MODE_PRIVATE);
		eventId=updateSettings.getString("eventID", "");
		eventName = updateSettings.getString("eventName", "");
		eventImg=updateSettings.getString("eventImg", "");
		eventUrl=updateSettings.getString("eventUrl", "");
		startTime=updateSettings.getString("startTime", "");
		endTime=updateSettings.getString("endTime", "");
		version = updateSettings.getString("version", "");
		updateAppNewVer=updateSettings.getString("updateAppNewVer", "");
		
		// Runs only after all the event fields above are read, because isEventValid checks those
		// fields.
		hasValidEvent=isEventValid();

		// The new version is saved right away, so the guide shows on the first launch after an
		// update and not on later launches of the same version.
		if(!currentVersion.equals(CtripConfig.VERSION)){
			showGuide=true;
			sharSettings.edit().putString("Splash_CurrentVersion", CtripConfig.VERSION).apply();
		}
		//自动化测试环境下总是显示引导页
		if(Env.isTestEnv()&&AutoTestConfigManager.isAutoTestConfig()){
			showGuide=true;
		}
		setContentView(R.layout.layout_new_function);

		// onKeyDown reads the page counters on this view, so it must be found here, after
		// setContentView.
		splashView=(CtripSplashAnimationView) findViewById(R.id.ctrip_splash_animation_view);

		LogUtil.d("JTIME_Liu", "newFunction onCreate end Time : " + System.currentTimeMillis());
		if(firstInstall){
			try{
				String openId = "";
				int allianceId = 0;
				int sid = 0;
				String sOrderId = "";
				String bu = "";
				// openId, bu and sOrderId are set before the two parseInt calls, so a non-numeric
				// alliance id keeps those strings but leaves allianceId and sid at 0; any
				// exception here is dropped.
				try{
					ChannelUtil.ChannelInfo channelInfo = ChannelUtil.getChannelInfo(this);
					if(channelInfo != null){
						openId = channelInfo.mktId;
						bu = channelInfo.ouId;
						sOrderId = channelInfo.sourceId;
						allianceId = Integer.parseInt(channelInfo.alianceId);
						sid = Integer.parseInt(channelInfo.sId);
					}
				}catch(Exception e){
					
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("aid", allianceId);
				map.put("sid", sid);
				map.put("imei", DeviceUtil.getTelePhoneIMEI());
				map.put("oaid", MSAUtil.getOaid());
				HomeTrackUtil.logTrace("RequestMkt", map);
				// The callback may run after onCreate returns; success stores url and param, while
				// failure clears mktUrl only and leaves mktParam as it was.
				SceneRevertSender.getInstance().requestSceneRevert(openId, allianceId, sid, bu, sOrderId, Build.VERSION.SDK_INT, FoldScreenHelper.getScreenWidth(), FoldScreenHelper.getScreenHeight(), new SceneRevertSender.SceneRevertCallback() {
					@Override
					public void onSuccess(String orderID, String url, String param) {
						mktUrl = url;
						mktParam = param;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("url", url);
						map.put("imei", DeviceUtil.getTelePhoneIMEI());
						map.put("oaid", MSAUtil.getOaid());
						HomeTrackUtil.logTrace("RequestMktOK", map);
					}
					
					@Override
					public void onFailure(String errCode, String errInfo) {
						mktUrl = "";
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("status", errCode);
						map.put("imei", DeviceUtil.getTelePhoneIMEI());
						map.put("oaid", MSAUtil.getOaid());
						HomeTrackUtil.logTrace("RequestMktFail", map);
					}
				});
			}catch(Exception e){
				
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		recycleSplashBitmap();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Boot time is measured from the application's birth time to this resume.
		AppBootUtil.recordBootTime(AppBootUtil.FromType.WELCOME, System.currentTimeMillis() - CtripBaseApplication.getInstance().APP_BIRTH_TIME, CtripBaseApplication.getInstance().firstInstall, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/**
			 * 若是新功能介绍，引导完毕直接进入首页
			 */
			if(showGuide){
				// Only the page being shown is still being timed, so its time since it started is
				// added before logging; e.g. p1Time 2000 with startP1Time 10000 and now 13000
				// becomes 5000 ms.
				if(splashView.nowPage==0){
					splashView.p1Time=splashView.p1Time+(System.currentTimeMillis()-splashView.startP1Time);
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("currentPage",""+splashView.nowPage);
					map.put("timeStayFirst",splashView.p1Time);
					map.put("timeStaySecond",splashView.p2Time);
					map.put("timeStayThird",splashView.p3Time);
					HomeTrackUtil.logTrace("o_guide_enter_home", map);
				}else if(splashView.nowPage==1){
					splashView.p2Time=splashView.p2Time+(System.currentTimeMillis()-splashView.startP2Time);
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("currentPage",""+splashView.nowPage);
					map.put("timeStayFirst",splashView.p1Time);
					map.put("timeStaySecond",splashView.p2Time);
					map.put("timeStayThird",splashView.p3Time);
					HomeTrackUtil.logTrace("o_guide_enter_home", map);
				}else if(splashView.nowPage==2){
					splashView.p3Time=splashView.p3Time+(System.currentTimeMillis()-splashView.startP3Time);
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("currentPage",""+splashView.nowPage);
					map.put("timeStayFirst",splashView.p1Time);
					map.put("timeStaySecond",splashView.p2Time);
					map.put("timeStayThird",splashView.p3Time);
					HomeTrackUtil.logTrace("o_guide_enter_home", map);
				} 
				LogUtil.d("JTIME_Liu","clickBack start Time : "+System.currentTimeMillis());
				// The transition override follows startActivity so it applies to this switch, and
				// finish removes the guide so back from home does not return to it.
				startActivity(new Intent(getApplicationContext(),CtripHomeActivity.class));
				overridePendingTransition(R.anim.hold, R.anim.home_launch_activity_exit);
				finish();
			}else{
				finish();
				overridePendingTransition(R.anim.settings_hidding_in_anim,R.anim.settings_hidding_out_anim);
			}
			break;
		default:
			break;  
        }  
		// super.onKeyDown still runs even after the activity has been finished above.
		return super.onKeyDown(keyCode, event);
	}
	
	private void recycleSplashBitmap() {
		if (splashView != null) {
			splashView.recyleBitMapResource();
		}
	}

	
	private boolean isEventValid(){
		CtripImageLoader imageLoader = CtripImageLoader.getInstance();
		boolean hasInDiskCache = imageLoader.isInDiskCache(eventImg);
		LogUtil.d("updateInfo", "eventImg = " + eventImg + " ; startTime = " + startTime +"; endTime = " + endTime + "; updateAppNewVer = " + updateAppNewVer + "; !imageLoader.getDiskCache().get(eventImg).exists()" + !hasInDiskCache + " ; eventUrl = " + eventUrl);
		// Since && binds tighter than ||, the event fails when its image URL is empty and not
		// disk-cached, or when either date is empty.
		if((StringUtil.emptyOrNull(eventImg) && !hasInDiskCache)|| StringUtil.emptyOrNull(startTime) || StringUtil.emptyOrNull(endTime))
			return false;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		try {
			// Dates are read as day strings with midnight appended, so the event ends at the start
			// of the endTime day rather than at its end; a value in any other format throws and is
			// caught as invalid.
			Date sDate = dateFormat.parse(startTime+" 00:00:00");
			Date eDate = dateFormat.parse(endTime+" 00:00:00");
			Date now = new Date();
			
			if(sDate.getTime() > now.getTime())
				return false;
			// The event also needs an update version equal to the running app version.
			if(eDate.getTime() < now.getTime() || StringUtil.emptyOrNull(updateAppNewVer) || !updateAppNewVer.equals(CtripConfig.VERSION)){
				return false;
			}else
				return true;
		} catch (Exception e) {
			return false;
		}
		
	}
	
}
