/*
 * Receives row moves and dismissals by adapter position, plus drag-state changes, from
 * SimpleItemTouchHelperCallback.
 */
package com.zalbevo.override;

public interface ItemTouchHelperAdapter {
    public abstract void onItemMove( int fromPosition,  int toPosition);

    public abstract void onItemDismiss( int position);

    public abstract void onSelectedChanged( int actionState);
}
