// Stand-in for the framework's VacantStateViewType: what an empty page tells (an error, or no result).
package ctrip.android.basebusiness.ui.vacantstate;

public enum VacantStateViewType {
    ERROR,
    NO_RESULT
}
