/*
 * Hosts a capture fragment whose decode callback ends the screen with a result, and an album
 * button that opens an image picker and forwards the chosen Uri. Both outcomes call setResult
 * before finish. A cancelled pick leaves the scanner running.
 */
package com.solmevik.syriDorKey.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmevik.syriDorKey.IndexActivity;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.frame.activity.AppActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Scans the activation QR code with the camera. A decoded text returns resultCode 1001 with
 * CodeUtils' extras; a picture chosen from the album returns resultCode 1002 with its Uri.
 */
public class ScanActivity extends AppActivity {
    TextView toolbarTitle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan);
        ButterKnife.bind(this);
        initToolbar(toolbar, toolbarTitle, R.string.scan_title);

        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace rather than add keeps a single capture fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.cameraContainer, captureFragment).commit();

        findViewById(R.id.albumBn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // IndexActivity.REQUEST_IMAGE is reused as the request code, and onActivityResult
                // checks for it.
                startActivityForResult(intent, IndexActivity.REQUEST_IMAGE);
            }
        });
    }

    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            returnScan(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode also finishes with 1001, carrying RESULT_FAILED and an empty string,
            // so the caller must check RESULT_TYPE.
            returnScan(CodeUtils.RESULT_FAILED, "");
        }
    };

    /**
     * Puts the type and text under CodeUtils' key names, then closes the screen.
     */
    private void returnScan(int type, String result) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, result);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(1001, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that has data forwards the Uri; otherwise the scanner stays open.
        if (requestCode == IndexActivity.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            setResult(1002, new Intent().setData(data.getData()));
            finish();
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    public void onViewClicked() {
        finish();
    }
}
