package com.ixleto.currency.cpu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over the fragments that getFragments() returns. The array is taken once, on first use
 * (subclasses fill their data after super(fm)), and getItem then hands out those same instances.
 */
public abstract class FragmentAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment[] getFragments();

    private Fragment[] fragments() {
        if (fragments == null) {
            fragments = getFragments();
        }
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments()[position];
    }

    @Override
    public int getCount() {
        return fragments().length;
    }
}
