/*
 * Holds a non-final static default state string for the home bus.
 */
package ctrip.android.publicproduct.home.bus;

public final class HomeBusConstants {
	
	public static String defaultState = "unusual";

}
