/*
 * Caps the card list at four cards and inherits every other check unchanged.
 */
package ctrip.android.publicproduct.home.sender.rules;

/**
 * 最多4个
 */
public class FourSlotRule extends CardRule {
    @Override
    public int getMaxCount() {
        return 4;
    }
}
