/*
 * Bridges a Unity game to the Uniu platform SDK, ShareSDK and several Android activities through
 * static methods that Unity calls by name, and reports results back with
 * UnityPlayer.UnitySendMessage, mostly to the "UniuSDK" object and, for shares, to "MainLogic".
 * init must run first: it stores the Activity in mContext, which almost every method uses for
 * dialogs, toasts, intents and runOnUiThread. It also registers one listener that turns SDK init,
 * login, logout and pay results into Unity messages. Static flags link the flows: isinit and
 * isinitlogin let a login requested before init finishes run once init succeeds, and isupdata, set
 * by setUpdataConfig, blocks login while the installed version needs an upgrade. setUserInfo keeps
 * the last RoleInfoBean, whose account id keys the unread-feedback flag in shared preferences.
 */
package com.rentetor.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.unity3d.player.UnityPlayer;
import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.SDKTools;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.platform.UniuInitListener;
import com.uniu.sdk.platform.UniuPlatform;
import com.uniu.sdk.verify.LoginResult;
import com.uniu.util.utils.SharedPreferencesUtil;
import com.uniu.util.utils.UniuSDkLoger;
import com.rentetor.bridge.photo.CameraActivity;
import com.rentetor.feedback.FeedbackActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
	public static String TAG = SDKManager.class.getSimpleName();

	private SDKManager() {

	}

	/**
	 * Written only by the init listener: result code 1 sets it and code 2 clears it. login reads
	 * it to choose between logging in now and deferring the request.
	 */
	public static boolean isinit=false;
	/**
	 * When true, login skips the SDK login call. setUpdataConfig sets it on every path, and it
	 * stays true only when a version list exists and the installed version is not in it.
	 */
	public static boolean isupdata=false;
	/**
	 * Activity behind every SDK call, dialog, toast, intent and UI-thread post in this class. init
	 * or setmContext must set it before any other method runs.
	 */
	public static Activity mContext;

	public static void setmContext(Activity cont) {
		mContext = cont;
	}

	private static SDKManager sdkManager = null;
	/**
	 * Last role passed to setUserInfo. The feedback methods read its account id, so they need
	 * setUserInfo to have run first.
	 */
	public static RoleInfoBean roleInfoBean;

	// 配置的服务器渠道
	public static String allPackageName = UniuSDK.getInstance().getSDKParams().getString("channelName");

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static SDKManager getSDKInterface() {
		if (sdkManager == null) {
			synchronized (SDKManager.class) {
				sdkManager = new SDKManager();
			}
		}
		return sdkManager;
	}
	/**
	 * Remembers a login request made before init succeeded. The init listener replays login("0")
	 * when this is set, and login clears it once init is done.
	 */
	private static boolean isinitlogin=false;
	// 初始化
	public void init(Activity cont) {
		// Entry point Unity must call first: it stores the Activity before registering the
		// listener, because the listener's sends post to mContext's UI thread.
		mContext = cont;
		UniuInit();
	}


	// 初始化
	private void UniuInit() {
		// Each handled callback forwards its result to the "UniuSDK" Unity object through
		// javaSendMessageToUnity. Result codes with no case in a switch are ignored.
		UniuPlatform.getInstance().init(mContext, new UniuInitListener() {
			@Override
			public void onInitResult(int resultCode, String msg) {
				UniuSDkLoger.e(TAG,"code:"+resultCode+"---msg:"+msg);
				switch (resultCode) {
					case 1:
						// Set before the deferred login is replayed, because login checks isinit
						// and would otherwise defer the request again.
						isinit=true;
						javaSendMessageToUnity("InitCallback","initSucc");
						if (isinitlogin){
							login("0");//登陆
						}
						break;

					case 2:
						isinit=false;
						break;
				}

			}

			@Override
			public void onLoginResult(int resultCode, LoginResult loginResult) {
				switch (resultCode) {
					case 4:
						// Code 4 sends the whole LoginResult as its toString text, while code 5
						// sends the fixed string "loginFailed".
						javaSendMessageToUnity("LoginCallback",loginResult.toString());
						UniuSDkLoger.e(TAG,"code:"+resultCode+"---login:"+loginResult.toString());
						break;
					case 5:
						javaSendMessageToUnity("LoginCallback","loginFailed");
						break;

				}
			}

			@Override
			public void onLogout() {
				javaSendMessageToUnity("LogoutCallback","logoutSucc");
			}

			@Override
			public void onPayResult(int resultCode, String msg) {
				UniuSDkLoger.e(TAG,"code:"+resultCode+"---pay:"+msg);
				switch (resultCode) {
					case 10:
						// Only code 10 reaches Unity, carrying the SDK message unchanged; code 11
						// is only logged.
						javaSendMessageToUnity("PayCallback",msg);
						break;

					case 11:

						Log.e("SDKManager","-----"+msg);
						break;
				}
			}

			@Override
			public void onShareResult(int resultCode, String msg) {

			}

			@Override
			public void onSwitchAccount(LoginResult loginResult) {

			}
		});
	}



	// 登陆
	public static void login(String from) {
		// The from argument is only logged. Before init succeeds, the request is remembered and
		// later replayed by the init listener. After init, while isupdata is true, the call does
		// nothing and the request is not remembered.
		UniuSDkLoger.e("unitylogin", "--"+from+"--isinit:"+isinit);
		if (isinit) {
			isinitlogin=false;
			if (!isupdata){
				UniuSDkLoger.e("SDKmanager", "-tologin-");
				UniuPlatform.getInstance().login(mContext);
			}
		} else {
			// 初始化完成后再登录
			isinitlogin=true;
		}

	}

	// 支付--------------------------------------------------------------------------------------

	public static void pay(String str) {
		// Expects a JSON object string holding every key read below. A missing key or bad JSON
		// throws JSONException, which is caught and printed, and pay still runs with only the
		// fields set before the failure.
		UniuSDkLoger.e(TAG, "--pay");
		PayParams payParams = new PayParams();
		try {
			JSONObject jsonObject = new JSONObject(str);
			payParams.setOpenGooglePay(jsonObject.getString("openGooglePay"));
			payParams.setOpenMolPay(jsonObject.getString("openMolPay"));
			payParams.setMoney(jsonObject.getString("money"));
			payParams.setProductId(jsonObject.getString("productId"));
			payParams.setProductName(jsonObject.getString("productName"));
			payParams.setOrderId(jsonObject.getString("orderId"));
			payParams.setAccountId(jsonObject.getString("accountId"));

			payParams.setRoleId(jsonObject.getString("roleId"));
			payParams.setRoleName(jsonObject.getString("roleName"));
			payParams.setRoleLevel(jsonObject.getString("roleLevel"));
			payParams.setServerId(jsonObject.getString("serverId"));
			payParams.setServerName(jsonObject.getString("serverName"));

			payParams.setDanceClubName(jsonObject.getString("danceClubName"));
			// getInt accepts a JSON number or a numeric string; any other value throws and stops
			// filling the remaining fields.
			payParams.setGemsCount(jsonObject.getInt("GemsCount"));
			payParams.setVipLevel(jsonObject.getInt("vipLevel"));
			payParams.setDeviceId(jsonObject.getString("deviceId"));
			payParams.setExtString(jsonObject.getString("extString"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		UniuPlatform.getInstance().pay(mContext, payParams);

	}

	// 注销
	public static void logout() {
		UniuPlatform.getInstance().logout();
	}

	// 提交角色信息
	public static void setUserInfo(int event, String usinfo) {
		// For event 4 the raw string is stored with setExcString and is not parsed. Any other
		// event parses usinfo as a JSON object. A missing key stops parsing at that point, but the
		// partly filled bean is still stored and submitted.
		Log.e("BridgeLayer", "==用户信息=="+usinfo+"---"+event);
		RoleInfoBean roleInfoBean = new RoleInfoBean();
		roleInfoBean.setEvent(event);
		if (event == 4) {
			roleInfoBean.setExcString(usinfo);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(usinfo);

				roleInfoBean.setServerId(jsonObject.getInt("serverId"));
				roleInfoBean.setServerName(jsonObject.getString("serverName"));

				roleInfoBean.setRoleId(jsonObject.getInt("roleId"));
				roleInfoBean.setRoleName(jsonObject.getString("roleName"));
				roleInfoBean.setRoleLevel(jsonObject.getInt("roleLevel"));
				roleInfoBean.setCreateRoleTime(jsonObject.getString("createTime"));
				// Profession id and name and balance id and name are fixed values; only the
				// balance count comes from the input, under "mGems".
				roleInfoBean.setProfessionId("0");
				roleInfoBean.setPorfessionName("无");
				roleInfoBean.setGender(jsonObject.getString("roleSex"));
				roleInfoBean.setPower(jsonObject.getInt("rolePower"));
				roleInfoBean.setVipLevel(jsonObject.getInt("vipLevel"));

				roleInfoBean.setBalanceId(1);
				roleInfoBean.setBalanceName("钻石");
				roleInfoBean.setBalanceNum(jsonObject.getInt("mGems"));

				roleInfoBean.setPartyId(jsonObject.getInt("dgId"));
				roleInfoBean.setPartyName(jsonObject.getString("dgName"));
				roleInfoBean.setPartyRoleId(jsonObject.getInt("partyRoleId"));
				roleInfoBean.setPartyRoleName(jsonObject.getString("partyRoleName"));
				roleInfoBean.setAccountId(jsonObject.getString("accountId"));

				roleInfoBean.setDevideId(jsonObject.getString("devideId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Kept statically so showFeedBackDialog and GetFeedBackInfo can key the unread-feedback
		// flag by this role's account id.
		SDKManager.roleInfoBean = roleInfoBean;
		UniuPlatform.getInstance().submitExtraData(roleInfoBean);
	}

    public static void  init(){

    }
    public static void extFunction(String str){

    }
    public static void  share(){

    }
    public static void getPermission(short type){

    }
    /**
     * Always replies "true" on checkPermissionCallBack, whatever the type; the type is only
     * logged.
     */
    public static void checkPermission(short type) {
        Log.e("Unity","checkPermission-->"+ type);
        javaSendMessageToUnity("checkPermissionCallBack","true");
    }
	// ===============================复制=====================================================
	public static void copyToClipboard(String text)
	{
		Log.e("Unity", "copyToClipboard-->" + text);
		// While the "copyToClipboard" preference is empty, dialog 2 is shown and the copy happens
		// only after the user confirms, which stores "0" so later calls copy at once. Cancelling
		// copies nothing and stores nothing, so the dialog appears again on the next call.
		if (SharedPreferencesUtil.getValue(mContext,"copyToClipboard","").isEmpty()){
			MyDialog mDialog=new MyDialog(mContext);
			mDialog.showCameraDialog(2, new MyDialog.OnValueGetListener() {
				@Override
				public void sendValue(int value) {
					SharedPreferencesUtil.saveValue(mContext,"copyToClipboard","0");
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setPrimaryClip(ClipData.newPlainText("恋舞OL", text));
							Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void cancel(Object value) {
				}
			});
		}else {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setPrimaryClip(ClipData.newPlainText("恋舞OL", text));
					Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}
	//实名认证服务地址设置
	public static void SetBillServer(String str){
		UniuPlatform.getInstance().SetBillServer(str);
	}
	//实名认证信息查询
	public static int  GetIDCardState(){
		 return UniuPlatform.getInstance().GetIDCardState();
	}
	// ===============================照相=====================================================
	public static void captureTexture(byte type, String roleid, String savePath) {
		UniuSDkLoger.d("Unity", "==captureTexture old==");
		Intent intent = new Intent(mContext, CameraActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("roleId", roleid);
		intent.putExtra("savePath", savePath);
		autoPermission(type,intent);
	}
	public static void captureTexture(byte type, String roleid, String savePath, int bigWidth, int bigHeight, int smallWidth, int smallHeight) {
		UniuSDkLoger.d("Unity", "==captureTexture new=="+bigWidth+"||"+bigHeight+"||"+smallWidth+"|"+smallHeight);
		Intent intent = new Intent(mContext, CameraActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("roleId", roleid);
		intent.putExtra("savePath", savePath);
		intent.putExtra("bigWidth",bigWidth);
		intent.putExtra("bigHeight",bigHeight);
		intent.putExtra("smallWidth",smallWidth);
		intent.putExtra("smallHeight",smallHeight);
		autoPermission(type,intent);
	}
	//打开生日设置界面
	public static void showBirthdaySet() {
		// Both birthday methods open BirthdayActivity and differ only in the "type" extra;
		// changeBirthdaySet also passes the given birthday string.
		Intent intent = new Intent(mContext, BirthdayActivity.class);
		intent.putExtra("type","create");
		mContext.startActivity(intent);
	}
	public static void changeBirthdaySet(String birth) {
		Intent intent = new Intent(mContext, BirthdayActivity.class);
		intent.putExtra("type","change");
		intent.putExtra("birthday",birth);
		mContext.startActivity(intent);
	}
	//   打开反馈
	public static void showFeedBackDialog(String str, String str2) {
		// The page address comes from the SDK param "feedbackurl", not from the arguments. After
		// the activity starts, the flag stored under the current account id is removed with a
		// synchronous commit, so GetFeedBackInfo stops reporting unread feedback.
		Intent mIntent=new Intent(mContext, FeedbackActivity.class);
		mIntent.putExtra("url",UniuSDK.getInstance().getSDKParams().getString("feedbackurl"));
		mContext.startActivity(mIntent);
		mContext.getSharedPreferences("isFeedbackMessage", Context.MODE_PRIVATE).edit().remove(roleInfoBean.getAccountId()).commit();
	}


	//   获取反馈信息
	public static void GetFeedBackInfo() {
		feedbackSendMessageToUnity();
	}

	/**
	 * Reads the flag from UnityPlayer.currentActivity's preferences, the same "isFeedbackMessage"
	 * file that showFeedBackDialog clears through mContext.
	 */
	private static void feedbackSendMessageToUnity() {
		// 从存储信息中获取是否有反馈信息未读
		String mSharedPreferencesValue = UnityPlayer.currentActivity.getSharedPreferences("isFeedbackMessage", Context.MODE_PRIVATE).getString(roleInfoBean.getAccountId(), null);
		// The whole condition reduces to the stored value not being exactly "true". In that case
		// nothing is sent, so Unity gets no reply when there is no unread feedback.
		if (mSharedPreferencesValue == null || "".equals(mSharedPreferencesValue) || !"true".equals(mSharedPreferencesValue)) {
		} else {
			sendUnityMessage("GetFeedbackData", "");
		}
	}

	//  分享：platformType 为 "0" 分享到QQ空间，"1" 分享到新浪微博，其余分享到微信
	public static void sharePhoto(String url, String neirong, String platformType,
								  String changjing) {
		Log.e("Unity", "url-------------------->" + url);
		Log.e("Unity", "neirong-------------------->" + neirong);
		Log.e("Unity", "platformType-------------------->" + platformType);
		Log.e("Unity", "changjing-------------------->" + changjing);
		// A null or empty url returns without any message to Unity. Otherwise platformType must
		// be non-null, because equals is called on it.
		if (url != null && !url.equals("")) {
			if (platformType.equals("0")) {
				intentQzone(url, neirong, platformType, changjing);
			} else if (platformType.equals("1")) {
				intentSina(url, neirong, platformType, changjing);
			} else {
				intentWeiXin(url, neirong, platformType, changjing);
			}
		}

	}
	/**
	 * Wraps the two strings in one JSON object, for example
	 * {"callbackName":"GetFeedbackData","messageContent":""}, and sends it to OnGetMessageSuc on
	 * "UniuSDK". It sends on the calling thread, unlike javaSendMessageToUnity.
	 */
	public static void sendUnityMessage(String callbackName, String messageContent) {
		JSONObject jsonObject = new JSONObject();
		try {
			Log.e("unity", "callbackName=" + callbackName);
			jsonObject.put("callbackName", callbackName);
			Log.e("unity", "messageContent=" + messageContent);
			jsonObject.put("messageContent", messageContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage("UniuSDK", "OnGetMessageSuc", jsonObject.toString());
	}
	// 发送消息到uniy,callbackName系JAVA层定义的统一名称,messageContent为传输的内容
	public static void javaSendMessageToUnity(final String callbackName,
											  final String messageContent) {
		// Posts the send to mContext's UI thread and returns before delivery. The target object is
		// always "UniuSDK", and callbackName names the Unity method to call.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				Log.e("SDKManager", "##########callbackName = " + callbackName + "#########"
						+ "messageContent= " + messageContent);
				UnityPlayer.UnitySendMessage("UniuSDK", callbackName, messageContent);
				Log.e("SDKManager", "SendOver");
			}
		});

	}
	/**
	 * Same posting as the two-argument form, except the caller chooses the Unity object name.
	 */
	public static void javaSendMessageToUnity(final String objectName, final String callbackName,
											  final String messageContent) {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				Log.e("SDKManager", "##ObjectName-->" + objectName + "##callbackName-->" + callbackName
						+ "##messageContent-->" + messageContent);
				UnityPlayer.UnitySendMessage(objectName, callbackName, messageContent);
				Log.e("SDKManager", "SendOver-->FullParam");
			}
		});

	}


	//    更新---------------------------------------------------------------------------------------
	public static void setUpdataConfig(int isopen, String allUpdataConfig) {
		// When isopen is 0, it only clears isupdata. Otherwise allUpdataConfig must be a JSON
		// array of objects holding "channel", "url" and a "version" string array. Any exception,
		// such as bad JSON, a missing key or a failed package lookup, clears isupdata so login is
		// not blocked.
		try {
			if (isopen != 0) {
				// Set first; every later path, including the catch, sets it again before
				// returning.
				isupdata=true;
				JSONArray jsonArray = new JSONArray(allUpdataConfig);
				ChannelVersion channelBean = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject cinfo = jsonArray.getJSONObject(i);

					// Matches against allPackageName, which is read once from the SDK params
					// "channelName" when the class loads. Only the first matching entry is used;
					// the break skips later ones.
					if (cinfo.getString("channel").equals(allPackageName)){
						channelBean=new ChannelVersion();
						channelBean.setChannelName(allPackageName);
						channelBean.setUpdataUrl(cinfo.getString("url"));
						JSONArray channelVersion = cinfo.getJSONArray("version");
						ArrayList<String> versions = new ArrayList<>();
						for (int j = 0; j < channelVersion.length(); j++) {
							// An element that is not a String fails this cast, and the catch below
							// then clears isupdata.
							versions.add((String)channelVersion.get(j));
						}
						channelBean.setChannelVersion(versions);
						break;
					}
				}

				PackageManager packageManager = mContext.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
				String currentVersionName = packageInfo.versionName;
				// Only versionName takes part in the comparison; versionCode is logged and nothing
				// more.
				int currentVersionCode = packageInfo.versionCode;
				Log.e(TAG, "当前版本号为-->" + currentVersionCode + "当前版本---currentVersionCode>" + currentVersionName);
				if (channelBean!=null){
					Log.e(TAG,"channelBean-->"+channelBean.toString());
					// The installed versionName must equal one listed entry to skip the upgrade.
					// For example, with list ["1.0","1.1"] and installed "1.2", no entry matches,
					// so at index 1 (the last) UpGradeActivity starts and isupdata stays true. An
					// empty list has nothing to check against, so it holds nothing, as when the
					// channel is not listed.
					isupdata=!channelBean.getChannelVersion().isEmpty();
					for (int i1 = 0; i1 < channelBean.getChannelVersion().size(); i1++) {
						// Appending "" turns a null versionName into the text "null", which is
						// then compared like any other version string.
						if ((currentVersionName+"").equals(channelBean.getChannelVersion().get(i1))){
							isupdata=false;
							return;
						}else {
							if (i1==channelBean.getChannelVersion().size()-1){
								isupdata=true;
								Intent intent = new Intent(mContext, UpGradeActivity.class);
								intent.putExtra("ChannelVersion", channelBean.getChannelVersion());
								intent.putExtra("UpdataUrl", channelBean.getUpdataUrl());
								intent.putExtra("ChannelName", channelBean.getChannelName());
								mContext.startActivity(intent);
							}
						}
					}
				}else {
					UniuSDkLoger.e(TAG,"未获取到当前渠道的配置!!!!!    "+allPackageName);
					isupdata=false;
					return;
				}
			}else {
				isupdata=false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isupdata=false;
		}
	}

	//================================== 获取json文件,转化为一行标准的json格式===========================================
	public static String convertStandardJSONString(String data_json) {
		// Removes literal backslash-r-backslash-n pairs, newlines, spaces and tabs, then drops a
		// quote placed before { or after }. So "{"x":1}" in quotes becomes {"x":1}. Spaces inside
		// string values are removed as well: {"a": "b c"} becomes {"a":"bc"}.
		data_json = data_json.replaceAll("\\\\r\\\\n", "").replaceAll("\\n", "").replaceAll(" ", "").replaceAll("\\t", "");
		data_json = data_json.replace("\"{", "{").replace("}\",", "},").replace("}\"", "}");
		return data_json;
	}
//	==========================  读取字符串  ================================================
	/*
	 *取出json格式文件的数据
	 * */
	public static String GetBillServer() {
		// Reads the asset cnftpversion.json through SDKTools and returns its "urlpath" value. An
		// empty file shows a toast and returns "", and a parse error also returns "".
		try {
			String s = SDKTools.getAssetConfigs(mContext, "cnftpversion.json");
			if ("".equals(s) || s == null) {
				Log.e(TAG, "没有获取到cnftpversion文件！！！！！");
				Toast.makeText(mContext, "cnftpversion.json文件未配置", Toast.LENGTH_SHORT).show();
				return "";
			} else {
				Log.e(TAG, "cnftpversion" + s);
				JSONObject jsonObject = new JSONObject(s);
				// The value is discarded, but getString still throws if "urlftp" is absent, which
				// makes the method return "".
				jsonObject.getString("urlftp");
				return jsonObject.getString("urlpath");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	//ChannelId
	public static String GetChannelid(){
		return UniuSDK.getInstance().getSDKParams().getString("ChannelId");
	}
	public static void ShowPricyWnd(){

	}
	public static void ShowPricyWnd(String str){

	}

	public static void showToast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
	// ========================================新浪分享==================================================
	private static void intentSina(final String imagePath, final String neirong, final String platformType,
								   final String changjing) {

		// Shares only if ShareSDK reports a valid Weibo client. Every outcome sends
		// "MainLogic"/"OnShareSuc" with scene, status and platformType joined by "&@&".
		final Platform sinaWeiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
		sinaWeiboPlatform.isClientValid(new ShareSDKCallback<Boolean>() {
			@Override
			public void onCallback(Boolean value) {
				if (value) {
					if (neirong == null || neirong.equals("")) {
						Toast.makeText(mContext, "分享的内容不能为空",
								Toast.LENGTH_SHORT).show();
						UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
								+ "&@&fail&@&" + platformType);
						return;
					}
					// The limit counts String.length() units, not bytes: 140 characters share,
					// while 141 send fail without sharing.
					if (neirong.length() > 140) {
						Toast.makeText(mContext, "分享内容字节数不能超过140字节",
								Toast.LENGTH_SHORT).show();
						UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
								+ "&@&fail&@&" + platformType);
					} else {
						final Platform.ShareParams sp = new Platform.ShareParams();
						sp.setTitle("恋舞OL");
						sp.setTitleUrl("https://share.example/");
						sp.setText(neirong);
						sp.setImagePath(imagePath);
						// The listener is set before share so errors and cancels can be reported.
						// onComplete only logs, because success is sent right after share is
						// issued.
						sinaWeiboPlatform.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onError(Platform platform, int i, Throwable throwable) {
								UniuSDkLoger.e(TAG,"分享失败："+i +"--"+ throwable.getMessage());
								UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
										+ "&@&fail&@&" + platformType);
							}

							@Override
							public void onComplete(Platform platform, int i, HashMap hashMap) {
								UniuSDkLoger.e(TAG,"分享成功");
							}

							@Override
							public void onCancel(Platform platform, int i) {
								UniuSDkLoger.e(TAG,"取消分享");
								UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
										+ "&@&cancel&@&" + platformType);
							}
						});
						// Success is sent to Unity as soon as share is issued, not from
						// onComplete. onError or onCancel may still send fail or cancel for the
						// same scene afterwards. The message is scene, status and platformType joined
						// by "&@&", for example "s1&@&success&@&1".
						sinaWeiboPlatform.share(sp);// 执行图文分享
						// 回调Unity方法，告诉Unity游戏现在已经分享成功，此时请给玩家增加对应的奖励
						UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
								+ "&@&success&@&" + platformType);
					}
				} else {
					Toast.makeText(mContext, "未找到新浪微博，无法完成分享",
							Toast.LENGTH_SHORT).show();
					UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
							+ "&@&fail&@&" + platformType);
				}
			}

		});

	}

	// qq空间分享
	private static void intentQzone(final String imagePath, final String neirong, final String platformType,
									final String changjing) {

		// Same flow as intentSina but without the empty-text and length checks, so the text goes
		// to the share as given. Like the WeChat share, it sets share type 2.
		final Platform qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
		qzonePlatform.isClientValid(new ShareSDKCallback<Boolean>() {
			@Override
			public void onCallback(Boolean value) {
				if (value) {
					final Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("恋舞OL");
					sp.setTitleUrl("https://share.example/");
					sp.setText(neirong);
					sp.setImagePath(imagePath);
					sp.setShareType(2);
					qzonePlatform.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int i, Throwable throwable) {
							UniuSDkLoger.e(TAG,"分享失败："+i +"--"+ throwable.getMessage());
							UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
									+ "&@&fail&@&" + platformType);
						}

						@Override
						public void onComplete(Platform platform, int i, HashMap hashMap) {
							UniuSDkLoger.e(TAG,"分享成功");
						}

						@Override
						public void onCancel(Platform platform, int i) {
							UniuSDkLoger.e(TAG,"取消分享");
							UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
									+ "&@&cancel&@&" + platformType);
						}
					});
					qzonePlatform.share(sp);// 执行图文分享
					// 回调Unity方法，告诉Unity游戏现在已经分享成功，此时请给玩家增加对应的奖励
					UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
							+ "&@&success&@&" + platformType);
				} else {
					Toast.makeText(mContext, "未找到qq，无法完成分享",
							Toast.LENGTH_SHORT).show();
					UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
							+ "&@&fail&@&" + platformType);
				}
			}

		});

	}

	// 微信分享
	private static void intentWeiXin(final String imagePath, final String neirong, final String platformType,
									 final String changjing) {
		// Same flow as intentQzone on the WeChat platform; only the toast shown when the client is
		// missing differs.
		final Platform weixinPlatform = ShareSDK.getPlatform(Wechat.NAME);
		// 判断微信客户端是否有效

		weixinPlatform.isClientValid(new ShareSDKCallback<Boolean>() {
			@Override
			public void onCallback(Boolean value) {
				if (value) {
					final Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("恋舞OL");
					sp.setTitleUrl("https://share.example/");
					sp.setText(neirong);
					sp.setImagePath(imagePath);
					sp.setShareType(2);
					weixinPlatform.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int i, Throwable throwable) {
							UniuSDkLoger.e(TAG,"分享失败："+i +"--"+ throwable.getMessage());
							UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
									+ "&@&fail&@&" + platformType);
						}

						@Override
						public void onComplete(Platform platform, int i, HashMap hashMap) {

							UniuSDkLoger.e(TAG,"分享成功");
						}

						@Override
						public void onCancel(Platform platform, int i) {
							UniuSDkLoger.e(TAG,"取消分享");
							UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
									+ "&@&cancel&@&" + platformType);
						}
					});
					weixinPlatform.share(sp);// 执行图文分享
					// 回调Unity方法，告诉Unity游戏现在已经分享成功，此时请给玩家增加对应的奖励
					UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
							+ "&@&success&@&" + platformType);
				} else {
					Toast.makeText(mContext, "检测到您目前没有安装微信，请安装后重试",
							Toast.LENGTH_SHORT).show();
					UnityPlayer.UnitySendMessage("MainLogic", "OnShareSuc", changjing
							+ "&@&fail&@&" + platformType);
				}
			}

		});
	}
