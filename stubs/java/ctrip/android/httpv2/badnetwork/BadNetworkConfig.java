// Stand-in for the framework's bad-network setting of a CTHTTPRequest. The stand-in transport does not model a weak
// network, so the setting is kept on the request and not acted on.
package ctrip.android.httpv2.badnetwork;

public class BadNetworkConfig {

    public boolean enable;
    public int retryCount;
    public long retryDelay;

    public BadNetworkConfig(boolean enable) {
        this.enable = enable;
    }
}
