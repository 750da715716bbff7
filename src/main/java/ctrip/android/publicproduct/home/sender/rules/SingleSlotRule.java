/*
 * Limits the list to a single card and supports only variant A, as the base rule does.
 */
package ctrip.android.publicproduct.home.sender.rules;

import java.util.Arrays;
import java.util.List;

/**
 * 限制条数为1
 */
public class SingleSlotRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 1;
    }

    @Override
    public List<String> getSupportedVariants() {
        return Arrays.asList("A");
    }
}
