/*
 * Handles a tap on a video row like a post tap. It logs the post id and the log date under the
 * same event name, then opens the wrapper's post.
 */
package ctrip.android.publicproduct.discovery.home

import android.view.View
import android.widget.ImageView

import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePostWrapper
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil

internal class VideoClickListener(
    private val post: DiscoveryHomePost,
    private val adapter: DiscoveryHomeAdapter2,
    private val position: Int,
    private val wrapper: DiscoveryHomePostWrapper,
    private val holder: DiscoveryHomeAdapter2.VideoViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val params = HashMap<String, String>()
        params["contentid"] = post.id
        params["date"] = wrapper.logDate
        HomeTrackUtil.logAction("c_discovery_list_click", params)
        // The anchor is the video view's cover image, not the tapped view.
        val cover: ImageView = holder.videoView.coverIv
        adapter.openDetail(cover, wrapper.post)
    }
}
