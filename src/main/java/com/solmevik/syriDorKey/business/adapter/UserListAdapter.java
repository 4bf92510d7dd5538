/*
 * Shows a list of UserBean accounts as rows in a SwipeMenuRecyclerView, each row using the
 * user_list_item layout. The caller supplies the list through setmItems and switches modes with
 * setEditStatus and setViewType. Each of these setters stores its value and calls
 * notifyDataSetChanged, so all rows are rebound from the shared mItems list. onBindViewHolder
 * picks each row's look from isEdit and from the bean's ackStatus and isAcking. The retry button
 * posts a RetryEventBean on the default EventBus, and pressing the drag handle starts a drag.
 */
package com.solmevik.syriDorKey.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.business.bean.RetryEventBean;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.common.util.StringUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ItemViewHolder> {

    private List<UserBean> mItems = new ArrayList<>();
    private boolean isEdit = false;
    private int viewType = 0;
    private SwipeMenuRecyclerView mMenuRecyclerView;
    private Context context;

    public UserListAdapter(SwipeMenuRecyclerView mMenuRecyclerView, Context context) {
        this.mMenuRecyclerView = mMenuRecyclerView;
        this.context = context;
    }

    /**
     * With viewType 0 the type comes from the bean. ackStatus 1 or -1 gives 0, or 2 when webAPIUrl
     * is null or empty; any other ackStatus gives 3, so ackStatus 0 returns 3 whatever the URL.
     * Any non-zero viewType makes every row type 1. All types inflate the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewType == 0) {
            UserBean bean = mItems.get(position);
            if (1 == bean.getAckStatus() || -1 == bean.getAckStatus()) {
                if (bean.getWebAPIUrl() == null || bean.getWebAPIUrl().isEmpty()) {
                    return 2;  //无短连接域名
                } else {
                    return 0;
                }
            } else {
                return 3;  //未激活
            }
        } else {
            return 1;
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The holder's touch listener calls startDrag on this reference, so it must be set before
        // the row can be touched.
        holder.mMenuRecyclerView = mMenuRecyclerView;
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // With no items nothing is bound, and the row keeps its layout defaults.
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        // RecyclerView will not hand this holder to another position, so the visibilities set
        // below never carry over to a different bean.
        holder.setIsRecyclable(false);

        final UserBean userBean = mItems.get(position);
        // The label is set only when the bean's code is non-empty. It reads brokerID with the
        // CommonHandle result in parentheses: broker KGIWM and result X give KGIWM(X).
        if (!StringUtils.getIsEmpty(userBean.getUserCode())) {
            String temp = CommonHandle.getUserCodeInfo(userBean.getUserCode());
            holder.userCode.setText(userBean.getBrokerID() + "(" + temp + ")");
        }
        holder.minuteValue.setText(String.valueOf(userBean.getMinuteValue()));

        // The match ignores case. KGIWM gets its own icon; KGIASIA, any other broker and a null
        // brokerID all get kgi_launcher.
        if ("KGIASIA".equalsIgnoreCase(userBean.getBrokerID())) {
            Picasso.with(context).load(R.mipmap.kgi_launcher).into(holder.logo);
        } else if ("KGIWM".equalsIgnoreCase(userBean.getBrokerID())) {
            Picasso.with(context).load(R.mipmap.wm_launcher).into(holder.logo);
        } else {
            Picasso.with(context).load(R.mipmap.kgi_launcher).into(holder.logo);
        }

        // Edit mode shows only the drag handle and leaves the otpCode text and the background as
        // they were.
        if (isEdit) {
            holder.handle.setVisibility(View.VISIBLE);
            holder.minuteValue.setVisibility(View.GONE);
            holder.retryBn.setVisibility(View.GONE);
            holder.activatingBn.setVisibility(View.GONE);
        } else {
            // ackStatus 1 or -1 counts as active, so the OTP code and minute value show. Any other
            // status shows the dash placeholder, plus the activating indicator while isAcking is
            // true, otherwise the retry button.
            if (1 == userBean.getAckStatus() || -1 == userBean.getAckStatus()) {
                holder.otpCode.setText(userBean.getOptCode());
                holder.retryBn.setVisibility(View.GONE);
                holder.activatingBn.setVisibility(View.GONE);
                holder.minuteValue.setVisibility(View.VISIBLE);
                holder.handle.setVisibility(View.GONE);
                holder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.otpCode.setText("------");
                if (userBean.isAcking()) {
                    holder.retryBn.setVisibility(View.GONE);
                    holder.activatingBn.setVisibility(View.VISIBLE);
                    holder.minuteValue.setVisibility(View.GONE);
                    holder.handle.setVisibility(View.GONE);
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#FCF9DD"));  //在激活中
                } else {
                    holder.retryBn.setVisibility(View.VISIBLE);
                    holder.activatingBn.setVisibility(View.GONE);
                    holder.minuteValue.setVisibility(View.GONE);
                    holder.handle.setVisibility(View.GONE);
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#E9E9E9"));  //暂停使用状态
                }
            }
        }

        // The listener is attached in every state but can be reached only while retryBn is
        // visible. It posts the bean bound at this position.
        holder.retryBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击重试，发送重试消息
                EventBus.getDefault().post(new RetryEventBean(userBean));
            }
        });
    }

    @Override
    public int getItemCount() {
        // setmItems accepts null, so a null list counts as empty.
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        @BindView(R.id.itemLayout)
        LinearLayout itemLayout;
        @BindView(R.id.otpCode)
        TextView otpCode;
        @BindView(R.id.userCode)
        TextView userCode;
        @BindView(R.id.minuteValue)
        TextView minuteValue;
        @BindView(R.id.handle)
        ImageView handle;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.retryBn)
        RelativeLayout retryBn;
        @BindView(R.id.activatingBn)
        RelativeLayout activatingBn;

        SwipeMenuRecyclerView mMenuRecyclerView;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // handle is assigned only by ButterKnife.bind, so the listener must be attached after
            // that call.
            handle.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // Only the press starts a drag. Returning false leaves the event unconsumed for the
            // handle's normal handling.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mMenuRecyclerView.startDrag(this);
            }
            return false;
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear at the
     * next rebind.
     */
    public void setmItems(List data) {
        mItems = data;
        notifyDataSetChanged();
    }

    public void setEditStatus(boolean status) {
        isEdit = status;
        notifyDataSetChanged();
    }

    /**
     * Updates every bean whose brokerID and userCode both equal the arguments, duplicates
     * included. The list is refreshed even when nothing matches.
     */
    public void setAcking(String brokerID, String userCode, boolean isAcking) {
        if (mItems == null) return;
        for (UserBean bean : mItems) {
            if (bean.getBrokerID().equals(brokerID) && bean.getUserCode().equals(userCode)) {
                bean.setAcking(isAcking);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as one bean is acking, and false for a null or empty list.
     */
    public boolean getIsHadAcking() {
        if (mItems == null) return false;
        for (UserBean bean : mItems) {
            if (bean.isAcking()) {
                return true;
            }
        }
        return false;
    }

}
