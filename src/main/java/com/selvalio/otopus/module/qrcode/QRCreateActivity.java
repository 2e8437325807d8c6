/*
 * Takes the "data" extra in initOther, encodes it with zxing's QRCodeWriter at the image view's
 * layout width, and paints the resulting bit matrix into a bitmap shown in ivQRCode. An encoding
 * failure is only logged, which leaves the image view empty.
 */
package com.selvalio.otopus.module.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvoro.ultraremotedata.util.KLog;
import com.selvalio.otopus.R;
import com.selvalio.otopus.base.NormalActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the share key given in the "data" extra as a QR code, for another phone to scan.
 */
public class QRCreateActivity extends NormalActivity {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivQRCode)
    ImageView ivQRCode;

    @Override
    public void bindView() {
        setContentView(R.layout.activity_qr_create);
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        tvTitle.setText(R.string.share);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void bindListener() {
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void initOther() {
        String data = getIntent().getStringExtra("data");
        try {
            // The image view's width is already scaled to the screen, so the code fills it.
            ivQRCode.setImageBitmap(createQRCode(data, ivQRCode.getLayoutParams().width));
        } catch (WriterException e) {
            KLog.e("QR code: " + e.getMessage());
        }
    }

    private Bitmap createQRCode(String data, int size) throws WriterException {
        // Width and height are requested equal, so the code comes out square. zxing may return a
        // matrix larger than asked, which is why the loops read its size back.
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The pixels are in row-major order, so pixel (x, y) sits at y * width + x. In a 300-wide
        // matrix, (5, 2) is index 605.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules are black and the rest white, both fully opaque.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width, matching the row layout of the pixel array.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft) {
            finish();
        }
    }
}
