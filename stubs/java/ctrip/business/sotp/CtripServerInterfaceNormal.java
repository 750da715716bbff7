// Stand-in for the framework's plain server-call listener; subclasses give the success and failure handling.
package ctrip.business.sotp;

import ctrip.android.basebusiness.sotp.BaseServerInterface;

public abstract class CtripServerInterfaceNormal implements BaseServerInterface {
}
