/*
 * Binds a list of UserBean to rows of show_message_item. Each row's user-code text gets the broker
 * and masked code, and its time text gets getShowTime.
 */
package com.solmevik.syriDorKey.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.business.util.CommonHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the lock-screen popup: each user's broker, masked user code and the time it was shown.
 */
public class ShowMessageAdapter extends RecyclerView.Adapter<ShowMessageAdapter.ViewHolder> {

    /**
     * Used only to get the inflater.
     */
    private final Context context;
    private List<UserBean> mItems = new ArrayList<>();

    public ShowMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference, like UserListAdapter's list.
     */
    public void setmItems(List<UserBean> data) {
        // Later changes to the caller's list show only after another notify call.
        mItems = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.show_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below getItemCount, so the list is non-null here.
        UserBean userBean = mItems.get(position);
        holder.userCode.setText(userBean.getBrokerID() + "(" + CommonHandle.getUserCodeInfo(userBean.getUserCode()) + ")");
        holder.showTime.setText(userBean.getShowTime());
    }

    @Override
    public int getItemCount() {
        // A null list, which setmItems can store, counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Holds the two text views so rebinding a reused row skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView userCode;
        final TextView showTime;

        ViewHolder(View itemView) {
            super(itemView);
            userCode = (TextView) itemView.findViewById(R.id.userCode);
            showTime = (TextView) itemView.findViewById(R.id.showTime);
        }
    }
}
