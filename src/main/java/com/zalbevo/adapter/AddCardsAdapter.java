/*
 * Supplies a fragment pager with a fixed list of fragments built once in the constructor; getItem
 * and getCount both read that list, so the page count is the number of fragments added there,
 * which is one NameListFragment.
 */
package com.zalbevo.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalbevo.fragment.NameListFragment;

import java.util.ArrayList;
import java.util.List;

public class AddCardsAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public AddCardsAdapter(FragmentManager fm, Activity mActivity) {
		super(fm);
		fragments = new ArrayList<Fragment>();
		fragments.add(new NameListFragment(fm, mActivity));
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
	
	/**
	 * Returns the fragment at index 0, which is the NameListFragment added first in the
	 * constructor.
	 */
	public Fragment getNameFragment(){
		return this.fragments.get(0);
	}
	public Fragment getMaidenFragment(){
		return this.fragments.get(1);
	}

}
