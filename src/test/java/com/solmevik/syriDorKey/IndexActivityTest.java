/*
 * Robolectric tests of the key list screen, IndexActivity: row order and contents, the retry
 * button, the swipe menu's delete and notice actions, edit-mode reordering, drawer navigation,
 * gateway polling and the handling of acknowledgement errors. Each test seeds keys with storeKey,
 * then calls open(), which runs the activity through setup and drains due main-thread tasks so
 * rows exist before inspection. The list, text and swipeMenu helpers are view shortcuts over that
 * opened activity. Outcomes are read back from the key store through key() and from the fake
 * server's request log.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.AddAccountActivity;
import com.solmevik.syriDorKey.business.activity.DisclaimerActivity;
import com.solmevik.syriDorKey.business.activity.NoticeTypeActivity;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.syridor.struct.UserField;
import com.syridor.syriDorKeySPI;
import com.syridor.struct.ReqAckTokenField;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class IndexActivityTest extends AppTestCase {

    static IndexActivity open() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle(Duration.ZERO);
        return index;
    }

    static RecyclerView list(IndexActivity index) {
        return index.findViewById(R.id.recyclerview);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks item position of the swipe menu of row.
     */
    static void swipeMenu(IndexActivity index, int row, int position) {
        // row is a child index among the laid-out views, not an adapter position, and each such
        // child is cast to the library's SwipeMenuLayout.
        SwipeMenuLayout swiped = (SwipeMenuLayout) list(index).getChildAt(row);
        swiped.smoothOpenRightMenu(0);
        // The clock is advanced 100 ms and computeScroll called so the smooth open has finished
        // before a menu view is clicked.
        idle(Duration.ofMillis(100));
        swiped.computeScroll();
        ViewGroup menu = swiped.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // position indexes the item views inside the right menu container; the trailing idle lets
        // the click's posted work run.
        menu.getChildAt(position).performClick();
        idle(Duration.ZERO);
    }

    @Test
    public void listsKeysBySeqIdWithCodesForActiveAndRetryForPending() {
        storeKey("KGIASIA", "A1000001", true);
        storeKey("KGIWM", "B2000002", false);
        ArrayList<UserField> order = AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo);
        // Giving the first stored entry seqID 5 and the second 1 makes the pending KGIWM key sort
        // to row 0, ahead of the active one.
        order.get(0).seqID = 5;
        order.get(1).seqID = 1;
        AppContext.getKeyApi().UpdateUserList(order);

        IndexActivity index = open();
        RecyclerView list = list(index);
        assertEquals(2, list.getChildCount());
        View pending = list.getChildAt(0);
        View active = list.getChildAt(1);
        // Only the last four characters of the user code are shown after the broker ID, so
        // B2000002 becomes *******0002.
        assertEquals("KGIWM(*******0002)", text(pending, R.id.userCode));
        // A key that is not yet acknowledged shows dashes instead of a code, together with a
        // visible retry button.
        assertEquals("------", text(pending, R.id.otpCode));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.retryBn).getVisibility());
        assertTrue(isRecentCode(text(active, R.id.otpCode), key("KGIASIA", "A1000001").securityKey));
        // The countdown shown beside the code is read as whole seconds and must lie between 1 and
        // 30.
        int seconds = Integer.parseInt(text(active, R.id.minuteValue));
        assertTrue(seconds >= 1 && seconds <= 30);
        assertEquals(View.GONE, active.findViewById(R.id.retryBn).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void emptyStoreShowsTheEmptyLayout() {
        IndexActivity index = open();
        // The adapter count is checked rather than the child count, and errorLayout serves as the
        // empty view.
        assertEquals(0, list(index).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, index.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void retryAcknowledgesAPendingKey() {
        storeKey("KGIASIA", "A1000001", false);
        IndexActivity index = open();
        list(index).getChildAt(0).findViewById(R.id.retryBn).performClick();
        // The first wait proves the key was acknowledged in the store; the second proves the same
        // row then refreshed to a current code.
        await(() -> key("KGIASIA", "A1000001").ackStatus == 1);
        await(() -> isRecentCode(text(list(index).getChildAt(0), R.id.otpCode), key("KGIASIA", "A1000001").securityKey));
    }

    @Test
    public void deleteAsksThenRemovesTheKeyAtTheBrokerAndInTheStore() {
        storeKey("KGIASIA", "A1000001", true);
        IndexActivity index = open();
        // Menu item 0 is delete; the positive button of its confirmation calls deletetoken once
        // and removes the stored key, after which the empty layout returns.
        swipeMenu(index, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(index.getString(R.string.delete_tip), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> key("KGIASIA", "A1000001") == null);
        await(() -> index.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(1, server.requests("deletetoken").size());
    }

    @Test
    public void noticeFromTheSwipeMenuShowsAndRegistersThisDevicesPushToken() {
        storeKey("KGIASIA", "A1000001", true);
        IndexActivity index = open();
        // Menu item 2 starts the notice screen, carrying the row's key as a serialized UserBean.
        swipeMenu(index, 0, 2);
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals("A1000001", ((UserBean) intent.getSerializableExtra("userBean")).getUserCode());
        // The device token is written by reflection before the notice screen is built, so
        // registering sends push-token-3.
        ReflectionHelpers.setStaticField(AppContext.class, "mDeviceToken", "push-token-3");
        ActivityController<NoticeTypeActivity> notice = Robolectric.buildActivity(NoticeTypeActivity.class, intent).setup();
        TextView status = notice.get().findViewById(R.id.noticeStatus);
        assertEquals(index.getString(R.string.notice_off), status.getText());
        notice.get().findViewById(R.id.registerBn).performClick();
        await(() -> "push-token-3".equals(key("KGIASIA", "A1000001").deviceToken));
        // The status label is checked again only after a pause and resume, which is when the
        // expected notice_on text appears.
        notice.pause().resume();
        assertEquals(index.getString(R.string.notice_on), status.getText());
    }

    @Test
    public void swipeMenusFollowTheViewType() {
        SwipeMenuCreator creator = ReflectionHelpers.getField(open(), "swipeMenuCreator");
        // These are the right-menu item counts for view types 0 to 3; a left menu is passed in but
        // not checked.
        int[] expected = {3, 0, 2, 1};
        for (int viewType = 0; viewType < 4; viewType++) {
            SwipeMenu right = new SwipeMenu(null, viewType);
            creator.onCreateMenu(new SwipeMenu(null, viewType), right, viewType);
            assertEquals("view type " + viewType, expected[viewType], right.getMenuItems().size());
        }
    }

    @Test
    public void reorderedKeysKeepTheirOrder() {
        storeKey("KGIASIA", "A1000001", true);
        storeKey("KGIASIA", "A1000002", true);
        IndexActivity index = open();
        // The edit button switches to reorder mode, shown by finishBn becoming visible; finishing
        // hides it again and saves the order.
        index.findViewById(R.id.editBn).performClick();
        idle(Duration.ZERO);
        assertEquals(View.VISIBLE, index.findViewById(R.id.finishBn).getVisibility());
        RecyclerView list = list(index);
        OnItemMoveListener mover = ReflectionHelpers.getField(index, "onItemMoveListener");
        // Moving adapter position 0 onto 1 through the screen's own listener swaps the two keys,
        // and the listener must report true for the move.
        assertTrue(mover.onItemMove(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));
        index.findViewById(R.id.finishBn).performClick();
        idle(Duration.ZERO);
        assertEquals(View.GONE, index.findViewById(R.id.finishBn).getVisibility());

        // Re-initializing the key API from the files directory reads the store back, so the seqIDs
        // checked next are the saved ones. After the swap A1000002 has 0 and A1000001 has 1, and a
        // fresh screen lists 0002 first.
        AppContext.getKeyApi().Initialize(app().getFilesDir().getAbsolutePath());
        assertEquals(0, key("KGIASIA", "A1000002").seqID);
        assertEquals(1, key("KGIASIA", "A1000001").seqID);
        assertEquals("KGIASIA(*******0002)", text(list(open()).getChildAt(0), R.id.userCode));
    }

    @Test
    public void drawerOpensTheGuideAndTheDisclaimerAndShowsTheVersion() {
        IndexActivity index = open();
        // The version label is the version_info string, a space and the version 1.0.
        assertEquals(index.getString(R.string.version_info) + " 1.0", ((TextView) index.findViewById(R.id.versionInfo)).getText());
        index.findViewById(R.id.addBn).performClick();
        assertEquals(AddAccountActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        idle(Duration.ZERO);
        index.findViewById(R.id.disclaimerBn).performClick();
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // Both destinations are then built on their own to check that each shows its title in the
        // toolbar.
        AddAccountActivity guide = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        assertEquals(guide.getString(R.string.add_account), ((TextView) guide.findViewById(R.id.toolbarTitle)).getText());
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertEquals(disclaimer.getString(R.string.disclaimer), ((TextView) disclaimer.findViewById(R.id.toolbarTitle)).getText());
    }

    @Test
    public void gatewayIsAskedForEachBrokerUntilAllHaveAnswered() {
        storeKey("KGIASIA", "A1000001", true);
        storeKey("KGIWM", "B2000002", true);
        // After the reset only the KGIASIA user exists at the server, so KGIWM's gateway query has
        // no answer at first.
        server.reset();
        server.createUser("KGIASIA", "A1000001", "a@example.com", "91234567");
        open();
        // Every pass asks once per broker, and each 5 seconds of idle brings another full pass
        // while any broker is unanswered: 2, then 4, then 6 once KGIWM is created.
        await(() -> server.requests("getssm").size() == 2);
        idle(Duration.ofSeconds(5));
        await(() -> server.requests("getssm").size() == 4);
        server.createUser("KGIWM", "B2000002", "b@example.com", "91234568");
        idle(Duration.ofSeconds(5));
        await(() -> server.requests("getssm").size() == 6);
        // The answers are handled before the clock moves on to the next pass.
        settle();
        idle(Duration.ofSeconds(10));
        settle();
        // Once both brokers have answered, 10 more seconds add no request, and KGIWM's stored
        // webAPIUrl is the one its answer gave.
        assertEquals(6, server.requests("getssm").size());
        assertEquals(server.webApiUrl("KGIWM"), key("KGIWM", "B2000002").webAPIUrl);
    }

    @Test
    public void aClosedKeyListStopsAskingTheGateway() {
        storeKey("KGIASIA", "A1000001", true);
        server.reset();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        await(() -> server.requests("getssm").size() == 1);
        // Destroying the screen must end the polling: 10 seconds later the log still holds only
        // the first request.
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(10));
        settle();
        assertEquals(1, server.requests("getssm").size());
    }

    @Test
    public void ackErrorsMinusOneAndMinusTwoReloadOthersAreStored() {
        storeKey("KGIASIA", "A1000001", false);
        IndexActivity index = open();
        final List<ReqAckTokenField> stored = new ArrayList<>();
        // This callback records each acknowledgement reply that reaches it, so stored shows which
        // error codes are passed on.
        AppContext.getKeyApi().RegisterSPI(new syriDorKeySPI() {
            @Override
            public void OnRspAckTokenMessage(ReqAckTokenField field) {
                stored.add(field);
            }
        });
        // %d takes the errorCode; the server's errorMsg is not the text the toasts are checked
        // against.
        String reply = "{\"requestHead\":\"acktoken\",\"brokerID\":\"KGIASIA\",\"userCode\":\"A1000001\",\"errorCode\":%d,\"errorMsg\":\"server text\"}";
        // Code -1 shows the reactivate toast, and neither -1 nor -2 reaches the callback, while
        // code 3 is passed on once and shows the retry toast.
        index.ackCallback.onSuccess(String.format(reply, -1));
        assertEquals("The broker no longer knows this key. Please reactivate it.", ShadowToast.getTextOfLatestToast());
        index.ackCallback.onSuccess(String.format(reply, -2));
        assertTrue(stored.isEmpty());
        index.ackCallback.onSuccess(String.format(reply, 3));
        assertEquals(1, stored.size());
        assertEquals("The key could not be confirmed. Tap Retry to try again.", ShadowToast.getTextOfLatestToast());
        // The failed acknowledgement leaves the stored ackStatus at 0.
        assertEquals(0, key("KGIASIA", "A1000001").ackStatus);
    }
}
