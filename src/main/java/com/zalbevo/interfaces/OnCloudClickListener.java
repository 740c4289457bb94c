/*
 * Reports a cloud click on a card, with its position and MyCardLineAdapter holder, and selection
 * changes by position.
 */
package com.zalbevo.interfaces;

import com.zalbevo.adapter.MyCardLineAdapter;
import com.zalbevo.bdd.modele.MyCard;

public interface OnCloudClickListener {

	public abstract void onCloudClick(int position, MyCard card,final MyCardLineAdapter.MyCardHolder holder);
	
	public abstract void onSelectedChanged(int position);

}
