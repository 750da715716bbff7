// Stand-in for the framework's CtripActivityShadow: keeps the business providers that CtripBaseActivity calls on its
// lifecycle.
package ctrip.base.component;

import java.util.ArrayList;
import java.util.List;

public class CtripActivityShadow {

    private static final List<CtripActivityBusinessProvider> providers = new ArrayList<>();

    public static synchronized void addActivityBusinessProvider(CtripActivityBusinessProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public static synchronized List<CtripActivityBusinessProvider> getActivityBusinessProviders() {
        return new ArrayList<>(providers);
    }
}
