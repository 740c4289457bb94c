/*
 * Pairs a letter string with an int array of indexes; the array is stored and returned as the same
 * reference, never copied.
 */
package com.zalbevo.modele.view;

public class TmpItem {
	protected String LetterItem;
	protected int[] indexItem;

	public TmpItem(String letterItem, int[] indexItem) {
		super();
		LetterItem = letterItem;
		this.indexItem = indexItem;
	}

	public String getLetterItem() {
		return LetterItem;
	}

	public void setLetterItem(String letterItem) {
		LetterItem = letterItem;
	}

	public int[] getIndexItem() {
		return indexItem;
	}

	public void setIndexItem(int[] indexItem) {
		this.indexItem = indexItem;
	}

}
