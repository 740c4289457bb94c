/*
 * Callback that passes the name of a custom card to create.
 */
package com.zalbevo.interfaces;

public interface OnCreateCustomCardClickListener {

	public abstract void onCreateCustomCardClick(String customCardName);

}
