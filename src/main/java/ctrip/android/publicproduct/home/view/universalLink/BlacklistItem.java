/*
 * Blacklist entry; only its value is compared, against page codes and activity IDs.
 */
package ctrip.android.publicproduct.home.view.universalLink;

/**
 * 黑名单选项
 */
public class BlacklistItem {
    public int type;
    public String value;
}
