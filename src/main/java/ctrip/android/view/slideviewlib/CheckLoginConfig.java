/*
 * Lazily created, unsynchronized holder for a device-info source that the host app supplies
 * through setDeviceIndoConfig. getDeviceInfoConfigSource returns null until a source is set, and a
 * later set replaces the earlier one.
 */
package ctrip.android.view.slideviewlib;

public class CheckLoginConfig {

    private static CheckLoginConfig checkLoginConfig;

    public static CheckLoginConfig getInstance() {
        if (checkLoginConfig == null) {
            checkLoginConfig = new CheckLoginConfig();
        }
        return checkLoginConfig;
    }

    private IDeviceInfoConfigSource deviceInfoConfigSource;

    /**
     * 设置设备信息的配置
     */
    public void setDeviceIndoConfig(IDeviceInfoConfigSource source){
        this.deviceInfoConfigSource = source;
    }

    public IDeviceInfoConfigSource getDeviceInfoConfigSource(){
        return deviceInfoConfigSource;
    }

    /**
     * Implemented by the host app; every getter returns a string, and this class only stores and
     * returns the implementation without calling it.
     */
    public interface IDeviceInfoConfigSource {
        String getOsVer();

        String getAppVer();

        String getOsName();

        String getDeviceName();

        String getUid();

        String getClient();

        String getMac();

        String getCarrier();

        String getIdfa();

        String getGpsLongitude();

        String getGpsLatitude();

        String getEnvAndroidID();

        String getEnvSerialNum();

        String getEnvDeviceName();
    }

}
