/*
 * Shows a list of POI names in a RecyclerView, one inflated row per entry in the adapter's own
 * list. Callers replace the list with setPois and must refresh the view themselves, since setPois
 * makes no notify call. Every row tap fires the same no-argument callback, so the listener cannot
 * tell which row was tapped.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel

/**
 * @description 目的地点适配器
 */
class DestPoiAdapter : RecyclerView.Adapter<DestPoiAdapter.PoiViewHolder>() {
    private val pois = mutableListOf<POIInfoModel>()
    private var clickCallback: (() -> Unit)? = null

    /**
     * Returns the adapter's live list, so edits made through it change what the rows show on the
     * next bind.
     */
    fun getPois(): MutableList<POIInfoModel> {
        return pois
    }

    fun setPois(value: List<POIInfoModel>) {
        pois.clear()
        pois.addAll(value)
    }

    fun setClickCallback(callback: (() -> Unit)?) {
        clickCallback = callback
    }

    fun getClickCallback(): (() -> Unit)? {
        return clickCallback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        return PoiViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_dpc_item_dest_poi, parent, false))
    }

    override fun getItemCount(): Int {
        return pois.size
    }

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        // A null name is shown as an empty label.
        holder.nameView.text = pois[position].name ?: ""
        holder.root.setOnClickListener {
            clickCallback?.invoke()
        }
    }

    class PoiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val root: View = itemView
    }
}
