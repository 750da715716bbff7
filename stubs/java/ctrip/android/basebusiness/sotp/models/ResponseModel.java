// Stand-in for the framework's service ResponseModel: the error code of a failed service call.
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
