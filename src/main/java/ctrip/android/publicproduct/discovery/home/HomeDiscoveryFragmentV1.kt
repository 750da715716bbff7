/*
 * A fragment that shows a vertical list of discovery posts, switching between a loading adapter, a
 * post adapter and a full-page error layout as the presenter calls its public show, append and set
 * methods. The scroll listener and updateVideoPlayback share playingHolder to keep track of a
 * single playing video. When the list settles, a video whose top lies in the upper half of the
 * list is resumed on WIFI and the previous one is paused with its cover shown again. Scrolling
 * near the end asks the presenter for more posts. Each post's impression is logged once per
 * contentId. Lifecycle and hidden-state changes pause or resume video and call the presenter.
 */
package ctrip.android.publicproduct.discovery.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.basebusiness.sotp.models.ResponseModel
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePostWrapper
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePosts
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.ViewUtils
import ctrip.base.component.CtripServiceFragment
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.NetworkStateUtil

/**
 * 首页发现区域
 */
class HomeDiscoveryFragmentV1 : CtripServiceFragment() {

    /**
     * Created in onCreate with this fragment; every load request in this fragment goes through it.
     */
    private var controller: DiscoveryHomePresenter? = null
    private var postsRv: RecyclerView? = null
    /**
     * Holds the real posts plus header and footer rows; showLoading swaps it out for
     * loadingAdapter, and showPosts sets it back.
     */
    private val postAdapter = DiscoveryHomeAdapter2()
    private val loadingAdapter = DiscoveryHomeAdapter()
    private val responseModel: ResponseModel = ResponseModel()
    /**
     * The video currently playing, shared by the adapter callback, the scroll listener and
     * updateVideoPlayback, so starting another video first pauses this one and shows its cover
     * again.
     */
    private var playingHolder: DiscoveryHomeAdapter2.VideoViewHolder? = null
    /**
     * Keyed by contentId; the value is always true and only the key is checked, so repeat
     * impressions are dropped. It is never cleared here, so each id is logged once per fragment
     * instance.
     */
    private val loggedPosts = HashMap<String, Boolean>()
    private var errorLayout: View? = null
    private var statusBarView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageCode = "discovery_list"
        controller = DiscoveryHomePresenter(this@HomeDiscoveryFragmentV1)
        responseModel.errorCode = 10001
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_discovery_v1, container, false)?.also { view ->
            initStatusBar(view)
            errorLayout = view.findViewById(R.id.error)
            // The full-page retry goes to reload, while the in-list retry below goes to
            // loadIfIdle.
            errorLayout?.findViewById<View?>(R.id.btn_err_retry)?.setOnClickListener {
                controller?.reload()
            }
            postsRv = view.findViewById(R.id.posts)
            postsRv?.layoutManager = LinearLayoutManager(context)
            postAdapter.setRetryListener {
                controller?.loadIfIdle()
            }
            postAdapter.setCallback(object : DiscoveryHomeAdapter2.OnPostAdapterCallback {

                override fun onPostShown(contentId: String, date: String) {
                    logShowPost(contentId, date)
                }

                override fun onVideoPlay(videoHolder: DiscoveryHomeAdapter2.VideoViewHolder) {
                    // Pauses the previous video before replacing it, so a video the user starts
                    // stops the one already playing.
                    if (playingHolder != null) {
                        playingHolder?.videoView?.pause()
                        playingHolder?.coverView?.visibility = View.VISIBLE
                    }
                    playingHolder = videoHolder
                }
            })
            postsRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Stored so that onScrolled can skip impression and paging work while the user is
                // dragging.
                private var scrollState = RecyclerView.SCROLL_STATE_IDLE
                private var playingPosition = -1

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    scrollState = newState
                    // Autoplay is decided only once scrolling has settled.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lm = recyclerView.layoutManager
                        if (lm == null || lm !is LinearLayoutManager) {
                            return
                        }

                        var hasPlayingVideo = false
                        val first = lm.findFirstVisibleItemPosition()
                        val last = lm.findLastVisibleItemPosition()
                        val visibleCount = last - first + 1
                        // Child index i is taken as adapter position first + i; for example
                        // first=4 and last=6 gives three children at positions 4, 5 and 6.
                        for (i in 0 until visibleCount) {
                            val child = lm.getChildAt(i)
                            child?.let {
                                val vh = postsRv?.getChildViewHolder(it)
                                if (vh is DiscoveryHomeAdapter2.VideoViewHolder) {
                                    val pos = first + i
                                    val rvHeight = postsRv?.height ?: -1
                                    val childY = vh.itemView.y
                                    val childHeight = vh.itemView.height
                                    // With rvHeight 1000 and childHeight 300, a childY below 200
                                    // puts the item's bottom above the middle, so it is paused. A
                                    // childY from 200 up to 500 puts its top in the upper half, so
                                    // it becomes the candidate. A childY of 500 or more leaves it
                                    // untouched.
                                    if (childY < rvHeight / 2 - childHeight) {
                                        //上边缘
                                        vh.videoView.pause()
                                        vh.coverView.visibility = View.VISIBLE
                                    } else if (childY < rvHeight / 2) {
                                        if (playingHolder == null) {
                                            // Playback starts only when the network type reports
                                            // WIFI.
                                            if (NetworkStateUtil.getNetworkTypeInfo() == "WIFI") {
                                                playingPosition = pos
                                                vh.videoView.resume()
                                                vh.coverView.visibility = View.INVISIBLE
                                                playingHolder = vh
                                            }
                                        } else if (vh !== playingHolder) {
                                            playingHolder?.videoView?.pause()
                                            playingHolder?.coverView?.visibility = View.VISIBLE
                                            playingPosition = -1
                                            if (NetworkStateUtil.getNetworkTypeInfo() == "WIFI") {
                                                playingPosition = pos
                                                vh.videoView.resume()
                                                vh.coverView.visibility = View.INVISIBLE
                                                playingHolder = vh
                                            }
                                        }
                                        hasPlayingVideo = true
                                        // Because let is inline, this return leaves
                                        // onScrollStateChanged itself, so only the first candidate
                                        // from the top is handled and the cleanup below is
                                        // skipped.
                                        return
                                    }

                                }
                            }
                        }
                        // Reached only when no visible video fell in the candidate band, so the
                        // current video is stopped and forgotten.
                        if (!hasPlayingVideo && playingHolder != null) {
                            playingHolder?.videoView?.pause()
                            playingHolder?.coverView?.visibility = View.VISIBLE
                            playingHolder = null
                            playingPosition = -1
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This also runs while settling or idle, for example after a layout pass.
                    if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        recyclerView.adapter?.let { adapter ->
                            val count = adapter.itemCount
                            val lm = recyclerView.layoutManager
                            if (lm is LinearLayoutManager) {
                                // Offset of the first fully visible child from the first visible
                                // one, plus one, selects the child after the first fully visible
                                // item. For example, first visible 3 and first fully visible 4
                                // gives getChildAt(2), which is position 5.
                                val childPosition = lm.findFirstCompletelyVisibleItemPosition() - lm.findFirstVisibleItemPosition()
                                val child = lm.getChildAt(childPosition + 1)
                                child?.let {
                                    val viewHolder = recyclerView.getChildViewHolder(it)
                                    viewHolder?.let {
                                        if (it is DiscoveryHomeAdapter2.VideoViewHolder) {
                                            logShowPost(it.contentId, it.date)
                                        } else if (it is DiscoveryHomeAdapter2.PicPostViewHolder) {
                                            logShowPost(it.contentId, it.date)
                                        }
                                    }
                                }

                                // Prefetches when the last visible position is within the final
                                // two items. With count 20, this fires once position 18 or 19 is
                                // visible. The count is that of whichever adapter is attached.
                                if (lm.findLastVisibleItemPosition() > count - 3) {
                                    controller?.loadIfIdle()
                                }
                            }
                        }
                    }
                }
            })
            // Runs on each view creation, after listeners are attached, so every recreated view
            // reloads from the top.
            controller?.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The same pairing as in onHiddenChanged: becoming visible calls loadMore, and leaving
        // calls loadNextPage.
        controller?.loadMore()
        LogUtil.e("post", "onResume : ")
        // Passing isHidden keeps video paused when the fragment resumes while hidden.
        updateVideoPlayback(isHidden)
        refreshStatusBar()
    }

    override fun onPause() {
        super.onPause()
        controller?.loadNextPage()
        LogUtil.e("post", "onPause : ")
        updateVideoPlayback(true)
    }

    /**
     * Showing or hiding the fragment does not go through onPause or onResume, so the same work is
     * repeated here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshStatusBar()
        }
        controller?.apply {
            if (hidden) {
                loadNextPage()
            } else {
                loadMore()
            }
        }
        LogUtil.e("post", "onHiddenChange : $hidden")
        updateVideoPlayback(hidden)
    }

    private fun initStatusBar(view: View) {
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            statusBarView = view.findViewById(R.id.status_bar)
            var params = statusBarView?.layoutParams
            // Sizes the placeholder view to the status bar height reported for this context.
            params?.height = FoldScreenHelper.getStatusBarHeightFor(context)
            statusBarView?.layoutParams = params
            refreshStatusBar()
        }
    }

    private fun refreshStatusBar() {
        // Skipped while hidden, so a hidden tab does not restyle the status bar of the window it
        // shares.
        if (!isHidden) {
            if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                statusBarView?.setBackgroundColor(Color.WHITE)
                CtripStatusBarUtil.setTransparentForWindow(activity)
                CtripStatusBarUtil.setStatusBarLightMode(activity, true)
            }
        }
    }

    fun onEntryTabClick() {
        scrollToTop()
    }

    private fun scrollToTop() {
        postsRv?.scrollToPosition(0)
    }

    fun showLoading() {
        ViewUtils.setVisibilityIfChanged(errorLayout, View.GONE)
        ViewUtils.setVisibilityIfChanged(postsRv, View.VISIBLE)
        postsRv?.adapter = loadingAdapter
        loadingAdapter.notifyDataSetChanged()
    }

    /**
     * The header type is set in both branches. A removal is animated only when a header row
     * existed and updateUI is true; otherwise the caller must refresh.
     */
    fun dismissTopLoading(updateUI: Boolean = true) {
        if (postAdapter.hasTopHeader()) {
            postAdapter.setHeaderType(29)
            if (updateUI) {
                postAdapter.notifyItemRemoved(0)
            }
        } else {
            postAdapter.setHeaderType(29)
        }
    }

    fun showTopError() {

        postAdapter.setHeaderType(28)
        // Assumes the header row sits at position 0.
        postAdapter.notifyItemChanged(0)
    }

    fun showTopLoading() {
        // No notify call, so the change shows at the next rebind.
        postAdapter.setHeaderType(21)
    }

    fun showError() {
        ViewUtils.setVisibilityIfChanged(errorLayout, View.VISIBLE)
        ViewUtils.setVisibilityIfChanged(postsRv, View.GONE)
    }

    fun showPosts(dates: List<DiscoveryHomePosts>, posts: List<DiscoveryHomePostWrapper>) {
        ViewUtils.setVisibilityIfChanged(errorLayout, View.GONE)
        ViewUtils.setVisibilityIfChanged(postsRv, View.VISIBLE)
        postAdapter.replaceData(dates, posts)
        // Attaching the adapter after the data is replaced makes the list bind from scratch, so no
        // notify is needed.
        postsRv?.adapter = postAdapter

    }

    fun setPostEndStatus(status: Int, updateUI: Boolean = false, endString: String = "") {
        // Only 0 to 9 are accepted; for example, 10 throws. Only status 1 uses endString.
        if (status < 0 || 9 < status) {
            throw IllegalStateException("unknown status: $status")
        }
        postAdapter.setFooterType(status)
        if (status == 1) {
            postAdapter.setFooterSlogan(endString)
        }
        if (updateUI) {
            // Assumes the footer is the last item.
            postAdapter.notifyItemChanged(postAdapter.itemCount - 1)
        }
    }

    fun appendPosts(dates: List<DiscoveryHomePosts>, posts: List<DiscoveryHomePostWrapper>) {
        // No notify call is made here.
        postAdapter.appendData(dates, posts)
    }

    fun logShowPost(contentid: String, date: String) {
        // Only the first impression of each contentId reaches tracking.
        if (!loggedPosts.containsKey(contentid)) {
            val params = HashMap<String, String>()
            params.put("contentid", contentid)
            params.put("date", date)
            HomeTrackUtil.logAction("c_discovery_list_show", params)
            loggedPosts.put(contentid, true)
        }
    }

    /**
     * 隐藏时暂停可见的视频；否则在 WIFI 下恢复播放位于上半屏的视频
     */
    private fun updateVideoPlayback(hidden: Boolean) {
        val lm = postsRv?.layoutManager
        if (lm == null || lm !is LinearLayoutManager) {
            return
        }

        // Uses the same mapping as the scroll listener, where child index i is treated as the i-th
        // visible item.
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        val visibleCount = last - first + 1
        val childs = ArrayList<View>()
        for (i in 0 until visibleCount) {
            val child = lm.getChildAt(i)
            child?.let {
                childs.add(it)
            }
        }
        val holders = ArrayList<RecyclerView.ViewHolder?>()
        for (child in childs) {
            postsRv?.getChildViewHolder(child)?.let {
                holders.add(it)
            }
        }
        val videoHolders = ArrayList<DiscoveryHomeAdapter2.VideoViewHolder>()
        for (holder in holders) {
            if (holder is DiscoveryHomeAdapter2.VideoViewHolder) {
                videoHolders.add(holder)
            }
        }
        for (vh in videoHolders) {
            if (hidden) {
                // When hidden, every visible video is paused, but playingHolder keeps its
                // reference.
                vh.videoView.pause()
                vh.coverView.visibility = View.VISIBLE
            } else {
                if (NetworkStateUtil.getNetworkTypeInfo() == "WIFI") {
                    val rvHeight = postsRv?.height ?: -1
                    val childY = vh.itemView.y
                    // childY > 0 excludes an item whose top has scrolled above the list. Only the
                    // first match is resumed and kept as playingHolder.
                    if (childY < rvHeight / 2 && childY > 0) {
                        // Pauses a different previous holder so that only this one plays.
                        if (playingHolder != null && playingHolder !== vh) {
                            playingHolder?.videoView?.pause()
                            playingHolder?.coverView?.visibility = View.VISIBLE
                        }
                        vh.videoView.resume()
                        vh.coverView.visibility = View.INVISIBLE
                        playingHolder = vh
                        break
                    }

                }
            }
        }
    }

    fun showTripInspire(homeSaleLayoutModel: HomeSaleLayoutModel, updateUI: Boolean) {
        LogUtil.d("HomeDiscoveryFragmentV1", "showTripInspire")
        postAdapter.setSaleModel(homeSaleLayoutModel)
        if (updateUI) {
            // The sale item goes after the top header when one exists. Otherwise it goes at 0, and
            // the list scrolls up so that it is seen.
            if (postAdapter.hasTopHeader()) {
                postAdapter.notifyItemInserted(1)
            } else {
                postAdapter.notifyItemInserted(0)
                postsRv?.scrollToPosition(0)
            }
        }
    }

    fun setPostTitle(postTitle: String) {
        // Forwarded to the adapter without a notify call.
        postAdapter.setTodayLabel(postTitle)
    }

    companion object {

    }
}
