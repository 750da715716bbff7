/*
 * Drives the discovery feed for the fragment it is given. refresh starts the post load plus two
 * side requests, a sale layout and a title, and each result reaches the view through a UI-thread
 * post. Posts load through fetchPosts: the first call shows cached posts before asking the data
 * source for fresh ones, and later calls go straight to the network. The flags are written both in
 * data-source callbacks and in UI-thread runnables. A non-null key asks for a page to append after
 * the top page.
 */
package ctrip.android.publicproduct.discovery.home

import ctrip.android.publicproduct.common.ValueCallback
import ctrip.android.publicproduct.discovery.data.DiscoveryHomeDataSource
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePostWrapper
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePosts
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel
import ctrip.foundation.util.threadUtils.ThreadUtils

class DiscoveryHomePresenter(private val view: HomeDiscoveryFragmentV1) {
    private val repository = DiscoveryHomeDataSource()
    /**
     * Set when fetchPosts starts and cleared only in fetchHome's callbacks; overlapping calls are
     * dropped in the meantime.
     */
    private var requesting = false
    /**
     * Any non-zero isDone from the data source counts as more pages; it picks the footer status
     * and gates loadIfIdle.
     */
    private var hasMore = false
    /**
     * True once posts are on screen, from the cache or a fresh top page; it decides between the
     * top-error and full-error states.
     */
    private var topLoaded = false
    private var loadingMore = false
    /**
     * Cleared after the first fetchHome result, loaded or empty, so only the first load reads the
     * cache.
     */
    private var useCache = true
    fun getView(): HomeDiscoveryFragmentV1 = view
    fun refresh() {
        fetchPosts(null)
        loadSaleLayout()
        loadPostTitle()
    }
    fun loadMore() {
    }
    fun loadNextPage() {
    }
    private fun loadSaleLayout() {
        repository.fetchInspirationLayout(object : ValueCallback<HomeSaleLayoutModel> {
            override fun onResult(value: HomeSaleLayoutModel?) {
                // Only layout type "A06" is shown; null or any other type returns without touching
                // the view.
                if (value == null || "A06" != value.layoutType) {
                    return
                }
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        getView().showTripInspire(value, topLoaded)
                    }
                })
            }
        })
    }
    private fun loadPostTitle() {
        repository.fetchDailyDiscovery(object : ValueCallback<String> {
            override fun onResult(value: String?) {
                if (value == null) {
                    return
                }
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        getView().setPostTitle(value)
                    }
                })
            }
        })
    }
    private fun fetchPosts(key: String?) {
        // A call made while a request is in flight is dropped, not queued, so its key is lost.
        if (requesting) {
            return
        }
        requesting = true
        // With posts already on screen, only the footer status changes here and the full loading
        // view is skipped.
        if (topLoaded) {
            view.setPostEndStatus(0, true)
        }
        if (useCache) {
            // Show cached posts first, then request fresh ones
            repository.loadCachedHome(object : DiscoveryHomeDataSource.HomeDataCallback {
                // Cached posts are drawn and the fresh request starts at once; requesting stays
                // true until fetchHome answers.
                override fun onLoaded(isDone: Int, isDoneMsg: String, datePosts: List<DiscoveryHomePosts>, picPosts: List<DiscoveryHomePostWrapper>) {
                    topLoaded = true
                    hasMore = isDone != 0
                    showPostPage(datePosts, picPosts, isDoneMsg)
                    fetchPostsByKey(key)
                }
                // Without a cache, topLoaded is cleared, so a later empty result shows the full
                // error rather than the top error.
                override fun onEmpty() {
                    topLoaded = false
                    getView().showLoading()
                    fetchPostsByKey(key)
                }
            })
        } else {
            if (!topLoaded) {
                view.showLoading()
            }
            fetchPostsByKey(key)
        }
    }
    private fun fetchPostsByKey(key: String?) {
        repository.fetchHome(key, object : DiscoveryHomeDataSource.HomeDataCallback {
            override fun onLoaded(isDone: Int, isDoneMsg: String, datePosts: List<DiscoveryHomePosts>, picPosts: List<DiscoveryHomePostWrapper>) {
                requesting = false
                hasMore = isDone != 0
                // A null key means the top page, which replaces the list. A key, such as the last
                // publish date from loadIfIdle, appends instead.
                val append = key != null
                renderPostPage(datePosts, picPosts, isDoneMsg, append)
                useCache = false
            }
            override fun onEmpty() {
                requesting = false
                // An empty keyed page passes true to showTopResult, which only sets the end
                // status. An empty top page passes false and shows an error.
                val empty = key != null
                showTopResult(empty)
                useCache = false
            }
        })
    }
    private fun showPostPage(datePosts: List<DiscoveryHomePosts>, picPosts: List<DiscoveryHomePostWrapper>, message: String) {
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                // hasMore is read when the runnable runs, not when it was posted.
                if (hasMore) {
                    view.setPostEndStatus(1, false, message)
                } else {
                    view.setPostEndStatus(0)
                }
                // The top loading indicator stays up over cached posts because a fresh request is
                // already running.
                getView().showTopLoading()
                getView().showPosts(datePosts, picPosts)
            }
        })
    }
    private fun renderPostPage(datePosts: List<DiscoveryHomePosts>, picPosts: List<DiscoveryHomePostWrapper>, message: String, append: Boolean) {
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                if (hasMore) {
                    view.setPostEndStatus(1, false, message)
                } else {
                    view.setPostEndStatus(0)
                }
                if (append) {
                    getView().appendPosts(datePosts, picPosts)
                } else {
                    getView().dismissTopLoading(false)
                    getView().showPosts(datePosts, picPosts)
                }
                // Set on the UI thread after drawing, so the flag changes only after the view has
                // the posts.
                topLoaded = true
                loadingMore = true
            }
        })
    }
    private fun showTopResult(success: Boolean) {
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                if (!success) {
                    if (topLoaded) {
                        getView().showTopError()
                        view.setPostEndStatus(9, true)
                        // The top error stays visible for 3000 ms before the top loading area is
                        // dismissed.
                        ThreadUtils.runOnUiThread(object : Runnable {
                            override fun run() {
                                getView().dismissTopLoading()
                            }
                        }, 3000)
                    } else {
                        getView().showError()
                    }
                } else {
                    view.setPostEndStatus(9, true)
                }
            }
        })
    }
    fun reload() {
        fetchPosts(null)
    }
    /**
     * Asks for the page after the data source's last publish date, but only when hasMore is false
     * and nothing is in flight.
     */
    fun loadIfIdle() {
        if (!hasMore && !requesting) {
            fetchPosts(repository.getLastPublishDate())
        }
    }
}
