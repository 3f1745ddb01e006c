/*
 * Exercises the bridge's screens through AppHost: the clipboard notice, the capture and crop flow,
 * the birthday picker, the feedback page, the update check and the exit prompt. Tests assert on
 * the front activity, the clipboard, the sizes of saved pictures and the messages sent to the
 * game. Pictures are blank JPEGs written to a JUnit temporary folder, and their sizes are read
 * back with ImageIO.
 */
package com.rentetor.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentetor.bridge.photo.CameraActivity;
import com.rentetor.bridge.photo.ReConnectActivity;
import com.rentetor.bridge.photo.UniuCroActivty;
import com.rentetor.feedback.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/** The dialogs and screens of the bridge. */
public class ScreensTest extends BridgeTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes an all-black RGB JPEG of the given size to a new file in the temporary folder and
     * returns its path.
     */
    private String picture(int width, int height) throws Exception {
        File file = folder.newFile();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    private String size(String path) throws Exception {
        BufferedImage image = ImageIO.read(new File(path));
        return image.getWidth() + "x" + image.getHeight();
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing has been copied; otherwise the text of the first item.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void copyAsksOnceThenCopiesAtOnce() throws Exception {
        startAccepted();
        // The first copy shows the clipboard notice. Cancelling leaves the clipboard empty;
        // confirming copies and toasts. After one confirm, later copies skip the notice.
        call("copyToClipboard 恋舞");
        host.click("取消");
        assertNull(clip());
        call("copyToClipboard 恋舞");
        host.click("确定");
        assertEquals("恋舞", clip());
        assertEquals("复制成功", toast());
        call("copyToClipboard 再见");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("再见", clip());
    }

    @Test
    public void galleryPictureIsCroppedAndSavedTwice() throws Exception {
        startAccepted();
        String save = folder.getRoot() + "/pics/";
        // Type 2 picks from the gallery for id 42 and saves into save. Confirming the notice opens
        // CameraActivity, and its answer opens the crop screen.
        call("captureTexture 2 42 " + save);
        host.click("确定");
        assertTrue(front() instanceof CameraActivity);
        host.answer(picture(800, 600));
        assertTrue(front() instanceof UniuCroActivty);
        host.click("确定");
        // An 800x600 picture gives a centred crop of min(800, 600*270/300) = 540 by 600. Because
        // 540 exceeds 270, it is scaled to 270x300; a 90x100 copy is saved as the _0 file.
        assertEquals("270x300", size(save + "42_1.jpg"));
        assertEquals("90x100", size(save + "42_0.jpg"));
        // The game learns the id through OnGetMessageSuc with callback name
        // OnCaptureTextureResult.
        assertAny(unity(), "OnGetMessageSuc {\"callbackName\":\"OnCaptureTextureResult\",\"messageContent\":\"42\"}");
        assertTrue(front() instanceof BridgeActivity);
    }

    @Test
    public void cameraWithSizesEnlargesSmallPicturesToBothTargets() throws Exception {
        startAccepted();
        String save = folder.getRoot() + "/pics/";
        // The four trailing numbers set both target sizes: 540x600 and 90x100.
        call("captureTexture 1 7 " + save + " 540 600 90 100");
        host.click("确定");
        // A 60x50 picture crops to min(60, 50*270/300) = 45 by 50, below 270, so it is not scaled
        // down; the saved files are still enlarged to both targets.
        host.answer(picture(60, 50));
        host.click("确定");
        assertEquals("540x600", size(save + "7_1.jpg"));
        assertEquals("90x100", size(save + "7_0.jpg"));
    }

    @Test
    public void grantedPermissionSkipsDialogAndCancelledCropSendsNothing() throws Exception {
        startAccepted();
        // With READ_MEDIA_IMAGES already granted, no notice appears and the picker opens at once.
        shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        call("captureTexture 2 42 " + folder.getRoot() + "/");
        assertTrue(front() instanceof CameraActivity);
        host.answer(picture(300, 300));
        // A cancelled crop returns to the game without sending a result.
        host.click("取消");
        assertTrue(front() instanceof BridgeActivity);
        assertFalse(any(unity(), "OnCaptureTextureResult"));
    }

    @Test
    public void birthdayPickerSendsTheChosenDate() throws Exception {
        startAccepted();
        // The preset date comes back unchanged when confirmed at once.
        call("changeBirthdaySet 2000-05-06");
        assertTrue(front() instanceof BirthdayActivity);
        host.click("确定");
        assertAny(unity(), "UniuSDK BirthdayCallback 2000-05-06");
        // showBirthdaySet opens the picker without a preset; cancel sends no date.
        call("showBirthdaySet");
        host.click("取消");
        assertFalse(any(unity(), "BirthdayCallback 1970"));
        assertTrue(front() instanceof BridgeActivity);
    }

    @Test
    public void feedbackOpensThePageAndClearsTheUnreadFlag() throws Exception {
        startAccepted();
        call("setUserInfo 0 " + ROLE);
        // The unread flag is stored per account in the isFeedbackMessage preferences under
        // accountId acc, and only the value true leads to GetFeedbackData.
        game.getSharedPreferences("isFeedbackMessage", 0).edit().putString("acc", "yes").commit();
        call("GetFeedBackInfo");
        assertFalse(any(unity(), "GetFeedbackData"));
        game.getSharedPreferences("isFeedbackMessage", 0).edit().putString("acc", "true").commit();
        call("GetFeedBackInfo");
        assertAny(unity(), "OnGetMessageSuc {\"callbackName\":\"GetFeedbackData\"");
        call("showFeedBackDialog a b");
        Activity page = front();
        assertTrue(page instanceof FeedbackActivity);
        // The WebView is the content view's only child, because the activity sets it as the whole
        // content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://feedback.example/", shadowOf(web).getLastLoadedUrl());
        // After the page closes the flag is cleared, so a new GetFeedBackInfo sends nothing.
        host.back();
        int sent = unity().size();
        call("GetFeedBackInfo");
        assertEquals(sent, unity().size());
    }

    private void update(String config) throws Exception {
        // The leading 1 turns the check on; with 0 the config is ignored.
        call("setUpdataConfig 1 " + config);
    }

    @Test
    public void unlistedVersionOpensUpgradeAndHoldsLogin() throws Exception {
        startAccepted();
        // The installed version is in neither listed version for channel yueyou, so the upgrade
        // screen opens and login gets no answer.
        update("[{\"channel\":\"yueyou\",\"url\":\"https://update.example/\",\"version\":[\"0.1\",\"0.2\"]}]");
        assertTrue(front() instanceof UpGradeActivity);
        host.click("确定");
        // The host records intents for other apps as outside events, with action and data.
        assertTrue(host.events().contains("outside: android.intent.action.VIEW https://update.example/"));
        call("login 0");
        assertFalse(any(unity(), "LoginCallback"));
    }

    @Test
    public void upgradeCheckRules() throws Exception {
        startAccepted();
        // Each of these configs leaves the flag off: a yueyou list beside another channel, an
        // empty yueyou list, no yueyou entry at all, invalid JSON, and a switched-off check;
        // afterwards login answers normally.
        update("[{\"channel\":\"other\",\"url\":\"u\",\"version\":[\"0.1\"]},"
                + "{\"channel\":\"yueyou\",\"url\":\"u\",\"version\":[\"0.9\",\"1.0\"]}]");
        assertFalse(SDKManager.isupdata);
        update("[{\"channel\":\"yueyou\",\"url\":\"u\",\"version\":[]}]");
        assertFalse(SDKManager.isupdata);
        update("[{\"channel\":\"other\",\"url\":\"u\",\"version\":[\"0.1\"]}]");
        assertFalse(SDKManager.isupdata);
        update("[{\"channel\":\"yueyou\",\"url\":\"u\",\"version\":[]}]");
        update("not json");
        assertFalse(SDKManager.isupdata);
        call("setUpdataConfig 0 x");
        assertFalse(SDKManager.isupdata);
        assertTrue(front() instanceof BridgeActivity);
        call("login 0");
        assertAny(unity(), "LoginCallback {");
    }

    @Test
    public void backOpensTheGamesExitPromptWithoutPlatformDialog() {
        startAccepted();
        // With no platform dialog, back opens ReConnectActivity. Cancel returns to the game;
        // confirm finishes it, leaving no activity in front.
        host.back();
        assertTrue(front() instanceof ReConnectActivity);
        host.click("取消");
        assertTrue(front() instanceof BridgeActivity);
        host.back();
        host.click("确定");
        assertTrue(game.isFinishing());
        assertNull(front());
    }

    @Test
    public void backUsesThePlatformsOwnExitWhenItHasOne() {
        startAccepted();
        // When the platform has its own exit dialog, it asks once and the game stays in front.
        platform.setExitGameDialog(true);
        host.back();
        assertTrue(front() instanceof BridgeActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, host.events().stream().filter(e -> e.contains("确定退出游戏吗？")).count());
    }
}
