/*
 * Lets a row react to being picked up and released by a drag.
 */
package com.zalbevo.override;

public interface ItemTouchHelperViewHolder {
    public abstract void onItemSelected();

    public abstract void onItemClear();
}
