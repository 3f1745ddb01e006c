/*
 * Takes a photo with the system camera or picks one from the gallery, sends it through a crop
 * screen and saves two resized JPEG copies for Unity. The launching intent chooses the source with
 * its type extra and supplies the file name, save folder and optional target sizes; onCreate
 * stores them in fields that the save methods read later. Once permissions are held, the camera or
 * gallery result leads, after a 400 ms delay, to the crop screen. Its result leads to reading
 * small.jpg from the app's external data folder, writing _1.jpg and _0.jpg copies and messaging
 * Unity. Cancelling any step, refusing a permission or failing to start the camera or gallery
 * finishes the activity.
 */
package com.rentetor.bridge.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.rentetor.bridge.SDKManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    /* 请求识别码 */
    public static final byte PHOTO_GRAPH        = 1;  // 拍照
    /**
     * PHOTO_GRAPH, PHOTO_ZOOM and PHOTO_RESULT are startActivityForResult codes. The permission
     * codes below arrive in a separate callback, so PHOTO_RESULT and
     * CAMERA_PERMISSIONS_REQUEST_CODE both being 3 does not collide.
     */
    public static final byte PHOTO_ZOOM         = 2;  // 缩放
    public static final byte PHOTO_RESULT       = 3;  // 结果
    /**
     * Values of the type extra checked in onCreate; any other value, including the NONE default
     * for a missing extra, starts neither path.
     */
    public static final byte CAPTURETYPE_CAMERA = 1;  //调用相机
    public static final byte CAPTURETYPE_PHOTO  = 2;  //调用照片
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final byte NONE = 0;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3; // 相机权限
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4; // 相册权限

    public static final byte IMAGE_TYPE_SMALL = 0;
    public static final byte IMAGE_TYPE_BIG   = 1;

    /**
     * Static, so it holds the roleId of the latest launch. It is the prefix of both saved file
     * names and the text sent to Unity.
     */
    public static String m_FileName    = "image";
    /**
     * Joined to the file name with no separator added, so it must end in one for the files to land
     * inside this folder: with a trailing slash and roleId 42 the files are 42_1.jpg and 42_0.jpg
     * inside it.
     */
    public        String m_SavePath    = "";
    public        String m_RefreshPath = "file://" + Environment.getExternalStorageDirectory();

    /**
     * Default sizes, used when the launching intent sends no bigWidth. The big pair is a threshold
     * for upscaling, and the small pair is an exact output size.
     */
    public int mBigWidth    = 270;
    public int mBigHeight   = 300;
    public int mSmallWidth  = 90;
    public int mSmallHeight = 100;
    public int flag         = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        m_FileName = getIntent().getStringExtra("roleId");
        m_SavePath = getIntent().getStringExtra("savePath");

        byte       type   = getIntent().getByteExtra("type", NONE);
        int bigWidth      = getIntent().getIntExtra("bigWidth", 0);
        // A non-zero bigWidth replaces all four sizes. Each other size read here defaults to 0
        // when its extra is absent, so callers send the four together. flag records that custom
        // sizes were given.
        if (bigWidth != 0) {
            mBigWidth = bigWidth;
            mBigHeight = getIntent().getIntExtra("bigHeight", 0);
            mSmallWidth = getIntent().getIntExtra("smallWidth", 0);
            mSmallHeight = getIntent().getIntExtra("smallHeight", 0);
            flag = 1;
        } else {
            mBigWidth = 270;
        }
        if (type == CAPTURETYPE_CAMERA) {
            autoObtainCameraPermission();
        } else if (type == CAPTURETYPE_PHOTO) {
            autoObtainStoragePermission();
        }
    }

    /**
     * The camera path needs the camera permission and the image-reading permission; from Android
     * 13, READ_MEDIA_IMAGES takes the place of READ_EXTERNAL_STORAGE. With both held the camera
     * opens at once. Otherwise both are requested and the flow continues in
     * onRequestPermissionsResult.
     */
    private void autoObtainCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            takePicture(PHOTO_GRAPH);
        } else {
            // The rationale check is true after an earlier denial, so the toast only notes that;
            // the request is sent either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(CameraActivity.this, Manifest.permission.CAMERA)) {
                Toast.makeText(CameraActivity.this, "您已经拒绝过一次权限了", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(CameraActivity.this, permissions, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * The gallery path needs only the image-reading permission, chosen by API level as in
     * autoObtainCameraPermission.
     */
    private void autoObtainStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CameraActivity.this, permissions, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            openPic(PHOTO_ZOOM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode:" + requestCode + "resultCode:" + resultCode);

        // Backing out of the camera, the gallery or the crop screen ends this activity for every
        // request code.
        if (resultCode == RESULT_CANCELED) {
            this.finish();
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote its image to the photo.jpg URI from getImageUri, and the crop
                // screen gets an empty path here, unlike the gallery case, which passes the copied
                // file's path. Both cases wait 400 ms on a Handler created on the main thread
                // before starting the crop screen.
                case PHOTO_GRAPH:
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startCropActivity("");
                        }
                    }, 400);
                    break;

                case PHOTO_ZOOM:
                    // The DCIM scan is requested first, then the picked URI is turned into a local
                    // path. An unresolved URI gives the empty string, which the crop screen
                    // receives as it is.
                    allRefresh();
                    final String path = uriToFileApiQ(data.getData());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startCropActivity(path);
                        }
                    }, 400);
                    break;

                case PHOTO_RESULT: {
                    Log.e("crocallback", "crocallback");

                    try {
                        // Reads small.jpg from the image folder under this package's external data
                        // directory and copies it into a mutable RGB_565 bitmap; both save methods
                        // then scale and write that bitmap.
                        Uri     imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/files/image", "small.jpg"));
                        InputStream in   = getContentResolver().openInputStream(imageUri);
                        Bitmap  mBitmap  = BitmapFactory.decodeStream(in);
                        in.close();
                        Bitmap  mPicture = mBitmap.copy(Bitmap.Config.RGB_565, true);
                        saveBitmapAsBigPic(mPicture);
                        saveBitmapAsSmallPic(mPicture);
                        // Unity is told the capture finished only once both files are saved.
                        SDKManager.sendUnityMessage("OnCaptureTextureResult", m_FileName);
                    }
                    catch (Exception e) {
                       e.printStackTrace();
                    }

                    // Failures while reading or saving are only logged, and Unity gets no message.
                    this.finish();
                }
                break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first result is checked. For the camera request that is the CAMERA
                // permission, so refusing only the second permission still opens the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture(PHOTO_GRAPH);
                } else {
                    //如果用户拒绝权限，则弹出一个Toast提醒用户
                    Toast.makeText(CameraActivity.this, "请允许相机权限", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
                break;

            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPic(PHOTO_ZOOM);
                } else {
                    Toast.makeText(CameraActivity.this, "请允许相册图片权限", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The crop screen's result comes back with PHOTO_RESULT, where the image is read and saved.
     */
    public void startCropActivity(String path) {
        Intent intent = new Intent(this, UniuCroActivty.class);
        intent.putExtra("path", path);
        startActivityForResult(intent,PHOTO_RESULT);
    }
    /**
     * A file URI is used by its path directly. A content URI whose query returns at least one row
     * is copied to photo.jpg in the app's external Pictures folder, the same file the camera
     * writes, and replaces any earlier copy. Any other scheme, an empty query or a failed copy
     * gives the empty string.
     */
    private String uriToFileApiQ(Uri uri) {
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            // 将内容复制到应用目录下的 photo.jpg
            ContentResolver resolver = this.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                try {
                    InputStream is = resolver.openInputStream(uri);
                    String dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
                    file = new File(dir, "/photo.jpg");
                    copyStream(is, new FileOutputStream(file));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                }
            }
            cursor.close();
        }

        return file != null ? file.getAbsolutePath() : "";
    }

    /**
     * Upscales only when both sides are below the big target. With the defaults a 135x150 bitmap
     * scales by 2.0 each way to 270x300. A 200x400 bitmap keeps its size because its height is not
     * below 300, and a larger bitmap is kept as it is. The result is compressed as JPEG at quality
     * 85 and written to m_SavePath + m_FileName + _1.jpg.
     */
    public void saveBitmapAsBigPic(Bitmap bitmap) throws Exception {

        if (bitmap.getWidth() < mBigWidth && bitmap.getHeight() < mBigHeight) {
            Matrix matrix = new Matrix();
            // Each axis has its own factor, so the aspect ratio changes when they differ: 100x100
            // becomes 270x300 with factors 2.7 and 3.0.
            matrix.postScale((float)mBigWidth / bitmap.getWidth(), (float)mBigHeight / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
        FileOutputStream fileOutStr = null;
        File             file       = new File(m_SavePath);
        // Creates the whole folder chain when it is missing. Any old capture is deleted before
        // createNewFile, so each run replaces the file.
        if (!file.exists()) {
            file.mkdirs();
        }
        File        myCaptureFile = new File(m_SavePath + m_FileName + "_1.jpg");
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        myCaptureFile.createNewFile();
        fileOutStr = new FileOutputStream(myCaptureFile);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            fileOutStr.write(byteArray);
        } catch (Exception e) {
            fileOutStr.close();
            throw e;
        }
        // A failure during the write closes the file and propagates to the caller. Failures while
        // flushing or closing are swallowed, and each stream gets one more close attempt.
        try {
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            fileOutStr.flush();
            fileOutStr.close();
        } catch (Exception e) {
            try {
                byteArrayOutputStream.close();

            } catch (Exception e2) {

            }
            try {
                fileOutStr.close();
            } catch (Exception e2) {

            }
        }
    }

    public void saveBitmapAsSmallPic(Bitmap bitmap) throws Exception {
        // Unlike saveBitmapAsBigPic, any other size is scaled to exactly mSmallWidth x mSmallHeight,
        // so a picture larger than the small target is shrunk too. The suffix is "_0.jpg".
        if (bitmap.getWidth() != mSmallWidth || bitmap.getHeight() != mSmallHeight) {
            Matrix matrix = new Matrix();
            // With the defaults a 270x300 picture scales by one third on both axes to 90x100.
            matrix.postScale((float)mSmallWidth / bitmap.getWidth(), (float)mSmallHeight / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
        FileOutputStream fileOutStr = null;
        File             file       = new File(m_SavePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The folder, replacement and closing steps match saveBitmapAsBigPic.
        File        myCaptureFile = new File(m_SavePath + m_FileName + "_0.jpg");
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        myCaptureFile.createNewFile();
        fileOutStr = new FileOutputStream(myCaptureFile);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            fileOutStr.write(byteArray);
        } catch (Exception e) {
            fileOutStr.close();
            throw e;
        }

        try {
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            fileOutStr.flush();
            fileOutStr.close();
        } catch (Exception e) {
            try {
                byteArrayOutputStream.close();

            } catch (Exception e2) {

            }

            try {
                fileOutStr.close();

            } catch (Exception e2) {

            }
        }
    }

    /**
     * Requests a media scan of the DCIM root with no completion callback, so it returns without
     * waiting for the scan.
     */
    public void allRefresh() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
    }

    /**
     * Only the first Back event finishes the activity, and every key, Back included, still goes to
     * the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies in 2048-byte chunks until end of stream, then closes both streams, also when the
     * copy fails, so callers must not reuse them.
     */
    public void copyStream(InputStream is,OutputStream os) throws Exception{
        //将内容由输入流，读到输出流中去
        final int    BUFFER_SIZE = 2048;
        byte[] buf = new byte[BUFFER_SIZE];
        BufferedInputStream bis = new BufferedInputStream(is, BUFFER_SIZE);
        BufferedOutputStream bos = new BufferedOutputStream(os, BUFFER_SIZE);
        try (bis; bos) {

            int len = 0;

            // read returns -1 at end of stream and may fill less than the buffer, so only len
            // bytes are written on each pass.
            while ((len = bis.read(buf, 0, BUFFER_SIZE)) != -1) {
                bos.write(buf, 0, len);
            }

            bos.flush();
        }
    }

    /**
     * Points at photo.jpg in the app's external Pictures folder. From Android 7.0 a FileProvider
     * content URI replaces the file URI, since file URIs handed to other apps are refused there.
     * Its authority, the package name plus .fileprovider, must match a provider declared for this
     * app.
     */
    public Uri getImageUri() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir.getPath(), "/photo.jpg");
        Uri  uri  = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }

        Log.e("getImageUri", "path" + uri.getPath());
        return uri;
    }
    // 调用系统相机
    public void takePicture(int type) {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,getImageUri());
        try
        {
            startActivityForResult(intent, type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("takePicture", "---");
            this.finish();
        }
    }
    // 调用系统相册
    public void openPic(int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_UNSPECIFIED); // 选择图片
        try {
            startActivityForResult(intent, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("openPic", "---");
            this.finish();
        }
    }
}
