// Stand-in for the framework's database manager. The stand-ins keep their data in preferences and files, not in
// databases, so there is nothing open to close.
package ctrip.business.orm;

import android.util.Log;

public class DbManage {

    public static void closeAllDB() {
        Log.d("DbManage", "close all databases");
    }
}
