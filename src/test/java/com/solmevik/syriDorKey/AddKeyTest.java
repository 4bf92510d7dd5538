package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solmevik.syriDorKey.business.activity.ScanActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.syridor.struct.UserField;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AddKeyTest extends AppTestCase {

    static File qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void scannedActivationQrBecomesAnActiveKeyWithItsCode() throws Exception {
        String qr = server.createUser("KGIASIA", "A12345678", "ann@example.com", "91234567");
        app().setNoShowTc(true);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.addUserBn).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        System.setProperty(CaptureFragment.CAMERA_PROPERTY, qrImage(qr).getPath());
        ScanActivity scanActivity = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        System.clearProperty(CaptureFragment.CAMERA_PROPERTY);
        ShadowActivity shadowScan = shadowOf(scanActivity);
        assertEquals(1001, shadowScan.getResultCode());
        shadowOf(index).receiveResult(scan.intent, shadowScan.getResultCode(), shadowScan.getResultIntent());

        await(() -> key("KGIASIA", "A12345678") != null && key("KGIASIA", "A12345678").ackStatus == 1);
        UserField key = key("KGIASIA", "A12345678");
        RecyclerView list = index.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.otpCode)).getText().length() == 6);
        assertEquals(AppContext.getKeyApi().CalculateTOTP("KGIASIA", "A12345678"),
                ((TextView) list.getChildAt(0).findViewById(R.id.otpCode)).getText().toString());
        assertNotNull(key.securityKey);
    }
}
