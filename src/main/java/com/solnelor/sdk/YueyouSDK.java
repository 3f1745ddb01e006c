/*
 * Bridges the Uniu game SDK layer to the RhSDK platform. It initializes RhPlatform against one
 * stored activity, forwards that activity's lifecycle events to it, and turns RhPlatform's init,
 * login, logout, account-switch, pay and exit callbacks into UniuSDK results. A login or an
 * account switch ends in a real-name lookup, which sets userIdCardState and builds the LoginResult
 * handed to UniuSDK. Role events and purchases are converted from Uniu beans into RhSDK objects
 * before being passed on. All callers share the one instance from getInstance, and initSDK must
 * run first, since every platform call uses the activity it stores.
 */
package com.solnelor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.rhsdk.RhSDK;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;
import com.rhsdk.platform.RhExitListener;
import com.rhsdk.platform.RhExtendCallback;
import com.rhsdk.platform.RhInitListener;
import com.rhsdk.platform.RhLoginListener;
import com.rhsdk.platform.RhLogoutListener;
import com.rhsdk.platform.RhPayListener;
import com.rhsdk.platform.RhPlatform;
import com.rhsdk.platform.RhSwitchAccountListener;
import com.uniu.sdk.ActivityCallbackAdapter;
import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.UniuSDKParams;
import com.uniu.sdk.verify.LoginResult;
import com.uniu.util.utils.UniuSDkLoger;

import java.util.Map;

import org.json.JSONObject;

public class YueyouSDK {
    private Context context;
    private static YueyouSDK yueyouSDK;
    private static final String ERROR_INIT_ACTIVITY_NULL = "activity can not be initialized with null";
    /**
     * Set by a login success and cleared by a logout success; logout reads it to choose between
     * logging out and starting a login. An account switch does not change it.
     */
    private boolean isLogin = false;
    /**
     * Becomes true only in the init listener's success callback. While it is false, login retries
     * init instead of opening the login screen.
     */
    private boolean isinit = false;
    private long currentTime;//上次发起支付的时间，用于防止频繁点击
    /**
     * Starts as Above_Eighteen and is overwritten only by a successful real-name lookup. Without
     * real-name support, or after a failed lookup, login results and GetIDCardState carry the
     * value from the last lookup or this default.
     */
    public Constants.IDCardState userIdCardState = Constants.IDCardState.Above_Eighteen;
    private static final String TAG = YueyouSDK.class.getName();
    private Activity mActivity;

    private String mOppenid = null;


    private YueyouSDK() {
    }

    /**
     * Creates the shared instance on first use; YueyouUser and YueyouShare reach all state through
     * it.
     */
    public static YueyouSDK getInstance() {
        if (yueyouSDK == null) {
            synchronized (YueyouSDK.class) {
                yueyouSDK = new YueyouSDK();
            }
        }
        return yueyouSDK;
    }

    /**
     * Throws IllegalArgumentException on a null activity. It resets isinit and registers the
     * listeners before YueyouInit, so the init listener is in place when init reports back.
     * Calling it again replaces the stored activity.
     */
    public void initSDK(final Activity context, UniuSDKParams uniuSdkParams) {
        if (context == null) {
            throw new IllegalArgumentException(ERROR_INIT_ACTIVITY_NULL);
        }

        this.context = context;
        this.mActivity = context;
        this.isinit = false;
        setYueyouListener();
        YueyouInit();
    }

