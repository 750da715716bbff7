/*
 * Runs the app's main tabbed screen. initView builds a tab host with home, schedule,
 * customer-service and TAG_Myctrip tabs, and clickListener, onNewIntent and onKeyDown keep the
 * current tab and the four tab views' selected flags in step. onCreate and onNewIntent route push
 * and deep-link intents to other screens or tabs, mostly through Bus.callData lookups. The
 * receiver registered in onResume feeds badge, ad and upgrade events; upgrade events pass through
 * checkUpgradeImage, sendUpdateMessage and mHandler into a dialog whose buttons start download,
 * which reports back through onDownloadSize and onDownloadFinish. The accelerometer listener
 * counts shakes between onResume and onPause and, on the third on the home tab, locates the device
 * and starts a hotel search.
 */
package ctrip.android.publicproduct.view.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.activity.CtripServerActivity;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.android.activity.manager.CtripH5Manager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.activity.task.TaskController;
import ctrip.android.busconstants.MyCtripConstants;
import ctrip.android.fragment.CtripBaseFragmentV2;
import ctrip.android.fragment.dialog.CtripCustomerFragmentCallBack;
import ctrip.android.fragment.dialog.CtripExcuteDialogFragmentCallBack;
import ctrip.android.fragment.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.android.fragment.dialog.CtripSpaceAndCancelCallBack;
import ctrip.android.fragment.helper.CtripFragmentExchangeController;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.view.home.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.view.home.fragment.CtripHomeTabAdFragment;
import ctrip.android.publicproduct.view.home.utils.CtripHomeIndexUtil;
import ctrip.android.view.console.SettingCtripIpConfigActivity;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.notify.CtripLocalNotifyManager;
import ctrip.android.view.push.PushReceiver;
import ctrip.android.view.urihandle.IntentUriHandlerActivity;
import ctrip.android.view.utils.IHomeRefreshBtnNumber;
import ctrip.android.view.view.CtripDownLoadProcessView;
import ctrip.android.view.view.CtripLowPriceTransitActivity;
import ctrip.android.view.zeroflow.DownloadCheck;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.core.util.permission.PermissionListener;
import ctrip.base.core.util.permission.PermissionsDispatcher;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.controler.AutoLoginChangeListener;
import ctrip.base.logical.component.controler.CitySelectController;
import ctrip.base.logical.component.controler.CtripAppController;
import ctrip.base.logical.component.widget.CtripFragmentTabHost;
import ctrip.base.logical.component.widget.CtripTabHostMessageButton;
import ctrip.base.logical.component.widget.CtripTextView;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripPageExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.base.logical.util.GlobalSettingUtil;
import ctrip.business.bus.Bus;
import ctrip.business.cache.ApplicationCache;
import ctrip.business.cache.CacheBean;
import ctrip.business.cache.SessionCache;
import ctrip.business.controller.BusinessCommonParameter;
import ctrip.business.controller.CtripConfig;
import ctrip.business.database.DBToolsUtil;
import ctrip.business.database.OtherDBUtil;
import ctrip.business.notification.NotificationUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.business.viewmodel.BootServiceDataModel;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.business.viewmodel.UnReadInfoViewModel;
import ctrip.foundation.filedownloader.DownloadProgressListener;
import ctrip.foundation.filedownloader.FileDownloader;
import ctrip.foundation.filedownloader.FileDownloaderManager;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.Tick;
import ctrip.sender.SenderResultModel;
import ctrip.sender.commonality.httpsender.cachebean.MemberGradeUpCacheBean;
import ctrip.sender.commonality.httpsender.system.CtripAppUpdateManager;
import ctrip.sender.commonality.httpsender.system.CtripMessageCenterManager;
import ctrip.sender.system.LoadSender;
import ctrip.sender.widget.LoginUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogs shown here pass this activity as their callback, so the onPositiveBtnClick,
 * onNegtiveBtnClick and onSingleBtnClick handlers dispatch on the dialog tag. The same instance
 * also receives accelerometer events and download progress, so the shake fields and the download
 * fields below are all read and written on these callbacks.
 */
