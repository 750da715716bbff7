// Stand-in for the framework's update-check answer model: the new version and its package, as the stand-in server
// answers them for GET <base>/appupdate/check.json (same field names).
package ctrip.business.appupdate;

public class BootServiceDataModel {

    /** The new version's number; empty when there is no update. */
    public String serverVersion = "";
    /** The version as the upgrade dialog shows it. */
    public String disPlayVersion = "";
    public boolean isForceUpdate;
    /** A patch against the installed version instead of the whole package. */
    public boolean isDiffUpdate;
    /** The upgrade dialog's picture. */
    public String displayImageUrl = "";
    /** The share of users already on the new version, as shown. */
    public String percentOfNewVersion = "";
    /** Whole package and patch sizes in MB. */
    public String packageSize = "";
    public String patchSize = "";
    public String integratedPKGMD5 = "";
    public String differencePKGMD5 = "";
}
