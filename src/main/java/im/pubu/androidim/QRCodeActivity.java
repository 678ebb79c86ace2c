/*
 * Scans a QR code with the back camera and hands its decoded text back to the calling activity as
 * the "config_url" extra. The reader view calls onQRCodeRead, and the camera runs only between
 * onResume and onPause.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import im.pubu.androidim.base.BaseActivity;

/**
 * 二维码扫描界面
 */
public class QRCodeActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {

    private QRCodeReaderView qrCodeReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        qrCodeReader = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        qrCodeReader.setOnQRCodeReadListener(this);
        qrCodeReader.setQRDecodingEnabled(true);
        // The interval is in milliseconds, so autofocus is retriggered every two seconds.
        qrCodeReader.setAutofocusInterval(2000L);
        qrCodeReader.setBackCamera();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // The first decoded text becomes the result with RESULT_OK, and the screen then closes.
        setResult(RESULT_OK, new Intent().putExtra("config_url", text));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qrCodeReader.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera while the screen is hidden. onResume starts it again.
        qrCodeReader.stopCamera();
    }
}
