// Stand-in for the framework's MSAUtil (ctrip.business.market): the device's advertising identifier (OAID). The stand-in
// device has none, so the identifier is empty.
package ctrip.business.market;

public class MSAUtil {
    public static String getOaid() {
        return "";
    }
}
