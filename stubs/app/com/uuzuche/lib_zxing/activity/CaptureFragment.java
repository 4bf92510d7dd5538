/*
 * Stand-in for com.uuzuche:lib_zxing, which no reachable registry serves: only what this app
 * calls. The camera is a device: what it sees is the picture file that the system property
 * "lib_zxing.camera" names.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The camera view of the scanner: when what the camera sees holds a QR code, its text goes to
 * the AnalyzeCallback.
 */
public class CaptureFragment extends Fragment {

    public static final String CAMERA_PROPERTY = "lib_zxing.camera";

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(getActivity());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks once per resume; the library's camera keeps decoding frames until one holds a
        // code.
        String path = System.getProperty(CAMERA_PROPERTY);
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        String result = frame == null ? null : CodeUtils.decode(frame);
        if (result != null && analyzeCallback != null) analyzeCallback.onAnalyzeSuccess(frame, result);
    }
}
