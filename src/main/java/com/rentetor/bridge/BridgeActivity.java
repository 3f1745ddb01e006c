/*
 * Hosts the Unity player and starts the SDK interface from SDKManager only after privacy consent,
 * which is kept in shared preferences. onCreate either starts the SDK at once, when the stored
 * flag matches, or shows a consent dialog whose buttons decide whether to start it. The lifecycle
 * callbacks from onStart through onConfigurationChanged pass to UniuSDK before the superclass runs
 * them. onResume and onPause take and release transient audio focus. Back presses go through the
 * platform exit flow. Permission results with this class's own request code start the SDK, and all
 * other results go to UniuSDK.
 */
package com.rentetor.bridge;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mob.MobSDK;
import com.unity3d.player.UnityPlayerActivity;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.platform.UniuExitListener;
import com.uniu.sdk.platform.UniuPlatform;
import com.uniu.util.utils.SharedPreferencesUtil;
import com.uniu.util.utils.UniuSDkLoger;
import com.rentetor.bridge.photo.ReConnectActivity;

import java.util.ArrayList;
import java.util.List;

public class BridgeActivity extends UnityPlayerActivity {


    private static final String TAG = "BridgeActivity";


    /**
     * Request code for this activity's own permission request; onRequestPermissionsResult compares
     * against it to tell that request apart from requests raised by UniuSDK.
     */
    private          int                                                         U3DGPREQUESTCODE          = 0x1A1;
    /**
     * Built on the first showPermissionDialog call and reused, so later calls only show it again.
     */
    AlertDialog     mPermissionDialog;

