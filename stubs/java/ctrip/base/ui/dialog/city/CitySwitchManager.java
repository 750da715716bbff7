// Stand-in for the framework's CitySwitchManager: the city the user last chose (or was located in), for the city switch
// prompt.
package ctrip.base.ui.dialog.city;

import ctrip.android.location.CTCtripCity;

public class CitySwitchManager {

    private static CitySwitchManager instance;

    private CTCtripCity lastCity;

    public static synchronized CitySwitchManager getInstance() {
        if (instance == null) {
            instance = new CitySwitchManager();
        }
        return instance;
    }

    public CTCtripCity getLastCity() {
        return lastCity;
    }

    public void updateLastCity(CTCtripCity city) {
        this.lastCity = city;
    }
}
