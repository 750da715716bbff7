// Stand-in for the framework's newer mobile config client: the switch between the newer and the older file
// downloader, as the update check answers it.
package ctrip.business.mobileconfig;

import ctrip.business.appupdate.CtripAppUpdateManager;

public class CtripMobileConfigV2Manager {

    public static boolean getNewFileDownloadeSwitch() {
        return CtripAppUpdateManager.getInstance().getNewFileDownloadeSwitch();
    }
}
