// Stand-in for the framework's CtripLoadingCallBackListener: told by a CtripLoadingLayout how the service call it waits
// for ended.
package ctrip.base.ui.loadinglayout;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public interface CtripLoadingCallBackListener {

    void businessCancel(String serverKey, ResponseModel responseModel);

    void businessFail(String serverKey, ResponseModel responseModel, boolean reSendTag);

    void businessSuccess(String serverKey, ResponseModel responseModel, boolean fromLocal);
}
