/*
 * Checks the simpler bridge calls end to end. Each test starts the game, accepts privacy, sends a
 * command line through the host, and then inspects log lines, toasts or Robolectric shadows.
 * NoAssets provides an activity without the app's assets, which leads GetBillServer into its
 * missing-config branch.
 */
package com.rentetor.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The plain calls, sharing, audio focus and the lifecycle. */
public class MiscTest extends BridgeTestBase {

    /** An activity that sees none of the app's assets. */
    public static class NoAssets extends Activity {
        @Override
        public AssetManager getAssets() {
            // Returns the system's asset manager, which holds none of the app's files.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void billServerGoesToTheChannelPlugin() throws Exception {
        startAccepted();
        call("SetBillServer https://bill.example/");
        // The channel plug-in logs under UniuPlatform, so the forwarded call appears there with
        // its argument.
        assertAny(logs("UniuPlatform"), "SetBillServer https://bill.example/");
    }

    @Test
    public void getBillServerReadsUrlpathAndIsEmptyWithoutAsset() throws Exception {
        startAccepted();
        assertEquals("https://update.example/bill/", call("GetBillServer"));
        // Pointing SDKManager at the asset-less activity makes the config read fail: the call
        // returns an empty string and toasts that the config file is not set.
        SDKManager.setmContext(Robolectric.setupActivity(NoAssets.class));
        assertEquals("", SDKManager.GetBillServer());
        assertEquals("cnftpversion.json文件未配置", toast());
    }

    @Test
    public void channelIdComesFromTheParams() throws Exception {
        startAccepted();
        assertEquals("1001", call("GetChannelid"));
    }

    @Test
    public void checkPermissionAnswersTrue() throws Exception {
        startAccepted();
        call("checkPermission 2");
        assertAny(unity(), "UniuSDK checkPermissionCallBack true");
    }

    @Test
    public void shareGoesToTheChosenPlatform() throws Exception {
        startAccepted();
        // Platform 2 is marked not installed, so the share fails at once with a toast and a fail
        // callback carrying id s1 and platform 2.
        ShareSDK.setClientInstalled("Wechat", false);
        call("sharePhoto /tmp/a.jpg hello 2 s1");
        // Share results reach MainLogic.OnShareSuc as id, result and platform, joined by &@&.
        assertAny(unity(), "MainLogic OnShareSuc s1&@&fail&@&2");
        assertEquals("检测到您目前没有安装微信，请安装后重试", toast());
        call("sharePhoto /tmp/a.jpg hello 0 s2");
        assertAny(logs("ShareSDK"), "QZone share hello /tmp/a.jpg");
        assertAny(unity(), "MainLogic OnShareSuc s2&@&success&@&0");
        // An empty picture path produces no callback at all for that id.
        SDKManager.sharePhoto("", "hello", "0", "s3");
        assertTrue(!any(unity(), "s3&@&"));
    }

    @Test
    public void weiboRefusesEmptyAndLongText() throws Exception {
        startAccepted();
        // Platform 1 refuses empty text and over-long text. The boundary is 140 repetitions of the
        // character: 141 is refused with a toast, while 140 is shared; both refusals still send a
        // fail callback.
        SDKManager.sharePhoto("/tmp/a.jpg", "", "1", "e");
        assertEquals("分享的内容不能为空", toast());
        SDKManager.sharePhoto("/tmp/a.jpg", "字".repeat(141), "1", "l");
        assertEquals("分享内容字节数不能超过140字节", toast());
        SDKManager.sharePhoto("/tmp/a.jpg", "字".repeat(140), "1", "ok");
        assertAny(unity(), "MainLogic OnShareSuc e&@&fail&@&1");
        assertAny(unity(), "MainLogic OnShareSuc l&@&fail&@&1");
        assertAny(unity(), "MainLogic OnShareSuc ok&@&success&@&1");
    }

    @Test
    public void convertStandardJSONStringFlattensQuotedObjects() {
        // The input quotes an outer object and a nested object and contains a tab and an escaped
        // CR LF. The expected output drops the quotes around each object and the whitespace, and
        // keeps the escaped quotes.
        String data = "\"{\\\"a\\\": \"{\\\"b\\\":\t1}\",\\r\\n \\\"c\\\":2}\"";
        assertEquals("{\\\"a\\\":{\\\"b\\\":1},\\\"c\\\":2}", SDKManager.convertStandardJSONString(data));
        // Without escapes, the outer quotes go and the space after the colon is removed.
        assertEquals("{\"a\":1}", SDKManager.convertStandardJSONString("\"{\"a\": 1}\""));
    }

    @Test
    public void showToastShowsTheText() throws Exception {
        startAccepted();
        call("showToast 你好");
        assertEquals("你好", toast());
    }

    @Test
    public void audioFocusIsTakenOnResumeAndGivenBackOnPause() throws Exception {
        startAccepted();
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // Resuming requests transient focus; opening the birthday screen pauses the game, which
        // must abandon that focus.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        call("showBirthdaySet");
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void lifecycleAndCallbacksReachTheChannel() throws Exception {
        startAccepted();
        // Opening and cancelling the birthday screen takes the game through pause, stop, restart,
        // start and resume. Later, back followed by confirm on the exit prompt destroys it.
        call("showBirthdaySet");
        host.click("取消");
        shadowOf(game).callOnActivityResult(9, 1, null);
        game.onConfigurationChanged(new Configuration());
        game.onRequestPermissionsResult(5, new String[] {"p"}, new int[] {0});
        game.onNewIntent(new android.content.Intent("x"));
        host.back();
        host.click("确定");
        String all = channel().toString();
        // Each event is matched as a substring of the whole channel log joined into one string, so
        // their order is not checked.
        for (String event : new String[] {"onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy",
                "onActivityResult 9 1", "onConfigurationChanged", "onRequestPermissionResult 5 [p]", "onNewIntent"}) {
            assertTrue(event + " in " + all, all.contains(event));
        }
    }

    @Test
    public void ownPermissionCodeInitsInsteadOfForwarding() {
        startAccepted();
        // Request code 0x1A1 is 417 in decimal. The bridge handles it itself, so the channel never
        // sees it, and a second init success reaches the game even though the result here is a
        // denial.
        game.onRequestPermissionsResult(0x1A1, new String[] {"p"}, new int[] {-1});
        host.settle();
        assertTrue(!any(channel(), "onRequestPermissionResult 417"));
        assertEquals(2, unity().stream().filter(m -> m.contains("InitCallback initSucc")).count());
    }
}
