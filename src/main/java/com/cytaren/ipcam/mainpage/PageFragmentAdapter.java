/*
 * Feeds a ViewPager with one fragment per TabInfo, building each fragment with
 * Fragment.instantiate from the tab's class name and arguments.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class PageFragmentAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private ArrayList fragments = null;

    public PageFragmentAdapter(FragmentActivity activity, ArrayList fragments) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        int count;
        // A null tab list gives zero pages.
        if (this.fragments == null) {
            count = 0;
        } else {
            count = this.fragments.size();
        }

        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Object fragment;
        if (this.fragments == null) {
            fragment = null;
        } else {
            TabInfo tabInfo = (TabInfo) this.fragments.get(position);
            // A fresh instance is built each time; FragmentStatePagerAdapter saves and restores
            // fragment state itself.
            fragment = Fragment.instantiate(this.context, tabInfo.fragmentClass.getName(), tabInfo.arguments);

        }
        return (Fragment) fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When a tab has no title, this falls back to the superclass title, which is null by
        // default.
        return ((TabInfo) this.fragments.get(position)).title != null ? ((TabInfo) this.fragments.get(position)).title : super.getPageTitle(position);
    }
}
