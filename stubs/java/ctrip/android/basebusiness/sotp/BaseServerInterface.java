// Stand-in for the framework's BaseServerInterface: told how a service call ended.
package ctrip.android.basebusiness.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public interface BaseServerInterface {

    void bussinessSuccess(String serverKey, ResponseModel responseModel, boolean fromLocal);

    void bussinessFail(String serverKey, ResponseModel responseModel, boolean fromLocal);
}
