package com.selvalio.otopus.module.qrcode;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvoro.ultraremotedata.util.KLog;
import com.selvalio.otopus.R;
import com.selvalio.otopus.base.NormalActivity;

import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Scans a QR code with the camera: each preview frame is decoded until one holds a code, whose
 * text goes back to the caller as the "url" extra of RESULT_OK.
 */
public class CaptureActivity extends NormalActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.surfaceView)
    SurfaceView surfaceView;

    Camera camera;
    private Camera.Size previewSize;
    private final QRCodeReader reader = new QRCodeReader();
    private boolean hasSurface;

    @Override
    public void bindView() {
        setContentView(R.layout.activity_capture);
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        tvTitle.setText(R.string.scan_qr);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void bindListener() {
        ivLeft.setOnClickListener(this);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initOther() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            surfaceCreated(surfaceView.getHolder());
        }
        // A surface that already exists is attached above; otherwise the preview runs before
        // the surface exists and surfaceCreated then shows it.
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /**
     * Frames come in the camera's default NV21 format, whose first width x height bytes are the
     * luminance the reader needs.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            camera.setPreviewCallback(null);
            Intent intent = new Intent();
            intent.putExtra("url", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                KLog.e("preview display: " + e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft) {
            finish();
        }
    }
}
