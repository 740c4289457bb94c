/*
 * Holds one entry keyed by an int name, built either with a String action or with a target Class
 * and an isCmp int.
 */
package com.zalbevo.modele.view;

public class ListItem {

	private int name;
	private Class urlLink;
	private int isCmp = 0;
	private String action;

	/**
	 * Leaves urlLink null and isCmp at its default 0.
	 */
	public ListItem(int name, String action) {
		this.name = name;
		this.action = action;
	}

	/**
	 * Leaves action null.
	 */
	public ListItem(int name, Class urlLink, int isCmp) {
		this.name = name;
		this.urlLink = urlLink;
		this.isCmp = isCmp;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public Class getUrlLink() {
		return urlLink;
	}

	public void setUrlLink(Class urlLink) {
		this.urlLink = urlLink;
	}

	public int getIsCmp() {
		return isCmp;
	}

	public void setIsCmp(int isCmp) {
		this.isCmp = isCmp;
	}

}