public class CtripHomeActivity extends CtripServerActivity implements SensorEventListener, CtripCustomerFragmentCallBack,
		CtripExcuteDialogFragmentCallBack, CtripSingleDialogFragmentCallBack, CtripSpaceAndCancelCallBack, DownloadProgressListener {
	/**
	 * Set in checkAndLocating after the overseas page load, so that load happens at most once per
	 * activity instance.
	 */
	boolean isDnsPrefetched = false;

	/**
	 * Values of Message.what that mHandler.handleMessage switches on; a message with any other
	 * value is ignored there.
	 */
	private static final int MSG_DEBUG_DISPLAY = 65540;
	private static final int MSG_RED_POINT_DISPLAY = 65541;
	private static final int MSG_UPGRADE_APP = 65542;
	private static final int MSG_START_WEBDAV_SERVER = 65543;
	/**
	 * Tag of the custom progress dialog: getCustomerView hands out the progress view for it, and
	 * onDownLoadFail removes the dialog by it.
	 */
	private static final String TAG_DOWNLOAD_FOR_HOME = "TAG_DOWNLOAD_FOR_HOME";

	/**
	 * Opens and at once closes a Tick span named after the activity, marking when the instance is
	 * built.
	 */
	public CtripHomeActivity() {
		Tick.start("CtripHomeActivity");
		Tick.end();
	}

	/**
	 * Posts to mHandler instead of calling the bus directly, so the webdav startup call runs on
	 * the handler's thread whatever thread calls this.
	 */
	public void stDAV() {
		Message message = Message.obtain();
		message.what = MSG_START_WEBDAV_SERVER;
		mHandler.sendMessage(message);
	}

	/**
	 * Listener handed to startLocating by sendGPSService. Both outcomes first check bHasCanceled:
	 * when the user dismissed the loading dialog (onSingleBtnClick sets the flag), the callback
	 * only clears the flag and does nothing else.
	 */
	private CTLocationListener ctLocListener = new CTLocationListener() {
		@Override
		public void onCoordinateSuccess(CTCoordinate2D coordinate) {
		}
		@Override
		public void onGeoAddressSuccess(CTGeoAddress address) {
			if (!bHasCanceled) {
				if (CtripHomeActivity.this.getSupportFragmentManager() != null) {
					CtripFragmentExchangeController.removeFragment(CtripHomeActivity.this.getSupportFragmentManager(), CtripHomeActivity.TAG_LOCATION_LOADING);
				}
				bHasCanceled = false;
				checkLocationInfo();
			} else {
				bHasCanceled = false;
			}
		}
		@Override
		public void onLocationFail(CTLocation.CTLocationFailType locationFailType) {
			if (!bHasCanceled) {
				if (CtripHomeActivity.this.getSupportFragmentManager() != null) {
					CtripFragmentExchangeController.removeFragment(CtripHomeActivity.this.getSupportFragmentManager(), CtripHomeActivity.TAG_LOCATION_LOADING);
				}
				bHasCanceled = false;
				// Disabled location turns shaking off until the user dismisses this dialog, after
				// which onSingleBtnClick restores isCanShake; other failures go to
				// checkLocationInfo, which offers a retry dialog when no cached address exists.
				if (CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled == locationFailType) {
					isCanShake = false;
					BusinessCommonParameter.setShakeDevice(false);
					CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, TAG_LOCATION_UNAVAILABLE);
					builder.setBackable(true).setSpaceable(true);
					builder.setDialogTitle(CtripHomeActivity.this.getString(R.string.location_unable)).setDialogContext(getResources().getString(R.string.location_unable_content));
					builder.setPostiveText(CtripHomeActivity.this.getResources().getString(R.string.yes_i_konw));
					CtripDialogManager.showDialogFragment(CtripHomeActivity.this.getSupportFragmentManager(), builder.creat(), null, CtripHomeActivity.this);
				} else {
					checkLocationInfo();
				}
			} else {
				bHasCanceled = false;
			}
		}
	};

	private CTLocationManager ctLocManager;
	private SensorManager mSensorMgr; // 加速度设置对象

	private boolean bIsSensorRegistered = false; // 摇一摇功能是否处于监听状态
	private int nShakeCount = 0; // 摇一摇次数
	private boolean bHasCanceled = false; // 当用户点击取消后通知GPS的回调逻辑不要再执行
	/**
	 * Current readings of the three axes; onSensorChanged compares them to last_x, last_y and
	 * last_z from the previous processed sample.
	 */
	private float x;
	private float y;
	private float z;

	/**
	 * Start at 0, so the very first processed sample is compared against a zero vector.
	 */
	private float last_x;
	private float last_y;
	private float last_z;

	/**
	 * Time in ms of the last processed sample; it starts at 0, so the first sensor event always
	 * passes the 100 ms throttle.
	 */
	private long nLastUpdate;
	/**
	 * Compared against the speed from onSensorChanged, which is the summed axis change divided by
	 * the elapsed ms and multiplied by 10000.
	 */
	private static final int SHAKE_THRESHOLD = 3200;

	/**
	 * Guards registerReceiver so repeated onResume calls register the receiver once;
	 * unregisterFocusReceiver clears it.
	 */
	private boolean bIsFocusReceiverRegistered = false;
	/**
	 * True from onPause until the next onResume; sendUpdateMessage defers the upgrade dialog while
	 * it is set.
	 */
	private boolean bIsStopped = false;

	/** 是否显示新版本提示 */
	private boolean bIsNeedShowNewVersion = false;
	/**
	 * Read and written only through isShowVersion and setShowVersion.
	 */
	private boolean bShowNewVersion = true;

	/**
	 * Hotel-shake setting loaded in onStart; when false, registerSenor does nothing and
	 * onSensorChanged ignores events.
	 */
	private boolean bIsSetShakeDev = true;

	/**
	 * Cleared while a network-unavailable or location-unavailable dialog is up so further shakes
	 * cannot fire; onSingleBtnClick sets it again.
	 */
	private boolean isCanShake = true;

	/**
	 * Dialog tags; the button callbacks compare against these strings, so changing a value changes
	 * which branch handles a dialog.
	 */
	public static final String TAG_LOCATION_UNAVAILABLE = "location_unavailable";
	public static final String TAG_NETWORK_UNAVAILABLE = "network_unavailable";
	public static final String TAG_LOCATION_LOADING = "location_loading";
	public static final String TAG_SENDLOCATIONERROR = "sendLocationError";
	public static final String TAG_SHOWCLOSEAPPVIEW = "showCloseAppView";
	public static final String TAG_FORCE_UPDATE = "FORCE_UPDATE_TAG";
	public static final String TAG_NEW_VERSION = "NEW_VERSION_TAG";
	public static final String TAG_NEW_VERSION2 = "NEW_VERSION_TAG2";
	public static final String TAG_NEW_VERSION_ZERO = "NEW_VERSION_ZERO_TAG";
	public static final String TAG_NEW_VERSION_LOW_FLOW = "NEW_VERSION_LOW_FLOW_TAG";
	public static final String TAG_FORCE_QUIT = "forceQuit";
	
	public static final String TAG_SHOW_UNKNOWPUSH = "show_unknow_push";
	public static final String TAG_MD5CHECK_FAIL = "md5_check_fail";
	public static final String TAG_SHOWERROR = "show_error";
	public static final String TAG_PUSH_NUM = "push_num";

	/**
	 * Copied from the boot data when a FORCE_UPDATE_TAG broadcast arrives. While true, the upgrade
	 * dialog cannot be dismissed, its negative button quits, and download shows progress in a
	 * modal view.
	 */
	private boolean isForceUpdate = false;
	/**
	 * Set when an update is confirmed; onDownloadFinish logs whole elapsed seconds, e.g. start
	 * 10000 and finish 55500 give 45500 / 1000 = 45.
	 */
	private long mDownloadStartTime = 0;
	/**
	 * Set by the version-update link in onCreate or onNewIntent; only adds extra log codes to the
	 * upgrade flow.
	 */
	private boolean mUpdateFromPush = false;
	/**
	 * Download URL taken from the upgrade broadcasts; it also keys FileDownloaderManager lookups
	 * in onDownLoadFail, toastTwiceToExit and onOptionsItemSelected.
	 */
	private String mUrl = "";
	private String newVersionTitle = "";
	private String newVersionMessage = "";
	
	private final static String TAG_Home = "home";
	/**
	 * Chosen once at class load from the device type; initMyctripTab and every lookup by this tag
	 * rely on the same value.
	 */
	public final static String TAG_Myctrip = DeviceInfoUtil.isTablet() ? "MyctripHomeTabletFragment" : "MyCtripHomeFragmentV2";
	public final static String TAG_TRAVELLER = "TravelScheduleFragment";
	private static final String TAG_VOICE = "voice";
	private static final String TAG_AD = "tabAd";
	/**
	 * Static flag; while true, registerSenor skips registration and onSensorChanged ignores
	 * events.
	 */
	public static boolean isStayInRecommendsPage = false;

	private CtripFragmentTabHost ctripFragmentTabHost = null;

	private CtripDownLoadProcessView mDownLoadProcessView = null;

	/**
	 * Chooses where progress goes: true updates mDownLoadProcessView, false updates the
	 * notification. showDownloadDialog sets it; onSpaceClick and onCanceled clear it when the
	 * dialog is left, so progress then goes to the notification.
	 */
	private boolean bIsInProcessView = true;

	/**
	 * Created in showDownloadDialog; the notification branch of onDownloadSize and
	 * notifyDownloadFinish dereference it, so they rely on download having run first.
	 */
	private Notification mNotification;
	private NotificationManager mNotificationManager;

	/**
	 * Path of a package that sendUpdateMessage found already downloaded; the TAG_NEW_VERSION_ZERO
	 * install button uses it.
	 */
	private String mSavefilepath = "";

	private ImageView mUpgradeImage;
	/**
	 * Static cache for getStatusBarHeight; 0 means not read yet.
	 */
	private static int statusBarHeight;
	/**
	 * Preference key holding the date of the last optional upgrade popup, used by showExcute and
	 * hasShowUpgradePopToday.
	 */
	private static final String LAST_UPGRADE_POP_SHOW_TIME = "last_upgrade_pop_show_time";

	/**
	 * Set by mMd5CheckFailCallback so the next optional upgrade dialog skips the once-a-day limit;
	 * showExcute clears it.
	 */
	private boolean mUpgradeMd5Fail = false;
	private ImageView myCtripRedDot;	//自己的红点

	/**
	 * Created with the no-argument Handler constructor in a field initializer, so it binds to the
	 * looper of the thread building the activity, the main thread; work posted from the worker in
	 * sendUpdateMessage therefore runs on the UI thread here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_RED_POINT_DISPLAY:
				// The schedule module answers with a map; when the map or its redPointStatus entry
				// is missing, the badge is left as it is.
				Map<String,Object> showRedPointTipsValidMap = (Map<String, Object>) Bus.callData(getApplicationContext(), "schedule/inquireShowRedPointTipsValue");
				if (showRedPointTipsValidMap != null && showRedPointTipsValidMap.get("redPointStatus") != null) {
					boolean redPointFlag = (boolean) showRedPointTipsValidMap.get("redPointStatus");
					// The trace is logged only on the change from hidden to shown, so repeated
					// refreshes while the badge is already up do not log again.
					if (mCtripTabHostMessageButton.getMessageIconStatus() == false && redPointFlag == true) {
						//当前还未显示红点,现在显示,记录日志
						if (showRedPointTipsValidMap.get("redPointType") != null) {
							int pointType = (int) showRedPointTipsValidMap.get("redPointType");
							Map<String, String> map = new HashMap<String, String>();
							map.put("module", "Schedule");
							map.put("type", "" + pointType);
							CtripActionLogUtil.logTrace("o_bar_badge", map);
						}
					}
					if(mCtripTabHostMessageButton!=null)
						mCtripTabHostMessageButton.setMessageIconVisible(redPointFlag);
				}
				break;

			case MSG_UPGRADE_APP:
				// Under automated testing no upgrade dialog is ever shown.
				if(CtripConfig.IS_AUTO_TEST)
					return;

				Bundle bundle = msg.getData();
				if (bundle != null) {
					String title = bundle.getString("title")==null?"":bundle.getString("title");  
					String message = bundle.getString("message")==null?"":bundle.getString("message");
					boolean isDownFinish = bundle.getBoolean("downloaded",false);
					boolean isDiff = ApplicationCache.getInstance().getBootServiceDataModel().isDiffUpdate;
					// Three dialog variants: a package already on disk gets the install dialog
					// titled with the server version, a diff update gets the low-flow dialog, and
					// anything else the full-package dialog; the tag chooses the
					// onPositiveBtnClick branch later.
					if(isDownFinish){
						title = String.format(getString(R.string.zero_streaming_title), ApplicationCache.getInstance().getBootServiceDataModel().serverVersion);
						showExcute(CtripDialogType.UPGRADE, TAG_NEW_VERSION_ZERO, title, message, getString(R.string.install_now), getString(R.string.cancel));
					} else if (isDiff) {
						showExcute(CtripDialogType.UPGRADE, TAG_NEW_VERSION_LOW_FLOW, title, message, getString(R.string.low_streaming_update), getString(R.string.cancel));
					} else {
						showExcute(CtripDialogType.UPGRADE, TAG_NEW_VERSION, title, message, getString(R.string.update_now), getString(R.string.cancel));
					}
					// Clears the new-version flag once the dialog has been requested.
					CtripAppController.setNewVersion(false);
				}
				break;

			case MSG_START_WEBDAV_SERVER:
				try {
					Bus.callData(CtripHomeActivity.this, "webdav/startupserver");
				} catch (Exception e) {
					LogUtil.e("home","", e);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Looked up lazily by TAG_Home in onResume, showFoucsInfo and checkAndRefreshHome, and reused
	 * once found.
	 */
	CtripHomeIndexFragment mHomeFragment;
	/**
	 * Static time of the first back press; toastTwiceToExit compares against it, so it is shared
	 * by all instances.
	 */
	private static long EXIT_TIME = 0;
	private AutoLoginListener autoLoginListener; //自动登录的监听者
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// Tick spans in onCreate are balanced: each inner start is closed before the next, and
		// this outer span closes at the end of the method.
		Tick.start("HomeOncreate");
		
		// Marks the home screen as created and alive on the application object; onDestroy clears
		// isHomeAlive unless CtripAppController.isAlwaysBedestroy() holds.
		isSlideSwitch = false;
		CtripBaseApplication.getInstance().isHomeCreated = true;
		CtripBaseApplication.getInstance().isHomeAlive = true;
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate; opens the splash ad's detail page when the launch intent
		// carries its URL.
		checkSplashAd(getIntent());
		ctLocManager = CTLocationManager.getInstance(this);

		Tick.start("jumpFromPush");
		Intent intentPush = getIntent();
		if (null != intentPush) {
			// Intents flagged PushFromURL are routed by their action; other intents are routed by
			// their data URI in the else branch.
			boolean fromPush = intentPush.getBooleanExtra("PushFromURL", false);
			if (fromPush) {
				String action = intentPush.getAction();
				if (null != action) {
					LogUtil.d("devuser,action = "+intentPush.getAction());
					// Each push branch forwards FROMPUSHINTENT, defaulting to true, and copies
					// ADDITION only when it is non-empty.
					if (action.equals("FOCUS_FLIGHT_TAG")) {
						// The target class comes from the bus; CLEAR_TOP with SINGLE_TOP brings
						// back an existing instance of that screen instead of stacking a new one.
						Intent intent = new Intent(getApplicationContext(), (Class)Bus.callData(null, "flight/GET_FLIGHT_DYNAMIC_CLASS"));
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setAction("FOCUS_FLIGHT_TAG");
						intent.putExtra(PushReceiver.FROMPUSHINTENT, intentPush.getBooleanExtra(PushReceiver.FROMPUSHINTENT, true));
						if (!StringUtil.emptyOrNull(intentPush.getStringExtra(PushReceiver.ADDITION))) {
							intent.putExtra(PushReceiver.ADDITION, intentPush.getStringExtra(PushReceiver.ADDITION));
						}
						startActivity(intent);
					} else if (action.equals("LOW_PRICE_TAG")) {
						Intent intent = new Intent(getApplicationContext(), CtripLowPriceTransitActivity.class);
						intent.setAction("LOW_PRICE_TAG");
						intent.putExtra(PushReceiver.FROMPUSHINTENT, intentPush.getBooleanExtra(PushReceiver.FROMPUSHINTENT, true));
						if (!StringUtil.emptyOrNull(intentPush.getStringExtra(PushReceiver.ADDITION))) {
							intent.putExtra(PushReceiver.ADDITION, intentPush.getStringExtra(PushReceiver.ADDITION));
						}
						startActivity(intent);
					} else if (action.equals("FLIGHT_SEAT_SELECT_UPDATE")) {

						Intent intent = new Intent(getApplicationContext(), (Class)Bus.callData(null, "flight/GET_FLIGHT_CHECKIN_CLASS"));
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setAction("FLIGHT_SEAT_SELECT_UPDATE");
						intent.putExtra(PushReceiver.FROMPUSHINTENT, intentPush.getBooleanExtra(PushReceiver.FROMPUSHINTENT, true));
						if (!StringUtil.emptyOrNull(intentPush.getStringExtra(PushReceiver.ADDITION))) {
							intent.putExtra(PushReceiver.ADDITION, intentPush.getStringExtra(PushReceiver.ADDITION));
						}
						startActivity(intent);

					} else if (action.equals("load url")) {
						Intent intent = new Intent(getApplicationContext(), H5Container.class);
						intent.putExtra(PushReceiver.FROMPUSHINTENT, intentPush.getBooleanExtra(PushReceiver.FROMPUSHINTENT, true));
						if (!StringUtil.emptyOrNull(intentPush.getStringExtra("load url"))) {
							intent.putExtra("load url", intentPush.getStringExtra("load url"));
						}
						if (!StringUtil.emptyOrNull(intentPush.getStringExtra(PushReceiver.ADDITION))) {
							intent.putExtra(PushReceiver.ADDITION, intentPush.getStringExtra(PushReceiver.ADDITION));
						}
						startActivity(intent);

					} else if ("TRAVEL_SCHEDULE_CARD_LOCATING".equals(action)) {
						LogUtil.d("devuser,CtripSplashActivity start CtripHomeActivity");
						Bus.callData(null, "schedule/setCardLocation", intentPush.getStringExtra(PushReceiver.ADDITION));
					}
				}

			} else {
				// Deep-link routing: intent stays null for any scheme or host not matched below,
				// and then nothing is started.
				Uri uri = intentPush.getData();
				if (uri != null) {
					String scheme = uri.getScheme();
					String host = uri.getHost();
					String action =  intentPush.getAction();
					Intent intent = null;
					// Exact match on the whole URI; it only marks the update check as
					// push-initiated, and the check itself is started further down.
					if (uri.toString().equals("ctrip://wireless/main_app_version_update")) {
						mUpdateFromPush = true;
						CtripActionLogUtil.logCode("c_push_update_msg");
						
					} else if (!StringUtil.emptyOrNull(action) && "load url".equals(action)) {
						intent = new Intent(getApplicationContext(),IntentUriHandlerActivity.class);
					}else if(host!=null&&scheme!=null) {
						boolean isWireless=scheme.equals("ctrip")&&host.equals("wireless") ? true : false;					
						if(isWireless){
							intent = new Intent(getApplicationContext(),IntentUriHandlerActivity.class);
						}
						else if (scheme.equals("ctrip")) {
							if (host.equals("flightSearch")) {
								intent = new Intent(getApplicationContext(), (Class)Bus.callData(null, "flight/GET_INQUIRE_CLASS"));
							} else if (host.equals("hotelSearch")) {
								// The class name comes from the bus; ClassNotFoundException leaves
								// intent null, so the link is dropped.
								try {
									Class c = Class.forName((String)Bus.callData(getApplicationContext(), "hotel/inquire_action"));
									intent = new Intent(getApplicationContext(), c);
								} catch (ClassNotFoundException e) {
								}
							} else if (host.equals("trainSearch")) {
								try {
									Class c = Class.forName((String)Bus.callData(getApplicationContext(), "train/inquire_class"));
									intent = new Intent(getApplicationContext(), c);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}							
						} else if (scheme.equals("aladdin") && host.equals("flight")) {
							intent = new Intent(getApplicationContext(), (Class)Bus.callData(null, "flight/GET_INQUIRE_CLASS"));
						}
					}									
					// The URI is passed on as data so the target screen can read the link itself.
					if (null != intent) {
						intent.setData(uri);
						startActivity(intent);
					}
				}
			}
		}
		Tick.end();
		
		Tick.start("registerReceiver");		
		// Starts the app-update check on every creation and marks all public notices as read.
		CtripBaseApplication.getInstance().sendCheckAppUpdate();
		OtherDBUtil.updatePublicNoticeAlltoRead();
		
		Tick.end();

		
		Tick.start("initView");
		// initView must run before any tab switching such as setCurrentTabToSchedule, since that
		// needs ctripFragmentTabHost and the tab views.
		initView();
		Tick.end();
		
		Tick.start("settingLocalNotify");
	    CtripLocalNotifyManager.getInstance().setLocalNotifyRemind(true);
		Tick.end();
	    
		Tick.start("Aha?");
		if(getIntent() != null){
			// The message extra is blanked after it is read, so the same intent delivered again
			// does not show the dialog twice.
			if("UNKOWN_MESSAGE".equals(getIntent().getAction())){
	    		String message = getIntent().getStringExtra("message");
	    		if(!StringUtil.emptyOrNull(message)){
	    			getIntent().putExtra("message","");
	    			CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, TAG_SHOW_UNKNOWPUSH).setBackable(true).setSpaceable(true)
	    					.setDialogContext(message)
	    					.creat();
			    	CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this); 
	    		}
	    	}
		}
		//注册自动登录的监听事件
		if (!(CtripAppController.isAUTO_LOGIN_FINISH())) {
			// Registered only while auto login is unfinished; onDestroy or removeAutoLoginListener
			// unregisters it.
			autoLoginListener = new AutoLoginListener();
			autoLoginListener.registerAutoLogin();
		}
		
		// The schedule module returns a Boolean or null; null counts as false, and true switches
		// to the schedule tab. bottomRefresh lets that module ask for a red-point refresh.
		Object isTrvlNewOrederRs = Bus.callData(getApplicationContext(), "schedule/homeOnCreate", getIntent(), null,
				bottomRefresh);
		if ((isTrvlNewOrederRs == null) ? false : ((Boolean) isTrvlNewOrederRs).booleanValue()) {
			setCurrentTabToSchedule();
		}
		Tick.end();
		
		Tick.end();
	}

	/**
	 * Reads the parcelable business model from the extras and routes only links starting with the
	 * myctrip or voice wireless prefixes; any other URL leaves the current tab alone.
	 */
	private void checkIsFromCommonUrls(Intent intent) {
		LogUtil.d("Home_On_new_Intent", "999999" + intent.getDataString());
		if (intent != null) {
			Bundle mBundle = intent.getExtras();
			if (mBundle != null) {
				CtripBussinessExchangeModel.BussinessSendModelBuilder mOtherModel = (CtripBussinessExchangeModel.BussinessSendModelBuilder)mBundle.getParcelable("CtripBussinessExchangeModel");
				if (null != mOtherModel) {
					CtripBussinessExchangeModel mModel = mOtherModel.create();
					String url = mModel.getFromUrl();
					if (!TextUtils.isEmpty(url) && (url.startsWith("ctrip://wireless/myctrip") || url.startsWith("ctrip://wireless/voice"))) {
						if (url.startsWith("ctrip://wireless/myctrip") && ctripFragmentTabHost != null) {
							// On tablets the tab host is not switched; the bus opens that page
							// instead.
							if (!DeviceInfoUtil.isTablet()) {
								ctripFragmentTabHost.setCurrentTabByTag(TAG_Myctrip);
								homeTabView.setSelected(false);
								scheduleTabView.setSelected(false);
								callTabView.setSelected(false);
								myCtripTabView.setSelected(true);
							}else{
								Bus.callData(this, "myctrip/gotoMyCtrip");
							}
						}
						if (url.startsWith("ctrip://wireless/voice") && ctripFragmentTabHost != null) {
							ctripFragmentTabHost.setCurrentTabByTag(TAG_VOICE);
							homeTabView.setSelected(false);
							scheduleTabView.setSelected(false);
							callTabView.setSelected(true);
							myCtripTabView.setSelected(false);
						}

					}
				}
			}
		}
	}

	/**
	 * 切换底部tab至行程tab
	 */
	private void setCurrentTabToSchedule() {
		// Does nothing before initView has created the tab host.
		if (ctripFragmentTabHost != null) {
			ctripFragmentTabHost.setCurrentTabByTag(TAG_TRAVELLER);
			homeTabView.setSelected(false);
			scheduleTabView.setSelected(true);
			callTabView.setSelected(false);
			myCtripTabView.setSelected(false);
		}
	}

	/**
	 * Queued on mHandler, so the badge check runs after the current callback returns.
	 */
	private void refreshTravelScheduleBtnNumber() {
		mHandler.sendEmptyMessage(MSG_RED_POINT_DISPLAY);
	}
	
	/**
	 * Progress goes to the process view when bIsInProcessView is set, otherwise to the
	 * notification.
	 */
	@Override
	public void onDownloadSize(final int downloadedSize, final int totalSize) {
		if(bIsInProcessView){
			// Posted to the UI thread before touching views; the view can be null when the user
			// left the dialog (onSpaceClick or onCanceled), and then the update is dropped.
			mHandler.post(new Runnable() {

			    @Override
			    public void run() {
			    	if (mDownLoadProcessView == null) {
			    		return;
			    	}
			    	mDownLoadProcessView.setVersion(CtripAppController.getVersion());
			    	mDownLoadProcessView.setTotalSize(totalSize);
			    	mDownLoadProcessView.setProgressBar(downloadedSize, totalSize);
			    	mDownLoadProcessView.setCurrentDownloadSize(downloadedSize, totalSize);
			    }
	            });
		} else {
			// Whole percent, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25; at exactly 100 the
			// title switches to the finished text.
			int percent = (int)((float)downloadedSize/(float)totalSize*100);
			mNotification.contentView.setTextViewText(R.id.tvSize, percent + "%");
			String finishText = percent == 100 ? getString(R.string.download_percent_finish, CtripAppController.getVersion()) : getString(R.string.download_percent2, CtripAppController.getVersion());
			mNotification.contentView.setTextViewText(R.id.tvTitle, finishText);
			mNotification.contentView.setProgressBar(R.id.pbDownLoad, 100, percent, false);
			// Notification id 0 is reused, so each call replaces the same progress notification.
			mNotificationManager.notify(0, mNotification);
		}
	}

	/**
	 * Logs by update type first, then updates the notification, then hands the file to the update
	 * manager, which calls mMd5CheckFailCallback if the package check fails.
	 */
	@Override
	public void onDownloadFinish(String resultPath) {
		if (ApplicationCache.getInstance().getBootServiceDataModel().isDiffUpdate) {
			long time = System.currentTimeMillis();
        	HashMap<String,String> map = new HashMap<String,String>();
        	map.put("download_time", (time - mDownloadStartTime) / 1000 + "  seconds");
            CtripActionLogUtil.logCode("c_lowflow_upgrade_download_time", map);
        	CtripActionLogUtil.logCode("c_lowflow_upgrade_download_finish");
        } else if (ApplicationCache.getInstance().getBootServiceDataModel().isForceUpdate) {
        	CtripActionLogUtil.logCode("c_home_force_update_download_finish");
        } else {
        	long time = System.currentTimeMillis();
        	HashMap<String,String> map = new HashMap<String,String>();
        	map.put("download_time", (time - mDownloadStartTime) / 1000 + "  seconds");
            CtripActionLogUtil.logCode("c_home_update_download_time", map);
        	CtripActionLogUtil.logCode("c_home_update_download_finish");
        }
    	if(ApplicationCache.getInstance().getBootServiceDataModel().isDiffUpdate){
    		// For diff updates the notification points at a rebuilt path: external storage,
    		// package name, download, then bsd followed directly by the file name; e.g. a
    		// resultPath ending in /app.patch yields a path ending in /download/bsdapp.patch.
    		String fileName = resultPath.substring(resultPath.lastIndexOf("/")+1);
    		StringBuilder sb = new StringBuilder();
        	sb.append(Environment.getExternalStorageDirectory()).append(File.separator).append(getPackageName())
        	.append(File.separator).append("download").append(File.separator).append("bsd")
        	.append(fileName);
        	notifyDownloadFinish(sb.toString());
    	}else{
    		notifyDownloadFinish(resultPath);
    	}
    	
        CtripAppUpdateManager.getInstance().upgradeApp(resultPath, mUrl, getSupportFragmentManager(), TAG_DOWNLOAD_FOR_HOME,
    			mMd5CheckFailCallback);
	}

	/**
	 * Does nothing for an empty or null path; otherwise turns the notification into a
	 * tap-to-install entry at 100%.
	 */
	private void notifyDownloadFinish(String resultPath) {
		if(!StringUtil.emptyOrNull(resultPath)) {
			  //点击安装PendingIntent
	        Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(resultPath));
			} else {
				uri = Uri.fromFile(new File(resultPath));
			}
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Lets the package installer read the content URI.
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE); 
	        mNotification.contentView.setViewVisibility(R.id.tv_install, View.VISIBLE);
	        mNotification.contentView.setOnClickPendingIntent(R.id.tv_install, pendingIntent);
	        mNotification.contentView.setTextViewText(R.id.tvSize, "100%");
	        String finishText = getString(R.string.download_percent_finish, CtripAppController.getVersion());
			mNotification.contentView.setTextViewText(R.id.tvTitle, finishText);
			mNotification.contentView.setProgressBar(R.id.pbDownLoad, 100, 100, false);
			mNotificationManager.notify(0, mNotification);
		}
	}

	@Override
	public void onDownLoadFail() {
		// Stops the downloader registered under mUrl, logs a failure only for plain full updates,
		// then closes the progress dialog.
		FileDownloader fileDownloader = FileDownloaderManager.getInstance().getFileDownloader(mUrl);
		if(null != fileDownloader) {
			fileDownloader.cancleDownload();
		}
		BootServiceDataModel bootDataModel = ApplicationCache.getInstance().getBootServiceDataModel();
		if(!bootDataModel.isForceUpdate && !bootDataModel.isDiffUpdate){
		CtripActionLogUtil.logCode("c_home_update_download_fail");
		}
		CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(), TAG_DOWNLOAD_FOR_HOME);
	}

	/**
	 * Builds the tab host, wires the four tab views to clickListener, and fetches the sensor
	 * manager that registerSenor needs in onResume.
	 */
	public void initView() {
		LogUtil.e("isHomeAlive initView start**="+System.currentTimeMillis());
		Tick.start("setContentView");
		setContentView(R.layout.common_activity_home_layout);
		Tick.end();
		myCtripRedDot = (ImageView)findViewById(R.id.myctripreddot);		
		ctripFragmentTabHost = (CtripFragmentTabHost) findViewById(R.id.tab_host);
		Tick.start("setTabs");
		// Adds the tabs in a fixed order: home, schedule, customer service, then TAG_Myctrip
		// through initMyctripTab; each args bundle carries a tag such as **0**.
		for (int i = 0; i < 4; ++i) {
			Bundle args = new Bundle();
			args.putString("tag", "**" + i + "**");
			if (i == 0) {
				ctripFragmentTabHost.addTab(TAG_Home, CtripHomeIndexFragment.class, args);
			}else if(i ==1){
				ctripFragmentTabHost.addTab(TAG_TRAVELLER,getScheduleMainFragmentClass(), args);
			} else if (i == 2) {
				ctripFragmentTabHost.addTab(TAG_VOICE, getCustomerServiceMainFragmentClass(), args);
			} else if (i == 3) {
				initMyctripTab();
			}
		}
		Tick.end();
		
		Tick.start("set4tabs");
		// 设置tab的点击事件
		homeTabView = ctripFragmentTabHost.findViewById(R.id.home);
		myCtripTabView = ctripFragmentTabHost.findViewById(R.id.myctrip);
		callTabView = ctripFragmentTabHost.findViewById(R.id.call);
		scheduleTabView = ctripFragmentTabHost.findViewById(R.id.traveller);
		// setUp runs after all tabs are added.
		ctripFragmentTabHost.setUp(getApplicationContext(),
				getSupportFragmentManager());
		// The schedule tab view is a message button so the handler can show its red dot.
		mCtripTabHostMessageButton = (CtripTabHostMessageButton) scheduleTabView;
		mCtripTabHostMessageButton.setDrawable(getResources().getDrawable(R.drawable.common_home_tab_travell_selector), 1,
				getResources().getDimensionPixelSize(R.dimen.home_tab_icon_width),
				getResources().getDimensionPixelSize(R.dimen.home_tab_icon_height));
		mCtripTabHostMessageButton.setText(getResources().getText(R.string.home_tab_title_travel).toString());
			scheduleTabView.setOnClickListener(clickListener);
			myCtripTabView.setOnClickListener(clickListener);
			homeTabView.setOnClickListener(clickListener);
			callTabView.setOnClickListener(clickListener);
			// clickListener matches taps by view id and switches by the view's tag set below, so
			// each view's id and tag must stay paired.
			viewTabContainer = new View[]{homeTabView, callTabView,myCtripTabView, scheduleTabView}; 
			homeTabView.setSelected(true);
			homeTabView.setTag(TAG_Home);
			callTabView.setTag(TAG_VOICE);
			myCtripTabView.setTag(TAG_Myctrip);
			scheduleTabView.setTag(TAG_TRAVELLER);
		Tick.end();	
		Tick.start("bShowGreenHand");
		// registerSenor and unregisterSenor dereference this, so it must be set before the first
		// onResume.
		mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Tick.end();
	}

	/**
	 * The four tab views scanned by clickListener; the ad view added in refreshTabBarAd is not in
	 * it.
	 */
	private View[] viewTabContainer;

	private View homeTabView;
	private View callTabView;
	private View myCtripTabView;
	private CtripTabHostMessageButton mCtripTabHostMessageButton;
	
	/**
	 * Passes myctripOnMessageReadListener to the tab fragment inside an exchange model; tablets
	 * use another class with null args, so that listener is not passed there.
	 */
	private void initMyctripTab() {
		Tick.start("initMyctripTab");
		Class c = (Class)Bus.callData(this, "myctrip/getMyCtripHomeFragmentV2Class");
		Bundle args = new Bundle();
		CtripPageExchangeModel savedModel = new CtripPageExchangeModel();
		savedModel.setViewData(myctripOnMessageReadListener);
		args.putParcelable("CtripBaseExchangeModel", savedModel);
		if (DeviceInfoUtil.isTablet()) {
			c = (Class) Bus.callData(this, "myctrip/getMyctripHomeTabletFragmentClass");
			args = null;
		}
		ctripFragmentTabHost.addTab(TAG_Myctrip, c, args);
		Tick.end();
	}

	private View scheduleTabView;

	/**
	 * Removes dialog fragments still attached under these tags, plus the location loading dialog,
	 * before super.onStart, so a restored activity starts without them.
	 */
	@Override
	protected void onStart() {
		Tick.start("onStart");
		FragmentManager fm = getSupportFragmentManager();
		if (fm != null) {
			final String[] DIALOG_TAGS = {
					"CtripExcuteDialog", "CtripErrorDialog",
					"CtripInfoDialog", "CtripProcessDialog"
			};
			for (int i=0, size=DIALOG_TAGS.length; i<size; ++i) {
				Fragment f = fm.findFragmentByTag(DIALOG_TAGS[i]);
				if (f != null) {
					// Committing can throw once state is saved, so each removal is wrapped and
					// failures are only printed.
					try {
						FragmentTransaction tx = fm.beginTransaction();
						if (tx != null) {
							tx.remove(f);
							tx.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}			
			CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(), TAG_LOCATION_LOADING);
		}		
		super.onStart();
		//设置是否在酒店查询开启摇一摇功能
		String value = GlobalSettingUtil.getInstance().getValue(OtherDBUtil.OPTION_ENABLE_HOTEL_SHAKE);
		// An empty in-memory value is filled from the user setting in the database and cached for
		// later starts.
		if (TextUtils.isEmpty(value)) {
			value = OtherDBUtil.getUserSetting(OtherDBUtil.OPTION_ENABLE_HOTEL_SHAKE);
			GlobalSettingUtil.getInstance().setValue(OtherDBUtil.OPTION_ENABLE_HOTEL_SHAKE, value);
		}
		// Only the exact value T enables shaking; null or any other value turns it off.
		bIsSetShakeDev = "T".equals(value);		
		Tick.end();
	}

	@Override
	public void onAttachedToWindow() {
		Tick.start("HOME.onAttachedToWindow");
		super.onAttachedToWindow();
		Tick.end();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		Tick.start("HOME.onAttachFragment");
		super.onAttachFragment(fragment);
		Tick.end();
	}

	/**
	 * Order matters: the badge refresh is queued, the sensor and receiver are registered, location
	 * permission is checked, and checkAndRefreshHome runs last so it sees the onPause time saved
	 * earlier.
	 */
	@Override
	protected void onResume() {
		Tick.start("homeOnResume");
		refreshTravelScheduleBtnNumber();
		bIsStopped = false;
		registerSenor();	//	摇一摇
		if(mHomeFragment==null){
			mHomeFragment = (CtripHomeIndexFragment) getSupportFragmentManager().findFragmentByTag(TAG_Home);
		}
		registerReceiver();
		checkLocationPermission();
		Tick.start("schedule/homeOnResume");
		Bus.callData(getApplicationContext(), "schedule/homeOnResume");
		Tick.end();
		
 	 super.onResume();
 	CtripBaseApplication.getInstance().initH5AndTrain();
		
	 checkAndRefreshHome();
	 Tick.end();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, which the schedule bus call below
		// reads.
		setIntent(intent);
		// Compared against the intent action here, not the data URI as in onCreate; a match just
		// restarts the update check.
		if (intent != null && intent.getAction() != null && intent.getAction().equals("ctrip://wireless/main_app_version_update")) {
			mUpdateFromPush = true;
			CtripBaseApplication.getInstance().sendCheckAppUpdate();
		} else {
			Fragment fragment = getSupportFragmentManager() != null ? getSupportFragmentManager().findFragmentByTag(TAG_TRAVELLER) : null;// 拿到对应Tab上添加的fragment
		
			// The schedule module gets the intent and its tab fragment, or null; a true result
			// switches to the schedule tab and skips the rest.
			Object isTrvlNewOrederRs = Bus.callData(getApplicationContext(), "schedule/homeOnNewIntent", getIntent(), fragment);

			if ((isTrvlNewOrederRs == null) ? false : ((Boolean) isTrvlNewOrederRs).booleanValue()) {
				setCurrentTabToSchedule();
			} else {
				if (intent != null && null != intent.getExtras()) {
					// HOME_PAGE_INDEX 3 opens the TAG_Myctrip tab and 0 the home tab, each
					// returning at once; other values fall through to the voice check.
					int index = intent.getIntExtra("HOME_PAGE_INDEX", -1);
					if (index == 3) {
						if (!DeviceInfoUtil.isTablet()) {
		                    ctripFragmentTabHost.setCurrentTabByTag(TAG_Myctrip);
		                    homeTabView.setSelected(false);
		                    scheduleTabView.setSelected(false);
		                    callTabView.setSelected(false);
		                    myCtripTabView.setSelected(true);
						} else {
							Bus.callData(this, "myctrip/gotoMyCtrip");
						}
						return;
					} else if (index == 0) {
						ctripFragmentTabHost.setCurrentTabByTag(TAG_Home);
	                    homeTabView.setSelected(true);
	                    scheduleTabView.setSelected(false);
	                    callTabView.setSelected(false);
	                    myCtripTabView.setSelected(false);
						return;
					}else {
						// Stored for getmVoiceEntryType; any value other than -1 opens the voice
						// tab and returns.
						mVoiceEntryType = intent.getIntExtra("key_skip_to_voice_page", -1);
						if (mVoiceEntryType != -1) {
							ctripFragmentTabHost.setCurrentTabByTag(TAG_VOICE);
		                    homeTabView.setSelected(false);
		                    scheduleTabView.setSelected(false);
		                    callTabView.setSelected(true);
		                    myCtripTabView.setSelected(false);
							
							return;
						}
					}
					// Reached only when the index was neither 0 nor 3 and no voice entry was
					// given.
					if (intent.getExtras().getBoolean("EXIT_APP", false)) {
						quit();
					}else if("UNKOWN_MESSAGE".equals(intent.getAction())){
			    		String message = intent.getStringExtra("message");
			    		if(!StringUtil.emptyOrNull(message)){	    			
							getIntent().putExtra("message","");
			    			CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, TAG_SHOW_UNKNOWPUSH).setBackable(true).setSpaceable(true)
			    					.setDialogContext(message)
			    					.creat();
					    	CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
			    		}
					}
				}

				// Intents without extras go to the home tab unless their action starts with the
				// schedule link prefix, which selects the schedule tab.
				if (intent != null && null == intent.getExtras() && (null == intent.getAction() || !intent.getAction().startsWith("ctrip://wireless/schedule"))) {
					ctripFragmentTabHost.setCurrentTabByTag(TAG_Home);
					homeTabView.setSelected(true);
					scheduleTabView.setSelected(false);
					callTabView.setSelected(false);
					myCtripTabView.setSelected(false);
				} else if (intent != null && null == intent.getExtras() && intent.getAction().startsWith("ctrip://wireless/schedule")) {
					setCurrentTabToSchedule();
				}else if(intent!=null&&null==intent.getExtras()&&(null==intent.getAction()||!intent.getAction().startsWith("ctrip://wireless/myctrip"))){
					if (!DeviceInfoUtil.isTablet()) {
						ctripFragmentTabHost.setCurrentTabByTag(TAG_Myctrip);
						homeTabView.setSelected(false);
						scheduleTabView.setSelected(false);
						callTabView.setSelected(false);
						myCtripTabView.setSelected(true);
					} else {
						Bus.callData(this, "myctrip/gotoMyCtrip");
					}
				}else if(intent!=null&&null==intent.getExtras()&&(null==intent.getAction()||!intent.getAction().startsWith("ctrip://wireless/voice"))){
					ctripFragmentTabHost.setCurrentTabByTag(TAG_Home);
					homeTabView.setSelected(false);
					scheduleTabView.setSelected(false);
					callTabView.setSelected(true);
					myCtripTabView.setSelected(false);
				} else{	//若截到包含bundle，extra的intent则交由具体哪个模块进行处理
					checkIsFromCommonUrls(intent);
					checkAndGotoMyctripUserinfo(intent);
				}

			}

		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Unregisters the auto-login listener and the broadcast receivers before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		if (autoLoginListener != null) {
			autoLoginListener.unregisterAutoLogin();
		}
		unregisterFocusReceiver();
		if (!CtripAppController.isAlwaysBedestroy()) {
			CtripBaseApplication.getInstance().isHomeAlive = false;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bIsConsume = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			getWindow().getDecorView().clearAnimation();
			// Back first closes an open voice fragment and shows the tab bar again, then defers to
			// an open voice FAQ fragment, before any tab handling.
			if(voiceFragment != null){
				((CtripBaseFragmentV2) voiceFragment).dismissSelf();
				voiceFragment = null;
				getTabHostIndexView().setVisibility(View.VISIBLE);
				return true;
			}
			if(isExistVoiceFaqFrg()){
				return true;
			}
			// 判断fragment back
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				// With an empty back stack: an empty tag or the home tab means exit handling, the
				// schedule tab first closes its child fragments, and any other tab goes back to
				// home; a null tab host also counts as home.
				String tag = TAG_Home;
				boolean isHomeOrGreenHand = false;
				if (ctripFragmentTabHost != null) {
					CtripFragmentTabHost.TabInfo info = ctripFragmentTabHost.getCurrentTab();
					tag = info != null ? info.tag : "";
					isHomeOrGreenHand = StringUtil.emptyOrNull(tag) || TAG_Home.equals(tag);
					if (!isHomeOrGreenHand && TAG_TRAVELLER.equals(tag)) {
						if (removeTraSchChdFrg()) {
							return true;
						}
					}
				} else {
					isHomeOrGreenHand = true;
				}

				if (isHomeOrGreenHand) {
					toastTwiceToExit();
				} else {
					ctripFragmentTabHost.setCurrentTabByTag(TAG_Home);
					homeTabView.setSelected(true);
                    scheduleTabView.setSelected(false);
                    callTabView.setSelected(false);
                    myCtripTabView.setSelected(false);
				}

			} else {
				if(voiceFragment != null){
					voiceFragment = null;
				}
				
				// With entries on the back stack, back pops one entry immediately.
				getSupportFragmentManager().popBackStackImmediate();
			}
			bIsConsume = true;
		} else {
			bIsConsume = super.onKeyDown(keyCode, event);
		}
		return bIsConsume;
	}
	
	/**
	 * True only when the voice tab is current and the bus reports its fragment as recognizing.
	 */
	private boolean processVoiceReco() {
		if (ctripFragmentTabHost != null) {
			CtripFragmentTabHost.TabInfo info = ctripFragmentTabHost.getCurrentTab();
			if (TAG_VOICE.equals(info != null ? info.tag : "")) {// 当前为语音模块
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_VOICE);
				if (fragment != null
						&& (Boolean) Bus.callData(null, "voice/is_status_recoginzing", fragment)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Exits on a second press within 2000 ms, e.g. presses at 10000 and 11500 ms exit, while a
	 * second press at 12500 ms only shows the toast again; a running download asks for
	 * confirmation instead of quitting.
	 */
	public void toastTwiceToExit() {
		if (System.currentTimeMillis() - EXIT_TIME > 2000) {
			Toast.makeText(getApplicationContext(), getString(R.string.home_quit), Toast.LENGTH_SHORT).show();
			EXIT_TIME = System.currentTimeMillis();
		} else {
			FileDownloader fileDownloader = FileDownloaderManager.getInstance().getFileDownloader(mUrl);
			if(null!=fileDownloader&&fileDownloader.isNotFinish()&&"DOWNLOADING".equals(fileDownloader.getState())){
				CtripActionLogUtil.logCode("c_double_downloading_alert");
				showExcuteForForceQuit(CtripDialogType.EXCUTE, TAG_FORCE_QUIT, getString(R.string.is_downloading_quit), getString(R.string.force_quit),
						getString(R.string.cancel));
				return;
			}
			CtripActionLogUtil.logCode("c_twice_exit");
			quit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bIsConsume = false;
		switch (item.getItemId()) {
			// When this menu item is picked during an active download, a force-quit confirmation
			// replaces the immediate quit.
			case 4102:
			FileDownloader fileDownloader = FileDownloaderManager.getInstance().getFileDownloader(mUrl);
			if(null!=fileDownloader&&fileDownloader.isNotFinish()&&"DOWNLOADING".equals(fileDownloader.getState())){
				CtripActionLogUtil.logCode("c_menu_downloading_alert");
				showExcuteForForceQuit(CtripDialogType.EXCUTE, TAG_FORCE_QUIT, getString(R.string.is_downloading_quit), getString(R.string.force_quit),
						getString(R.string.cancel));
				return true;
			}
			CtripActionLogUtil.logCode("c_menu_exit");
			quit();
			// 继续执行默认处理
		default:
			bIsConsume = super.onOptionsItemSelected(item);
			break;
		}
		return bIsConsume;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 16385:
			if (getSupportFragmentManager() != null) {
				Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG_TRAVELLER);
				if (findFragmentByTag != null)
					Bus.callData(getApplicationContext(), "schedule/callLoginBack", findFragmentByTag);
				findFragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG_Myctrip);
				if (findFragmentByTag != null && !DeviceInfoUtil.isTablet()) {
					// The two extras default to -1 and null when the login screen did not set
					// them; tablets skip the TAG_Myctrip forwarding.
					int callbackTag = data.getIntExtra("login callback tag", -1);
					String fragmentTagToRemove = data.getStringExtra("login fragment tag");
					Bus.callData(this, "myctrip/getLoginBack", findFragmentByTag, callbackTag, fragmentTagToRemove);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the shake count as well, so shakes counted before a pause do not add to ones after
	 * it.
	 */
	public void unregisterSenor() {
		if (bIsSensorRegistered) {
			nShakeCount = 0;
			mSensorMgr.unregisterListener(this);
			bIsSensorRegistered = false;
		}
	}

	/**
	 * Runs the Runnable at once on the calling thread; it does not post it.
	 */
	public void registerSenor() {
		mRegisterSernior.run();
	}

	private Runnable mRegisterSernior = new Runnable() {

		@Override
		public void run() {
			if (bIsSetShakeDev) {
				if (!isStayInRecommendsPage) {
					List<Sensor> msensorList = mSensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER);
					if (msensorList.size() > 0 && !bIsSensorRegistered) {
						// Uses the first accelerometer found; the registerListener result is
						// stored, so a failed registration leaves the flag false and the next
						// onResume tries again.
						Sensor mSensor = msensorList.get(0);
						// 只有加速传感器的监听事件会触发
						bIsSensorRegistered = mSensorMgr.registerListener(CtripHomeActivity.this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
						// Clears the shared shake flag that a fired shake sets, making shaking
						// possible again.
						BusinessCommonParameter.setShakeDevice(false);
					}
				}
			}
		}
	};

	/**
	 * Saves the pause time for checkAndRefreshHome and stops shake listening before super.onPause.
	 */
	@Override
	protected void onPause() {
		saveCurrentTime();
		unregisterSenor();
		bIsStopped = true;
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (bIsSetShakeDev) {
			if (!isStayInRecommendsPage)
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					long curTime = System.currentTimeMillis(); // 获得系统当前的时间
					// Samples closer than 100 ms to the last processed one are skipped, and the
					// skipped ones do not update last_x, last_y or last_z.
					if (curTime - nLastUpdate > 100) { // 开始识别时间
						long diffTime = (curTime - nLastUpdate); // 时间差
						nLastUpdate = curTime; // 刷新最后一次识别的时间
						x = event.values[0]; // X轴的加速度
						y = event.values[1]; // Y轴的加速度
						z = event.values[2]; // Z轴的加速度
						float speed=0;
						// 这几款机型对X轴的变化加权计算
						if (DeviceInfoUtil.getDeviceModel().contains("I9220")||DeviceInfoUtil.getDeviceModel().contains("N7100")||DeviceInfoUtil.getDeviceModel().contains("N7000")||DeviceInfoUtil.getDeviceModel().contains("N7005")) {
							speed = Math.abs((x - last_x) * 1.1f + y - last_y + z - last_z) / diffTime * (float) 10000;
						} else {
							// Example: the axis sum moves from 9.8 to 49.8 over 120 ms, giving 40
							// / 120 * 10000 ≈ 3333, which is above SHAKE_THRESHOLD and counts one
							// shake.
							speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * (float) 10000;
						}
						// Speeds above 500 are only logged with the per-axis offsets.
						if (speed > 500) {
							LogUtil.e("onSensorChanged**speed==" + speed + " =model==" + DeviceInfoUtil.getDeviceModel() + " =Xoffset==" + Math.abs(x - last_x)
								+ " =Yoffset==" + Math.abs(y - last_y) + " =Zoffset==" + Math.abs(z - last_z));
						}
						// The count is cleared only when a shake fires or in unregisterSenor, so
						// three strong samples anywhere within one resumed period can fire.
						if (speed > SHAKE_THRESHOLD) {
							nShakeCount++;
							// Firing also needs no shake in progress, isCanShake set and the home
							// tab (or an empty tag) current; otherwise the count keeps growing.
							CtripFragmentTabHost.TabInfo info = ctripFragmentTabHost.getCurrentTab();
							String tag = info != null ? info.tag : "";
							// 当摇一摇次数达到3次时，触发该操作
							if (nShakeCount >= 3 && !BusinessCommonParameter.getShakeDevice() && isCanShake && (tag.equals(TAG_Home) || StringUtil.emptyOrNull(tag))) {
								nShakeCount = 0;
								BusinessCommonParameter.setShakeDevice(true);
								goShakeHotel();
							}
						}
						last_x = x;
						last_y = y;
						last_z = z;
					}
				}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** 记录查询次数 */
	static int coutn = 0;

	private void goShakeHotel() {
		CtripActionLogUtil.logCode("o_vibrate_hotel");
		bHasCanceled = false; // 每次查询都执行一次重置
		coutn++;
		LogUtil.e("goShakeHotel timer=" + coutn);
		// With a network the location flow starts; without one shaking is disabled until the user
		// dismisses the alert.
		if (NetworkStateUtil.checkNetworkState()) {
			sendGPSService();
		} else {
			isCanShake = false;
			BusinessCommonParameter.setShakeDevice(false);
			CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, TAG_NETWORK_UNAVAILABLE).setBackable(true).setSpaceable(true)
					.setDialogTitle(getString(R.string.title_alert))
					.setDialogContext(getResources().getString(R.string.commom_error_network_unavailable))
					.setPostiveText(getResources().getString(R.string.yes_i_konw))
					.creat();
			CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
		}
	}

	private void sendGPSService() {
		// A cached geo address skips locating; otherwise a cancellable loading dialog is shown and
		// ctLocListener receives the result.
		if (CTLocationUtil.getCachedGeoAddress() != null) {
			checkLocationInfo();
		} else {
			CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_LOCATION_LOADING).setBackable(true).setSpaceable(true)
					.setDialogContext(getString(R.string.location_loading))
					.creat();
			CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
			
			ctLocManager.startLocating(ctLocListener);
		}
	}

	public void checkLocationInfo() {
		// Clears the shake flag before acting, so the next shake can fire.
		BusinessCommonParameter.setShakeDevice(false);
		if (CTLocationUtil.getCachedGeoAddress() != null) {
			// With a cached address the hotel module handles the shake; without one a dialog
			// offers retry, whose positive button calls sendGPSService again.
			Bus.callData(this, "hotel/shake_action");
		} else {
			CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, TAG_SENDLOCATIONERROR).setBackable(true).setSpaceable(true)
					.setDialogTitle(getString(R.string.title_alert))
					.setDialogContext(getString(R.string.location_notice_info_3))
					.setPostiveText(getString(R.string.retry))
					.setNegativeText(getString(R.string.yes_i_konw))
					.creat();
			CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
		}
	}

	/**
	 * Returns the schedule module's answer, or false when that tab's fragment is absent or the bus
	 * returns null; onKeyDown uses true to consume the back press.
	 */
	public boolean removeTraSchChdFrg() {
		if (getSupportFragmentManager() != null) {
			Fragment scheduleMainFG = getSupportFragmentManager().findFragmentByTag(TAG_TRAVELLER);
			if (scheduleMainFG != null) {
				Boolean ret = (Boolean) Bus.callData(getApplicationContext(), "schedule/removeChildFragment", scheduleMainFG);
				if (ret != null) {
					return ret.booleanValue();
				}
			}
		}
		return false;
	}

	/**
	 * Looks up the home fragment lazily and asks it to refresh its focus count.
	 */
	public void showFoucsInfo(){
		if(mHomeFragment==null)
			mHomeFragment = (CtripHomeIndexFragment) getSupportFragmentManager().findFragmentByTag(TAG_Home);
		if (mHomeFragment != null)
			mHomeFragment.setFocusInfoCount();
	}

	/**
	 * 判断是否注册监听
	 */
	public void unregisterFocusReceiver() {
		// The flag is cleared first, so a second call does nothing; the same receiver object was
		// registered both locally and globally, so both registrations are removed in one try.
		if (bIsFocusReceiverRegistered){
			// 注销监听者
			bIsFocusReceiverRegistered = false;
			try{
				LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mFocusNewStateReceiver);
				unregisterReceiver(mFocusNewStateReceiver);
			}
			catch(Exception e){
				LogUtil.e(e.getMessage());
			}
		}
	}
	
	/**
	 * 是否显示新版本提示
	 */
	public boolean isShowVersion() {
		return bShowNewVersion;
	}

	public void setShowVersion(boolean isShow) {
		bShowNewVersion = isShow;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Disables this menu item and swaps in its disabled icon; the menu must already contain
		// the item.
		menu.findItem(4098).setEnabled(false);
		menu.findItem(4098).setIcon(R.drawable.common_nenu_iconindex_disable);
		return true;
	
	}

	/**
	 * Builds and shows an upgrade-style dialog; dismissal rules follow isForceUpdate.
	 */
	public void showExcute(CtripDialogType type, String tag, String title, String context, String positive, String negative) {
		CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
		// Optional upgrade dialogs show at most once a day unless the last package failed its MD5
		// check; showing one writes today's date.
		if (tag.equals(TAG_NEW_VERSION) || tag.equals(TAG_NEW_VERSION_LOW_FLOW)) {
			if (!mUpgradeMd5Fail) {
				if (hasShowUpgradePopToday()){
					return;
				}
			}
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(LAST_UPGRADE_POP_SHOW_TIME, DateUtil.getCurrentDate());
			edit.commit();
		}
		// The MD5 failure override lasts for one dialog only.
		mUpgradeMd5Fail = false;


		if (tag.equals(TAG_FORCE_UPDATE)) {
			CtripActionLogUtil.logCode("force_update_alert");
		} else if (tag.equals(TAG_NEW_VERSION_ZERO)) {	//0流量更新
			CtripActionLogUtil.logCode("zero_update_alert");
		} else if (tag.equals(TAG_NEW_VERSION_LOW_FLOW)) {
			CtripActionLogUtil.logCode("low_flow_update_alert");
		}

		// Back can close an optional upgrade dialog but not a forced one; tapping outside never
		// closes either.
		if (isForceUpdate) {
			builder.setBackable(false).setSpaceable(false);
		} else {
			builder.setBackable(true).setSpaceable(false);
		}
		builder.setDialogTitle(title).setDialogContext(context);
		builder.setPostiveText(positive);
		builder.setNegativeText(negative);
		builder.setGravity(Gravity.LEFT);
		CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
	}

	/**
	 * Compares the stored date with today through DateUtil; an unset key yields an empty string.
	 */
	private boolean hasShowUpgradePopToday() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String lastPopDay = prefs.getString(LAST_UPGRADE_POP_SHOW_TIME, "");
		return DateUtil.dateStringEqulsToday(lastPopDay, 2);
	}

	/**
	 * The title is used as both title and body.
	 */
	public void showExcuteForForceQuit(CtripDialogType type, String tag, String title, String positive, String negative) {
		CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
		builder.setBackable(true).setSpaceable(false);
		builder.setDialogTitle(title).setDialogContext(title);
		builder.setPostiveText(positive);
		builder.setNegativeText(negative);
		builder.setGravity(Gravity.LEFT);
		CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
	}

	private void download(String downUrl) {
		// From API 23 storage permission is a runtime grant; without it the user gets a toast and
		// no download starts.
		if (Build.VERSION.SDK_INT >= 23){
			int permissionExists = PermissionChecker.checkSelfPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE");
			if(permissionExists != PackageManager.PERMISSION_GRANTED){
				Toast.makeText(this,"请到设置->应用->权限中打开SD卡读写权限!",Toast.LENGTH_LONG).show();
				return;
			}
		}
		// sd卡是否可用
		if (CtripAppController.isSDCardAvailaleSize()) {
			// Forced updates show progress in the modal view; others show a toast and report
			// progress in the notification.
			if (isForceUpdate) {
				showDownloadDialog(true);
			} else {
				showDownloadDialog(false);
			}
			// Hands the URL and current version to DownloadCheck to start the download.
			DownloadCheck.bindZeroFlowService(this, downUrl, CtripAppController.getVersion());
		} else {
			Toast.makeText(CtripBaseApplication.getInstance().getBaseContext(), CtripBaseApplication.getInstance().getString(R.string.sd_broken), Toast.LENGTH_LONG).show();
		}
	}
	public CtripFragmentTabHost getCtripFragmentTabHost(){
		return ctripFragmentTabHost;
	}

	/*
	 * 自定义对话框对外接口
	 */
	@Override
	public void onPositiveBtnClick(String tag) {
		// Each upgrade tag needs a network and a non-empty URL before download runs;
		// TAG_NEW_VERSION2 downloads the startup response URL instead of mUrl.
		if (tag.equals(TAG_FORCE_UPDATE)) {
			CtripActionLogUtil.logCode("c_home_force_update_confirm");
			if (NetworkStateUtil.checkNetworkState()) {
				if (!StringUtil.emptyOrNull(mUrl)) {
					download(mUrl);
				}
			} else {
				CommonUtil.showToast(getString(R.string.download_no_network));
			}
		} else if (tag.equals(TAG_NEW_VERSION_ZERO)) {	//0流量安装
			CtripActionLogUtil.logCode("c_zeroflow_install");
			// Installs the package found on disk by sendUpdateMessage without downloading again.
			CtripAppUpdateManager.getInstance().upgradeApp(mSavefilepath, mUrl, getSupportFragmentManager(), TAG_DOWNLOAD_FOR_HOME, mMd5CheckFailCallback);
		} else if (tag.equals(TAG_NEW_VERSION)) {	//完整包更新
			// Start time is recorded before download so onDownloadFinish can log the duration.
			mDownloadStartTime = System.currentTimeMillis();
			CtripActionLogUtil.logCode("c_home_update_confirm");
			if (mUpdateFromPush) {
				CtripActionLogUtil.logCode("c_home_push_update_confirm");
			}
			if (NetworkStateUtil.checkNetworkState()) {
				if (!StringUtil.emptyOrNull(mUrl)) {
					download(mUrl);
				}
			} else {
				CommonUtil.showToast(getString(R.string.download_no_network));
			}
		} else if(tag.equals(TAG_NEW_VERSION_LOW_FLOW)) {	//差分包更新
			mDownloadStartTime = System.currentTimeMillis();
			HashMap<String, String> map = new HashMap<String, String>();
	    	map.put("network_type", NetworkStateUtil.getNetworkTypeInfo());
            CtripActionLogUtil.logCode("c_lowflow_upgrade", map);
			if (NetworkStateUtil.checkNetworkState()) {
				if (!StringUtil.emptyOrNull(mUrl)) {
					download(mUrl);
				}
			} else {
				CommonUtil.showToast(getString(R.string.download_no_network));
			}
		} else if (tag.equals(TAG_NEW_VERSION2)) {
			if (NetworkStateUtil.checkNetworkState()) {
				if (!StringUtil.emptyOrNull(CtripAppController.getStartUpResponseUrl())) {
					download(CtripAppController.getStartUpResponseUrl());
				}
			} else {
				CommonUtil.showToast(getString(R.string.download_no_network));
			}
		}else if(tag.equals(TAG_FORCE_QUIT)||tag.equals(TAG_SHOWCLOSEAPPVIEW)) {
			CtripActionLogUtil.logCode("c_downloading_force_quit");
			quit();
		} else if(tag.equals(TAG_SENDLOCATIONERROR)) {
			// Retry from the location-error dialog runs the location flow again.
			sendGPSService();
		} else if(tag.equals(TAG_MD5CHECK_FAIL)){
			// Retry after an MD5 failure starts a fresh update check.
			CtripBaseApplication.getInstance().sendCheckAppUpdate();
		}

	}

	/**
	 * Any tag quits when a forced update is pending; otherwise a time one second from now is
	 * stored under spEndTime in the keyHomeTime preferences.
	 */
	@Override
	public void onNegtiveBtnClick(String tag) {
		if (tag.equals(TAG_NEW_VERSION)) {
			CtripActionLogUtil.logCode("c_home_update_cancel");
			if(mUpdateFromPush){
				CtripActionLogUtil.logCode("c_home_push_update_cancel");
			}
		}
		if (tag.equals(TAG_NEW_VERSION_LOW_FLOW)) {
			CtripActionLogUtil.logCode("c_low_flow_update_cancel");
		}
		if (tag.equals(TAG_NEW_VERSION_ZERO)) {
			CtripActionLogUtil.logCode("c_zero_update_cancel");
		}

		if (tag.equals(TAG_FORCE_QUIT)) {
			CtripActionLogUtil.logCode("c_downloading_not_quit");
		}
	
		if (isForceUpdate) {
			quit();
		} else {
			long spEndTime = System.currentTimeMillis() + 1000;
			SharedPreferences prefs = getSharedPreferences("keyHomeTime", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong("spEndTime", spEndTime);
			edit.commit();
		}
	}

	/**
	 * Dismissing a network or location-unavailable alert allows shaking again; dismissing the
	 * loading dialog sets bHasCanceled so the pending location callback does nothing.
	 */
	@Override
	public void onSingleBtnClick(String tag) {
		if(tag.equals(TAG_NETWORK_UNAVAILABLE) || tag.equals(TAG_LOCATION_UNAVAILABLE)){
			isCanShake = true;
		}else if(tag.equals(TAG_LOCATION_LOADING)){
			bHasCanceled = true;
			BusinessCommonParameter.setShakeDevice(false);
			
		}
	}

	/**
	 * Creates the progress view and, in the modal case, shows it through a CUSTOMER dialog; in
	 * both cases it builds a fresh notification for progress.
	 */
	private void showDownloadDialog(boolean bIsInProcessView) {
		this.bIsInProcessView = bIsInProcessView;
		if (this.bIsInProcessView) {
			mDownLoadProcessView = new CtripDownLoadProcessView(CtripHomeActivity.this);
			mDownLoadProcessView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			((TextView)mDownLoadProcessView.findViewById(R.id.tvCancelUpdate)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					quit();
				}
			});
	        // A forced update's progress dialog cannot be closed by back or by tapping outside;
	        // its cancel button quits the app.
	        if(isForceUpdate){
	        	getProcessDownloadDialog(false,false,TAG_DOWNLOAD_FOR_HOME);
	        }else{
	        	getProcessDownloadDialog(true,true,TAG_DOWNLOAD_FOR_HOME);
	        }
		} else {
			mDownLoadProcessView = new CtripDownLoadProcessView(CtripHomeActivity.this);
			mDownLoadProcessView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			Toast.makeText(CtripBaseApplication.getInstance().getBaseContext(), CtripBaseApplication.getInstance().getString(R.string.download_is_in_progress), Toast.LENGTH_LONG).show();
		}

		// The notification's content intent wraps an empty Intent.
		PendingIntent emptyPendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The manager is created once and kept; the notification is rebuilt for each download.
		if(null == mNotificationManager) {
			mNotificationManager = NotificationUtil.createNotificationManager(this);
		}
		mNotification = NotificationUtil.createUpgradeNotification(this);
		mNotification.icon = R.drawable.common_ic_launcher;
		mNotification.tickerText = "正在下载";
		mNotification.contentView = new RemoteViews(getPackageName(), R.layout.common_download_notice_content_view);
		mNotification.contentIntent = emptyPendingIntent;
		mNotification.contentView.setViewVisibility(R.id.download_progress, View.VISIBLE);
	}

	/**
	 * Registers mFocusNewStateReceiver once, locally for all actions and globally for all but the
	 * two upgrade actions, then checks the login ticket.
	 */
	private void registerReceiver() {
		if (!bIsFocusReceiverRegistered) {
			/** 注册自定义消息广播的监听者 */
			final IntentFilter intentFilter = new IntentFilter();

			intentFilter.addAction("FOCUS_FLIGHT_TAG");
			intentFilter.addAction("LOW_PRICE_TAG");
			intentFilter.addAction("URGENT_NOTICE_TAG");
			intentFilter.addAction("NEW_VERSION_TAG");
			intentFilter.addAction("FORCE_UPDATE_TAG");
			intentFilter.addAction("HOTEL_ORDER_TAG");

			intentFilter.addAction("CTRIP_AD_UPDATE");
			intentFilter.addAction("TRAVEL_LIST_NUM");

			intentFilter.addAction("TAG_UPDATE_NATIVE_PAGE");
			intentFilter.addAction("LOGINTICKT_CHECK_FINISH");
			intentFilter.addAction("ctrip.android.view.action.BADGE_UPDATE");
			intentFilter.addAction("ABTEST_REQ_FINISH");

			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mFocusNewStateReceiver, intentFilter);

			// 升级相关的广播（携带下载地址）只通过应用内广播接收
			final IntentFilter globalIntentFilter = new IntentFilter();
			// Copies every action except NEW_VERSION_TAG and FORCE_UPDATE_TAG, so the global
			// registration never receives those two.
			for (int i = 0; i < intentFilter.countActions(); i++) {
				String filterAction = intentFilter.getAction(i);
				if (!"NEW_VERSION_TAG".equals(filterAction) && !"FORCE_UPDATE_TAG".equals(filterAction)) {
					globalIntentFilter.addAction(filterAction);
				}
			}
			registerReceiver(mFocusNewStateReceiver, globalIntentFilter);

			// 完成注册
			bIsFocusReceiverRegistered = true;
			//对登录状态进行检查
			if (!LoginUtil.getInstance().isLoginTicketValid()) {
				// An invalid login ticket at registration shows the expiry dialog.
				LogUtil.e("auth alert");
				CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "LOGINTICKT_CHECK_FINISH").setBackable(true).setSpaceable(true)
						.setDialogContext("您的登陆状态已过期，为了您的账号安全请尝试重新登录。")
						.setPostiveText(getResources().getString(R.string.yes_i_konw))
						.creat();
				CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
			}
		}
	}

	/**
	 * CtripHomeActivity自定义广播，用以接受其他意图广播
	 */
	private BroadcastReceiver mFocusNewStateReceiver = new BroadcastReceiver() {
		// Dispatches on the action; FOCUS_FLIGHT_TAG and ABTEST_REQ_FINISH are received but do
		// nothing.
		@Override
		public void onReceive(Context context, Intent intent) {
			String title = intent.getStringExtra("MESSAGE_TITLE");
			if ("FOCUS_FLIGHT_TAG".equals(intent.getAction())) {

			} else if ("FORCE_UPDATE_TAG".equals(intent.getAction())) {
				// In these broadcasts the message extra holds the body text and message_model
				// holds the download URL.
				String message_model = intent.getStringExtra("message");
				mUrl = intent.getStringExtra("message_model");
				isForceUpdate = ApplicationCache.getInstance().getBootServiceDataModel().isForceUpdate;
				showExcute(CtripDialogType.UPGRADE, TAG_FORCE_UPDATE, title, message_model, "立即升级", "取消退出");
				CtripAppController.setForceUpdate(false);

			} else if ("NEW_VERSION_TAG".equals(intent.getAction())) {
				// Stores the dialog text and URL, then lets checkUpgradeImage decide when to show
				// it.
				bIsNeedShowNewVersion = true;

				newVersionTitle = intent.getStringExtra("MESSAGE_TITLE");
				newVersionMessage = intent.getStringExtra("message");
				mUrl = intent.getStringExtra("message_model");
				checkUpgradeImage();
			} else if ("CTRIP_AD_UPDATE".equals(intent.getAction())) {
				Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(TAG_Home);
				if (homeFragment != null && homeFragment instanceof CtripHomeIndexFragment) {
					((CtripHomeIndexFragment) homeFragment).updateBottomSaleAd();
				}

			} else if("TRAVEL_LIST_NUM".equals(intent.getAction())){
				// The red point for new orders is set only when the cached count is above 0; it is
				// never cleared here.
				if(SessionCache.getInstance().getOrderNumForTravleList() > 0){
					setIsShowRedPointNewOrder(true);
				}
			}else if("TAG_UPDATE_NATIVE_PAGE".equals(intent.getAction())){
				// Expects JSON with a pageName; only the use-car order-finished page triggers the
				// schedule update, on a worker thread. Malformed JSON is printed and dropped.
				String message1 = intent.getStringExtra("info");
				if(!StringUtil.emptyOrNull(message1)){
					try {
						JSONObject mJsonObject = new JSONObject(message1);
						String pageName = mJsonObject.getString("pageName");
						if(!StringUtil.emptyOrNull(pageName)&&pageName.equalsIgnoreCase("use_car_order_finished_notification")){
							TaskController.get().executeRunnableOnThread(new Runnable() {
								@Override
								public void run()
								{
									try
									{
										Bus.callData(getApplicationContext(), "schedule/order_complete");
									}
									catch (Exception e)
									{
										LogUtil.e("call addAnOrder error");
									}
								}
							});
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("ctrip.android.view.action.BADGE_UPDATE".equals(intent.getAction())) {
					// A missing badge_num counts as 0; the count goes to the home fragment, the
					// message center and the TAG_Myctrip module.
					int badgeNum=intent.getIntExtra("badge_num",0);
					CtripHomeIndexFragment homeFragment = (CtripHomeIndexFragment) getSupportFragmentManager().findFragmentByTag(TAG_Home);
					if (homeFragment != null)
						homeFragment.setHomeMessageNum(badgeNum);
					CtripMessageCenterManager.getInstance().setLatestBadgeNum(badgeNum);
					// 调用设置通知中心
					Bus.callData(CtripHomeActivity.this, "myctrip/refreshMessageCount");
				
				
			} else if ("LOGINTICKT_CHECK_FINISH".equals(intent.getAction())) {
				//对登陆状态进行检查
				LogUtil.e("auth alert");
				if (!LoginUtil.getInstance().isLoginTicketValid()) {
					CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "LOGINTICKT_CHECK_FINISH").setBackable(true).setSpaceable(true)
							.setDialogContext("您的登录状态已过期，为了您的账号安全请尝试重新登录。")
							.setPostiveText(getResources().getString(R.string.yes_i_konw))
							.creat();
					CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, CtripHomeActivity.this);
				}
				// After the ticket check, member logins on phones also trigger the TAG_Myctrip
				// statistics check with the read listener.
				if (ApplicationCache.getInstance().getLoginStatus() == ApplicationCache.LoginStatusEnum.MemberLogin && !DeviceInfoUtil.isTablet()) {
					Bus.callData(CtripHomeActivity.this, "myctrip/statisticsCheck", myctripOnMessageReadListener);
				}
			}else if("ABTEST_REQ_FINISH".equals(intent.getAction())){
			}
		}

	};

	/**
	 * Does nothing unless a new version is pending; with no display image the dialog request goes
	 * straight out, a request deferred earlier is retried, and otherwise the image loads first.
	 */
	public void checkUpgradeImage() {
		if (bIsNeedShowNewVersion) {
			if(mUpgradeImage == null)
				mUpgradeImage = new ImageView(this);
			String url = ApplicationCache.getInstance().getBootServiceDataModel().displayImageUrl;
			if(StringUtil.emptyOrNull(url)){
				sendUpdateMessage(false);
			} else if (mHasNotShown) {
				// A request deferred earlier while not on home is retried here.
				sendUpdateMessage(true);
				
			} else if (StringUtil.emptyOrNull(ImageLoader.getInstance().getLoadingUriForView(mUpgradeImage))) {
				// Loads only when the view has no load in progress, so repeated broadcasts do not
				// start parallel loads; success, failure and cancel all lead to the dialog.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageLoader.getInstance().displayImage(url, mUpgradeImage, options,new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							sendUpdateMessage(true); 
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							sendUpdateMessage(true);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							sendUpdateMessage(true);
						}
					});

			}
		}
	}
	/**
	 * True when a dialog request was deferred after its image step finished, so checkUpgradeImage
	 * can resend without reloading.
	 */
	private boolean mHasNotShown = false;
	/**
	 * Shows the upgrade dialog only on the home tab while not stopped; otherwise the request stays
	 * pending and, when isHasShowed is true, is marked for resend.
	 */
	public void sendUpdateMessage(boolean isHasShowed) {
		if (bIsNeedShowNewVersion) {
			if (ctripFragmentTabHost.getCurrentTabTag().equals(TAG_Home) && !bIsStopped) {
				bIsNeedShowNewVersion = false;
				mHasNotShown = false;
				
				CtripActionLogUtil.logCode("home_update_alert");
				if(mUpdateFromPush){
					CtripActionLogUtil.logCode("home_push_update_alert");
				}
				TaskController.get().executeRunnableOnThread(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.what = MSG_UPGRADE_APP;
						Bundle bundle = new Bundle();
						bundle.putString("title", newVersionTitle);
						bundle.putString("message", newVersionMessage);
						msg.setData(bundle);
						
						try {
							// Runs off the UI thread because the downloader checks the disk; a
							// package already downloaded for this version marks the message as
							// downloaded and records its path.
							FileDownloader fileDownloader = new FileDownloader(getApplicationContext(), mUrl, new File(FileDownloaderManager.getInstance().getSavePath()), 2, CtripAppController.getVersion(), "task.xml");
							boolean result = fileDownloader.checkFileDownloaded(CtripAppController.getVersion());
							if (result) {
								bundle.putBoolean("downloaded", true);
								mSavefilepath = fileDownloader.getSaveFilePath();
								mHandler.sendMessage(msg);
							} else {
								mHandler.sendMessage(msg);
							}
						} catch (Exception e) {
							// Any failure in the check still sends the message, so the normal
							// update dialog appears.
							mHandler.sendMessage(msg);
						}
					}
				});
			} else {
				bIsNeedShowNewVersion = true;
				if(isHasShowed)
				mHasNotShown = true;
			}
		}
	}

	/**
	 * Registers itself with CtripAppController; its finish callback does nothing.
	 */
	private class AutoLoginListener implements AutoLoginChangeListener{
		@Override
        public void autoLoginFinish(boolean result) {
        }

		public void registerAutoLogin() {
			CtripAppController.registerAutoLoginChangeListener(this);
		}

		public void unregisterAutoLogin(){
			CtripAppController.unregisterAutoLoginChangeListener(this);
		}
	}

	/**
	 * These helpers fetch fragment classes and flags from other modules by bus key, so initView
	 * depends on those modules answering.
	 */
	public static Class getScheduleMainFragmentClass() {
		return (Class) Bus.callData(null, "schedule/inquireScheduleMainFragmentClass");
	}

	public static Class getCustomerServiceMainFragmentClass() {
		return (Class) Bus.callData(null, "customerservice/inquireCustomerServiceMainFragmentClass");
	}

	public static void setIsShowRedPointNewOrder(boolean show) {
		Bus.callData(null, "schedule/setShowRedPointNewOrder", show);
	}

	public static Class getVoiceMainFragmentClass() {
		return (Class) Bus.callData(null, "voice/VoiceMainFragmentClass");
	}

	/**
	 * Adds a fifth tab and shows the ad image; the ad view is not in viewTabContainer, so a tap
	 * deselects the four tab views and the TAG_AD branch switches tabs.
	 */
	public void refreshTabBarAd(Bitmap bitmap) {
		if (ctripFragmentTabHost != null) {
			Bundle args = new Bundle();
			args.putString("tag", "**" + 4 + "**");
			ctripFragmentTabHost.addTab(TAG_AD, CtripHomeTabAdFragment.class, CtripHomeTabAdFragment.appendArgument(args));
			ImageView adTabView = (ImageView) ctripFragmentTabHost.findViewById(R.id.home_tab_ad);
			adTabView.setImageBitmap(bitmap);
			adTabView.setOnClickListener(clickListener);
			adTabView.setVisibility(View.VISIBLE);
		}
	}

	private int mVoiceEntryType = -1;
	/**
	 * Both callbacks are empty.
	 */
	private BaseServerInterface mFlightNumServerInterFace = new CtripServerInterfaceNormal() {

		@Override
		public void bussinessSuccess(String tag, ResponseModel model, boolean isLastPage) {

		}

		@Override
		public void bussinessFail(String tag, ResponseModel model, boolean needresub) {

		}

	};
	
	/**
	 * A tap on the current tab does nothing; otherwise the tab switches, selection flags follow
	 * the tapped id, and the per-tab branch logs and closes leftover schedule or voice fragments.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ctripFragmentTabHost == null)
				return;

			int newViewId = v.getId();
			CtripFragmentTabHost.TabInfo info = ctripFragmentTabHost.getCurrentTab();
			String tag = info != null ? info.tag : "";
			for (View tabContatiner : viewTabContainer) {
				if (tabContatiner.getId() == newViewId) {
					if (tag.equals(tabContatiner.getTag())) {
						return;
					}
					ctripFragmentTabHost.setCurrentTabByTag((String)tabContatiner.getTag());
					break;
				}
			}

			for(View tabContatiner : viewTabContainer) {
				if (tabContatiner.getId() == newViewId)
					tabContatiner.setSelected(true);
				else
					tabContatiner.setSelected(false);
			}

			// Going home closes the schedule child fragments and the voice inquiry fragment.
			if(newViewId == R.id.home) {
				CtripActionLogUtil.logCode("c_home");
				removeTraSchChdFrg();
				removeVoiceInquireFragment();
			}else if(newViewId == R.id.traveller){
				// The badge field records whether the schedule red dot was showing when tapped.
				Map<String, String> homeTabClickSelectMap = new HashMap<String, String>();
				if(mCtripTabHostMessageButton!=null){
					if(mCtripTabHostMessageButton.getMessageIconStatus()){
						homeTabClickSelectMap.put("badge", "T");	
					}else{
						homeTabClickSelectMap.put("badge", "F");	
					}
				}
				CtripActionLogUtil.logCode("c_vacation_schedule", homeTabClickSelectMap);
				removeTraSchChdFrg();
				removeVoiceInquireFragment();
				if(getSupportFragmentManager() != null){
					Fragment scheduleFT = getSupportFragmentManager().findFragmentByTag(TAG_TRAVELLER);
					Bus.callData(getApplicationContext(), "schedule/table_on_click", tag.equals(TAG_TRAVELLER), scheduleFT);
				}

			}else if (newViewId == R.id.call) {
				Map<String, String> homeTabClickSelectMap = new HashMap<String, String>();
				homeTabClickSelectMap.put("badge", "F");
				CtripActionLogUtil.logCode("c_callcenter", homeTabClickSelectMap);
				removeTraSchChdFrg();
				// Entering the voice tab by tap resets the entry type that onNewIntent may have
				// set.
				mVoiceEntryType = -1;
			}else if(newViewId==R.id.myctrip){
				Map<String, String> homeTabClickSelectMap = new HashMap<String, String>();	
				if(myCtripRedDot !=null && myCtripRedDot.getVisibility() == View.VISIBLE){
					homeTabClickSelectMap.put("badge", "T");				
				}else{
					homeTabClickSelectMap.put("badge", "F");				
				}
				CtripActionLogUtil.logCode("c_my_ctrip", homeTabClickSelectMap);
				removeTraSchChdFrg();
				removeVoiceInquireFragment();
				if (DeviceInfoUtil.isTablet()) {
					Bus.callData(CtripHomeActivity.this, "myctrip/gotoMyCtrip");
				} else {
					// On phones, a flight-city data refresh starts when the database says one is
					// needed and none is running; the updating flag blocks duplicate requests
					// until success or failure clears it.
					if (!CtripAppController.isUpdatingFlightCity() && OtherDBUtil.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_FLIGHTCITY_VERSION_NAME) == 1) {
						CtripAppController.setUpdatingFlightCity(true);
						SenderResultModel resultModel = LoadSender.getInstance().sendGetAirportCityData();
						CtripBussinessExchangeModel.BussinessSendModelBuilder modelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
						modelBuilder.setbIsCancleable(true);
						modelBuilder.addServerInterface(new BaseServerInterface(){
							@Override
							public void bussinessStar(SenderResultModel resultModel) {
							}
							@Override
							public void bussinessSuccess(String tag, ResponseModel model, boolean needResub) {
								CtripAppController.setUpdatingFlightCity(false);
								CitySelectController.getInstance().incrementalUpdateSuccess(4132);
							}
							@Override
							public void bussinessFail(String tag, ResponseModel model, boolean needResub) {
								CtripAppController.setUpdatingFlightCity(false);
								CitySelectController.getInstance().incrementalUpdateFailed(4132);
							}

							@Override
							public void bussinessCancel(String tag, ResponseModel model) {
							}
						});
						CtripServerManager.getTargetNow(modelBuilder.create(), null, CtripHomeActivity.this);
					} 
				}
			} else if (newViewId == R.id.home_tab_ad) {
				// Switches to the ad tab only when it is not already current.
				if (!TAG_AD.equals(tag)) {
					ctripFragmentTabHost.setCurrentTabByTag(TAG_AD);
					CtripActionLogUtil.logCode("c_bar_promotion");
					removeTraSchChdFrg();
					removeVoiceInquireFragment();
				}

			}
		}
	};

	/**
	 * Sets both the dot and canShow; with canShow false, onMessageRead no longer shows the dot.
	 */
	public void setMyctripBadgeCanshow(boolean canShow){
		// 显示和隐藏红点
		this.canShow = canShow;
		int visible = this.canShow ? View.VISIBLE : View.INVISIBLE;
		if (myCtripRedDot != null) {
			myCtripRedDot.setVisibility(visible);
		}
		
	}
	/**
	 * Passed to the schedule module in onCreate so it can trigger a badge refresh through
	 * mHandler.
	 */
	final IHomeRefreshBtnNumber bottomRefresh = new IHomeRefreshBtnNumber() {

		@Override
		public void refresh() {
			refreshTravelScheduleBtnNumber();

		}
	};

	public View getTabHostIndexView() {
		return findViewById(R.id.tab_host_index);
	}
	
	/**
	 * Reports whether the voice module sees an open FAQ fragment; a null bus result counts as
	 * false.
	 */
	private boolean isExistVoiceFaqFrg() {
		Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("VoiceFAQListFragment");
		return Boolean.TRUE == (Boolean) Bus.callData(null, "voice/isExistVoiceFaqFrg", fragmentByTag);
	}
	
	private Fragment voiceFragment;
	/**
	 * Held until back or a tab change; removeVoiceInquireFragment clears it.
	 */
	public void setVoiceFragment(Fragment voiceFragment){
		this.voiceFragment = voiceFragment;
	}
	/**
	 * Removes the voice fragment only when the bus confirms it is an inquiry fragment, then pops
	 * the whole back stack.
	 */
	private void removeVoiceInquireFragment(){
		if(voiceFragment != null && (Boolean)Bus.callData(null,"voice/instanceof_voiceinquirefragment",voiceFragment)){
			CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(),voiceFragment);
			while(getSupportFragmentManager().getBackStackEntryCount()>0){
				getSupportFragmentManager().popBackStackImmediate();
			}
			voiceFragment = null;
		}				
	}

	/**
	 * Requests fine location with request code 1; only a grant leads to checkAndLocating, and
	 * denial or errors are ignored.
	 */
	private void checkLocationPermission() {
		String[] mPermissionList = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
		PermissionsDispatcher.checkPermissions(this, 1, new PermissionListener() {
			@Override
			public void onPermissionsGranted(int requestCode,int[] grantResults,String... permission) {
				if(permission == null || permission.length<=0)return;
				for(int i=0;i<permission.length;i++){
					if("android.permission.ACCESS_FINE_LOCATION" == permission[i]){
					checkAndLocating();
				}}
			}

			@Override
			public void onPermissionsDenied(int requestCode,int[] grantResults,String... permission) {

			}

			@Override
			public void onShowRequestPermissionRationale(int requestCode,boolean always,String... permission) {

			}
			@Override
			public void onPermissionsError(int requestCode,int[] grantResults,String errorMsg,String... permission) {

			}
		},false,mPermissionList);
	}

	public void removeAutoLoginListener(){
		if(autoLoginListener!=null){
			autoLoginListener.unregisterAutoLogin();
		}
	}

	private static final String HOME_LAST_LOCATING_TIME = "homeLastLocatingTime";
	private static final String HOME_LAST_GEOFENCE_TIME = "homeLastGeofenceTime";
	/**
	 * Geofence interval of 6 hours in ms.
	 */
	private static final long GEOFENCE_INTERVAL = 6 * 60 * 60 * 1000; // 6h
	/**
	 * Minimum gap of 180 s between locate requests.
	 */
	private static final long MAX_LOCATING_TIME = 180 * 1000;

	/**
	 * Cleared after the first sale-data refresh so it runs at most once per instance.
	 */
	private boolean needRefreshHomeExtensionSale = true;

	/**
	 * Locates when no city is cached or more than MAX_LOCATING_TIME has passed since the last
	 * request, e.g. last at 100000 ms and now 250000 ms is 150 s, so it skips when a city is
	 * cached.
	 */
	private void checkAndLocating() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		long lastLocatingTime = prefs.getLong(HOME_LAST_LOCATING_TIME, 0);
		long curTime = System.currentTimeMillis();
		LogUtil.d("checkAndLocating lastLocatingTime:" + lastLocatingTime);
		if(!checkCachedCtripCtiyEffective() || curTime - lastLocatingTime > MAX_LOCATING_TIME) {
			CtripActionLogUtil.initAppEnvironment(this);
			// Locates with a 15 s timeout; on an address it works on the UI thread, loads a page
			// in a throwaway WebView once for overseas locations, and refreshes home sale data
			// once when the layout result is not A.
			CTLocationManager.getInstance(this).startLocating(15 * 1000, new CTLocationListener() {
				@Override
				public void onGeoAddressSuccess(CTGeoAddress address) {
					CtripHomeActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (!isDnsPrefetched && CTLocationUtil.getCachedCountryType() == CTCountryType.OVERSEA) {
									WebView webview = new WebView(CtripHomeActivity.this);
									webview.loadUrl(
											"http://m.travel.example/do_not_delete/dns-prefetch.html?rnd=" +
													SystemClock.elapsedRealtime());
									isDnsPrefetched = true;
								}
								if (needRefreshHomeExtensionSale) {
									if (!CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A")) {
										needRefreshHomeExtensionSale = false;
										CtripHomeIndexFragment fragment = (CtripHomeIndexFragment) getSupportFragmentManager().findFragmentByTag(TAG_Home);
										if (fragment != null) {
											CtripHomeIndexUtil.getInstance().getHomeSaleData(fragment, false, false);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}, true);
			// The time is saved when locating starts, whatever its outcome, so the 180 s gap
			// counts from the request.
			prefs.edit().putLong(HOME_LAST_LOCATING_TIME, curTime).commit();
			LogUtil.d("checkAndLocating curTime:" + curTime);
		}
	}

	private boolean checkCachedCtripCtiyEffective() {
		return CTLocationUtil.getCachedCtripCity() != null;
	}

	/**
	 * Opens the splash ad's detail URL in the H5 container; no intent or no URL means nothing
	 * happens.
	 */
	private void checkSplashAd(Intent intent) {
		if (intent == null) {
			return;
		}
		String detailUrl = intent.getStringExtra("ctrip_splash_ad_detail_url");
		if (StringUtil.emptyOrNull(detailUrl)) {
			return;
		}
		CtripH5Manager.openUrl(CtripHomeActivity.this, detailUrl, null);
	}

	/**
	 * Adds a draggable overlay button through WindowManager; a tap that moved less than 5 px opens
	 * the IP configuration screen.
	 */
	private void initFloatBtn() {
		Button debugButton = new Button(getApplicationContext());
		debugButton.setBackgroundResource(R.drawable.common_bug_img);
		final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = 2002; // TYPE_PHONE
		params.format = 1; // RGBA_8888
		params.flags = 40; // FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL
		params.width = 100;
		params.height = 100;
		params.gravity = 51; // TOP | LEFT
		params.x = DeviceInfoUtil.getPixelFromDip(55.0F);
		params.y = 0;
		windowManager.addView(debugButton, params);
		// Returning true consumes every event so the drag keeps receiving moves.
		debugButton.setOnTouchListener(new View.OnTouchListener() {
			private float downX;
			private float downY;
			private float rawDownX;
			private float rawDownY;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					rawDownX = event.getRawX();
					rawDownY = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					// 几乎没有移动时视为点击，打开IP配置页
					if (Math.abs(event.getRawX() - rawDownX) < 5.0F && Math.abs(event.getRawY() - rawDownY) < 5.0F) {
						Intent intent = new Intent(view.getContext(), SettingCtripIpConfigActivity.class);
						startActivity(intent);
					}
					break;
				// Moves the window so the finger keeps its offset inside the button, less the
				// status bar height.
				case MotionEvent.ACTION_MOVE:
					params.x = (int) (event.getRawX() - downX);
					params.y = (int) (event.getRawY() - getStatusBarHeight() - downY);
					windowManager.updateViewLayout(view, params);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Reads the status bar height through reflection on the internal dimen class; on failure it
	 * stays 0 and the lookup is retried next call.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				int resourceId = (Integer) dimenClass.getField("status_bar_height").get(dimen);
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * A CUSTOMER dialog gets its content from getCustomerView, which returns mDownLoadProcessView
	 * for the download tag.
	 */
	private void getProcessDownloadDialog(boolean backable, boolean spaceable, String tag) {
		CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, tag)
				.setBackable(backable).setSpaceable(spaceable).creat();
		CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
	}

	/**
	 * Returns the progress view only for TAG_DOWNLOAD_FOR_HOME; any other or empty tag gets null.
	 */
	public View getCustomerView(String tag) {
		return !StringUtil.emptyOrNull(tag) && TAG_DOWNLOAD_FOR_HOME.equals(tag) ? mDownLoadProcessView : null;
	}

	/**
	 * Leaving the progress dialog moves further progress to the notification.
	 */
	public void onSpaceClick(String tag) {
		mDownLoadProcessView = null;
		bIsInProcessView = false;
	}

	public void onCanceled(String tag) {
		mDownLoadProcessView = null;
		bIsInProcessView = false;
	}

	public int getmVoiceEntryType() {
		return mVoiceEntryType;
	}
	
	/**
	 * While a fragment tagged UserInfoEditFragment exists, back is swallowed.
	 */
	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager() == null
				|| getSupportFragmentManager().findFragmentByTag("UserInfoEditFragment") == null) {
			super.onBackPressed();
		}
	}

	/**
	 * Shows the dot when low-price unread and unsubmitted orders sum above 0; it never hides it.
	 */
	@Deprecated
	public void updateMyctripNumberHomeActivity() {
		int lowPriceNum = (Integer) Bus.callData(this, "flight/getLowPriceUnReadCount");
		int orderNum = OtherDBUtil.getAllTodayUnsubmitOrderCount();
		SessionCache.getInstance().getUnReadInfoViewModel(); 
		int OtherNum = (0);
		if (myCtripRedDot != null && (lowPriceNum //
				+ orderNum// 全部未提交的订单信息
				+ OtherNum) > 0) {
			myCtripRedDot.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The callback may arrive off the UI thread, so the dialog is built in runOnUiThread; its
	 * retry button starts a new update check.
	 */
	private CtripAppUpdateManager.Md5CheckFailCallBack mMd5CheckFailCallback = new CtripAppUpdateManager.Md5CheckFailCallBack(){
		@Override
		public void onMd5CheckFail(){
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					mUpgradeMd5Fail = true;
					CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, TAG_MD5CHECK_FAIL)
							.setDialogContext(getString(R.string.md5check_fail))
							.setPostiveText(getString(R.string.retry))
							.setNegativeText(getString(R.string.cancel))
							.creat();
					CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, CtripHomeActivity.this);
				}				
			});
		}
	};
	
	/**
	 * Gate for the TAG_Myctrip red dot, set by setMyctripBadgeCanshow.
	 */
	private boolean canShow = true;

	/**
	 * 清除首页缓存的Tab信息
	 */
	public void clearTabCache() {
		// Empties the lists so showHolidayTab can collect a fresh set.
		mTabIds.clear();
		mTabDrawables.clear();
		mTabTextColors.clear();
	}
	
	/**
	 * On phones, a MemberGradeUpCacheBean in the extras switches to the TAG_Myctrip tab if needed
	 * and forwards the model to its fragment.
	 */
	private void checkAndGotoMyctripUserinfo(Intent intent){
		if(intent != null && null != intent.getExtras()){
			 CtripPageExchangeModel savedModel = intent.getExtras().getParcelable(
					"CtripBaseExchangeModel");
			if(savedModel != null){
				 CacheBean model = savedModel.getViewData();
				if(model != null && model instanceof MemberGradeUpCacheBean && !DeviceInfoUtil.isTablet() ){
						CtripFragmentTabHost.TabInfo tabInfo = ctripFragmentTabHost.getCurrentTab();
						if(!TAG_Myctrip.equals(tabInfo.tag)){
							ctripFragmentTabHost.setCurrentTabByTag(TAG_Myctrip);
							homeTabView.setSelected(false);
							scheduleTabView.setSelected(false);
							callTabView.setSelected(false);
							myCtripTabView.setSelected(true);
						}
						Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG_Myctrip);
						if(findFragmentByTag != null){
							Bus.callData(this, "myctrip/gotoMyAccount",findFragmentByTag,savedModel);
						}
				}
			}
			
		}
	}
	/**
	 * Shows the dot when travel, unpaid and uncommented counts sum above 0 and canShow is set; it
	 * never hides it.
	 */
	private MyCtripConstants.OnMessageReadListener myctripOnMessageReadListener = new MyCtripConstants.OnMessageReadListener() {

		@Override
		public void onMessageRead() {
			if (myCtripRedDot != null) {
				UnReadInfoViewModel unReadInfoModel = SessionCache.getInstance().getUnReadInfoViewModel(); 
				int myCtripTravel = unReadInfoModel.myCtripUnTravelOrderNum;
				int unPayMyCtrip = unReadInfoModel.myCtripUnpayOrderNum;
				int unCommentMyCtrip = unReadInfoModel.myCtripUnCommentOrderNum;
				// Logs only on the change from hidden to shown; e.g. 2 unpaid and 1 uncommented
				// give type UnpayOrder,UncommentOrder, while only travel orders give an empty
				// type.
				if (canShow && (myCtripTravel + unPayMyCtrip + unCommentMyCtrip > 0)) {
					if (myCtripRedDot.getVisibility() != View.VISIBLE) {
						Map<String, String> homeTabClickSelectMap = new HashMap<String, String>();
						StringBuffer buffer = new StringBuffer();
						if (unPayMyCtrip > 0) {
							buffer.append("UnpayOrder,");
						}
						if (unCommentMyCtrip > 0) {
							buffer.append("UncommentOrder,");
						}
						homeTabClickSelectMap.put("module", "Myctrip");
						// 去掉末尾的逗号
						homeTabClickSelectMap.put("type", buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "");
						CtripActionLogUtil.logTrace("o_bar_badge", homeTabClickSelectMap);
					}
					myCtripRedDot.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	
	/**
	 * Parallel lists filled by showHolidayTab; index i of each belongs to the same tab.
	 */
	private ArrayList<Integer> mTabIds = new ArrayList<Integer>();
	private ArrayList<Drawable> mTabDrawables = new ArrayList<Drawable>();
	private ArrayList<ColorStateList> mTabTextColors = new ArrayList<ColorStateList>();
	
	/**
	 * Collects one tab per call and applies them only when the count equals half of mDynamicTabs
	 * rounded up.
	 */
	public void showHolidayTab(int id, Drawable drawable, ColorStateList color) {
		mTabIds.add(id);
		mTabDrawables.add(drawable);
		mTabTextColors.add(color);

		int columns = CtripHomeIndexUtil.getInstance().mDynamicTabs;
		// Rows is columns halved and rounded up, e.g. 5 gives 2 + 1 = 3, so the third call applies
		// the tabs; a fourth call sees 4 entries and returns until clearTabCache runs. Zero
		// columns never apply.
		int rows = columns / 2 + columns % 2;
		if (rows == 0 || mTabIds == null || mTabIds.size() != rows) {
			return;
		}

		int tabSize = getResources().getDimensionPixelSize(R.dimen.home_tab_icon_height);
		for (int i = 0; i < rows; i++) {
			int tabTagId = mTabIds.get(i);
			Drawable tabDrawable = mTabDrawables.get(i);
			ColorStateList colorList = mTabTextColors.get(i);
			View tabView = ctripFragmentTabHost.findViewById(tabTagId);
			if (tabView == null) {
				return;
			}
			// The schedule tab is a message button, the others are text views; a missing view
			// stops the loop.
			if (tabTagId == R.id.traveller) {
				CtripTabHostMessageButton ctripTabHostMessageButton = ((CtripTabHostMessageButton) tabView);
				ctripTabHostMessageButton.setDrawable(tabDrawable, 1, tabSize, tabSize);
				if (colorList != null) {
					ctripTabHostMessageButton.mCtripTextView.setTextColor(colorList);
				}
			} else {
				CtripTextView ctripTextView = ((CtripTextView) tabView);
				ctripTextView.setCompoundDrawable(tabDrawable, 1, tabSize, tabSize);
				if (colorList != null) {
					ctripTextView.setTextColor(colorList);
				}
			}

		}
    }

	private final String HOMEONPAUSE = "homeOnPause";
	private final String ONPAUSETIME = "onPauseTime";
	private final long ONEDAYTIME = 24 * 60 * 60 * 1000; // 24h

    /**
     * Stores the pause time in the homeOnPause preferences for checkAndRefreshHome.
     */
    private void saveCurrentTime() {
    	long time = System.currentTimeMillis();
    	 SharedPreferences forResult = CtripBaseApplication.getInstance().getApplicationContext().getSharedPreferences(HOMEONPAUSE, Context.MODE_PRIVATE);
         SharedPreferences.Editor edit = forResult.edit();
         edit.putLong(ONPAUSETIME, time);
         edit.commit();
    }
    private void checkAndRefreshHome() {
    	SharedPreferences forResult = CtripBaseApplication.getInstance().getApplicationContext().getSharedPreferences(HOMEONPAUSE, Context.MODE_PRIVATE);
        long time = forResult.getLong(ONPAUSETIME, 0);
        // Refreshes home services when more than 24 h passed since the last pause, e.g. paused at
        // 0 and resumed at 25 h; with no stored time the difference is the whole clock value, so
        // the first resume refreshes.
        if (System.currentTimeMillis() - time > ONEDAYTIME) {
        	if(mHomeFragment==null){
        		mHomeFragment = (CtripHomeIndexFragment) getSupportFragmentManager().findFragmentByTag(TAG_Home);
    		}
    		if (mHomeFragment != null)
    			mHomeFragment.refreshAllServices(false);
        }
    }
}