//	==========================  照相权限  ================================================
	private static void autoPermission(byte type, Intent intent) {
		// Type 1 needs camera and image-read permission, and type 2 needs only image read. Any
		// other type starts nothing. When permissions are missing, a MyDialog is shown and the
		// intent starts only on confirm. This method requests no permission itself.
		if (type==1){//打开相机
			String[] permissions = {
					Manifest.permission.CAMERA,
					Manifest.permission.READ_EXTERNAL_STORAGE
			};
			// From API 33 (TIRAMISU), READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE as the
			// image-read permission.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				permissions = new String[] {
						Manifest.permission.CAMERA,
						Manifest.permission.READ_MEDIA_IMAGES
				};
			}
			// Both entries must be granted to skip the dialog; a missing camera or image-read
			// permission alone triggers it.
			if (ContextCompat.checkSelfPermission(mContext, permissions[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, permissions[1]) == PackageManager.PERMISSION_GRANTED){
				mContext.startActivity(intent);
			}else {
				MyDialog mDialog=new MyDialog(mContext);
				mDialog.showCameraDialog(type, new MyDialog.OnValueGetListener() {
					@Override
					public void sendValue(int value) {
						mContext.startActivity(intent);
					}

					@Override
					public void cancel(Object value) {

					}
				});
			}
		}else if (type==2){//打开相册

			String[] permissions = {
					Manifest.permission.READ_EXTERNAL_STORAGE
			};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				permissions = new String[] {
						Manifest.permission.READ_MEDIA_IMAGES
				};
			}
			if (ContextCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED){
				MyDialog mDialog=new MyDialog(mContext);
				// The gallery path shows dialog type 0, while the camera path passes its own type
				// 1.
				mDialog.showCameraDialog(0, new MyDialog.OnValueGetListener() {
					@Override
					public void sendValue(int value) {
						mContext.startActivity(intent);
					}
					@Override
					public void cancel(Object value) {

					}
				});
			}else {
				mContext.startActivity(intent);
			}
		}
	}
}
