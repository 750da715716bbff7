/*
 * Holds a volatile static instance field and an empty inner class Entry, and has no methods.
 */
package ctrip.android.publicproduct.home.sender;

public class SenderSingleton {

    private static volatile SenderSingleton instance = null;

    public class Entry {
    }

}
