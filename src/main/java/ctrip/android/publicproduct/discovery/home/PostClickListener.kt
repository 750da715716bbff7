/*
 * Handles a tap on a post row. It logs a click event with the post id and the wrapper's log date,
 * then asks the adapter to open the wrapper's post.
 */
package ctrip.android.publicproduct.discovery.home

import android.view.View

import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePostWrapper
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil

internal class PostClickListener(
    private val post: DiscoveryHomePost,
    private val adapter: DiscoveryHomeAdapter2,
    private val holder: DiscoveryHomeAdapter2.PostViewHolder,
    private val wrapper: DiscoveryHomePostWrapper,
    private val position: Int,
    private val showDivider: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        val params = HashMap<String, String>()
        params["contentid"] = post.id
        params["date"] = wrapper.logDate
        HomeTrackUtil.logAction("c_discovery_list_click", params)
        // The holder's cover image, not the tapped view, is passed as the anchor for opening the
        // detail.
        val anchor: View = holder.coverImage
        adapter.openDetail(anchor, wrapper.post)
    }
}
