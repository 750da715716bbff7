/*
 * Groups the home configuration models for the general, folded, before-trip and domestic or
 * overseas on-trip cases, together with the high-priority map and its per-key models. Equality,
 * hashing and toString cover all seven fields, so two instances are equal only when every field
 * is.
 */
package ctrip.android.publicproduct.home.config

import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader.HomeConfigModel

class HomeConfig(
        val defaultConfig: HomeConfigModel?, // 通用配置
        val foldConfig: HomeConfigModel?, // 折叠态配置
        val beforeTripConfig: HomeConfigModel?, // 行前配置
        val inlandOnTripConfig: HomeConfigModel?,// 行中的国内配置
        val overseaOnTripConfig: HomeConfigModel?,// 行中的国际配置
        val highPriority: Map<String, String>?,// 高优配置信息
        val highPriorityConfig: Map<String, HomeConfigModel>?, // highPriority下的多组配置
) {
    fun isEmpty(): Boolean {
        // True only when the five model fields and highPriority are all null; highPriorityConfig
        // is not checked, so an instance holding only that map still counts as empty.
        return defaultConfig == null && foldConfig == null && beforeTripConfig == null && inlandOnTripConfig == null && overseaOnTripConfig == null && highPriority == null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeConfig) return false
        // Fields are compared with ==, so the result for model fields rests on HomeConfigModel's
        // own equals.
        return defaultConfig == other.defaultConfig &&
                foldConfig == other.foldConfig &&
                beforeTripConfig == other.beforeTripConfig &&
                inlandOnTripConfig == other.inlandOnTripConfig &&
                overseaOnTripConfig == other.overseaOnTripConfig &&
                highPriority == other.highPriority &&
                highPriorityConfig == other.highPriorityConfig
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies the running result by 31 before adding the
        // next field's hash.
        var result = defaultConfig?.hashCode() ?: 0
        result = 31 * result + (foldConfig?.hashCode() ?: 0)
        result = 31 * result + (beforeTripConfig?.hashCode() ?: 0)
        result = 31 * result + (inlandOnTripConfig?.hashCode() ?: 0)
        result = 31 * result + (overseaOnTripConfig?.hashCode() ?: 0)
        result = 31 * result + (highPriority?.hashCode() ?: 0)
        result = 31 * result + (highPriorityConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HomeConfig(default=$defaultConfig, fold=$foldConfig, beforeTrip=$beforeTripConfig, inlandOnTrip=$inlandOnTripConfig, overseaOnTrip=$overseaOnTripConfig, highPriority=$highPriority, highPriorityConfig=$highPriorityConfig)"
    }
}
