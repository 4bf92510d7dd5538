/*
 * Exercises the frame layer: a tab fragment hosted in a live activity, its wait dialog and paging
 * adapter, and the AIDL service interface used across processes. TwoTabs gives
 * AppTabLayoutFragment two pages through onSetupTab. The first test reads those pages back from
 * the shown TabLayout and ViewPager, and again from a separately built AppViewPageStateAdapter.
 * The second test calls the service once directly and once through a Binder that only forwards
 * transactions.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.DisclaimerActivity;
import com.solmevik.syriDorKey.common.widget.AppEmptyLayout;
import com.solmevik.syriDorKey.frame.adapter.AppViewPageStateAdapter;
import com.solmevik.syriDorKey.frame.bean.AppViewPageInfo;
import com.solmevik.syriDorKey.frame.fragment.AppTabLayoutFragment;
import com.solmevik.syriDorKey.frame.fragment.AppUndevelopedFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class FrameworkTest extends AppTestCase {

    /**
     * Both pages use AppUndevelopedFragment with no arguments, so the first page can be checked
     * for the placeholder layout.
     */
    public static class TwoTabs extends AppTabLayoutFragment {
        @Override
        protected List<AppViewPageInfo> onSetupTab() {
            return Arrays.asList(new AppViewPageInfo("One", AppUndevelopedFragment.class, null),
                    new AppViewPageInfo("Two", AppUndevelopedFragment.class, null));
        }
    }

    @Test
    public void tabsShowTheirPagesAndTheWaitDialogIsTheScreens() {
        // DisclaimerActivity only serves as a host whose fragment manager puts the fragment into
        // android.R.id.content; commitNow attaches it before the views are looked up.
        DisclaimerActivity host = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        TwoTabs tabs = new TwoTabs();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        idle(Duration.ZERO);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Two", tabLayout.getTabAt(1).getText());
        ViewPager pager = tabs.getView().findViewById(R.id.pager);
        // The first page's AppEmptyLayout is visible, and its second child holds the
        // not-yet-developed text.
        AppEmptyLayout page = pager.getChildAt(0).findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("尚未开发，敬请期待！", ((TextView) page.getChildAt(1)).getText());

        // The dialog methods are reached by reflection; both checks read the latest dialog, which
        // hideWaitDialog leaves not showing.
        ReflectionHelpers.callInstanceMethod(tabs, "showWaitDialog");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ReflectionHelpers.callInstanceMethod(tabs, "hideWaitDialog");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This adapter is fed the same tab list directly; it is not the adapter attached to the
        // pager.
        AppViewPageStateAdapter stateAdapter = new AppViewPageStateAdapter(host.getSupportFragmentManager(), host);
        stateAdapter.setmTabs(tabs.onSetupTab());
        assertEquals(2, stateAdapter.getCount());
        assertTrue(stateAdapter.getItem(0) instanceof AppUndevelopedFragment);
    }

    @Test
    public void theServiceNameIsAskedInAndAcrossProcesses() throws RemoteException {
        final ProcessService.Stub service = new ProcessService.Stub() {
            @Override
            public String getServiceName() {
                return "KeepLive";
            }
        };
        // On the stub itself, asInterface finds the local interface and returns the same object,
        // so no parcelling takes place.
        assertSame(service, ProcessService.Stub.asInterface(service));
        // A bare Binder has no attached interface, so asInterface wraps it in a proxy, and each
        // call is parcelled and handed on to the stub's transact.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        ProcessService proxy = ProcessService.Stub.asInterface(remote);
        assertFalse(proxy == service);
        assertEquals("KeepLive", proxy.getServiceName());
    }
}
