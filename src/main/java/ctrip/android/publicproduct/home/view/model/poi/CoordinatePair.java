/*
 * Immutable holder of two Coordinate references, returned unchanged by the getters; neither is
 * checked for null.
 */
package ctrip.android.publicproduct.home.view.model.poi;

public class CoordinatePair {
    private final Coordinate first;
    private final Coordinate second;

    public CoordinatePair(Coordinate first, Coordinate second) {
        this.first = first;
        this.second = second;
    }

    public Coordinate getFirst() {
        return first;
    }

    public Coordinate getSecond() {
        return second;
    }
}