    //音频焦点监听器
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus changes are only logged; nothing here reacts to losing or regaining focus.
            Log.d(TAG, "onAudioFocusChange focusChange = " + focusChange);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKManager gets this activity as its context before either branch below starts the SDK
        // interface.
        SDKManager.setmContext(this);
        this.getSharedPreferences("data_miui", Context.MODE_PRIVATE);
        // Consent is stored as the text yes_privacy under a key of the same name. A missing key
        // reads as the empty default, and a decline also stores an empty string, so both cases
        // show the dialog again on the next launch.
        if (SharedPreferencesUtil.getValue(this,"yes_privacy","").equals("yes_privacy")) {
            MobSDK.submitPolicyGrantResult(true);
            SDKManager.getSDKInterface().init(this);
        } else {
            showPrivacyWindow();
        }
    }
    /**
     * True requests transient focus on the music stream and false abandons it. The result is true
     * only when AudioManager answers AUDIOFOCUS_REQUEST_GRANTED. onResume passes true and onPause
     * passes false, so the activity holds focus while in the foreground and gives it up when
     * paused. The same listener instance goes to both calls so that the abandon matches the
     * request.
     */
    public boolean muteAudio(boolean bMute){
		
		UniuSDkLoger.e(TAG,"muteAudio="+bMute);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        boolean result = false;
        if(bMute) {
            int nAudioFocus = audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            result = (nAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } else {
            int nAudioFocus = audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            result = (nAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        Log.d(TAG, "pauseMusic bMute=" + bMute + " result=" + result);
        return result;
    }
    /**
     * The dialog reports the pressed choice through sendValue: 2 declines and 3 accepts. Any other
     * value, or a cancel, does nothing.
     */
    private void showPrivacyWindow() {
        MyDialog myDialog = new MyDialog(this);
        myDialog.showYinSiDialog(new MyDialog.OnValueGetListener() {
            @Override
            public void sendValue(int i) {
                switch(i){
                    case 2:
                        // A decline is reported to MobSDK and the stored flag is cleared. For one
                        // hard-coded package name the activity finishes and the process exits, so
                        // the SDK never starts there; every other package still starts it.
                        MobSDK.submitPolicyGrantResult(false);
                        myDialog.dismiss();
                        SharedPreferencesUtil.saveValue(BridgeActivity.this,"yes_privacy","");
                        if (getPackageName().equals("com.ddianle.lovedance.mi")){
                            finish();
                            System.exit(0);
                        }else {
                            SDKManager.getSDKInterface().init(BridgeActivity.this);
                        }

                        break;
                    case 3:
                        MobSDK.submitPolicyGrantResult(true);
                        // Storing the flag lets onCreate skip this dialog on later launches.
                        SharedPreferencesUtil.saveValue(BridgeActivity.this,"yes_privacy","yes_privacy");
                        SDKManager.getSDKInterface().init(BridgeActivity.this);
                        break;
                }
            }

            @Override
            public void cancel(Object o) {

            }
        });
    }

    /**
     * Starts the SDK at once below Android 6.0, for four hard-coded package names, or when both
     * permissions are already held. Otherwise a stored denial time sets a 48-hour back-off. A
     * denial stamped one day ago gives 86,400,000 ms, under 172,800,000, so the SDK starts without
     * asking. After three days the stamp is cleared and the permissions are requested again. When
     * a request is made, the SDK start waits for onRequestPermissionsResult.
     */
    private void getAllPermission() {

        UniuSDkLoger.e(TAG,"getAllPermission=");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SDKManager.getSDKInterface().init(this);
            return;
        }
        if (getPackageName().equals("com.rentetor.xinwu.pdl") || getPackageName().equals("com.rentetor.xinwu.mi")|| getPackageName().equals("com.rentetor.xinwu.qihoo")|| getPackageName().equals("com.rentetor.xinwu.nearme.gamecenter")){
            SDKManager.getSDKInterface().init(this);
            return;
        }
        List<String> permsList = new ArrayList<String>();
        String[] permissions = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permsList.add(permissions[i]);
            }
        }

        if (permsList.size() == 0) {
            SDKManager.getSDKInterface().init(this);
        }else{
            String time = SharedPreferencesUtil.getValue(this,"NO_Permissions_time","");
            if(!time.isEmpty()){
                // The stored time is a millisecond count written as text by
                // onRequestPermissionsResult; text that is not a number makes parseLong throw.
                long ntime = System.currentTimeMillis() - Long.parseLong(time);
                if(ntime >= 2 * 24 * 60 * 60 * 1000){
                    SharedPreferencesUtil.saveValue(this,"NO_Permissions_time","");
                    if (permsList.size() > 0){
                        // The whole array is requested, including any permission already held.
                        ActivityCompat.requestPermissions(this, permissions, U3DGPREQUESTCODE);
                    }
                }else{
                    SDKManager.getSDKInterface().init(this);
                    return;
                }
            }else{
                if (permsList.size() > 0){
                    ActivityCompat.requestPermissions(this, permissions, U3DGPREQUESTCODE);
                }
            }

        }
    }
    @Override
    protected void onStart() {
        UniuSDK.getInstance().onStart();
        super.onStart();
        // mUnityPlayer comes from UnityPlayerActivity; after it resumes, a focus gain is passed on
        // directly instead of waiting for the window to report one.
        mUnityPlayer.resume();
        onWindowFocusChanged(true);

    }

    @Override
    public void onPause() {
        UniuSDK.getInstance().onPause();
        super.onPause();
        muteAudio(false);
    }

    @Override
    public void onResume() {
        UniuSDK.getInstance().onResume();
        super.onResume();
        muteAudio(true);
    }

    @Override
    public void onStop() {
        UniuSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onRestart() {
        UniuSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        UniuSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        UniuSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        UniuSDK.getInstance().onActivityResult(requestCode,resultCode,intent);
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        UniuSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Back is consumed and handed to UniuPlatform's exit flow, and when that flow reports a game
     * exit, ReConnectActivity is started. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                UniuPlatform.getInstance().exitSDK(new UniuExitListener() {
                    public void onGameExit() {
                        startActivity(new Intent(BridgeActivity.this, ReConnectActivity.class));
                    }
                });
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UniuSDkLoger.e(TAG,"requestCode="+requestCode);
        if (requestCode == U3DGPREQUESTCODE){
            // One denial stamps the current time for the 48-hour back-off in getAllPermission. An
            // empty result array stamps nothing. The SDK starts either way.
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            if(hasPermissionDismiss){
                SharedPreferencesUtil.saveValue(this,"NO_Permissions_time",System.currentTimeMillis()+"");
            }
            SDKManager.getSDKInterface().init(this);
        }else{
            // Request codes other than this activity's own belong to UniuSDK's requests.
            UniuSDK.getInstance().onRequestPermissionResult(requestCode,permissions,grantResults);
        }


    }
    /**
     * The Settings button opens this app's details page in system settings through a package: URI,
     * so the user can grant permissions by hand; Cancel only dismisses.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("权限已被禁用，会影响部分游戏功能，请到设置页面手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.dismiss();
                            Uri uri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.dismiss();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }

}
