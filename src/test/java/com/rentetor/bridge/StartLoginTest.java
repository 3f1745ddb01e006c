/*
 * Covers the start-up privacy choice and the account flow: init, login, logout, real-name state
 * and account switch. Tests start the host themselves when the privacy dialog matters, seed the
 * stored choice through SharedPreferencesUtil, and read the login JSON from the last message sent
 * to the game. The platform's real-name data is set through a helper that returns the newest
 * message after a login, or null if none arrived.
 */
package com.rentetor.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mob.MobSDK;
import com.uniu.util.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The privacy choice, login, logout, real-name state, account switch. */
public class StartLoginTest extends BridgeTestBase {

    @Test
    public void acceptStoresChoiceGrantsShareAndInits() {
        game = host.start();
        // On a first start the dialog shows, and init waits for the answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(any(unity(), "InitCallback"));
        host.click("同意");
        // Accepting stores yes_privacy, grants MobSDK's policy and sends InitCallback initSucc.
        assertEquals("yes_privacy", SharedPreferencesUtil.getValue(game, "yes_privacy", ""));
        assertTrue(MobSDK.isPolicyGranted());
        assertAny(unity(), "UniuSDK InitCallback initSucc");
    }

    @Test
    public void declineClearsChoiceAndStillInits() {
        // A stored value other than yes_privacy still shows the dialog; declining resets it to
        // empty, leaves the policy refused, and init still succeeds.
        SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "yes_privacy", "no");
        game = host.start();
        host.click("不同意");
        assertEquals("", SharedPreferencesUtil.getValue(game, "yes_privacy", null));
        assertFalse(MobSDK.isPolicyGranted());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertAny(unity(), "InitCallback initSucc");
    }

    @Test
    public void storedAcceptSkipsDialog() {
        // A stored acceptance skips the dialog, so no dialog was ever created.
        SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "yes_privacy", "yes_privacy");
        game = host.start();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(MobSDK.isPolicyGranted());
        assertAny(unity(), "InitCallback initSucc");
    }

    @Test
    public void loginBeforeInitIsReplayedAfterIt() throws Exception {
        game = host.start();
        // A login before the privacy answer is held and replayed after init: the init message is
        // not the last one, and a LoginCallback follows it.
        call("login 0");
        assertFalse(any(unity(), "LoginCallback"));
        host.click("同意");
        List<String> sent = unity();
        assertTrue(sent.indexOf("UniuSDK InitCallback initSucc") < sent.size() - 1);
        assertAny(sent, "UniuSDK LoginCallback {");
    }

    @Test
    public void loginSendsTheLoginResult() throws Exception {
        startAccepted();
        call("login 0");
        String sent = unity().get(unity().size() - 1);
        // The callback carries JSON after its prefix: channelId 1001 from the params, idCardState
        // 2 for an adult, and the platform's token.
        JSONObject result = new JSONObject(sent.substring("UniuSDK LoginCallback ".length()));
        assertEquals("1001", result.getString("channelId"));
        assertEquals("2", result.getString("idCardState"));
        assertEquals(com.rhsdk.RhSDK.getInstance().getToken().getToken(), result.getString("token"));
    }

    @Test
    public void failedLoginSendsLoginFailed() throws Exception {
        startAccepted();
        // A login error sends the plain text loginFailed instead of JSON.
        platform.setLoginError("network");
        call("login 0");
        assertAny(unity(), "UniuSDK LoginCallback loginFailed");
    }

    @Test
    public void logoutReportsAndWithoutUserStartsLogin() throws Exception {
        startAccepted();
        // With no signed-in user, logout starts a login instead. With a user, it sends
        // LogoutCallback and clears the token.
        call("logout");
        assertAny(unity(), "LoginCallback {");
        assertFalse(any(unity(), "LogoutCallback"));
        call("logout");
        assertAny(unity(), "UniuSDK LogoutCallback logoutSucc");
        assertNull(com.rhsdk.RhSDK.getInstance().getToken());
    }

    private String loginWithRealName(Object... pairs) throws Exception {
        Map<String, Object> data = new HashMap<>();
        // Arguments are key then value pairs, so an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        platform.setSupportRealName(true);
        platform.setRealNameInfo(data);
        int before = unity().size();
        call("login 0");
        List<String> sent = unity();
        // Null when login sent nothing new.
        return sent.size() > before ? sent.get(sent.size() - 1) : null;
    }

    @Test
    public void realNameStatesReachLoginAndGetIDCardState() throws Exception {
        startAccepted();
        // Real-named, not adult, age 16 gives state 1, and idCard and userId are passed as
        // strings.
        String result = loginWithRealName("rhSdkUid", 7, "isRealName", true, "isAdult", false, "age", 16, "idCard", "110");
        assertTrue(result, result.contains("\"idCardState\":\"1\"") && result.contains("\"idCard\":\"110\"")
                && result.contains("\"userId\":\"7\""));
        assertEquals(1, call("GetIDCardState"));
        // Not real-named gives 0 even when adult; real-named and adult gives 2.
        loginWithRealName("rhSdkUid", 7, "isRealName", false, "isAdult", true, "age", 20);
        assertEquals(0, call("GetIDCardState"));
        loginWithRealName("rhSdkUid", 7, "isRealName", true, "isAdult", true, "age", 20);
        assertEquals(2, call("GetIDCardState"));
        // With resumeGame set, an unnamed 12-year-old still gives 2.
        loginWithRealName("rhSdkUid", 7, "isRealName", false, "resumeGame", true, "age", 12);
        assertEquals(2, call("GetIDCardState"));
    }

    @Test
    public void realNameWithoutAgeOrFailedLookupKeepsState() throws Exception {
        startAccepted();
        loginWithRealName("rhSdkUid", 7, "isRealName", true, "isAdult", false, "age", 16);
        // Data without age keeps the earlier state 1 and sends an empty idCard; a null map gives
        // the same result.
        String result = loginWithRealName("rhSdkUid", 7, "isRealName", false);
        assertTrue(result, result.contains("\"idCardState\":\"1\"") && result.contains("\"idCard\":\"\""));
        platform.setRealNameInfo(null);
        call("login 0");
        String last = unity().get(unity().size() - 1);
        assertTrue(last, last.contains("\"idCardState\":\"1\"") && last.contains("\"idCard\":\"\""));
    }

    @Test
    public void accountSwitchReportsLogoutThenNewLogin() throws Exception {
        startAccepted();
        call("login 0");
        String first = com.rhsdk.RhSDK.getInstance().getToken().getUsername();
        // An account switch sends LogoutCallback, then a LoginCallback for a different user, as
        // the last two messages.
        platform.switchAccount();
        host.settle();
        List<String> sent = unity();
        assertEquals("UniuSDK LogoutCallback logoutSucc", sent.get(sent.size() - 2));
        String last = sent.get(sent.size() - 1);
        assertTrue(last.startsWith("UniuSDK LoginCallback") && !last.contains(first));
    }
}
