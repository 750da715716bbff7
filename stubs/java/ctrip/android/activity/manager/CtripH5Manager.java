// Stand-in for the framework's older CtripH5Manager (ctrip.android.activity.manager): the same as
// ctrip.android.view.h5.CtripH5Manager.
package ctrip.android.activity.manager;

public class CtripH5Manager extends ctrip.android.view.h5.CtripH5Manager {
}
