/*
 * Feeds a pager from a list of AppViewPageInfo entries, creating each page's fragment from the
 * entry's class name and argument bundle and taking its tab title from the same entry. setmTabs
 * swaps the whole list and refreshes the pager.
 */
package com.solmevik.syriDorKey.frame.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solmevik.syriDorKey.frame.bean.AppViewPageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppViewPageStateAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private List<AppViewPageInfo> mTabs = new ArrayList<>();

    public AppViewPageStateAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        AppViewPageInfo info = mTabs.get(position);
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    public void setmTabs(List<AppViewPageInfo> data) {
        mTabs = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every existing fragment as gone makes the pager recreate all pages after
        // setmTabs, even those whose entry did not change.
        return POSITION_NONE;
    }
}
