/*
 * Connects a RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter. A long press starts a
 * drag, and each move is forwarded as two adapter positions. Drag-state changes go to the adapter,
 * and also to the row itself when the row implements ItemTouchHelperViewHolder, which is told when
 * it is picked up and released.
 */
package com.zalbevo.override;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;
    public static final float ALPHA_FULL = 1.0f;

    public SimpleItemTouchHelperCallback( ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    public int getMovementFlags( RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder) {
        // Rows can be dragged only up or down.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    public boolean isLongPressDragEnabled() {
        return true;
    }

    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public boolean onMove( RecyclerView recyclerView,  RecyclerView.ViewHolder source,  RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true reports the move as done to ItemTouchHelper, for every pair of positions.
        return true;
    }

    public void onSwiped( RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    public void onChildDraw( Canvas c,  RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        mAdapter.onSelectedChanged(actionState);
        // The adapter hears every state, including idle (0). Only a non-idle state, when a row is
        // picked up, reaches the row, since on idle the row passed is null.
        if (actionState != 0 && (viewHolder instanceof ItemTouchHelperViewHolder)) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void clearView( RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Sets the row back to full opacity once the interaction ends, so an alpha change made
        // during it does not stay on the view.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
