/*
 * Adds a leading "#" to a hex color string when it lacks one, then parses it with Android's
 * Color.parseColor.
 */
package ctrip.android.publicproduct.home.view.utils

import android.graphics.Color

/**
 * 颜色解析工具
 */
object HexColorUtil {

    @JvmStatic
    fun parseHexColor(hex: String?): Int {
        return Color.parseColor(normalizeHex(hex))
    }

    @JvmStatic
    fun normalizeHex(hex: String?): String? {
        if (hex.isNullOrBlank()) {
            return null
        }
        return when {
            hex[0] == '#' -> hex
            // For example, "0xFF8800" becomes "#FF8800", and an unprefixed "FF8800" becomes
            // "#FF8800" in the branch below.
            hex.startsWith("0x") -> hex.replace("0x", "#")
            else -> "#$hex"
        }
    }
}
