/*
 * End-to-end tests of adding a key from the key list. Each test opens IndexActivity, reaches
 * ScanActivity through the add button, and feeds the scanner a generated QR image or a ready
 * result bundle. The scanner's result is handed back to the list with receiveResult, since
 * Robolectric does not route results between activities. Success is checked against the key
 * library's stored key and the first row's one-time code, and refusals by toasts and by the
 * request counts the BrokerServer saw. Camera results come back with code 1001 and album results
 * with 1002.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solmevik.syriDorKey.business.activity.ScanActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddKeyTest extends AppTestCase {

    /**
     * Encodes text as a 200 by 200 QR matrix and paints set bits black (0) and clear bits white
     * (0xFFFFFF). It saves the result as a PNG temp file that is removed when the JVM exits, and
     * the path feeds both the camera property and the album Uri.
     */
    static File qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The next screen the key list started for a result; the system's permission requests are
     * passed over.
     */
    private static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) {
        // Loops because each requestPermissions call is recorded as a started-for-result intent
        // with ACTION_REQUEST_PERMISSIONS, queued ahead of the screen the test wants. It returns
        // null once the queue is empty.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
        return next;
    }

    /**
     * The key list with the camera allowed, and the scanner its add button opened.
     */
    private static ShadowActivity.IntentForResult openScanner(IndexActivity index) {
        // Granting first makes the click start the scanner directly instead of asking for the
        // camera; idle then runs the click's posted work on the main looper.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        index.findViewById(R.id.addUserBn).performClick();
        idle(Duration.ZERO);
        ShadowActivity.IntentForResult scan = nextStartedForResult(index);
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        return scan;
    }

    /**
     * Skips ScanActivity and delivers a ready result bundle, going through the add button each
     * time and answering with 1001, the code a camera scan returns in the first test.
     */
    private static void scanned(IndexActivity index, int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        shadowOf(index).receiveResult(openScanner(index).intent, 1001, new Intent().putExtras(bundle));
    }

    /**
     * Waits first until the library holds the key with ackStatus 1, then until row 0's otpCode
     * passes isRecentCode for the key's securityKey. This only works while the awaited key is the
     * list's first row.
     */
    private static void awaitActive(IndexActivity index, String brokerID, String userCode) {
        await(() -> key(brokerID, userCode) != null && key(brokerID, userCode).ackStatus == 1);
        await(() -> isRecentCode(((TextView) IndexActivityTest.list(index).getChildAt(0).findViewById(R.id.otpCode))
                .getText().toString(), key(brokerID, userCode).securityKey));
    }

    @Test
    public void theCameraSeesTheActivationQrAndTheKeyBecomesActiveWithItsPushToken() throws Exception {
        String qr = server.createUser("KGIASIA", "A12345678", "ann@example.com", "91234567");
        AppContext.setmDeviceToken("push-token-2");
        IndexActivity index = IndexActivityTest.open();
        ShadowActivity.IntentForResult scan = openScanner(index);
        // The property points CaptureFragment at the image while setup runs; clearing it straight
        // after keeps it out of later tests.
        System.setProperty(CaptureFragment.CAMERA_PROPERTY, qrImage(qr).getPath());
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        System.clearProperty(CaptureFragment.CAMERA_PROPERTY);
        assertEquals(1001, shadowOf(scanner).getResultCode());
        shadowOf(index).receiveResult(scan.intent, 1001, shadowOf(scanner).getResultIntent());
        awaitActive(index, "KGIASIA", "A12345678");
        // The token set before the list opened must end up on the stored key.
        await(() -> "push-token-2".equals(key("KGIASIA", "A12345678").deviceToken));
    }

    @Test
    public void aPictureFromTheAlbumAddsTheKeyToo() throws Exception {
        String qr = server.createUser("KGIWM", "B7654321", "bob@example.com", "97654321");
        IndexActivity index = IndexActivityTest.open();
        ShadowActivity.IntentForResult scan = openScanner(index);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        scanner.findViewById(R.id.albumBn).performClick();
        // The album button starts an ACTION_GET_CONTENT pick. The test answers it with a file Uri
        // to the PNG, and the scanner then finishes with 1002.
        ShadowActivity.IntentForResult album = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(scanner).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrImage(qr))));
        assertEquals(1002, shadowOf(scanner).getResultCode());
        shadowOf(index).receiveResult(scan.intent, 1002, shadowOf(scanner).getResultIntent());
        awaitActive(index, "KGIWM", "B7654321");
    }

    @Test
    public void aStoredPendingCodeIsAcknowledgedAtOnce() {
        // storeKey already sent one activate request and left the key unacknowledged, so a count
        // still at one afterwards shows the scan acknowledged the stored code without activating
        // again.
        String qr = storeKey("KGIASIA", "A1000001", false);
        IndexActivity index = IndexActivityTest.open();
        scanned(index, CodeUtils.RESULT_SUCCESS, qr);
        awaitActive(index, "KGIASIA", "A1000001");
        assertEquals(1, server.requests("activate").size());
    }

    @Test
    public void whatIsNoActivationQrOrCantBeSentIsRefused() {
        IndexActivity index = IndexActivityTest.open();
        scanned(index, CodeUtils.RESULT_SUCCESS, "just some text");
        assertEquals(index.getString(R.string.scan_qr_code_fail_tip), ShadowToast.getTextOfLatestToast());
        // Resetting makes the next assertion depend on a newly shown toast rather than the text
        // left from the first refusal.
        ShadowToast.reset();
        scanned(index, CodeUtils.RESULT_FAILED, "");
        assertEquals(index.getString(R.string.scan_qr_code_fail_tip), ShadowToast.getTextOfLatestToast());

        String qr = server.createUser("KGIASIA", "A1000001", "a@example.com", "91234567");
        // With no active network the scan is refused before any request, so neither getssm nor
        // activate reaches the server.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        scanned(index, CodeUtils.RESULT_SUCCESS, qr);
        assertEquals(index.getString(R.string.no_network_err_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("getssm").size() + server.requests("activate").size());
    }

    @Test
    public void theCameraIsAskedForAndOnceRefusedForGoodTheSettingsAreOffered() {
        IndexActivity index = IndexActivityTest.open();
        index.findViewById(R.id.addUserBn).performClick();
        idle(Duration.ZERO);
        // The camera starts ungranted, so the click asks for it with REQUEST_CAMERA_PERM.
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(IndexActivity.REQUEST_CAMERA_PERM, request.requestCode);
        String[] camera = {Manifest.permission.CAMERA};

        // The test calls the callback itself. With the rationale flag still false, a denial leads
        // to the settings dialog.
        index.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(index.getString(R.string.goto_setting_request_tip), shadowOf(settings).getMessage().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        // nextStartedForResult skips the queued permission request to reach the settings intent.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStartedForResult(index).intent.getAction());

        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        index.findViewById(R.id.addUserBn).performClick();
        idle(Duration.ZERO);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(index.getString(R.string.camera_permissions_request_tip), shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        // A different request object shows that the rationale's positive button asked again.
        assertNotSame(request, shadowOf(index).getLastRequestedPermission());

        // Granting in the package state as well keeps it in line with the granted result passed
        // next.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        index.onRequestPermissionsResult(IndexActivity.REQUEST_CAMERA_PERM, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), nextStartedForResult(index).intent.getComponent().getClassName());
    }
}
