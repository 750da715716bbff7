// Stand-in for the framework's client id: a random numeric id made on first use and kept in the app's preferences.
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import ctrip.foundation.FoundationContextHolder;

public class ClientID {

    private static final String PREFS = "standin_client_id";
    private static final String KEY = "client_id";
    private static String clientID;

    public static synchronized String getClientID() {
        if (clientID != null) {
            return clientID;
        }
        Context context = FoundationContextHolder.getContext();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs == null ? null : prefs.getString(KEY, null);
        if (id == null || id.isEmpty()) {
            SecureRandom random = new SecureRandom();
            StringBuilder digits = new StringBuilder();
            digits.append(1 + random.nextInt(9));
            while (digits.length() < 20) {
                digits.append(random.nextInt(10));
            }
            id = digits.toString();
            if (prefs != null) {
                prefs.edit().putString(KEY, id).apply();
            }
        }
        if (prefs != null) {
            clientID = id;
        }
        return id;
    }
}
