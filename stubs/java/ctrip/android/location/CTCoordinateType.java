// Stand-in for the location SDK's coordinate system of a coordinate (callers send getName()).
package ctrip.android.location;

public enum CTCoordinateType {
    /** GPS (earth) coordinates. */
    WGS84("WGS84"),
    /** The offset coordinates used on maps of mainland China. */
    GCJ02("GCJ02");

    private final String name;

    CTCoordinateType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
