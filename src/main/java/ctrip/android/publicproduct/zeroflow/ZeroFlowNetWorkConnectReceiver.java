/*
 * Cancels a FileDownloaderManager download when the device leaves Wi-Fi, then tells an optional
 * listener.
 */
package ctrip.android.publicproduct.zeroflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ctrip.foundation.filedownloader.FileDownloaderManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

public class ZeroFlowNetWorkConnectReceiver extends BroadcastReceiver {

    private FileDownloaderManager downloaderManager;
    private String cancelKey;
    private NetworkChangeListener networkListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Acts only on Wi-Fi state broadcasts while the current network type is not WIFI, and only
        // once downloaderManager is set; cancelKey selects the download to cancel.
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction()) && !NetworkStateUtil.getNetworkTypeInfo().equals("WIFI") && downloaderManager != null) {
            downloaderManager.cancel(cancelKey);
            LogUtil.d("ctrip_receiver", "cancel = " +cancelKey);
            if (networkListener != null) networkListener.onNetworkChanged();
        }
    }


    public interface NetworkChangeListener{
        void onNetworkChanged();
    }
}
