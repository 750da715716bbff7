// Stand-in for the APM's CTUIWatchFragmentConfig: a page says whether the UI watch (page render timing) follows its
// fragments.
package com.ctrip.apm.uiwatch;

public interface CTUIWatchFragmentConfig {

    boolean enableFragmentWatch();

    boolean coverWatchingFragment();
}
