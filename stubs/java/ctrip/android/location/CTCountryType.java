// Stand-in for the location SDK's country kind of a coordinate.
package ctrip.android.location;

public enum CTCountryType {
    Domestic,
    OVERSEA
}
