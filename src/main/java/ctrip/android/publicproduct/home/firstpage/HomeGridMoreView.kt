/*
 * Shows a five-column grid of extra home-page entrances, refilled each time the
 * MoreEntranceConfigListener callback delivers a new list. updateMoreEntranceConfig replaces the
 * adapter's list, redraws the grid, and then reports the new count through
 * onEntranceChangeListener. Each cell gets a fixed height, derived from screen width, when its
 * view holder is created. Binding fills the title, icon and event text from an EntranceModel and
 * sets a click that logs an event and opens the model's jump URL.
 */
package ctrip.android.publicproduct.home.firstpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.ImageLoader
import ctrip.android.publicproduct.common.config.CommonConfig
import ctrip.android.publicproduct.home.HomeJumpHelper
import ctrip.android.publicproduct.home.firstpage.model.EntranceModel
import ctrip.android.publicproduct.home.view.subview.HomeMoreGridView
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.business.imageloader.DisplayImageOptions

class HomeGridMoreView(context: Context) : FrameLayout(context), MoreEntranceHost.MoreEntranceConfigListener {
    /**
     * Receives the number of entrances after each config update; when null, no one is told.
     */
    var onEntranceChangeListener: ((Int) -> Unit)? = null

    companion object {
        /**
         * Screen width minus twice the value returned by HomeViewUtil.getDimen; it is computed
         * once, on first use of the companion, so a later change in screen width is not picked up.
         */
        private val screenContentWidth = CommonConfig.getScreenWidth() - HomeViewUtil.getDimen(554237966) * 2

        /**
         * Keeps the cell height at a 116:706 ratio to the content width, using integer division; a
         * content width of 1000 px gives 116000 / 706 = 164 px.
         */
        val iconHeight = screenContentWidth * 116 / 706

        /**
         * Built on first use and shared by every bound icon; loading, failure and an empty URL all
         * show the same placeholder, and images are cached in memory and on disk.
         */
        private val iconOptions: DisplayImageOptions by lazy {
            DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_first_page_notify_view_def)
                .showImageOnFail(R.drawable.home_first_page_notify_view_def)
                .showImageForEmptyUri(R.drawable.home_first_page_notify_view_def)
                .setWebpEnable(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build()
        }
    }

    private val adapter = MoreEntranceAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.home_first_page_more_grid_view, this, true)
        val recyclerView = findViewById<RecyclerView>(R.id.home_grid_more_rv)
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = adapter
    }

    override fun updateMoreEntranceConfig(items: List<EntranceModel>) {
        // Clearing before adding makes the grid hold exactly the given items, with nothing left
        // from the previous config; an empty list empties the grid.
        adapter.entranceModels.clear()
        adapter.entranceModels.addAll(items)
        adapter.notifyDataSetChanged()
        // Runs after the adapter is notified, so the listener sees the new count only once the
        // grid data already matches it.
        onEntranceChangeListener?.invoke(items.size)
    }

    private class MoreEntranceAdapter : RecyclerView.Adapter<EntranceViewHolder>() {
        val entranceModels = mutableListOf<EntranceModel>()

        override fun onBindViewHolder(holder: EntranceViewHolder, position: Int) {
            val model = entranceModels[position]
            val view = holder.itemView as HomeMoreGridView

                // A non-blank model title is used; otherwise the title comes from the model's
                // string resource.
                if (model.title.isNullOrBlank()) {
                view.title = HomeViewUtil.getString(model.titleResId)
                } else {
                    view.title = model.title
                }
            // Without an icon URL, the model's local drawable resource is shown and no loader
            // request is made.
            if (model.iconUrl.isNullOrBlank()) {
                view.iconIv.setImageResource(model.iconResId)
            } else {
                ImageLoader.displayImage(model.iconUrl, view.iconIv,
                    iconOptions)
            }
            view.eventText = model.eventText
                // The listener is set again on every bind, so a recycled cell always logs and
                // jumps for the model at its current position; the logged name is the title read
                // at click time.
                view.setOnClickListener {
                HomeTrackUtil.trackEventWithParams(model.logCode, mutableMapOf<String, String>().apply {
                            put("name", view.title)
                    })
                    HomeJumpHelper.jumpByUrl(it.context, model.jumpUrl)
                }
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntranceViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(553844936, parent, false)
            return EntranceViewHolder(view)
        }

        override fun getItemCount() = entranceModels.size

        }

    private class EntranceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val layoutParams = itemView.layoutParams
            layoutParams.height = iconHeight
            itemView.layoutParams = layoutParams
        }
    }
}
