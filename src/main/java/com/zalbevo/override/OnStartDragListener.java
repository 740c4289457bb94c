/*
 * Lets code ask for a drag of the given row to begin.
 */
package com.zalbevo.override;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    public abstract void onStartDrag( RecyclerView.ViewHolder itemAddressViewHolder);
}
