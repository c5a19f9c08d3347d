package cc.solart.turbo;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for TurboRecyclerView's item click listener (cc.solart.turbo, not served).
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
}
