/*
 * A shared fixture that drives the app through an AppHost. Before each test it resets the static
 * state of SDKManager and YueyouSDK, the UniuSDK callback and the platform's test switches, so
 * that no test sees another's results. Helpers read what the game and the channel received from
 * Robolectric's captured log under their tags, plus the latest toast. Tests call startAccepted
 * first unless they check the privacy dialog itself.
 */
package com.rentetor.bridge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;

import com.mob.MobSDK;
import com.rentetor.bridge.start.AppHost;
import com.rhsdk.RhSDK;
import com.rhsdk.platform.RhPlatform;
import com.solnelor.sdk.YueyouSDK;
import com.unity3d.player.UnityPlayer;
import com.uniu.sdk.ActivityCallbackAdapter;
import com.uniu.sdk.UniuSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Each test starts the app as a fresh process would, through the app's host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.TaskShadow.class)
public abstract class BridgeTestBase {
    /**
     * A role record in the JSON form that setUserInfo takes. Tests edit it with replace, for
     * example swapping Boy for Girl or dropping a key.
     */
    static final String ROLE = "{\"serverId\":1,\"serverName\":\"s1\",\"roleId\":42,\"roleName\":\"Ann\",\"roleLevel\":3,"
            + "\"createTime\":\"0\",\"roleSex\":\"Boy\",\"rolePower\":5,\"vipLevel\":1,\"mGems\":9,\"dgId\":2,\"dgName\":\"d\","
            + "\"partyRoleId\":0,\"partyRoleName\":\"n\",\"accountId\":\"acc\",\"devideId\":\"dev\"}";
    final RhPlatform platform = RhPlatform.getInstance();
    /**
     * JUnit builds a new instance for each test, so each test gets its own host.
     */
    AppHost host = new AppHost();
    BridgeActivity game;

    @Before
    public void freshProcess() {
        // These statics outlive a test in the same JVM, so each is put back to its starting value.
        SDKManager.isinit = false;
        SDKManager.isupdata = false;
        SDKManager.roleInfoBean = null;
        ReflectionHelpers.setStaticField(SDKManager.class, "isinitlogin", false);
        // The singleton field and the login flag are reset by reflection.
        ReflectionHelpers.setStaticField(YueyouSDK.class, "yueyouSDK", null);
        // A fresh adapter drops any activity callback that an earlier test left behind.
        ReflectionHelpers.setField(UniuSDK.getInstance(), "callback", new ActivityCallbackAdapter());
        platform.setPaid(false);
        platform.setLoginError(null);
        platform.setSupportRealName(false);
        platform.setRealNameInfo(null);
        platform.setExitGameDialog(false);
        // Each test begins with no signed-in user.
        RhSDK.getInstance().signOut();
        // All three share targets count as installed unless a test changes one.
        for (String name : new String[] {"QZone", "SinaWeibo", "Wechat"}) {
            ShareSDK.setClientInstalled(name, true);
        }
        // The share policy starts refused; accepting the privacy dialog is what grants it.
        MobSDK.submitPolicyGrantResult(false);
    }

    /** Starts the game and accepts the privacy dialog. */
    void startAccepted() {
        game = host.start();
        host.click("同意");
    }

    Object call(String line) throws Exception {
        return host.call(line);
    }

    /** What reached UnitySendMessage, as "object method message". */
    static List<String> unity() {
        return logs(UnityPlayer.TAG);
    }

    /** What the channel SDK was handed. */
    static List<String> channel() {
        return logs(RhPlatform.TAG);
    }

    /**
     * Collects the messages logged under tag, in order, into a new list, so a later call also sees
     * messages logged since.
     */
    static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * A substring match, so a test can check just part of a message.
     */
    static boolean any(List<String> lines, String part) {
        for (String line : lines) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }

    static void assertAny(List<String> lines, String part) {
        // The failure message lists every line, showing what arrived instead.
        assertTrue(part + " not in " + lines, any(lines, part));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Activity front() {
        return host.front();
    }
}
