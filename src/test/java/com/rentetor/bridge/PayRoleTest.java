/*
 * Drives pay and setUserInfo commands and reads back the channel log to check how the game's JSON
 * turns into the channel's pay and role data. PAY and ROLE are edited per test to drop a key or
 * change a value. Each test starts from the base fixture, so the platform is unpaid unless a test
 * turns paid on.
 */
package com.rentetor.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Pay and role data, through the channel plug-in. */
public class PayRoleTest extends BridgeTestBase {
    /**
     * money 650 is in cents, and GemsCount 60 becomes coinNum.
     */
    static final String PAY = "pay {\"openGooglePay\":\"0\",\"openMolPay\":\"0\",\"money\":\"650\",\"productId\":\"p1\","
            + "\"productName\":\"Gems\",\"orderId\":\"o1\",\"accountId\":\"acc\",\"roleId\":\"42\",\"roleName\":\"Ann\","
            + "\"roleLevel\":\"3\",\"serverId\":\"1\",\"serverName\":\"s1\",\"danceClubName\":\"c\",\"GemsCount\":60,"
            + "\"vipLevel\":1,\"deviceId\":\"dev\",\"extString\":\"x\"}";

    @Test
    public void unpaidIsOnlyLoggedAndMoneyIsInCents() throws Exception {
        startAccepted();
        call("login 0");
        call(PAY);
        // Amount and price are 650 / 100 with the remainder dropped, giving 6.
        assertAny(channel(), "pay {amount=6, price=6, count=1, coinNum=60");
        assertAny(channel(), "productDesc=购买650Gems");
        // The extension joins serverId, deviceId, roleId, accountId, productId and money with
        // underscores.
        assertAny(channel(), "extension=1_dev_42_acc_p1_650");
        // With paid off, the platform answers code 11, which the bridge only logs.
        assertAny(logs("SDKManager"), "code:11");
        assertFalse(any(unity(), "PayCallback"));
    }

    @Test
    public void paidSendsPayCallbackAndRepeatWithinTwoSecondsIsRefused() throws Exception {
        startAccepted();
        platform.setPaid(true);
        call(PAY);
        assertAny(unity(), "UniuSDK PayCallback 支付成功");
        // A second pay within two seconds is refused with a toast, so the channel logs only one
        // pay.
        call(PAY);
        assertEquals("操作过于频繁，请2秒后重试", toast());
        assertEquals(1, channel().stream().filter(l -> l.startsWith("pay ")).count());
    }

    @Test
    public void missingKeyStopsFillingAndWithoutRoleLevelNothingIsPaid() throws Exception {
        startAccepted();
        // Without serverName, filling stops there: serverName stays null and coinNum stays 0, even
        // though GemsCount appears later in the JSON.
        call(PAY.replace("\"serverName\":\"s1\",", ""));
        assertAny(channel(), "pay {amount=6, price=6, count=1, coinNum=0");
        assertAny(channel(), "serverId=1, serverName=null");
        // Waits past the two-second limit, so the next outcome is not caused by the throttle.
        Thread.sleep(2001);
        // Without roleLevel, no pay reaches the channel and no throttle toast appears.
        call(PAY.replace("\"roleLevel\":\"3\",", ""));
        assertEquals(1, channel().stream().filter(l -> l.startsWith("pay ")).count());
        assertFalse("操作过于频繁，请2秒后重试".equals(toast()));
    }

    @Test
    public void roleEventsReachTheChannelConverted() throws Exception {
        startAccepted();
        call("login 0");
        // Event 0 maps to enterGame, 1 to createNewRole and 2 to roleLevelUp. Boy becomes
        // roleGender 0 and Girl becomes 1.
        call("setUserInfo 0 " + ROLE);
        call("setUserInfo 1 " + ROLE.replace("Boy", "Girl"));
        call("setUserInfo 2 " + ROLE);
        assertAny(channel(), "enterGame {moneyNum=9");
        assertAny(channel(), "roleID=42, roleName=Ann, roleLevel=3, vip=1, roleGender=0, serverID=1");
        assertAny(channel(), "createNewRole {");
        assertAny(channel(), "roleGender=1");
        assertAny(channel(), "roleLevelUp {");
        // Fields with no source in the role get fixed values: profession 0 named 无. The party
        // comes from dgId and dgName.
        assertAny(channel(), "professionID=0, professionName=无, power=5, partyID=2, partyName=d");
    }

    @Test
    public void eventFourPassesRawStringAndReachesNoRoleCall() throws Exception {
        startAccepted();
        call("login 0");
        // Event 4 keeps the raw text and makes no role call on the channel.
        call("setUserInfo 4 raw-text");
        assertEquals(4, SDKManager.roleInfoBean.getEvent());
        assertFalse(any(channel(), "{moneyNum"));
    }

    @Test
    public void missingKeyStillSubmitsWhatWasSet() throws Exception {
        startAccepted();
        call("login 0");
        // A role with roleName missing is still submitted, with that field null.
        call("setUserInfo 1 " + ROLE.replace("\"roleName\":\"Ann\",", ""));
        assertAny(channel(), "roleID=42, roleName=null");
        assertAny(channel(), "serverID=1");
    }

    @Test
    public void roleDataWithoutSignedInUserIsRefused() throws Exception {
        startAccepted();
        // With no prior login there is no user: a toast says so, and the channel logs the call
        // with null.
        call("setUserInfo 1 " + ROLE);
        assertEquals("用户未登录", toast());
        assertAny(channel(), "createNewRole null");
    }
}
