// Stand-in for the framework's IPV6ConnectLog: logs the location that goes with the app's IPv6 connection records.
package ctrip.base.component.ipv6;

import android.util.Log;

public class IPV6ConnectLog {

    public static void handleIpv6HttpLog(String countryName, String provinceName, String cityName) {
        Log.i("IPV6ConnectLog", "location " + countryName + "/" + provinceName + "/" + cityName);
    }
}
