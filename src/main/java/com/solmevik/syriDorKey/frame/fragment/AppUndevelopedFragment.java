/*
 * Shows a placeholder page whose AppEmptyLayout, bound by ButterKnife once the view exists,
 * displays a fixed not-yet-developed message.
 */
package com.solmevik.syriDorKey.frame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.common.widget.AppEmptyLayout;

/**
 * 尚未开发
 */
public class AppUndevelopedFragment extends Fragment {

    private View view;

    @BindView(R.id.error_layout)
    protected AppEmptyLayout mErrorLayout;

    public static AppUndevelopedFragment newInstance() {
        AppUndevelopedFragment args = new AppUndevelopedFragment();
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.app_undeveloped, container, false);
        return view ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here, after onCreateView has returned the view, because initMess
        // uses mErrorLayout right after.
        ButterKnife.bind(this, view);
        initMess();
    }

    private void initMess() {
        mErrorLayout.setErrorType(3);
        // Fixed Chinese text saying the feature is not developed yet and to stay tuned.
        mErrorLayout.setErrorMessage("尚未开发，敬请期待！");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
