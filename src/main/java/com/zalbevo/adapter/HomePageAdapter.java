/*
 * Backs the home pager with two fixed pages built once in the constructor: position 0 is the cards
 * list and position 1 the deals list. getItem and the two typed getters read the same list by
 * index, so the order of the two add calls must not change.
 */
package com.zalbevo.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalbevo.fragment.MyCardsListFragment;
import com.zalbevo.fragment.MyDealsListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public HomePageAdapter(FragmentManager fm, Activity activity, int mFidMeId, int mFidMemberId, boolean mOnlyFree, TabLayout tabs){
        super(fm);
        // The two fragments take the ids in different orders. The cards page gets mFidMemberId,
        // mOnlyFree, then mFidMeId; the deals page gets mFidMeId, then mFidMemberId.
        fragments.add(new MyCardsListFragment(fm, activity, mFidMemberId, mOnlyFree, mFidMeId, tabs));
        fragments.add(new MyDealsListFragment(fm, activity, mFidMeId, mFidMemberId));
    }

    @Override
    public Fragment getItem(int position) {
            return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public MyCardsListFragment getMyCardsListFragment(){
        // The cast holds only while the cards fragment stays at index 0.
        return (MyCardsListFragment) fragments.get(0);
    }

    public MyDealsListFragment getMyDealsListFragment(){
        return (MyDealsListFragment) fragments.get(1);
    }

}