    /**
     * Yueyou的 初始化函数
     */
    private void YueyouInit() {
        // Any exception from init or from callback registration is only printed. isinit then stays
        // false, so the next login call runs this again.
        try {
            RhPlatform.getInstance().init(mActivity);
            RhPlatform.getInstance().onCreate(mActivity);
            // Each lifecycle event UniuSDK delivers is passed to RhPlatform with the stored
            // activity, not one taken from the event. onCreate is not forwarded here;
            // RhPlatform.onCreate is called once, directly above.
            UniuSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onCreate() {
                    super.onCreate();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    RhPlatform.getInstance().onStart(mActivity);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    RhPlatform.getInstance().onPause(mActivity);
                }

                @Override
                public void onResume() {
                    super.onResume();
                    RhPlatform.getInstance().onResume(mActivity);
                }

                @Override
                public void onStop() {
                    super.onStop();
                    RhPlatform.getInstance().onStop(mActivity);
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    RhPlatform.getInstance().onDestroy(mActivity);
                }

                @Override
                public void onRestart() {
                    super.onRestart();
                    RhPlatform.getInstance().onRestart(mActivity);
                }

                @Override
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    RhPlatform.getInstance().onNewIntent(mActivity, intent);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    RhPlatform.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);
                    RhPlatform.getInstance().onConfigurationChanged(mActivity, newConfig);
                }

                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionResult(requestCode, permissions, grantResults);
                    RhPlatform.getInstance().onRequestPermissionResult(mActivity, requestCode, permissions, grantResults);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yueyou的sdk 返回结果监听函数
     */
    private void setYueyouListener() {
        /**
         * 初始化SDK监听
         */
        RhPlatform.getInstance().setInitListener(new RhInitListener() {
            @Override
            public void onSuccess() {
                // The only place isinit becomes true; result code 1 goes to UniuSDK.
                isinit = true;
                UniuSDK.getInstance().onResult(1, " init success");
                UniuSDkLoger.d(TAG, "init success");
            }

            @Override
            public void onFailed(String errorMessage) {
                // Reports code 2; the platform's error text goes only to the log.
                isinit = false;
                UniuSDK.getInstance().onResult(2, " init fail");
                UniuSDkLoger.d(TAG, "initialize onFailed\n" + errorMessage);
            }
        });

        /**
         * 登录SDK监听
         */
        RhPlatform.getInstance().setLoginListener(new RhLoginListener() {
            @Override
            public void onSuccess(RhToken rhToken) {
                String token = rhToken.getToken();
                long rhSdkUid = rhToken.getRhSdkUid();
                String userName = rhToken.getUsername();
                UniuSDkLoger.i(TAG, "loginSuccess");
                // The login result is not sent here; YueyouIdCard sends it once the real-name
                // state is known.
                isLogin = true;
                YueyouIdCard(userName, token, rhSdkUid);
            }

            @Override
            public void onFailed(String errorMessage) {
                UniuSDkLoger.i(TAG, "login_ErrorMessage : " + errorMessage);
                // Failure is reported with code 5 and the error text. A cancel, below, only logs,
                // so the game gets no result for it.
                UniuSDK.getInstance().onResult(5, "------------" + errorMessage);
            }

            @Override
            public void onCancel() {
                UniuSDkLoger.i(TAG, "login_Cancel");
            }
        });

        /**
         * 退出登录监听
         */
        RhPlatform.getInstance().setLogoutListener(new RhLogoutListener() {
            @Override
            public void onSuccess() {
                UniuSDkLoger.d(TAG, "logout_success");
                // Only a successful platform logout clears isLogin and tells UniuSDK; a failed one
                // is just logged.
                isLogin = false;
                UniuSDK.getInstance().onLogout();
            }

            @Override
            public void onFailed(String errorMessage) {
                UniuSDkLoger.d(TAG, "logout_err\n" + errorMessage);
            }
        });
        /**
         * 切换账号SDK监听
         */
        RhPlatform.getInstance().setSwitchAccountListener(new RhSwitchAccountListener() {
            @Override
            public void onSuccess(RhToken rhToken) {
                // The game is told the old account logged out. The new account then goes through
                // the same real-name lookup and LoginResult path as a fresh login, and isLogin is
                // not changed here.
                UniuSDK.getInstance().onLogout();
                String token = rhToken.getToken();
                long rhSdkUid = rhToken.getRhSdkUid();
                String username = rhToken.getUsername();
                YueyouIdCard(username, token, rhSdkUid);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
        /**
         * 支付SDK监听
         */
        RhPlatform.getInstance().setPayListener(new RhPayListener() {
            @Override
            public void onSuccess() {
                UniuSDkLoger.e(TAG, "支付成功");
                // Success, failure and cancel map to result codes 10, 11 and 33. Code 11 is also
                // sent by Yueyoupay when building the order throws.
                UniuSDK.getInstance().onResult(10, "支付成功");
            }

            @Override
            public void onFailed(String errorMessage) {
                UniuSDkLoger.e(TAG, "支付失败");
                UniuSDK.getInstance().onResult(11, "----- ---支付失败 ：" + errorMessage);
            }

            @Override
            public void onCancel() {
                UniuSDkLoger.e(TAG, "支付取消");
                UniuSDK.getInstance().onResult(33, "----- ---支付取消 ");
            }
        });
        RhPlatform.getInstance().setExitListener(new RhExitListener() {
            @Override
            public void onSuccess() {
                //结束activity，退出游戏
                mActivity.finish();
                // System.exit(0) stops the JVM right after the activity is finished, so no code
                // after this line runs.
                System.exit(0);
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * Yueyou登录
     */
    public void login() {
        // Before init has succeeded, this call only retries init and no login screen opens, so the
        // caller must call login again after the init result arrives.
        if (isinit) {
            RhPlatform.getInstance().login(mActivity);
        } else {
            YueyouInit();
        }
    }

    /**
     * Ends in exactly one onLoginResult call, except when the real-name lookup is cancelled. Then
     * no login result is sent. Data that fails to parse is handled as a failed lookup.
     */
    private void YueyouIdCard(String userName, final String token, final long userId) {
        // Without real-name support, the result is sent at once with the token's uid, an empty ID
        // number and the current userIdCardState.
        if (RhPlatform.getInstance().isSupportRealName()) {
            RhPlatform.getInstance().getRealNameInfo(mActivity, new RhExtendCallback() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    try {
                        // Each value goes through String.valueOf, so a missing key becomes "null".
                        // For uid and age that makes the parse throw, and the login result is then
                        // sent as for a failed lookup. For the boolean fields it gives false.
                        long rhSdkUid = Long.parseLong(String.valueOf(data.get("rhSdkUid")));
                        boolean isRealName = Boolean.parseBoolean(String.valueOf(data.get("isRealName")));
                        boolean isAdult = Boolean.parseBoolean(String.valueOf(data.get("isAdult")));
                        boolean resumeGame = Boolean.parseBoolean(String.valueOf(data.get("resumeGame")));
                        String realName = String.valueOf(data.get("realName"));
                        String idCard = String.valueOf(data.get("idCard"));
                        String birthday = String.valueOf(data.get("birthday"));
                        int age = Integer.parseInt(String.valueOf(data.get("age")));
                        String extra = String.valueOf(data.get("extra"));

                        //是否实名认证信息
                        if (isRealName && isAdult) {
                            //已实名已成年
                            userIdCardState = Constants.IDCardState.Above_Eighteen;
                        } else if (isRealName && !isAdult) {
                            //已实名未成年
                            userIdCardState = Constants.IDCardState.Sixteen_Seventeen;
                        } else {
                            //未实名
                            userIdCardState = Constants.IDCardState.NO_Identity;
                        }
                        // resumeGame overrides the mapping above: isRealName false with resumeGame
                        // true still yields Above_Eighteen. Otherwise real-name plus adult gives
                        // Above_Eighteen, real-name without adult gives Sixteen_Seventeen, and
                        // anything else gives NO_Identity.
                        if (resumeGame) {
                            userIdCardState = Constants.IDCardState.Above_Eighteen;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isRealName", isRealName);
                        jsonObject.put("userid", rhSdkUid);
                        jsonObject.put("realName", realName);
                        jsonObject.put("idCard", idCard);
                        jsonObject.put("birthday", birthday);
                        jsonObject.put("age", age);
                        jsonObject.put("extra", extra);

                        // The state is sent as the decimal text of its enum ordinal, the same
                        // number GetIDCardState returns.
                        String idCardState = String.valueOf(userIdCardState.ordinal());
                        // Unlike the failure path, this takes the uid from the lookup data rather
                        // than from the token, and it includes the ID number.
                        LoginResult loginResult = new LoginResult(String.valueOf(rhSdkUid), userName, get_channel_id(), token, idCardState, idCard);

                        Log.e(TAG, "LoginSucCallU3D" + loginResult.toString());
                        UniuSDK.getInstance().onLoginResult(loginResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Calling onFailed directly reuses its fallback, so a parse error still
                        // ends in one login result.
                        onFailed(e.toString());
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    UniuSDkLoger.e(TAG, "获取实名失败");
                    String idCardState = String.valueOf(userIdCardState.ordinal());
                    // Falls back to the token's uid and an empty ID number; userIdCardState is not
                    // changed here.
                    LoginResult loginResult = new LoginResult(String.valueOf(userId), userName, get_channel_id(), token, idCardState, "");
                    Log.e(TAG, "LoginSucCallU3D" + loginResult.toString());
                    UniuSDK.getInstance().onLoginResult(loginResult);
                }

                @Override
                public void onCancel() {
                    // Cancel only logs, so the game gets no LoginResult for this login.
                    UniuSDkLoger.e(TAG, "获取实名取消");
                }
            });
        } else {
            String idCardState = String.valueOf(userIdCardState.ordinal());
            LoginResult loginResult = new LoginResult(String.valueOf(userId), userName, get_channel_id(), token, idCardState, "");
            Log.e(TAG, "LoginSucCallU3D" + loginResult.toString());
            UniuSDK.getInstance().onLoginResult(loginResult);
        }
    }

    /**
     * When isLogin is false this starts a login instead, which goes through the same isinit check
     * as login.
     */
    public void logout() {
        if (isLogin) {
            RhPlatform.getInstance().logout(mActivity);
        } else {
            login();
        }
    }

    //游戏退出
    public void exit() {
        Log.e("rhexit", RhPlatform.getInstance().hasExitGameDialog() + "--");
        // The platform exit runs only when RhPlatform has its own exit dialog; otherwise this call
        // does nothing. YueyouUser lists exit as supported only in the same case.
        if (RhPlatform.getInstance().hasExitGameDialog()) {
            RhPlatform.getInstance().exit(mActivity);
        }
    }

    public void SetBillServer(String url) {

    }

    public void shareFile(String imgUrl, String title, boolean dialogMode) {

    }

    public void submitGameData(RoleInfoBean roleInfoBean) {
        try {
            // Event 0 is entering the game, 1 is creating a role and 2 is a level-up; other values
            // are ignored. The bean is converted before the switch, so the token check and its
            // toast happen even for ignored events.
            int datatype = roleInfoBean.getEvent();
            RoleInfo roleinfo = gameRoleInfo(roleInfoBean);
            switch (datatype) {
                //进入选服后，角色登陆游戏
                case 0:
                    RhPlatform.getInstance().enterGame(mActivity, roleinfo);
                    break;
                //创建角色
                case 1:
                    RhPlatform.getInstance().createNewRole(mActivity, roleinfo);
                    break;
                //角色升级
                case 2:
                    RhPlatform.getInstance().roleLevelUp(mActivity, roleinfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from the conversion or the platform call is printed and not reported
            // to the game.
            e.printStackTrace();
        }
    }

    /**
     * 转换角色信息
     */
    private RoleInfo gameRoleInfo(RoleInfoBean roleInfoBean) {
        // Shows a toast and returns null when RhSDK holds no token; submitGameData passes that
        // result on unchanged.
        RhToken rhToken = RhSDK.getInstance().getToken();
        if (rhToken == null) {
            Toast.makeText(mActivity, "用户未登录", Toast.LENGTH_LONG).show();
            return null;
        }
        // Creation time and level-up time are both set to the current time in whole seconds,
        // whatever the event; for example 12345678 ms becomes 12345. The party master fields and
        // the friend list get fixed values.
        RoleInfo roleInfo = new RoleInfo();
        //********************************设置充值模块参数********************************
        //设置角色游戏中货币数量
        roleInfo.setMoneyNum(roleInfoBean.getBalanceNum());
        //设置创角时间，单位为秒
        roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000);

        //设置角色升级时间，单位为秒
        roleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000);

        //********************************设置基本角色信息********************************
        //设置角色ID
        roleInfo.setRoleID(String.valueOf(roleInfoBean.getRoleId()));
        //设置角色名
        roleInfo.setRoleName(roleInfoBean.getRoleName());
        //设置角色等级
        roleInfo.setRoleLevel(String.valueOf(roleInfoBean.getRoleLevel()));
        //设置角色VIP等级
        roleInfo.setVip(String.valueOf(roleInfoBean.getVipLevel()));
        //设置游戏性别
        int sex = 1;
        // Only the exact string Boy maps to 0; any other value, including null, gives 1.
        if ("Boy".equals(roleInfoBean.getGender())) {
            sex = 0;
        } else {
            sex = 1;
        }
        roleInfo.setRoleGender(sex);//0代表男性；1代表女性
        //********************************设置区服信息********************************
        //设置区服ID
        roleInfo.setServerID(roleInfoBean.getServerId());
        //设置区服名称
        roleInfo.setServerName(roleInfoBean.getServerName());
        //********************************设置职业信息********************************
        //设置游戏职业ID
        roleInfo.setProfessionID(roleInfoBean.getProfessionId());
        //设置职业名称
        roleInfo.setProfessionName(roleInfoBean.getPorfessionName());
        //设置游戏战力
        roleInfo.setPower(String.valueOf(roleInfoBean.getPower()));
        //********************************设置帮派信息********************************
        //设置帮派ID
        roleInfo.setPartyID(String.valueOf(roleInfoBean.getPartyId()));
        //设置帮派名称
        roleInfo.setPartyName(roleInfoBean.getPartyName());
        //********************************设置帮派职位信息********************************
        //设置帮派成员ID
        roleInfo.setPartyRoleId(String.valueOf(roleInfoBean.getPartyRoleId()));
        //设置帮派成员名称
        roleInfo.setPartyRoleName(roleInfoBean.getPartyRoleName());
        //********************************设置帮主信息********************************
        //设置帮主ID，固定填写0
        roleInfo.setPartyMasterID("0");
        //设置帮主名称，固定填写”无“
        roleInfo.setPartyMasterName("无");

        roleInfo.setFriendList("无");

        return roleInfo;
    }

    /**
     * Rejects calls less than 2000 ms after the last accepted one. currentTime starts at 0, so the
     * first call passes. With calls at t, t+1500 and t+2100, the second is rejected and the third
     * accepted, because a rejected call does not move currentTime.
     */
    public void pay(PayParams payParams) {
        //防止频繁点击
        long now = System.currentTimeMillis();
        if (now - currentTime < 2000) {
            Toast.makeText(mActivity, "操作过于频繁，请2秒后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        currentTime = now;
        Yueyoupay(payParams);
    }

    private void Yueyoupay(PayParams params) {
        try {
            // Fully qualified because the imported PayParams is the Uniu type that is read here.
            com.rhsdk.PayParams payParams = new com.rhsdk.PayParams();
            // getMoney is treated as cents and divided as an integer: "600" gives 6, and "650"
            // also gives 6. A non-numeric money or role level throws here and is sent as a failed
            // pay.
            payParams.setAmount(Integer.parseInt(params.getMoney()) / 100);
            payParams.setPrice(Integer.parseInt(params.getMoney()) / 100);
            // Count is fixed at 1, so amount and price hold the same whole-unit value.
            payParams.setCount(1);
            payParams.setCoinNum(params.getGemsCount());
            payParams.setProductId(params.getProductId());
            payParams.setProductName(params.getProductName());
            // Joins the raw money string and the product name; for example 600 and Gems give
            // 购买600Gems.
            payParams.setProductDesc("购买" + params.getMoney() + params.getProductName());
            payParams.setRoleId(params.getRoleId());
            payParams.setRoleLevel(Integer.parseInt(params.getRoleLevel()));
            payParams.setRoleName(params.getRoleName());
            payParams.setServerId(params.getServerId());
            payParams.setServerName(params.getServerName());
            payParams.setVip(String.valueOf(params.getVipLevel()));
            //订单号
            payParams.setCpOrderId(params.getOrderId());
            //透传参数
            payParams.setExtension(params.getServerId() + "_" + params.getDeviceId() + "_" + params.getRoleId() + "_" + params.getAccountId() + "_" + params.getProductId() + "_" + params.getMoney());

            // The extension set above joins six fields with underscores, for example
            // s1_d9_r7_a3_p2_600. The pay outcome arrives later through the pay listener, not from
            // this call.
            RhPlatform.getInstance().pay(mActivity, payParams);
        } catch (Exception e) {
            e.printStackTrace();
            // Build failures are reported with code 11 and the exception text, the same code the
            // pay listener uses for a platform failure.
            UniuSDK.getInstance().onResult(11, "----- ---支付失败 ：" + e);
        }
    }

    /**
     * Reads ChannelId from the UniuSDK params on every call; every LoginResult carries it.
     */
    private String get_channel_id() {
        return UniuSDK.getInstance().getSDKParams().getString("ChannelId");
    }
}
