/*
 * Wraps another RecyclerView adapter and adds an optional header row at the top and an optional
 * footer row at the bottom. Positions are shifted by headerCount before they reach the wrapped
 * adapter. The header and footer use the reserved view types 1002 and 1001, so they never reach
 * the wrapped adapter's create or bind calls.
 */
package ctrip.android.publicproduct.discovery.detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterAdapter extends RecyclerView.Adapter {

    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Counts add calls and is added to the wrapped count; e.g. 5 wrapped items with one header and
     * one footer give 7 rows.
     */
    private int extraItemCount = 0;
    private View footerView;
    private View headerView;
    private int headerCount = 0;

    public HeaderFooterAdapter(RecyclerView.Adapter wrapped) {
        this.wrappedAdapter = wrapped;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * No observer is notified here, so the new row appears only after the list is refreshed.
     */
    public void addFooter(View footer) {
        footerView = footer;
        extraItemCount++;
    }

    public void addHeader(View header) {
        headerView = header;
        extraItemCount++;
        headerCount++;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The footer is tested first, so in a list holding only a header and a footer, position 1
        // is the footer and position 0 the header.
        if (footerView != null && getItemCount() - 1 == position) {
            type = 1001;
        } else if (headerView != null && position == 0) {
            type = 1002;
        } else {
            // Content view types must avoid 1001 and 1002, or those rows would be built as header
            // or footer rows.
            type = wrappedAdapter.getItemViewType(position - headerCount);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1002) {
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == 1001) {
            holder = new FooterViewHolder(footerView);
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof HeaderViewHolder) && !(holder instanceof FooterViewHolder)) {
            // Header and footer views arrive already filled, so they are never bound; e.g. with
            // one header, position 3 binds wrapped item 2.
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + extraItemCount;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
