/*
 * Sets up the channel tabs: a ViewPager backed by MainAdapter with a TabBarLayout following it,
 * and exposes the WebFragment for the selected page.
 */
package com.ixleto.currency.cpu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixleto.currency.R;
import com.ixleto.currency.cpu.adapter.MainAdapter;
import com.ixleto.currency.cpu.view.TabBarLayout;

public class MainFragment extends BaseFragment {
    ViewPager viewPager;
    TabBarLayout tab;

    MainAdapter adapter;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void afterInject(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        tab = view.findViewById(R.id.tab);
        // The adapter builds only WebFragment pages, which getCurrentFragment's cast relies on.
        adapter = new MainAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeping every page alive offscreen means a tab's WebView and its history survive
        // switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tab.setViewPager(viewPager);
    }

    public WebFragment getCurrentFragment() {
        int currentItem = viewPager.getCurrentItem();
        // MainActivity calls this on Back and uses the result to step the page back.
        return (WebFragment) adapter.getItem(currentItem);
    }
}
