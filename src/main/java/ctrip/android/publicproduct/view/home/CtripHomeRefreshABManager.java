/*
 * Asks a dynamic-configuration service about the home page refresh bar for the current user. When
 * the reply's Result is true, it stores the ShowNewClient flag in CtripHomeIndexUtil and
 * re-initializes the holiday refresh on the fragment's scroll view on the UI thread.
 * sendGetABResult builds the request and posts it with a 5000 ms timeout, mServiceCallBack handles
 * the reply, and failures are only logged. The class also holds an X509TrustManager that passes
 * every check to the platform's default trust manager.
 */
package ctrip.android.publicproduct.view.home;

import android.app.Activity;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import ctrip.android.publicproduct.view.home.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.view.home.utils.CtripHomeIndexUtil;
import ctrip.business.commhttpclient.CtripHTTPCallback;
import ctrip.business.commhttpclient.CtripHTTPClient;
import ctrip.business.controller.BusinessController;
import ctrip.business.controller.CacheKeyEnum;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:
 * - 检查 刷新条 是否可用
 */
public class CtripHomeRefreshABManager {
	
	private final int DEFAULT_TIMEOUT = 5000;
	/**
	 * Fragment whose activity and scroll view the response handler uses.
	 */
	private CtripHomeIndexFragment mHomeFragment;
	/**
	 * 构造
	 */
	public CtripHomeRefreshABManager(CtripHomeIndexFragment mHomeFragment) {
		this.mHomeFragment = mHomeFragment;
	}
	
	public void sendGetABResult() {
		String url = "https://sec-m.travelapp.example/restapi/soa2/10290/json/DynamicConfigCheck";
		JSONObject jsonObject = new JSONObject();

		// Body carries the common head and user id; an exception here is logged and the request is
		// still posted.
		try {
			
			jsonObject.put("head", CtripHTTPClient.buildRequestHead(null));
			jsonObject.put("UID", BusinessController.getAttribute(
					CacheKeyEnum.user_id));

		} catch (Exception e) {
			e.printStackTrace();
		}
		CtripHTTPClient.getNewClient().asyncPostWithTimeout(url,
				jsonObject.toString(), mServiceCallBack, DEFAULT_TIMEOUT);
	}

	/**
	 * Created once per manager and reused by every sendGetABResult call.
	 */
	private CtripHTTPCallback mServiceCallBack = new CtripHTTPCallback() {

		@Override
		public void onFailure(Request request, IOException arg1) {
			LogUtil.d("CtripHomeRefreshABManager","getABResult failed");
			//暂时不处理
		}
		@Override
		public void onResponse(Response response) throws IOException {
			LogUtil.d("CtripHomeRefreshABManager","getABResult success");
			ResponseBody body =  response.body();
			String responseJson = new String(body.bytes(), "utf-8");
			try {
				JSONObject json = new JSONObject(responseJson);
				// A missing or false Result changes nothing; ShowNewClient defaults to false when
				// absent.
				boolean isValid = json.optBoolean("Result", false);
				if(isValid) {
					CtripHomeIndexUtil.getInstance().mShowRefreshBg = json.optBoolean("ShowNewClient", false);//存储刷新背景控制
					// getActivity returns null once the fragment is detached; the flag is then
					// stored but the scroll view is not refreshed.
					Activity activity = mHomeFragment.getActivity();
					if (activity != null) activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Run through runOnUiThread because it changes views, while this
							// callback runs on the HTTP client's thread.
							mHomeFragment.scrollView.initHolidayRefresh();
						}});
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}

	};
	
    
	/**
	 * Each check is passed to the default manager; if none was found when this object was built,
	 * both certificate checks throw CertificateException and no issuers are accepted.
	 */
	X509TrustManager mTrustManager = new X509TrustManager() {
		// 使用系统默认的证书校验
		private final X509TrustManager mDefaultTrustManager = getDefaultTrustManager();

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
			if (mDefaultTrustManager == null) {
				throw new CertificateException("No default trust manager");
			}
			mDefaultTrustManager.checkClientTrusted(arg0, arg1);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
			if (mDefaultTrustManager == null) {
				throw new CertificateException("No default trust manager");
			}
			mDefaultTrustManager.checkServerTrusted(arg0, arg1);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			if (mDefaultTrustManager == null) {
				return new X509Certificate[0];
			}
			return mDefaultTrustManager.getAcceptedIssuers();
		}

	};

	/**
	 * 获取系统默认的 X509TrustManager，获取失败时返回 null
	 */
	private static X509TrustManager getDefaultTrustManager() {
		// Initializing with a null KeyStore loads the platform's default trusted certificates; the
		// first X509TrustManager is returned, or null when none exists or setup throws.
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
}
