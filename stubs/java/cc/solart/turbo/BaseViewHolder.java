package cc.solart.turbo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for TurboRecyclerView's view holder (cc.solart.turbo, not served).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
