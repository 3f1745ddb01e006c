package com.rentetor.bridge.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.rentetor.bridge.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen. Shows the picture at the "path" extra, or the camera's photo.jpg when it is
 * empty. 确定 writes the centred region of 270:300 proportions, at most 270x300, as small.jpg in
 * the folder CameraActivity reads it from and returns RESULT_OK; 取消 returns RESULT_CANCELED.
 */
public class UniuCroActivty extends Activity {
    public static final int CROP_WIDTH  = 270;
    public static final int CROP_HEIGHT = 300;

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        String path = getIntent().getStringExtra("path");
        if (path == null || path.isEmpty()) {
            path = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg").getPath();
        }
        mBitmap = BitmapFactory.decodeFile(path);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mBitmap);
        findViewById(R.id.crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing could be read, so there is nothing to crop.
                setResult(mBitmap != null && saveCrop() ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private boolean saveCrop() {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // The widest 270:300 region that fits, centred.
        int cropWidth = Math.min(width, height * CROP_WIDTH / CROP_HEIGHT);
        int cropHeight = Math.min(height, cropWidth * CROP_HEIGHT / CROP_WIDTH);
        Bitmap crop = Bitmap.createBitmap(mBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (cropWidth > CROP_WIDTH) {
            crop = Bitmap.createScaledBitmap(crop, CROP_WIDTH, CROP_HEIGHT, true);
        }
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/files/image");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "small.jpg"))) {
            return crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
