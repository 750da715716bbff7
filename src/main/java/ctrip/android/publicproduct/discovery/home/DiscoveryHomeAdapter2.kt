/*
 * Feeds a discovery list into a RecyclerView. It turns a list of post wrappers, plus an optional
 * top header row, an optional sale row and one footer row, into typed rows. replaceData and
 * appendData fill the lists. getItemCount and getItemViewType then lay the rows out as header,
 * sale row, posts and footer, and onCreateViewHolder maps each numeric type to a holder and
 * layout. onBindViewHolder removes the header and sale offsets from the position and hands the
 * resulting list index to bindPost, bindVideo, bindDate or one of the footer and sale binders.
 * Every adapter method and every holder getter first asks ASMUtils.getInterface with a key and
 * index, and when that is non-null it returns the result of accessFunc instead of running the body
 * below.
 */
package ctrip.android.publicproduct.discovery.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.publicproduct.ASMUtils
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.common.widget.HomeVideoView
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePostWrapper
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePosts
import ctrip.android.publicproduct.discovery.detail.DiscoveryDetailActivity
import ctrip.android.publicproduct.discovery.detail.view.SmoothView
import ctrip.android.publicproduct.home.HomeNavigator
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel
import ctrip.android.publicproduct.home.view.utils.ViewUtils
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Rows come from postWrappers while mode is -2, and nothing in this class reassigns mode, so the
 * dates list grows with each append but only counts toward the rows when mode holds another value.
 * Setters such as setSaleModel, setHeaderType and setFooterType change the row layout without
 * notifying RecyclerView, so the caller must refresh or call replaceData afterwards.
 */
