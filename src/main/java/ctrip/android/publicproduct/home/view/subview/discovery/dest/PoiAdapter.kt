/*
 * A RecyclerView adapter that keeps its own copy of a POI list and shows one name per row. Every
 * row fires the same no-argument click callback, so the listener is not told which POI was tapped.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel

class PoiAdapter : RecyclerView.Adapter<PoiAdapter.PoiViewHolder>() {

    private var pois: MutableList<POIInfoModel> = mutableListOf()
    private var onItemClickListener: (() -> Unit)? = null
    /**
     * Returns the live backing list, so changes made through it alter what the adapter shows.
     */
    fun getPois(): MutableList<POIInfoModel> {
        return pois
    }

    /**
     * Copies into the existing list without notifying the adapter, so the caller must trigger a
     * refresh.
     */
    fun setPois(value: List<POIInfoModel>) {
        pois.clear()
        pois.addAll(value)
    }

    fun getOnItemClickListener(): (() -> Unit)? {
        return onItemClickListener
    }

    fun setOnItemClickListener(value: (() -> Unit)?) {
        onItemClickListener = value
    }

    override fun onBindViewHolder(holder: PoiViewHolder?, position: Int) {
        // A null name is shown as an empty string.
        val name = pois[position].name
        holder?.getNameText()?.text = name ?: ""
        holder?.getRootView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is read through the getter at click time, so a listener set after
                // binding is still used.
                getOnItemClickListener()?.invoke()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PoiViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(553844975, parent, false)
        return PoiViewHolder(view)
    }


    override fun getItemCount(): Int {
        return pois.size
    }

    class PoiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText = itemView.findViewById(554370187) as TextView
        private val rootView = itemView
        fun getNameText(): TextView {
            return nameText
        }

        fun getRootView(): View {
            return rootView
        }
    }
}
