/*
 * Holds the images and jump URL for a member entry. One shared default is built once from bundled
 * drawables and a fixed web address.
 */
package ctrip.android.publicproduct.home.view.model

import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.image.ImageLoaderUtils

data class HomeMemberInfoModel(
    val imageUrl: String,
    val stickyImageUrl: String,
    val jumpUrl: String
) {
    companion object {
        private val defaultModel: HomeMemberInfoModel = HomeMemberInfoModel(
            ImageLoaderUtils.getResSourceUrl(R.drawable.home_member_level_default),
            ImageLoaderUtils.getResSourceUrl(R.drawable.home_member_level_default_sticky),
            "https://m.travel.example/webapp/member/index?isHideNavBar=YES&pushcode=syicon"
        )

        /**
         * Returns the same instance on every call. Callers should use copy() instead of building
         * their own default.
         */
        fun getDefault(): HomeMemberInfoModel {
            return defaultModel
        }
    }
}