class DiscoveryHomeAdapter2 : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Base holder for picture and VR posts; every view is looked up once when the holder is built.
     * contentId and date can only be written through setContentInfo, which bindPost calls last, so
     * a holder carries the id and log date of the post it most recently showed.
     */
    open class PostViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView){
        val coverImage: ImageView = itemView.findViewById(R.id.cover_img)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 1) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 1).accessFunc(1, arrayOf(), this) as ImageView else field
        val titleView: TextView = itemView.findViewById(R.id.title_view)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 2) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 2).accessFunc(2, arrayOf(), this) as TextView else field
        val tagView: TextView = itemView.findViewById(R.id.tag_view)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 3) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 3).accessFunc(3, arrayOf(), this) as TextView else field
        val infoText: TextView = itemView.findViewById(R.id.info_text)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 4) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 4).accessFunc(4, arrayOf(), this) as TextView else field
        val infoLayout: LinearLayout = itemView.findViewById(R.id.info_layout)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 5) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 5).accessFunc(5, arrayOf(), this) as LinearLayout else field
        val authorIcon: ImageView = itemView.findViewById(R.id.author_icon)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 6) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 6).accessFunc(6, arrayOf(), this) as ImageView else field
        val locationIcon: ImageView = itemView.findViewById(R.id.location_icon)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 7) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 7).accessFunc(7, arrayOf(), this) as ImageView else field
        val authorName: TextView = itemView.findViewById(R.id.author_name)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 8) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 8).accessFunc(8, arrayOf(), this) as TextView else field
        val authorTag: TextView = itemView.findViewById(R.id.author_tag)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 9) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 9).accessFunc(9, arrayOf(), this) as TextView else field
        val bottomDivider: View = itemView.findViewById(R.id.bottom_divider)
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 10) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 10).accessFunc(10, arrayOf(), this) as View else field
        /**
         * Empty until the holder is first bound; the private setter limits writes to
         * setContentInfo.
         */
        var contentId: String = ""
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 11) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 11).accessFunc(11, arrayOf(), this) as String else field
            private set
        var date: String = ""
            get() = if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 13) != null) ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90", 13).accessFunc(13, arrayOf(), this) as String else field
            private set

        /**
         * Writes id and log date together so they always describe the same post.
         */
        fun setContentInfo(contentid: String, date: String) {
            if (ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90",15) != null) { ASMUtils.getInterface("d9f294e651161bd9dc0d2c7826170c90",15).accessFunc(15, arrayOf(contentid,date),this);return  }
            this.contentId = contentid
            this.date = date
        }
    }

    /**
     * Inflated from the same layout as VrPostViewHolder; the only difference is that bindPost
     * hides bottomDivider for this class.
     */
    class PicPostViewHolder(itemView: View) : PostViewHolder(itemView)

    /**
     * Same layout as PicPostViewHolder, but bindPost is called with showDivider true, so
     * bottomDivider is visible.
     */
    class VrPostViewHolder(itemView: View) : PostViewHolder(itemView)

    /**
     * Not a PostViewHolder, so bindPost cannot take it; bindVideo fills it and stores its own id
     * and log date through setContentInfo. The holder itself is handed to
     * OnPostAdapterCallback.onVideoPlay when the cover is tapped.
     */
    class VideoViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val videoView: HomeVideoView = itemView.findViewById(R.id.video_view)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 1) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 1).accessFunc(1, arrayOf(), this) as HomeVideoView else field
        val coverView: ImageView = itemView.findViewById(R.id.cover_view)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 2) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 2).accessFunc(2, arrayOf(), this) as ImageView else field
        val tagView: TextView = itemView.findViewById(R.id.tag_view)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 3) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 3).accessFunc(3, arrayOf(), this) as TextView else field
        val titleView: TextView = itemView.findViewById(R.id.title_view)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 4) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 4).accessFunc(4, arrayOf(), this) as TextView else field
        val locationIcon: ImageView = itemView.findViewById(R.id.location_icon)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 5) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 5).accessFunc(5, arrayOf(), this) as ImageView else field
        val authorIcon: ImageView = itemView.findViewById(R.id.author_icon)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 6) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 6).accessFunc(6, arrayOf(), this) as ImageView else field
        val infoText: TextView = itemView.findViewById(R.id.info_text)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 7) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 7).accessFunc(7, arrayOf(), this) as TextView else field
        val authorTag: TextView = itemView.findViewById(R.id.author_tag)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 8) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 8).accessFunc(8, arrayOf(), this) as TextView else field
        val infoBar: View = itemView.findViewById(R.id.info_bar)
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 9) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 9).accessFunc(9, arrayOf(), this) as View else field
        var contentId: String = ""
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 10) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 10).accessFunc(10, arrayOf(), this) as String else field
            private set
        var date: String = ""
            get() = if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 12) != null) ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb", 12).accessFunc(12, arrayOf(), this) as String else field
            private set

        fun setContentInfo(contentid: String, date: String) {
            if (ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb",14) != null) { ASMUtils.getInterface("357d3e77e16b8b4c7a2c88db401e24cb",14).accessFunc(14, arrayOf(contentid,date),this);return  }
            this.contentId = contentid
            this.date = date
        }
    }

    /**
     * Filled by bindDate with the padded day number, month text and weekday; topLine shows only on
     * the first row.
     */
    class DateViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val dayView: TextView = itemView.findViewById(R.id.day_view)
            get() = if (ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 1) != null) ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 1).accessFunc(1, arrayOf(), this) as TextView else field
        val monthView: TextView = itemView.findViewById(R.id.month_view)
            get() = if (ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 2) != null) ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 2).accessFunc(2, arrayOf(), this) as TextView else field
        val weekdayView: TextView = itemView.findViewById(R.id.weekday_view)
            get() = if (ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 3) != null) ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 3).accessFunc(3, arrayOf(), this) as TextView else field
        val lineView: ImageView = itemView.findViewById(R.id.line_view)
            get() = if (ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 4) != null) ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 4).accessFunc(4, arrayOf(), this) as ImageView else field
        val topLine: View = itemView.findViewById(R.id.top_line)
            get() = if (ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 5) != null) ASMUtils.getInterface("c39a2af11153be84ab2bebfdea61be08", 5).accessFunc(5, arrayOf(), this) as View else field
    }


    /**
     * Created for footer type 0; onBindViewHolder has no branch for it, so it shows its layout as
     * inflated.
     */
    class LoadingViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    /**
     * Created for header type 21 and shown as inflated, with no binding step.
     */
    class TopLoadingViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    /**
     * Created for header type 28 and shown as inflated, with no binding step.
     */
    class TopErrorViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    /**
     * The single text view receives "－THE END－" and the slogan on a second line in bindEndHolder.
     */
    class EndViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val endTextView: TextView = itemView.findViewById(R.id.end_text_view)
            get() = if (ASMUtils.getInterface("40362b7b99203e99f5e0ef1d52a83977", 1) != null) ASMUtils.getInterface("40362b7b99203e99f5e0ef1d52a83977", 1).accessFunc(1, arrayOf(), this) as TextView else field
    }

    /**
     * Nullable because the lookup may find no retry_layout; bindEndError attaches its click
     * listener only when the view exists.
     */
    class EndErrorViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val retryView: View? = itemView.findViewById(R.id.retry_layout)
            get() = if (ASMUtils.getInterface("afaf5b684196c08e3751581a9f967d63", 1) != null) ASMUtils.getInterface("afaf5b684196c08e3751581a9f967d63", 1).accessFunc(1, arrayOf(), this) as View? else field
    }

    /**
     * Three image slots that bindSaleLayout addresses by each SaleItem's position value of 1, 2 or
     * 3.
     */
    class SaleViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
            get() = if (ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 1) != null) ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 1).accessFunc(1, arrayOf(), this) as TextView else field
        val firstImage: ImageView = itemView.findViewById(R.id.first_img)
            get() = if (ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 2) != null) ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 2).accessFunc(2, arrayOf(), this) as ImageView else field
        val secondImage: ImageView = itemView.findViewById(R.id.second_img)
            get() = if (ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 3) != null) ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 3).accessFunc(3, arrayOf(), this) as ImageView else field
        val thirdImage: ImageView = itemView.findViewById(R.id.third_img)
            get() = if (ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 4) != null) ASMUtils.getInterface("61c5e2b6018e74843a9c5187f2626542", 4).accessFunc(4, arrayOf(), this) as ImageView else field
    }

    /** 营销位 */
    private var saleModel: HomeSaleLayoutModel? = null
    /**
     * When non-empty, bindDate puts it, followed by a space, in front of the day number of the row
     * at position 0.
     */
    private var todayLabel: String? = null
    /**
     * View type of the single row after the posts: 0 inflates the loading row, 1 the end row and 9
     * the retry row; any value that onCreateViewHolder does not list makes it throw.
     */
    private var footerType = 0
    /**
     * Invoked from the retry row's click listener; null means a tap does nothing.
     */
    private var retryListener: (() -> Unit)? = null
    /**
     * Receives shown-post and video-play events; every use checks it for null first.
     */
    private var callback: OnPostAdapterCallback? = null
    /**
     * elapsedRealtime of the last accepted openDetail call, used for its one-second throttle.
     */
    private var lastClickTime: Long = 0L

    /**
     * Maps a wrapper's type string to the view type getPostViewType returns and onCreateViewHolder
     * switches on, for example "video" to 12 and so VideoViewHolder.
     */
    private val typeCodes = mapOf(
        "pic" to 11,
        "video" to 12,
        "theme" to 13,
        "vr" to 14,
        "date" to 10)

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
     * is an empty filler.
     */
    private val weekdayNames = listOf("", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    /**
     * 0x1d (29) lies just outside hasTopHeader's range 0x15..0x1c, so by default there is no
     * header row; 0x15 (21) and 0x1c (28) are the values onCreateViewHolder turns into the top
     * loading and top error rows.
     */
    private var headerType = 0x1d
    /**
     * Shown under the end marker; setFooterSlogan replaces an empty value with a fixed default.
     */
    private var footerSlogan = ""
    private val postWrappers: MutableList<DiscoveryHomePostWrapper> = ArrayList()/*列表数据*/
    /**
     * Appended alongside postWrappers; it decides the row count only when mode is not -2.
     */
    private val dates: MutableList<DiscoveryHomePosts> = ArrayList()
    /**
     * -2 selects the post layout in getItemCount, getItemViewType and appendData; any other value
     * switches all three to the dates list.
     */
    private var mode = -2
    /**
     * Parses the "yyyy-MM-dd" date strings in bindDate; Locale.CHINA fixes the parsing locale
     * whatever the device language.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    /**
     * Formats the month line of a date row as year and month.
     */
    private val monthFormat = SimpleDateFormat("yyyy年MM月", Locale.CHINA)

    /**
     * Setting it or clearing it adds or removes a row and shifts every post by one position, but
     * no notify call is made here.
     */
    fun setSaleModel(model: HomeSaleLayoutModel?) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 2) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 2).accessFunc(2, arrayOf(model), this); return }
        saleModel = model
    }

    /**
     * Read on the next bind of the first date row; nothing is redrawn right away.
     */
    fun setTodayLabel(label: String?) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 4) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 4).accessFunc(4, arrayOf(label), this); return }
        todayLabel = label
    }

    /**
     * Any value from 0x15 to 0x1c adds a header row at position 0 whose type is this value; other
     * values remove the header.
     */
    fun setHeaderType(type: Int) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 6) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 6).accessFunc(6, arrayOf(type), this); return }
        headerType = type
    }

    /**
     * True for types 21 to 28 inclusive. getItemCount, getPostViewType, onBindViewHolder and
     * appendData all use it to decide whether position 0 is taken by the header.
     */
    fun hasTopHeader(): Boolean {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 8) != null) { return ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 8).accessFunc(8, arrayOf(), this) as Boolean }
        return headerType in 0x15..0x1c
    }

    /**
     * Decides which holder the last row gets; rebinding happens only after the caller refreshes
     * the list.
     */
    fun setFooterType(type: Int) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 9) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 9).accessFunc(9, arrayOf(type), this); return }
        footerType = type
    }

    /**
     * An empty string (per StringUtil.isEmpty) falls back to a fixed default slogan, so the end
     * row never shows a blank second line because of an empty argument.
     */
    fun setFooterSlogan(string: String) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 10) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 10).accessFunc(10, arrayOf(string), this); return }
        if (StringUtil.isEmpty(string)) {
            footerSlogan = "“给自己一段柔软的时光”"
        } else {
            footerSlogan = string
        }
    }

    /**
     * Clears both lists, copies the new contents in order and redraws everything with
     * notifyDataSetChanged. The sale model, header type and footer type are left as they were.
     */
    fun replaceData(dates: List<DiscoveryHomePosts>, posts: List<DiscoveryHomePostWrapper>) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 12) != null) {
            ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 12).accessFunc(12, arrayOf(dates, posts), this)
            return
        }
        postWrappers.clear()
        this.dates.clear()
        postWrappers.addAll(posts)
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Sizes are taken before and after the append, from whichever list the mode counts. Both are
     * then shifted by one for each of the top header and sale rows that sit above the posts.
     */
    fun appendData(dates: List<DiscoveryHomePosts>, posts: List<DiscoveryHomePostWrapper>) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 13) != null) {
            ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 13).accessFunc(13, arrayOf(dates, posts), this)
            return
        }
        // Read before addAll so that the difference with newSize is the number of inserted rows
        // from the counted list.
        var oldSize = if (mode == -2) postWrappers.size else this.dates.size
        postWrappers.addAll(posts)
        // Grows even in post mode, so replaceData is the only thing here that clears it.
        this.dates.addAll(dates)
        var newSize = if (mode == -2) postWrappers.size else this.dates.size
        if (null != saleModel) {
            oldSize++
            newSize++
        }
        if (mode == -2 && hasTopHeader()) {
            oldSize++
            newSize++
        }
        // Example: with a sale row, 4 posts before and 3 appended insert 3 rows from position 5.
        notifyItemRangeInserted(oldSize, newSize - oldSize)
    }

    /**
     * Replaces any earlier listener; the retry row reads the field at click time, so rows already
     * bound pick up the new one.
     */
    fun setRetryListener(listener: (() -> Unit)) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 14) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 14).accessFunc(14, arrayOf(listener), this); return }
        retryListener = listener
    }

    /**
     * Only one callback is kept, and a later call replaces the earlier one.
     */
    fun setCallback(onPostAdapterCallback: OnPostAdapterCallback) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 15) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 15).accessFunc(15, arrayOf(onPostAdapterCallback), this); return }
        callback = onPostAdapterCallback
    }

    /**
     * Turns the adapter position into a list index by removing the header and sale rows. For
     * example, with both present, position 2 binds postWrappers[0]. Holders for loading, top
     * loading and top error rows have no branch and are left as inflated.
     */
    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 16) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 16).accessFunc(16, arrayOf(viewHolder, position), this); return }
        var adapterPostion = position
        if (hasTopHeader()) {
            adapterPostion--
        }
        if (null != saleModel) {
            adapterPostion--
        }
        // Pic and VR holders differ only in the showDivider flag passed to bindPost.
        if (viewHolder is PicPostViewHolder) {
            bindPost(viewHolder, adapterPostion, false)
        } else if (viewHolder is VrPostViewHolder) {
            bindPost(viewHolder, adapterPostion, true)
        } else if (viewHolder is VideoViewHolder) {
            bindVideo(viewHolder, adapterPostion)
        } else if (viewHolder is DateViewHolder) {
            bindDate(viewHolder, adapterPostion)
        } else if (viewHolder is EndViewHolder) {
            bindEndHolder(viewHolder)
        } else if (viewHolder is EndErrorViewHolder) {
            bindEndError(viewHolder)
        } else if (viewHolder is SaleViewHolder) {
            bindSaleLayout(viewHolder)
        }
    }

    /**
     * Inflates one layout per type code with attachToRoot false, so RecyclerView attaches the view
     * itself. Codes 11 and 14 share the picture post layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 17) != null) {
            return ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 17).accessFunc(17, arrayOf(parent, type), this) as androidx.recyclerview.widget.RecyclerView.ViewHolder
        }
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            0 -> LoadingViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_list_loading, parent, false))
            12 -> VideoViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_list_video, parent, false))
            10 -> DateViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_list_day, parent, false))
            1 -> EndViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_list_end, parent, false))
            11 -> PicPostViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_pic_post, parent, false))
            14 -> VrPostViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_pic_post, parent, false))
            21 -> TopLoadingViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_top_loading, parent, false))
            28 -> TopErrorViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_top_error, parent, false))
            9 -> EndErrorViewHolder(inflater.inflate(R.layout.pub_pkg_view_discovery_list_retry, parent, false))
            30 -> SaleViewHolder(inflater.inflate(R.layout.home_sale_layout, parent, false))
            else -> throw IllegalStateException("unknow type: $type")
        }
    }

    /**
     * In post mode the count is the posts, plus the footer, plus the header and sale rows when
     * present. For example, 10 posts with a header and a sale model give 10 + 1 + 1 + 1 = 13 rows:
     * header at 0, sale at 1, posts at 2 to 11 and the footer at 12.
     */
    override fun getItemCount(): Int {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 18) != null) { return ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 18).accessFunc(18, arrayOf(), this) as Int }
        var count = if (mode == -2) {
            if (hasTopHeader()) {
                postWrappers.size + 1 + 1
            } else {
                postWrappers.size + 1
            }
        } else {
            // Date mode adds one footer row and no header row; the sale row is still added below.
            dates.size + 1
        }
        if (null != saleModel) {
            count++
        }
        return count
    }

    /**
     * Dispatches on mode, the same switch getItemCount uses, so the count and the types always
     * describe one layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 19) != null) { return ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 19).accessFunc(19, arrayOf(position), this) as Int }
        return if (mode == -2) getPostViewType(position) else getDateViewType(position)
    }

    /**
     * Checks the rows in order: the header at 0, then the sale row right after it (or at 0 when
     * there is no header), then posts, then the footer. For example, with header and sale,
     * position 5 becomes index 3, and postWrappers[3].type is looked up in typeCodes.
     */
    private fun getPostViewType(position: Int): Int {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 20) != null) { return ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 20).accessFunc(20, arrayOf(position), this) as Int }
        var adapterPosition = position
        val hasHeader = hasTopHeader()
        if (hasHeader && adapterPosition == 0) {
            return headerType
        } else if (null != saleModel && ((hasHeader && adapterPosition == 1) || (!hasHeader && adapterPosition == 0))) {
            // sale layout sits right below the top header
            return 30
        } else {
            if (hasHeader) {
                adapterPosition--
            }
            if (null != saleModel) {
                adapterPosition--
            }
            // Any index past the last post is the footer. With the count from getItemCount, that
            // happens only for the final row.
            if (adapterPosition >= postWrappers.size) {
                return footerType
            }
            val type = postWrappers[adapterPosition].type
            // A type string missing from typeCodes throws IllegalStateException, so the server's
            // type values must match the map keys exactly.
            return typeCodes[type] ?: throw IllegalStateException("unknown type $type")
        }
    }

    /**
     * Positions before the end of dates take type 20 and the remaining position takes footerType;
     * the header and sale rows are not counted here.
     */
    private fun getDateViewType(position: Int): Int {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 21) != null) { return ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 21).accessFunc(21, arrayOf(position), this) as Int }
        return if (position < dates.size) {
            20
        } else {
            footerType
        }
    }

    /**
     * Binds a picture or VR post at list index position. The click listener is rebuilt on every
     * bind, so it always holds the current post, index and holder. post.id and model.logDate must
     * be non-null, or the forced unwraps throw NullPointerException.
     */
    private fun bindPost(holder: PostViewHolder, position: Int, showDivider: Boolean) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 22) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 22).accessFunc(22, arrayOf(holder, position, (if (showDivider) 1 else 0).toByte()), this); return }
        // A wrapper without a post returns early, before any view of the holder is touched.
        val model = postWrappers[position] as? DiscoveryHomePostWrapper ?: return
        val post = model.post ?: return
        // The cover gets corners rounded with a 12dp radius, converted to pixels for the current
        // screen.
        val imageOption = ImageOptionsUtil.createRoundedOptionsBasic(ImageOptionsUtil.createRoundParams(DeviceInfoUtil.getPixelFromDip(12f).toFloat()))
        CommonImageLoader.displayImageWithListener(post.banner, holder.coverImage, imageOption)
        holder.itemView.setOnClickListener(PostClickListener(post, this, holder, model, position, showDivider))
        //开启埋点
        if (callback != null && (position == 0 || position == 1)) {
            callback!!.onPostShown(post.id, model.logDate!!)
        }
        holder.bottomDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
        holder.titleView.text = post.title
        holder.tagView.text = post.tag
        val info = post.info
        // When info is null, the info views keep whatever visibility a previous bind gave them.
        if (info != null) {
            // Everything is hidden first, and each type below turns on only its own views. Any
            // info.type other than intro, location or author therefore leaves the whole info area
            // hidden.
            holder.infoText.visibility = View.GONE
            holder.infoLayout.visibility = View.GONE
            holder.locationIcon.visibility = View.GONE
            if (info.type == "intro" || info.type == "location") {
                holder.infoText.visibility = View.VISIBLE
                holder.infoText.text = info.text
                if (info.type == "location") {
                    holder.locationIcon.visibility = View.VISIBLE
                }
            } else if (info.type == "author") {
                holder.infoLayout.visibility = View.VISIBLE
                // The author icon uses a 15dp corner radius instead of the 12dp used for the
                // cover.
                val iconOption = ImageOptionsUtil.createRoundedOptionsBasic(ImageOptionsUtil.createRoundParams(DeviceInfoUtil.getPixelFromDip(15f).toFloat()))
                CommonImageLoader.displayImageWithListener(info.icon, holder.authorIcon, iconOption)
                holder.authorName.text = info.text
                ViewUtils.setTextOrHide(holder.authorTag, info.tag)
            }
        }
        // Runs after all views are set, so contentId and date always match the post just drawn.
        holder.setContentInfo(post.id!!, model.logDate!!)
    }

    /**
     * Binds a video post. It sizes the player from the video's aspect ratio, resets the player for
     * the new URL, autoplays only on Wi-Fi at list index 1 and sets up two click targets: the
     * cover starts playback and the whole row opens VideoClickListener.
     */
    private fun bindVideo(holder: VideoViewHolder, position: Int) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 23) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 23).accessFunc(23, arrayOf(holder, position), this); return }
        val model = postWrappers[position] as? DiscoveryHomePostWrapper ?: return
        val post = model.post ?: return
        //开启埋点
        if (callback != null && (position == 0 || position == 1)) {
            // Like bindPost, only list indexes 0 and 1 report onPostShown, and the post id and log
            // date must be non-null.
            callback!!.onPostShown(post.id!!, model.logDate!!)
        }
        try {
            // Height equals videoHeight times the available width (screen width minus 40dp),
            // divided by videoWidth, all in integer arithmetic.
            val videoWidth = post.videoWidth!!.toInt()
            var height = post.videoHeight!!.toInt()
            // Example: a 1920 by 1080 video on a 1080px screen at density 3 leaves 1080 - 120 =
            // 960px of width, so the height is 1080 * 960 / 1920 = 540.
            height = (height * (FoldScreenHelper.getScreenWidth() - DeviceInfoUtil.getPixelFromDip(40f))) / videoWidth
            val lp = holder.videoView.layoutParams
            lp.height = height
            holder.videoView.layoutParams = lp
        } catch (e: Exception) {
        }
        val options = ImageOptionsUtil.createRoundedOptionsBasic(null)
        // The holder may be recycled from another video, so the player is reset before it gets the
        // new cover and URL.
        holder.videoView.reset()
        CommonImageLoader.displayImageWithListener(post.banner, holder.videoView.coverIv, options)
        holder.videoView.reSetScale()
        holder.videoView.setUseExtraBitmap(true)
        holder.videoView.setVideoUrl(post.video)
        holder.videoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        holder.videoView.setMode(HomeVideoView.MODE_CACHE_DURING_PLAY)
        // Wi-Fi-only is switched back on at every bind. Only a tap on the cover clears it for this
        // holder.
        holder.videoView.setIsWifiOnly(true)
        holder.coverView.visibility = View.VISIBLE
        // Any network type other than "WIFI" keeps the cover visible so the user must tap to play.
        val network = NetworkStateUtil.getNetworkTypeInfo()
        if ("WIFI" == network) {
            // Of the video rows, only the one at list index 1 starts playing when bound on Wi-Fi.
            if (position == 1) {
                holder.videoView.resume()
            }
            holder.coverView.visibility = View.INVISIBLE
        }

        // Hidden by default, so an empty tag from the new post does not leave the previous post's
        // tag on screen.
        holder.tagView.visibility = View.GONE
        if (!TextUtils.isEmpty(post.tag)) {
            holder.tagView.visibility = View.VISIBLE
            holder.tagView.text = post.tag
        }
        holder.titleView.text = post.title
        val info = post.info
        if (null != info) {
            // All four info views are reset before the type is read, so each bind starts from a
            // hidden info area.
            holder.locationIcon.visibility = View.GONE
            holder.authorIcon.visibility = View.GONE
            holder.infoText.visibility = View.GONE
            holder.authorTag.visibility = View.GONE
            if (!TextUtils.isEmpty(info.text)) {
                holder.infoText.visibility = View.VISIBLE
                holder.infoText.text = info.text
            }
            // A subtitle shows only the text made visible above, with no icon or tag.
            if (info.type == "subtitle") {

            } else if (info.type == "location") {
                if (!TextUtils.isEmpty(info.text)) {
                    holder.locationIcon.visibility = View.VISIBLE
                } else {
                    holder.locationIcon.visibility = View.GONE
                }
            } else if (info.type == "author") {
                if (!TextUtils.isEmpty(info.icon)) {
                    holder.authorIcon.visibility = View.VISIBLE
                    val iconOption = ImageOptionsUtil.createRoundedOptionsBasic(ImageOptionsUtil.createRoundParams(DeviceInfoUtil.getPixelFromDip(100f).toFloat()))
                    CommonImageLoader.displayImageWithListener(info.icon, holder.authorIcon, iconOption)
                }
                if (!TextUtils.isEmpty(info.tag)) {
                    holder.authorTag.visibility = View.VISIBLE
                    holder.authorTag.text = info.tag
                }
            }
            // The whole info bar collapses when none of its four children ended up visible. When
            // info is null, the bar keeps its earlier state.
            if (holder.locationIcon.visibility == View.GONE && holder.authorIcon.visibility == View.GONE && holder.infoText.visibility == View.GONE && holder.authorTag.visibility == View.GONE) {
                holder.infoBar.visibility = View.GONE
            } else {
                holder.infoBar.visibility = View.VISIBLE
            }
        }

        holder.setContentInfo(post.id!!, model.logDate!!)
        // A cover tap notifies the callback first, then plays regardless of network by clearing
        // the Wi-Fi-only flag and hides the cover.
        holder.coverView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ASMUtils.getInterface("e3019a6674bebcfa761497b8d9f3e85c",1) != null) { ASMUtils.getInterface("e3019a6674bebcfa761497b8d9f3e85c",1).accessFunc(1, arrayOf(v),this);return }
                if (null != callback) {
                    callback!!.onVideoPlay(holder)
                }
                holder.videoView.setIsWifiOnly(false)
                holder.videoView.resume()
                holder.coverView.visibility = View.INVISIBLE
            }
        })
        // The row's own click goes to VideoClickListener, separate from the cover's play action.
        holder.itemView.setOnClickListener(VideoClickListener(post, this, position, model, holder))
    }

    /**
     * The end row always shows the fixed end marker with the current footerSlogan on the next
     * line.
     */
    private fun bindEndHolder(holder: EndViewHolder) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 24) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 24).accessFunc(24, arrayOf(holder), this); return }
        val endText = "－THE END－\n$footerSlogan"
        holder.endTextView.text = endText
    }

    @SuppressLint("SetTextI18n")
    private fun bindDate(holder: DateViewHolder, position: Int) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 25) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 25).accessFunc(25, arrayOf(holder, position), this); return }
        val model = postWrappers[position] as? DiscoveryHomePostWrapper ?: return
        val dateString = model.date
        if (null == dateString) {
            return
        }
        holder.topLine.visibility = if (position == 0) View.VISIBLE else View.GONE
        // A string that does not match yyyy-MM-dd makes parse throw ParseException, which is not
        // caught here.
        val date = dayFormat.parse(dateString)
        val calendar = Calendar.getInstance()
        calendar.time = date

        val day = calendar[Calendar.DAY_OF_MONTH]
        // Size is set to 39dip on every bind, so a recycled holder cannot carry over another size.
        holder.dayView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 39f)
        val prefix = if (position == 0 && StringUtil.isNotEmpty(todayLabel)) "$todayLabel " else ""
        // Days below 10 get a leading zero: day 7 shows as "07", or with a today label as the
        // label, a space, then "07".
        if (day < 10) {
            holder.dayView.text = "$prefix${0}$day"
        } else {
            holder.dayView.text = "$prefix$day"
        }
        holder.monthView.text = monthFormat.format(date)
        holder.lineView.visibility = View.GONE
        // DAY_OF_WEEK is 1 to 7, which stays inside the eight-entry weekdayNames list.
        val weekday = weekdayNames[calendar[Calendar.DAY_OF_WEEK]]
        holder.weekdayView.text = weekday
    }

    /**
     * Attaches a fresh click listener on each bind. The listener reads retryListener when clicked,
     * not when bound.
     */
    private fun bindEndError(holder: EndErrorViewHolder) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 27) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 27).accessFunc(27, arrayOf(holder), this); return }
        val retryView = holder.retryView
        if (retryView != null) {
            retryView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ASMUtils.getInterface("aa969ee350957aee49c2665b80264c2e", 1) != null) { ASMUtils.getInterface("aa969ee350957aee49c2665b80264c2e", 1).accessFunc(1, arrayOf(v), this); return }
                    if (null != retryListener) retryListener!!()
                }
            })
        }
    }

    /**
     * Fills the sale row from saleModel. A null model returns early, and an empty title keeps
     * whatever the title view already showed.
     */
    private fun bindSaleLayout(holder: SaleViewHolder) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 28) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 28).accessFunc(28, arrayOf(holder), this); return }
        val model = saleModel
        if (model == null) {
            return
        }
        if (StringUtil.isNotEmpty(model.title)) {
            holder.titleView.text = model.title
        }

        // Only items whose position is 1, 2 or 3 are drawn; any other position value is skipped,
        // and a slot with no item keeps its earlier image.
        for (data in model.itemList) {
            when (data.position) {
                1 -> {
                    val image = holder.firstImage
                    val layoutType: String = model.layoutType
                    // Example for the full-width slot on a 1080px screen at density 2 with hwRatio
                    // 0.5: (1080 - 50 - 30) * 0.5 + 30 = 530px, truncated by toInt.
                    val params = image.layoutParams
                    // full-width image scaled by its height/width ratio
                    params.height = ((FoldScreenHelper.getScreenWidth() - DeviceUtil.getPixelFromDip(25f) - DeviceUtil.getPixelFromDip(15f)) * data.hwRatio + DeviceUtil.getPixelFromDip(15f)).toInt()
                    image.layoutParams = params
                    bindImage(image, data, layoutType)
                }
                2 -> {
                    val image = holder.secondImage
                    val layoutType: String = model.layoutType
                    // Example for a half-width slot on a 1080px screen at density 2 with hwRatio
                    // 1.0: (1080 - 38) / 2 = 521, then 521 - 30 = 491, then 491 * 1.0 + 30 =
                    // 521px.
                    val params = image.layoutParams
                    // half-width image scaled by its height/width ratio
                    params.height = (((FoldScreenHelper.getScreenWidth() - DeviceUtil.getPixelFromDip(19f)) / 2 - DeviceUtil.getPixelFromDip(15f)) * data.hwRatio + DeviceUtil.getPixelFromDip(15f)).toInt()
                    image.layoutParams = params
                    bindImage(image, data, layoutType)
                }
                3 -> {
                    val image = holder.thirdImage
                    val layoutType: String = model.layoutType
                    // Same half-width height formula as the second slot, so two items with equal
                    // hwRatio get equal heights.
                    val params = image.layoutParams
                    params.height = (((FoldScreenHelper.getScreenWidth() - DeviceUtil.getPixelFromDip(19f)) / 2 - DeviceUtil.getPixelFromDip(15f)) * data.hwRatio + DeviceUtil.getPixelFromDip(15f)).toInt()
                    image.layoutParams = params
                    bindImage(image, data, layoutType)
                }
            }
        }
    }

    /**
     * Shows the item's bitmap as it is and attaches a SaleClickListener built from the item and
     * the model's layoutType.
     */
    private fun bindImage(image: ImageView, item: HomeSaleLayoutModel.SaleItem, type: String) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 30) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 30).accessFunc(30, arrayOf(image, item, type), this); return }
        image.setImageBitmap(item.imgBitmap)
        image.setOnClickListener(SaleClickListener(item, type))
    }

    /**
     * Opens a post at most once per 1000ms of elapsedRealtime; calls inside that window are
     * dropped. For example, calls at 5000 and 5600 open only the first, and a call at 6000 opens
     * again.
     */
    internal fun openDetail(view: View, post: DiscoveryHomePost) {
        if (ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 31) != null) { ASMUtils.getInterface("64576d3f541057a5d64333a71982bb11", 31).accessFunc(31, arrayOf(view, post), this); return }
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime
            // An empty jumpUrl opens the in-app detail screen with the post and the tapped view's
            // on-screen location. Any other value goes to HomeNavigator.openUrlThrottled.
            if (StringUtil.isEmpty(post.jumpUrl)) {
                val intent = Intent(view.context, DiscoveryDetailActivity::class.java)
                val location = SmoothView.getImageLocation(view)
                intent.putExtra("viewLocation",location)
                intent.putExtra("DiscoveryHomePost",post)
                // The following cast needs the view's context to be an Activity, otherwise it
                // throws ClassCastException. The zero transition arguments turn off the default
                // activity animation.
                view.context.startActivity(intent)
                (view.context as android.app.Activity).overridePendingTransition(0, 0)
            } else {
                HomeNavigator.openUrlThrottled(view.context, post.jumpUrl)
            }
        }
    }

    /**
     * Implemented by the owner of the list to learn which posts were shown and when a video
     * starts.
     */
    interface OnPostAdapterCallback {
        /**
         * Called from bindPost and bindVideo for list indexes 0 and 1, every time those rows are
         * bound.
         */
        fun onPostShown(postId: String, logDate: String)
        /**
         * Called before playback starts after a tap on a video cover.
         */
        fun onVideoPlay(holder: VideoViewHolder)
    }

    companion object {

    }
}
