/*
 * Abstract base that inflates a layout holding a TabLayout, a NoScrollViewPager and an
 * AppEmptyLayout, builds the pager adapter from the list returned by onSetupTab, and links the
 * tabs to the pager. Subclasses fill in the hook methods, which run at fixed points inside
 * onCreateView.
 */
package com.solmevik.syriDorKey.frame.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.common.widget.AppEmptyLayout;
import com.solmevik.syriDorKey.common.widget.ui.NoScrollViewPager;
import com.solmevik.syriDorKey.frame.adapter.AppViewPageAdapter;
import com.solmevik.syriDorKey.frame.bean.AppViewPageInfo;

import java.util.List;

/**
 * 选项卡
 */
public abstract class AppTabLayoutFragment extends AppFragment {

    protected AppViewPageAdapter mTabsAdapter;
    protected NoScrollViewPager mViewPager;
    protected TabLayout mTabLayout;
    protected AppEmptyLayout mErrorLayout;
    protected View view;

    /**
     * Called once per onCreateView, after initMess, to supply the pages; the list goes straight
     * into the adapter.
     */
    protected abstract List<AppViewPageInfo> onSetupTab();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        mTabLayout=(TabLayout) view.findViewById(R.id.tabs);
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.pager);
        mErrorLayout = (AppEmptyLayout) view.findViewById(R.id.error_layout);
        initMess(view);
        // The child fragment manager keeps the page fragments nested inside this fragment's
        // lifecycle.
        mTabsAdapter = new AppViewPageAdapter(getChildFragmentManager(), getActivity(), onSetupTab());
        mViewPager.setAdapter(mTabsAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Both hooks run after the tabs are linked, so they can adjust the pager as already set
        // up; they do nothing here.
        setScreenPageLimit();
        setNoScroll();
        return view;
    }

    protected void setScreenPageLimit() {

    }

    protected void setNoScroll() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_tab_layout_fragment;
    }

    protected void initMess(View view) {

    }
}
