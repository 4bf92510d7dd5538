/*
 * Keeps the caller's tab list itself, not a copy, and answers the count, page title and page
 * fragment by position from it. Changes the caller makes to that list are therefore seen here.
 */
package com.solmevik.syriDorKey.frame.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmevik.syriDorKey.frame.bean.AppViewPageInfo;

import java.util.List;

/**
 * Pager of a fixed set of tabs; each page's fragment is made once from its tab's class and args.
 */
public class AppViewPageAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<AppViewPageInfo> mTabs;

    public AppViewPageAdapter(FragmentManager fm, Context context, List<AppViewPageInfo> tabs) {
        super(fm);
        mContext = context;
        mTabs = tabs;
    }

    @Override
    public int getCount() {
        // The number of tabs is the number of pages.
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        AppViewPageInfo info = mTabs.get(position);
        // instantiate builds the fragment by class name through its public no-argument constructor
        // and attaches args, so every tab class needs such a constructor.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }
}
