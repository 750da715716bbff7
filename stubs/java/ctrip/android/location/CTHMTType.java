// Stand-in for the location SDK's Hong Kong / Macau / Taiwan kind of a coordinate.
package ctrip.android.location;

public enum CTHMTType {
    NONE,
    HK,
    MACAU,
    TAIWAN
}
