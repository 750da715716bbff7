/*
 * Pairs a title and an icon resource id as a value, with equality, hashing and text form all based
 * on both ids.
 */
package ctrip.android.publicproduct.home.config

class DefaultConfig(val titleResId: Int, val iconResId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultConfig) return false
        return titleResId == other.titleResId &&
                iconResId == other.iconResId
    }

    override fun hashCode(): Int {
        // For example, ids 1 and 2 give 31 * 1 + 2 = 33.
        var result = titleResId
        result = 31 * result + iconResId
        return result
    }

    override fun toString(): String {
        return "DefaultConfig(titleResId=$titleResId, iconResId=$iconResId)"
    }
}
