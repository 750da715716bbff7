// Stand-in for the framework's server address list: every call goes to the one stand-in server address, so there is
// no list of server addresses to fetch; the request is logged.
package ctrip.android.network.serverip;

import android.util.Log;

import ctrip.android.http.StandInServer;

public class ServerIPConfigManager {

    private static final ServerIPConfigManager INSTANCE = new ServerIPConfigManager();

    public static ServerIPConfigManager getInstance() {
        return INSTANCE;
    }

    public void fetchSeverIPConfigFromServer() {
        Log.d("ServerIPConfigManager", "server address: " + StandInServer.baseUrl());
    }
}
