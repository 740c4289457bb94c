/*
 * Reports the int index of the item clicked in a photo-or-gallery alert dialog.
 */
package com.zalbevo.interfaces;

public interface PhotoOrGalleryListener {

    public abstract void onPhotoOrGalleryAlertDialogClick(int whichItem);
}
