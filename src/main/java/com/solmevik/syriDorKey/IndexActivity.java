/*
 * Shows the device's stored keys as a list of accounts, each with a one-time code and a seconds
 * countdown, and handles adding, acknowledging, deleting, reordering and reactivating them.
 * requestData reads users from the key API into userMessList, which the adapter shares and which
 * the one-second runnable updates in place, recomputing a code whenever a 30-second window rolls
 * over. A scanned or picked QR code is parsed into an activation code and broker ID: a known key
 * is acknowledged, while an unknown one first fetches gateway data through ssmCallback and then
 * sends the activation request. From start-up, getssmRunnable requests gateway data for every
 * stored user every five seconds until doGetSSMData holds a response for each broker, then stops
 * and reloads the list. EventBus events and network callbacks also trigger reloads and
 * acknowledgements.
 */
package com.solmevik.syriDorKey;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syridor.struct.DeleteKeyField;
import com.syridor.struct.ReqAckTokenField;
import com.syridor.struct.ReqActivateField;
import com.syridor.struct.RspGetSSMField;
import com.syridor.struct.UserField;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.solmevik.syriDorKey.business.activity.AddAccountActivity;
import com.solmevik.syriDorKey.business.activity.DisclaimerActivity;
import com.solmevik.syriDorKey.business.activity.NoticeTypeActivity;
import com.solmevik.syriDorKey.business.activity.ReactivateActivity;
import com.solmevik.syriDorKey.business.activity.ScanActivity;
import com.solmevik.syriDorKey.business.adapter.UserListAdapter;
import com.solmevik.syriDorKey.business.bean.EventBean;
import com.solmevik.syriDorKey.business.bean.RetryEventBean;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.business.util.ApiInfo;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.common.api.AppHttpRequest;
import com.solmevik.syriDorKey.common.api.OnResultListener;
import com.solmevik.syriDorKey.common.api.vo.BaseVo;
import com.solmevik.syriDorKey.common.util.CheckPermissionUtils;
import com.solmevik.syriDorKey.common.util.DateUtil;
import com.solmevik.syriDorKey.common.util.DialogHelp;
import com.solmevik.syriDorKey.common.util.ImageUtil;
import com.solmevik.syriDorKey.common.util.TDevice;
import com.solmevik.syriDorKey.common.util.log.LogUtils;
import com.solmevik.syriDorKey.common.widget.AppEmptyLayout;
import com.solmevik.syriDorKey.common.widget.ui.DividerItemDecoration;
import com.solmevik.syriDorKey.frame.activity.AppActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class IndexActivity extends AppActivity implements
        EasyPermissions.PermissionCallbacks {

    protected static final String TAG = IndexActivity.class.getSimpleName();

    public static final int REQUEST_CAMERA_PERM = 101;
    /**
     * Passed when starting the scanner; onActivityResult does not check it and dispatches on the
     * result code instead.
     */
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_IMAGE = 112;


    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.errorLayout)
    AppEmptyLayout errorLayout;
    @BindView(R.id.finishBn)
    TextView finishBn;
    @BindView(R.id.versionInfo)
    TextView versionInfo;
    /**
     * Its layout manager is set to a LinearLayoutManager in initView; the tick runnable relies on
     * that to find which rows are on screen.
     */
    @BindView(R.id.recyclerview)
    SwipeMenuRecyclerView recyclerview;


    /**
     * Created in initView and given userMessList by requestData; swipe clicks and drags index
     * userMessList with adapter positions, so the two must keep the same order.
     */
    private UserListAdapter adapter;
    /**
     * Same list instance for the whole activity life: requestData clears and refills it rather
     * than replacing it, and the tick runnable changes its beans in place.
     */
    private ArrayList<UserBean> userMessList = new ArrayList<UserBean>();
    /**
     * Bound to the thread that constructs the activity, the main thread, so the tick runnable may
     * touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Holds at most one gateway response per broker ID, keeping the first; doGetSSMData compares
     * it with the stored users to decide when polling may stop.
     */
    private List<RspGetSSMField> getSSMList = new ArrayList<RspGetSSMField>();
    /**
     * Set by doScanResult and read later by ssmCallback, which needs both values for the
     * activation request once the gateway response arrives.
     */
    private String scanBrokerId;
    private String scanActCode;

    /**
     * Once per second each bean's countdown drops by one; when it would reach 0 it goes back to 30
     * and a new TOTP is computed, so shown values run from 30 down to 1. Only rows currently on
     * screen are rewritten, by finding their child views rather than notifying the adapter.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            // Returning here skips the reschedule at the end, so the tick loop stops until
            // requestData posts it again.
            if (userMessList == null || userMessList.isEmpty()) return;
            for (int i = 0; i < userMessList.size(); i++) {
                UserBean userBean = userMessList.get(i);
                // Example: a value of 1 gives 1 - 1 == 0, so it becomes 30 with a fresh code; a
                // value of 13 simply becomes 12.
                if ((userBean.getMinuteValue() - 1) == 0) {
                    userBean.setMinuteValue(30);
                    userBean.setOptCode(AppContext.getKeyApi().CalculateTOTP(userBean.getBrokerID(), userBean.getUserCode()));
                } else {
                    userBean.setMinuteValue(userBean.getMinuteValue() - 1);
                }

                RecyclerView.LayoutManager mLayoutManager = recyclerview.getLayoutManager();
                // With start 0 and end -1 no index falls in range, so if the layout manager were
                // not linear no rows would be updated.
                int startPosition = 0;
                int endPosition = -1;
                int currPosition = i;
                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) mLayoutManager;
                    //获取可视的第一个view
                    startPosition = linearManager.findFirstVisibleItemPosition();

                    //获取可视的最后一个view、
                    endPosition = linearManager.findLastVisibleItemPosition();
                }

                // getChildAt counts from the first visible child, hence the subtraction: with
                // first visible item 3, list index 5 maps to child 2.
                if (currPosition >= startPosition && currPosition <= endPosition) {
                    //根据postion获取view：
                    View view = recyclerview.getChildAt(currPosition - startPosition);
                    // A row that has no view yet is skipped for this tick.
                    if (view != null) {
                        TextView minuteValue = (TextView) view.findViewById(R.id.minuteValue);
                        TextView otpCode = (TextView) view.findViewById(R.id.otpCode);
                        minuteValue.setText(String.valueOf(userBean.getMinuteValue()));
                        // Only ack status 1 or -1 reveals the code; any other status shows dashes
                        // while the countdown still runs.
                        if (1 == userBean.getAckStatus()
                                || -1 == userBean.getAckStatus()) {
                            otpCode.setText(String.valueOf(userBean.getOptCode()));
                        } else {
                            otpCode.setText("------");
                        }
                    }
                }
            }
            // Reposting itself keeps the loop going; onDestroy and requestData remove it through
            // this same runnable reference.
            handler.postDelayed(this, 1 * 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; refreshEvent and retryAckEvent
        // receive events only between the two.
        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        this.toolbarTitle.setText(R.string.andriod_app_name);

        initView();

        //透明状态栏
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));

    }


    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Order matters: the adapter and layout manager must be attached before requestData hands the
     * adapter its items and starts the tick, which reads the layout manager.
     */
    private void initView() {

        this.versionInfo.setText(getString(R.string.version_info) + " " + TDevice.getVersionName());

        // Tapping the error layout retries the load.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // requestData later switches this to 3 when no users exist or to 4 once rows are built.
        errorLayout.setErrorType(2);

        adapter = new UserListAdapter(recyclerview, this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerview.setSwipeMenuCreator(swipeMenuCreator);
        recyclerview.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Dragging stays off until edit mode is entered from the drawer.
        recyclerview.setLongPressDragEnabled(false);
        recyclerview.setAdapter(adapter);
        recyclerview.setOnItemMoveListener(onItemMoveListener);

        this.initPermission();
        requestData();
        //启动静默更新线程
        getssmHandler.postDelayed(getssmRunnable, 0);
    }


    /**
     * Rebuilds every row from the key API's user list, giving each a freshly computed TOTP and the
     * seconds left in the current 30-second window, sorts with UserBean's ordering, hands the list
     * to the adapter and restarts the tick. Any exception is only logged, and the tick is then not
     * restarted.
     */
    private void requestData() {

        try {

            LogUtils.i(TAG, "GetUserList," + AppContext.getApiInfo().deviceInfo);
            List<UserField> userList = null;
            userList = AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo);
            // Clearing first means repeated calls never duplicate rows; rebuilt beans also start
            // with acking set to false.
            userMessList.clear();
            Calendar calendar = Calendar.getInstance();
            // Seconds left in the wall-clock 30-second window: at second 47, 47 % 30 is 17 and 30
            // - 17 is 13; at second 0 or 30 the result is 30, so values run from 1 to 30.
            int value = 30 - calendar.get(Calendar.SECOND) % 30;

            if (userList == null || userList.isEmpty()) {
                errorLayout.setErrorType(3);
            } else {
                for (UserField m : userList) {
                    UserBean userBean = new UserBean();
                    userBean.setBrokerID(m.getBrokerID());
                    userBean.setUserCode(m.getUserCode());
                    userBean.setWebAPIUrl(m.getWebAPIUrl());
                    userBean.setOptCode(AppContext.getKeyApi().CalculateTOTP(m.getBrokerID(), m.getUserCode()));
                    userBean.setMinuteValue(value);
                    userBean.setSeqID(m.getSeqID());
                    userBean.setSecurityKey(m.getSecurityKey());
                    userBean.setAckStatus(m.getAckStatus());
                    userBean.setActivationCode(m.getActivationCode());
                    userBean.setAcking(false);
                    userMessList.add(userBean);
                }
                errorLayout.setErrorType(4);
            }

            Collections.sort(userMessList);

            //刷新列表和开始定时
            adapter.setmItems(userMessList);
            // Removing before posting keeps a single tick loop; stacked loops would make the
            // countdown drop several times per second.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1 * 1000);
        } catch (Exception e) {
            if (e.getMessage() != null)
                LogUtils.e(TAG, "requestData," + e.getMessage());
        }
    }


    /**
     * CheckPermissionUtils returns the permissions still missing; an empty array means nothing to
     * ask for. The answer to this request also arrives in onRequestPermissionsResult.
     */
    private void initPermission() {
        String[] mPermissionList = CheckPermissionUtils.checkPermission(this);
        if (mPermissionList.length == 0) {
            return;//无需权限申请
        } else {
            //申请权限
            ActivityCompat.requestPermissions(this, mPermissionList, 100);
        }
    }

    /**
     * Dispatches on the result code, not the request code: 1001 carries a camera scan result in
     * the extras, 1002 carries a picked image URI that is decoded for a QR code, and other codes
     * are ignored. Any exception, including one thrown while parsing the scanned text in
     * doScanResult, ends in the failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        try {
            if (resultCode == 1001) {
                // A result without data or extras is ignored.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The failure type shows a toast; a bundle with neither type does nothing.
                        if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                            doScanResult(bundle.getString(CodeUtils.RESULT_STRING));
                        } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                            AppContext.showToastShort(R.string.scan_qr_code_fail_tip);
                        }
                    }
                }
            } else if (resultCode == 1002) {
                //获取选中图片的路径
                if (data != null) {
                    Uri uri = data.getData();
                    // The content URI is turned into a file path before CodeUtils decodes the
                    // bitmap; decoded text then follows the same path as a camera scan.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            doScanResult(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            AppContext.showToastShort(R.string.scan_qr_code_fail_tip);
                        }
                    });
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                LogUtils.e(TAG, "ScanResult," + e.getMessage());
            AppContext.showToastShort(R.string.scan_qr_code_fail_tip);
        }
    }


    /**
     * Splits the scanned text into activation code and broker ID, then either acknowledges a key
     * that already exists or starts the new-key flow of gateway request followed by activation.
     */
    private void doScanResult(String resultData) {

        LogUtils.i(TAG, "ScanResult," + resultData);

        // Without a network the scan is dropped after the error message, and the user has to scan
        // again.
        if (!TDevice.hasInternet()) {
            CommonHandle.doErrorMess("", 0, getString(R.string.no_network_err_tip));
            return;
        }

        // format: <scheme>://<activationCode>?BrokerID=<brokerId>
        String result = resultData.split("//")[1];
        String temp[] = result.split("\\?");

        this.scanActCode = temp[0];
        // "BrokerID=42" splits into "BrokerID" and "42", so the broker ID is the part after the
        // first equals sign. Text missing any separator throws ArrayIndexOutOfBoundsException,
        // which onActivityResult catches.
        String temp1[] = temp[1].split("=");
        this.scanBrokerId = temp1[1];

        // A null result means no stored key matches this code and broker, so the new-key path
        // runs.
        UserBean bean = CommonHandle.getKeyByCode(this.scanActCode,scanBrokerId);
        if (bean == null) {
            //更新修改http webApiUrl
            ApiInfo.setBrokerID(scanBrokerId);
            // ssmCallback handles the response and, on success, sends the activation request using
            // scanBrokerId and scanActCode.
            AppHttpRequest.getTokenGateway(ssmCallback, this, scanBrokerId);
        } else {
            //Acknowledge
            ackFun(bean);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the scanner when the camera permission is held; otherwise asks for it, and after a
     * grant EasyPermissions calls this method again, so the scanner opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, ScanActivity.class);
            // The scanner's answer comes back through onActivityResult.
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permissions_request_tip),
                    REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial changes nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.goto_setting_request_tip))
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.bn_confirm))
                    .setNegativeButton(getString(R.string.cancel), null /* click listener */)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }


    // Called on the main thread when an EventBean is posted.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventBean event) {
        // The list is reloaded for every event type first, so the type 2 search below sees freshly
        // built beans. Type 1 also shows the expiry dialog; type 2 acknowledges at most one bean,
        // the first whose broker and user code match the event and whose ack status is still 0.
        requestData();
        if (1 == event.getType()) {
            DialogHelp.getMessageDialog(IndexActivity.this, getString(R.string.reactivation_expired_tip)).create().show();
        }

        if (2 == event.getType()) {
            for (UserBean bean : userMessList) {
                if (bean.getBrokerID().equals(event.getInfo().brokerID) &&
                        bean.getUserCode().equals(event.getInfo().userCode) && 0 == bean.getAckStatus()) {
                    ackFun(bean);
                    break;
                }
            }
        }
    }

    // Called on the main thread when a RetryEventBean is posted.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void retryAckEvent(RetryEventBean event) {
        // Events without a bean are ignored.
        if (event.getUserBean() != null) {
            ackFun(event.getUserBean());
        }
    }

    /**
     * Marks the row as acking in the adapter, matched by broker and user code, before sending the
     * acknowledgement request; ackCallback handles the reply, and any requestData call it makes
     * rebuilds beans with acking false.
     */
    private void ackFun(UserBean bean) {
        adapter.setAcking(bean.getBrokerID(), bean.getUserCode(), true);
        LogUtils.i(TAG, "getReqAckToken");
        AppHttpRequest.getReqAckToken(ackCallback, IndexActivity.this, bean);
    }


    /**
     * Removing both runnables stops the tick and the polling from touching views or starting
     * requests after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        getssmHandler.removeCallbacks(getssmRunnable);
    }


    /**
     * The menu depends on the item view type: 3 gets delete only, 1 gets no menu, any other gets
     * delete and reset, and 0 also gets notice. Items are added in that order, so whenever a menu
     * exists position 0 is delete, 1 reset and 2 notice, which mMenuItemClickListener relies on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.space_80);
            if (3 == viewType) {
                rightMenu.addMenuItem(new SwipeMenuItem(IndexActivity.this)
                        .setText(getString(R.string.menu_delete))
                        .setTextColor(Color.WHITE)
                        .setBackground(R.color.menu_color_4)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (1 == viewType) {
            } else {
                rightMenu.addMenuItem(new SwipeMenuItem(IndexActivity.this)
                        .setText(getString(R.string.menu_delete))
                        .setTextColor(Color.WHITE)
                        .setBackground(R.color.menu_color_4)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                rightMenu.addMenuItem(new SwipeMenuItem(IndexActivity.this)
                        .setText(getString(R.string.menu_reset))
                        .setTextColor(Color.WHITE)
                        .setBackground(R.color.menu_color_1)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                if (0 == viewType) {
                    rightMenu.addMenuItem(new SwipeMenuItem(IndexActivity.this)
                            .setText(getString(R.string.menu_notice))
                            .setTextColor(Color.WHITE)
                            .setBackground(R.color.menu_color_2)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }

    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes before any action, including the early return when offline.
            menuBridge.closeMenu();

            menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // 选中菜单RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的position。

            // The adapter position indexes userMessList directly, which holds only while the list
            // and adapter share the same order.
            final UserBean userBean = userMessList.get(adapterPosition);
            if (menuPosition == 0) {
                // Offline deletes stop before the confirmation dialog appears.
                if (!TDevice.hasInternet()) {
                    DialogHelp.getMessageDialog(IndexActivity.this, getString(R.string.no_network_err_tip)).create().show();
                    return;
                }

                DialogHelp.getConfirmDialog(IndexActivity.this, getString(R.string.delete_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete data is written into the shared deleteKeyInfo just before the
                        // request, with the current time and a fresh random UUID as reference for
                        // each delete.
                        AppContext.getApiInfo().deleteKeyInfo.userCode = userBean.getUserCode();
                        AppContext.getApiInfo().deleteKeyInfo.brokerID = userBean.getBrokerID();
                        AppContext.getApiInfo().deleteKeyInfo.deleteKeyType = 1;
                        AppContext.getApiInfo().deleteKeyInfo.requestHead = "deletetoken";
                        AppContext.getApiInfo().deleteKeyInfo.time = DateUtil.getCurDateTime();
                        AppContext.getApiInfo().deleteKeyInfo.reference = UUID.randomUUID().toString();
                        AppContext.getApiInfo().deleteKeyInfo.encryptedSecurityKey = userBean.getSecurityKey();
                        LogUtils.i(TAG, "ReqDeleteKey," + userBean.getUserCode() + "," + userBean.getBrokerID() + "," + userBean.getWebAPIUrl());
                        // Sent to this key's own web API URL; deleteKeyCallback handles the reply.
                        AppHttpRequest.getReqDeleteKey(deleteKeyCallback, IndexActivity.this, userBean.getWebAPIUrl());
                    }
                }).create().show();
            } else if (menuPosition == 1) {
                // 重新激活
                Intent it = new Intent(IndexActivity.this, ReactivateActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable extra under the "userBean" key; the notice
                // branch below uses the same key.
                bundle.putSerializable("userBean", userBean);
                it.putExtras(bundle);
                startActivity(it);
            } else if (menuPosition == 2) {
                //NoticeType
                Intent it = new Intent(IndexActivity.this, NoticeTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userBean", userBean);
                it.putExtras(bundle);
                startActivity(it);
            }
        }
    };


    /**
     * Drives the scan flow for a new key. A zero error code stores the gateway data, records it in
     * getSSMList and sends the activation request to the web API URL from this response with the
     * stored scan values; any other code shows the server message and ends the flow there. The
     * wait dialog shown in onStart is hidden in onFinish.
     */
    protected OnResultListener ssmCallback = new OnResultListener<BaseVo>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.loading);
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                RspGetSSMField s = (new Gson()).fromJson(result, RspGetSSMField.class);
                if (s.errorCode == 0) {
                    // RestfulStatus is set on the parsed object before it is stored through
                    // UpdateGetSSMData.
                    s.RestfulStatus = true;
                    AppContext.getKeyApi().UpdateGetSSMData(s);
                    // May also stop background polling and reload the list once every broker has
                    // data.
                    doGetSSMData(s);

                    AppHttpRequest.getReqActivate(activateCallback, IndexActivity.this, s.webApiURL, scanBrokerId,scanActCode);
                    LogUtils.i(TAG, "UpdateGetSSMData");
                } else {
                    CommonHandle.doErrorMess(s.requestHead, s.errorCode, s.errorMsg);
                    LogUtils.i(TAG, "getTokenGateway," + s.toString());
                }
            } catch (Exception e) {
                // JSON parse errors and any other exception show a generic request-failed message.
                CommonHandle.doErrorMess("", 0, getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null)
                    LogUtils.e(TAG, "getTokenGateway," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String result) {
            CommonHandle.doErrorMess("", 0, result);
            LogUtils.e(TAG, "getTokenGateway," + result);
        }

        @Override
        public void onFinish() {
            // Skipped while finishing so no dialog is touched on a closing activity.
            if (!isFinishing()) {
                hideWaitDialog();
            }
        }
    };


    /**
     * Stores the activation response when its error code is 0; otherwise shows the server's error
     * message. The list is not reloaded here.
     */
    protected OnResultListener activateCallback = new OnResultListener<BaseVo>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.loading);
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                ReqActivateField s = (new Gson()).fromJson(result, ReqActivateField.class);
                if (s.errorCode == 0) {
                    AppContext.getKeyApi().UpdateActivateData(s);
                    LogUtils.i(TAG, "UpdateActivateData");
                } else {
                    CommonHandle.doErrorMess(s.requestHead, s.errorCode, s.errorMsg);
                    LogUtils.i(TAG, "getssm," + s.toString());
                }
            } catch (Exception e) {
                CommonHandle.doErrorMess("", 0, getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null)
                    LogUtils.e(TAG, "getssm," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String result) {
            CommonHandle.doErrorMess("", 0, result);
            LogUtils.e(TAG, "getssm," + result);
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                hideWaitDialog();
            }
        }
    };

    /**
     * Handles the acknowledgement reply without a wait dialog. Error code 0 stores the result; -1
     * or -2 reloads the list instead of storing; any other non-zero code is stored too. Every
     * non-zero code also shows the server message, and both exceptions and transport failures
     * reload the list, which rebuilds rows with acking false.
     */
    protected OnResultListener ackCallback = new OnResultListener<BaseVo>() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                ReqAckTokenField q = (new Gson()).fromJson(result, ReqAckTokenField.class);
                if (q.errorCode == 0) {
                    AppContext.getKeyApi().UpdateAckTokenData(q);
                } else {
                    if (q.errorCode == -1 || q.errorCode == -2) {
                        requestData();
                    } else {
                        AppContext.getKeyApi().UpdateAckTokenData(q);
                    }
                    CommonHandle.doErrorMess(q.requestHead, q.errorCode, q.errorMsg);
                }
                LogUtils.i(TAG, "getReqAckToken," + q.toString());
            } catch (Exception e) {
                requestData();
                CommonHandle.doErrorMess("", 0, getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null)
                    LogUtils.e(TAG, "getReqAckToken," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String result) {
            requestData();
            CommonHandle.doErrorMess("", 0, result);
            LogUtils.e(TAG, "getReqAckToken," + result);
        }

    };

    /**
     * Stores the delete result when the error code is 0, otherwise shows the server message; the
     * list is not reloaded here.
     */
    protected OnResultListener deleteKeyCallback = new OnResultListener<BaseVo>() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                DeleteKeyField s = (new Gson()).fromJson(result, DeleteKeyField.class);
                if (s.errorCode == 0) {
                    AppContext.getKeyApi().UpdateDeleteKeyData(s);
                    LogUtils.i(TAG, "UpdateDeleteKeyData");
                } else {
                    CommonHandle.doErrorMess(s.requestHead, s.errorCode, s.errorMsg);
                    LogUtils.i(TAG, "getDeleteKey," + s.toString());
                }
            } catch (Exception e) {
                CommonHandle.doErrorMess("", 0, getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null)
                    LogUtils.e(TAG, "getDeleteKey," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String result) {
            CommonHandle.doErrorMess("", 0, result);
            LogUtils.e(TAG, "getDeleteKey," + result);
        }
    };


    /**
     * Moves only between rows of the same view type. The bean is taken out and reinserted at the
     * target index: with A, B, C, D and a move from 1 to 3, removing B gives A, C, D and inserting
     * at 3 gives A, C, D, B. The new order is saved only when edit mode ends, through
     * doOrderEvent.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Returning false refuses the move, so the rows stay where they are.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;


            int actualSrcPosition = srcHolder.getAdapterPosition();
            int actualTargetPosition = targetHolder.getAdapterPosition();

            UserBean srcUser = userMessList.get(actualSrcPosition);
            userMessList.remove(actualSrcPosition);
            userMessList.add(actualTargetPosition, srcUser);
            adapter.notifyItemMoved(actualSrcPosition, actualTargetPosition);

            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    /**
     * Writes the current on-screen order back to the key API, giving each user a seqID equal to
     * its list index, so the first row gets 0. An empty list writes nothing, and a failed update
     * is only printed.
     */
    private void doOrderEvent() {
        if (userMessList.isEmpty()) return;
        ArrayList<UserField> mList = new ArrayList<UserField>();
        for (int i = 0; i < userMessList.size(); i++) {
            UserBean userBean = userMessList.get(i);
            UserField userField = new UserField();
            userField.brokerID = userBean.getBrokerID();
            userField.userCode = userBean.getUserCode();
            userField.webAPIUrl = userBean.getWebAPIUrl();
            userField.activationCode = userBean.getActivationCode();
            userField.ackStatus = userBean.getAckStatus();
            userField.seqID = i;
            mList.add(userField);
        }
        try {
            LogUtils.i(TAG, "UpdateUserList");
            AppContext.getKeyApi().UpdateUserList(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.addBn, R.id.addUserBn, R.id.disclaimerBn, R.id.editBn, R.id.finishBn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addBn:
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(this, AddAccountActivity.class));
                break;
            case R.id.addUserBn:
                cameraTask();
                break;
            case R.id.disclaimerBn:
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(this, DisclaimerActivity.class));
                break;
            // Edit mode: the finish button appears, dragging is enabled and view type 1 matches
            // the case for which swipeMenuCreator adds no menu.
            case R.id.editBn:
                drawerLayout.closeDrawer(Gravity.START);
                finishBn.setVisibility(View.VISIBLE);
                recyclerview.setLongPressDragEnabled(true);
                adapter.setEditStatus(true);
                adapter.setViewType(1);
                break;
            // Leaving edit mode saves the order before returning to view type 0.
            case R.id.finishBn:
                finishBn.setVisibility(View.GONE);
                recyclerview.setLongPressDragEnabled(false);
                adapter.setEditStatus(false);
                doOrderEvent();
                adapter.setViewType(0);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen instead of finishing this activity, so the timers and
        // EventBus registration stay alive. With the drawer open, back closes it (onBackPressed).
        if (keyCode == KeyEvent.KEYCODE_BACK && !drawerLayout.isDrawerOpen(Gravity.START)) {
            //back to home
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Separate from the tick handler so doGetSSMData can cancel polling without stopping the
     * countdown.
     */
    private Handler getssmHandler = new Handler();
    /**
     * Offline, it only reschedules itself five seconds later. Online, it sends one gateway request
     * per stored user, so a broker shared by several users is requested several times, then
     * reschedules. An empty user list returns without rescheduling, which ends polling. Replies go
     * to updateSsmCallback, whose doGetSSMData cancels further runs once every broker has data.
     */
    Runnable getssmRunnable = new Runnable() {
        public void run() {
            LogUtils.i(TAG, "IndexActivity-getssmRunnable");
            //每5秒获取一次ssm，TOTP,ApiUrl地址进行更新
            if (!TDevice.hasInternet()) {
                getssmHandler.postDelayed(this, 5 * 1000);
                return;
            }
            List<UserField> userFieldList = AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo);
            if (userFieldList == null || userFieldList.isEmpty()) return;
            for (UserField u : userFieldList) {
                AppHttpRequest.getTokenGateway(updateSsmCallback, IndexActivity.this, u.getBrokerID());
                LogUtils.i(TAG, "getTokenGateway," + u.brokerID + "," + u.userCode);
            }
            getssmHandler.postDelayed(this, 5 * 1000);
        }
    };

    /**
     * Background counterpart of ssmCallback: the same storing and doGetSSMData step, but no wait
     * dialog and no activation request. A transport failure is only logged, while error codes and
     * exceptions still show messages.
     */
    protected OnResultListener updateSsmCallback = new OnResultListener<BaseVo>() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                RspGetSSMField s = (new Gson()).fromJson(result, RspGetSSMField.class);
                if (s.errorCode == 0) {
                    s.RestfulStatus = true;
                    AppContext.getKeyApi().UpdateGetSSMData(s);
                    doGetSSMData(s);
                    LogUtils.i(TAG, "updateSsmCallback,UpdateGetSSMData,RestfulStatus:" + s.RestfulStatus + "," + s.toString());
                } else {
                    CommonHandle.doErrorMess(s.requestHead, s.errorCode, s.errorMsg);
                    LogUtils.e(TAG, "updateSsmCallback," + s.toString());
                }
            } catch (Exception e) {
                CommonHandle.doErrorMess("", 0, getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null)
                    LogUtils.e(TAG, "updateSsmCallback," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String result) {
            LogUtils.e(TAG, "updateSsmCallback," + result);
        }

    };

    /**
     * Records the response if its broker is new to getSSMList, then checks whether every stored
     * user's broker has an entry. Example: users at brokers A, A and B with only A recorded stop
     * at B and return, so polling continues; once B arrives the check passes, polling is cancelled
     * and the list reloads.
     */
    private void doGetSSMData(RspGetSSMField s) {
        // An empty list and an unknown broker both lead to adding; a repeated broker keeps the
        // earlier response.
        if (!getSSMList.isEmpty()) {
            boolean isExist = false;
            for (RspGetSSMField item : getSSMList) {
                if (item.brokerID.equals(s.brokerID)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) getSSMList.add(s);
        } else {
            getSSMList.add(s);
        }

        List<UserField> userFieldList = AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo);
        if (userFieldList == null || userFieldList.isEmpty()) return;
        for (UserField u : userFieldList) {
            boolean isExist = false;
            for (RspGetSSMField item : getSSMList) {
                if (item.brokerID.equals(u.brokerID)) {
                    isExist = true;
                    break;
                }
            }
            // Any user whose broker has no entry yet leaves polling running.
            if (!isExist) return;
        }

        //所有券商都已获取，停止更新线程
        getssmHandler.removeCallbacks(getssmRunnable);
        // Reloads the rows once gateway data exists for every broker.
        requestData();
        LogUtils.i(TAG, "IndexActivity-getssmRunnable-finish");
    }
}
