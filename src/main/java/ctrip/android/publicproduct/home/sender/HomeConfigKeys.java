/*
 * Holds the fixed configuration key list, with a single entry, as a shared constant array.
 */
package ctrip.android.publicproduct.home.sender;

public class HomeConfigKeys
{

    public static final String[] configKeys = new String[]{"app_hp_row_tools_b7"};

    private static HomeConfigKeys instance = null;

    private HomeConfigKeys()
    {
    }

}
