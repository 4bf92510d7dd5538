/*
 * Base fragment that passes wait-dialog requests to its host activity when that activity
 * implements AppDialogControl, and otherwise does nothing. It keeps its hidden or shown state
 * across recreation by saving the flag in onSaveInstanceState and replaying it as a hide or show
 * transaction in onCreate. Subclasses can keep requests in client and initClient, which are
 * cancelled when the view is destroyed.
 */
package com.solmevik.syriDorKey.frame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.common.api.AppHttpClient;
import com.solmevik.syriDorKey.common.widget.CustomProgressDialog;
import com.solmevik.syriDorKey.frame.interf.AppDialogControl;

/**
 * Fragment基类
 */
public class AppFragment extends Fragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    protected LayoutInflater mInflater;

    /**
     * Returns 0 here, so subclasses that inflate by layout id must override it.
     */
    protected int getLayoutId(){
    	return 0;
    };


    /**
     * Requests held here are cancelled in onDestroyView, so their results do not arrive after the
     * view is gone.
     */
    public AppHttpClient client, initClient;

    public AppContext getApplication() {
        return (AppContext) getActivity().getApplication();
    }

    /**
     * 显示等待框
     */
    protected CustomProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    /**
     * 显示等待框
     */
    protected CustomProgressDialog showWaitDialog(int resid) {
        FragmentActivity parent = getActivity();
        if (parent instanceof AppDialogControl) {
            return ((AppDialogControl) parent).showWaitDialog(resid);
        }
        // Callers get null when the host activity does not implement AppDialogControl, so they
        // must check before using the dialog.
        return null;
    }

    /**
     * 显示等待框
     */
    protected CustomProgressDialog showWaitDialog(String str) {
        FragmentActivity parent = getActivity();
        if (parent instanceof AppDialogControl) {
            return ((AppDialogControl) parent).showWaitDialog(str);
        }
        return null;
    }

    /**
     * 隐藏等待框
     */
    protected void hideWaitDialog() {
        FragmentActivity parent = getActivity();
        if (parent instanceof AppDialogControl) {
            ((AppDialogControl) parent).hideWaitDialog();
        }
    }

    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation: the saved flag is replayed as a hide or show transaction so the
        // restored fragment keeps its earlier visibility.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for inflateView, which would find mInflater null if called before onCreateView.
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (client != null) client.cancel();
        if (initClient != null) initClient.cancel();
    }

    protected View inflateView(int resId) {
        // With a null parent the layout root's own layout parameters are not applied, and the
        // caller must attach the view itself.
        return this.mInflater.inflate(resId, null);
    }

}
