package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalbevo.fragment.LoginFragment;
import com.zalbevo.fragment.RegistrationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two fixed pages built once in the constructor: index 0 is registration and index 1 is login,
 * matching the tabs of RegistrationLoginActivity.
 */
public class RegistrationLoginAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public RegistrationLoginAdapter(FragmentManager fm, Activity activity, Intent intent) {
        super(fm);
        fragments.add(new RegistrationFragment(fm, activity, intent));
        fragments.add(new LoginFragment(fm, activity, intent));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
