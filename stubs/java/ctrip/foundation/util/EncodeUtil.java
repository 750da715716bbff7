// Stand-in for the framework's EncodeUtil, the body coding of the LBS config exchange. The framework's own
// coding is not known here, so the stand-in passes the bytes through unchanged both ways: Decode(Encode(b))
// gives b back, and the stand-in server's answer carries the plain JSON bytes (Base64 as the caller wraps them).
package ctrip.foundation.util;

public class EncodeUtil {

    public static byte[] Encode(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] Decode(byte[] data) {
        return data == null ? null : data.clone();
    }
}
