/*
 * Checks how UserListAdapter picks each row's view type, and which controls a bound row shows.
 * bean() varies only ackStatus, the web API URL and the acking flag. bound() creates and binds a
 * holder for one position. visible() reduces the row to its code text plus the resource names of
 * whichever of minuteValue, handle, retryBn and activatingBn are visible.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.adapter.UserListAdapter;
import com.solmevik.syriDorKey.business.bean.UserBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UserListAdapterTest extends AppTestCase {

    private static UserBean bean(int ackStatus, String webAPIUrl, boolean acking) {
        UserBean bean = new UserBean();
        bean.setBrokerID("KGIWM");
        bean.setUserCode("B2000002");
        bean.setAckStatus(ackStatus);
        bean.setWebAPIUrl(webAPIUrl);
        bean.setAcking(acking);
        bean.setOptCode("123456");
        bean.setMinuteValue(17);
        return bean;
    }

    private static View bound(UserListAdapter adapter, int position) {
        UserListAdapter.ItemViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The names are joined with no separator, so "123456 minuteValue" means the code and only the
     * minute count are visible.
     */
    private static String visible(View row) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.minuteValue, R.id.handle, R.id.retryBn, R.id.activatingBn}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) shown.append(row.getResources().getResourceEntryName(id));
        }
        return ((TextView) row.findViewById(R.id.otpCode)).getText() + " " + shown;
    }

    @Test
    public void viewTypesFollowTheKeysStateAndTheEditMode() {
        UserListAdapter adapter = new UserListAdapter(null, app());
        adapter.setmItems(new ArrayList<>(Arrays.asList(bean(1, "http://broker", false), bean(-1, "", false),
                bean(-1, null, false), bean(0, "http://broker", false), bean(2, "http://broker", false))));
        // ackStatus 1 with a URL gives type 0; ackStatus -1 with an empty or null URL gives 2;
        // ackStatus 0 or 2 with a URL gives 3.
        int[] expected = {0, 2, 2, 3, 3};
        for (int i = 0; i < expected.length; i++) assertEquals("row " + i, expected[i], adapter.getItemViewType(i));
        // setViewType(1) overrides all of that, and every row reports type 1.
        adapter.setViewType(1);
        for (int i = 0; i < expected.length; i++) assertEquals(1, adapter.getItemViewType(i));
    }

    @Test
    public void rowsShowTheCodeOrWhatTheKeyWaitsFor() {
        UserListAdapter adapter = new UserListAdapter(null, app());
        List<UserBean> beans = new ArrayList<>(Arrays.asList(bean(1, "http://broker", false), bean(0, "http://broker", false),
                bean(0, "http://broker", true)));
        adapter.setmItems(beans);
        assertEquals("123456 minuteValue", visible(bound(adapter, 0)));
        assertEquals("KGIWM(*******0002)", ((TextView) bound(adapter, 0).findViewById(R.id.userCode)).getText());
        // A pending key that is not acking shows dashes in place of the code, with retry; one
        // already acking shows the activating control.
        assertEquals("------ retryBn", visible(bound(adapter, 1)));
        assertEquals("------ activatingBn", visible(bound(adapter, 2)));
        // Edit mode empties the code text and shows only the handle.
        adapter.setEditStatus(true);
        assertEquals(" handle", visible(bound(adapter, 0)));
        adapter.setEditStatus(false);
        // setAcking is keyed by broker and user code, which all three beans share here; row 1,
        // pending and not acking before, now shows the activating control.
        adapter.setAcking("KGIWM", "B2000002", true);
        assertEquals("------ activatingBn", visible(bound(adapter, 1)));
    }
}
