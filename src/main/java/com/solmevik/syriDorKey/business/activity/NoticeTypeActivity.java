/*
 * Reads the key from its "userBean" extra and shows its broker and masked user code. On each
 * resume it checks the key library's user list for a stored token equal to the current one and
 * sets the status text.
 */
package com.solmevik.syriDorKey.business.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.common.util.StringUtils;
import com.solmevik.syriDorKey.frame.activity.AppActivity;
import com.syridor.struct.UserField;

/**
 * Whether login notices for the key in "userBean" come to this device, that is whether the key
 * holds this device's push token; the button registers the token for it.
 */
public class NoticeTypeActivity extends AppActivity {
    TextView toolbarTitle;
    Toolbar toolbar;
    TextView userCode;
    TextView noticeStatus;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_type);
        ButterKnife.bind(this);
        initToolbar(toolbar, toolbarTitle, R.string.notice_type);
        // Requires extras holding a UserBean; without them this line throws.
        userBean = (UserBean) getIntent().getExtras().get("userBean");
        userCode.setText(userBean.getBrokerID() + "(" + CommonHandle.getUserCodeInfo(userBean.getUserCode()) + ")");
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume, so the status updates after returning from a registration.
        super.onResume();
        boolean registered = false;
        for (UserField field : AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo)) {
            // A match needs the same broker and user code, plus a non-empty stored token equal to
            // the current token.
            if (userBean.getBrokerID().equals(field.brokerID) && userBean.getUserCode().equals(field.userCode)
                    && !StringUtils.isEmpty(field.deviceToken) && field.deviceToken.equals(AppContext.getmDeviceToken())) {
                registered = true;
            }
        }
        noticeStatus.setText(registered ? R.string.notice_on : R.string.notice_off);
    }

    public void onViewClicked() {
        // Only the user code is passed; the broker is not.
        CommonHandle.doReqDeviceTokenByUser(userBean.getUserCode());
    }
}
