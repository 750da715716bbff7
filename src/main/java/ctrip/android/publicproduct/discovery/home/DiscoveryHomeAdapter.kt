/*
 * Supplies a RecyclerView with two identical placeholder rows, inflated from one layout and left
 * unbound.
 */
package ctrip.android.publicproduct.discovery.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class DiscoveryHomeAdapter : RecyclerView.Adapter<DiscoveryHomeAdapter.LoadingHolder>() {

    class LoadingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Passes false for attachToRoot because the RecyclerView adds the row itself; viewType is
     * ignored since every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingHolder {
        // Load-state item layout
        val view: View = LayoutInflater.from(parent.context).inflate(553845093, parent, false)
        return LoadingHolder(view)
    }
    override fun getItemCount(): Int = 2
    override fun onBindViewHolder(holder: LoadingHolder, position: Int) {
    }
}
