/*
 * Connects the EyouSDK library to the IFenreliaSDK contract that the game calls. Host activity
 * lifecycle calls are logged, and create, resume, pause, destroy and activity results are also
 * passed on to the EyouSDK singleton. Game requests arrive as JSON strings through showLogin,
 * showPay, sendData and customMethod, and fields are read from them with getJValue. Login, logout,
 * payment, tracking and every customMethod action except 2101 and 2106 are posted to the main
 * thread through KYPlatform.runOnMain, so these methods return before the SDK acts. Results reach
 * the game later through KYPlatform.callback with numeric codes, for example the login query
 * string under 2001. Configuration comes from text files read through KYPlatform.stream() and
 * cached in fields on first use, and a successful login leaves the uid and the login map in fields
 * that loginInfo and customMethod read later.
 */
package com.fenrelia.eyou;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.eyougame.gp.EyouSDK;
import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.model.PayParam;
import com.eyougame.splash.SplashView;
import com.eyougame.tool.LogUtil;
import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FenreliaSDK extends IFenreliaSDK {

    private static final String TAG = "channel_eyou_en";

    /**
     * Cached values read from text files on first use; an empty string counts as not loaded, so a
     * file whose content is empty is read again on every call.
     */
    private String sdkchannelId = "";
    private String sdkgameId = "";
    private String sdkidConfig = "";
    /**
     * Login parameters from the latest successful login, returned by loginInfo; until then it is
     * an empty object, serialized as {}.
     */
    private JSONObject loginJson = new JSONObject();

    /**
     * Last request and command seen by sendData, overwritten each time its posted callback runs on
     * the main thread.
     */
    private JSONObject cmdReqjson;
    private String cCmd ;
    private String cServerId ;
    private String cServerName ;
    private String cRoleId ;
    private String cAccount ;
    private String cNick ;
    private String cLevel ;
    private String cVipLevel ;
    private String cAllChongZhi ;
    private String cAllXiaoFei ;
    private String cYb ;
    private String cClubName ;
    private String cLevelUpTime ;
    private String cCreateRoleTime ;


    /**
     * Uid from the last successful login; customMethod uses it as the default account when a
     * request has none.
     */
    private String mSdkUid = "";

    /**
     * Fields of sdk.txt split on the pipe character, loaded once and shared by getSuffixConfig and
     * getChannelKeyConfig.
     */
    private String[] configs = null;

    private String getSuffixConfig() {
        if (configs == null) {
            // String.split drops trailing empty fields, so "abc|key" gives two entries but "abc|"
            // gives only ["abc"], and a file with no second field makes getChannelKeyConfig throw
            // ArrayIndexOutOfBoundsException.
            configs = KYPlatform.stream().loadFileContent("sdk.txt").split("\\|");
        }
        return configs[0];
    }

    private String getChannelKeyConfig() {
        if (configs == null) {
            configs = KYPlatform.stream().loadFileContent("sdk.txt").split("\\|");
        }

        // The channel key becomes the last part of the signed text in the login listener.
        return configs[1];
    }

    private String getSdkChannelId(){
        if (sdkchannelId == null || "".equals(sdkchannelId)){
            // The continent id is appended to the file content, e.g. file "12" and continent "3"
            // give "123"; this lookup also fires callback 2106.
            sdkchannelId = KYPlatform.stream().loadFileContent("sdkchannelId.txt") + getContinentId();
            return  sdkchannelId;
        }
        return sdkchannelId;
    }

    private String getSdkGameId(){
        if (sdkgameId == null || "".equals(sdkgameId)){
            sdkgameId = KYPlatform.stream().loadFileContent("sdkgameId.txt");
            return  sdkgameId;
        }
        return sdkgameId;
    }

    private String getSdkIdConfig() {
        if (sdkidConfig == null || "".equals(sdkidConfig)) {
            // The same value is returned by getSDKId and sent as sdk_id in the login parameters.
            sdkidConfig = KYPlatform.stream().loadFileContent("sdkidConfig.txt");
            return sdkidConfig;
        }

        return sdkidConfig;
    }

    @Override
    public Boolean onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        // The splash is shown on the host activity before the SDK is initialized with that same
        // activity; the later lifecycle forwards reach the SDK through EyouSDK.getInstance().
        SplashView.show(getActivity());
        EyouSDK.sdkInitialize(this.getActivity());
        // Returns null rather than TRUE or FALSE, like every other lifecycle hook in this class.
        return null;
    }

    @Override
    public Boolean onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        return null;
    }

    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        // Request code, result code and intent are passed on unchanged.
        EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        return null;
    }

    @Override
    public Boolean onResume() {
        Log.i(TAG, "onResume");
        EyouSDK.getInstance().onResume();
        return null;
    }

    @Override
    public Boolean onDestroy() {
        Log.i(TAG, "onDestroy");
        EyouSDK.getInstance().onDestroy();
        return null;
    }

    @Override
    public Boolean onRestart() {
        Log.i(TAG, "onRestart");
        return null;
    }

    @Override
    public Boolean onPause() {
        Log.i(TAG, "onPause");
        EyouSDK.getInstance().onPause();
        return null;
    }

    @Override
    public Boolean onStop() {
        Log.i(TAG, "onStop");
        return null;
    }

    @Override
    public Boolean onStart() {
        Log.i(TAG, "onStart");
        return null;
    }

    @Override
    public Boolean onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        return null;
    }

    @Override
    public Boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return null;
    }

    @Override
    public Boolean onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        return null;
    }

    @Override
    public Boolean onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
        return null;
    }

    @Override
    public Boolean onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        return null;
    }

    @Override
    public Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return null;
    }

    @Override
    public Boolean isSupport(int methodId) {
        return super.isSupport(methodId);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(TAG, "dispatchKeyEvent");
        // Every key event is only logged and answered with false.
        return false;
    }

    @Override
    public String SetCallback(String callback) {
        return null;
    }

    @Override
    public String callInit(String data) {
        Log.i(TAG, "callInit");
        // Reports success under 2000 at once without calling the SDK; the SDK itself is
        // initialized in onCreate.
        KYPlatform.getInstance().callback(2000, "true");
        return "true";
    }

    @Override
    /**
     * 登录
     */
    public String showLogin(String data) {
        Log.i(TAG, "showLogin");


        // Login is posted to the main thread, and this method returns "true" before the user
        // finishes; the outcome arrives only through the listener below.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The listener writes mSdkUid, loginJson and loginRet, the state that loginInfo
                // and customMethod read later.
                EyouSDK.getInstance().login(getActivity(), new OnLoginListener() {
                    @Override
                    public void onLoginSuccessful(String sdkUid) {
                        LogUtil.d("sdkUid======" + sdkUid);
                        Log.i(TAG, "onLoginSuccessful: 登录成功:"+sdkUid);
                        // Stored first so that the signature, the uid field and later customMethod
                        // defaults all use this uid.
                        mSdkUid = sdkUid;
                        String sdkGameId = getSdkGameId();
                        String sdkChannelId = getSdkChannelId();
                        String sdkIdConfig = getSdkIdConfig();
                        String imeiStr = KYPlatform.info().getImei();
                        // 签名格式：秒级时间戳 + uid + 渠道密钥
                        String curtime = String.valueOf(System.currentTimeMillis()).substring(0,10);
                        // curtime keeps the first 10 of the 13 millisecond digits, i.e. whole
                        // seconds, and sign is the 32-character lowercase hex MD5 of curtime, uid
                        // and channel key joined with no separator.
                        String sign = md5Hex(curtime+mSdkUid+getChannelKeyConfig());
                        Map<String,String> loginMap = new HashMap<String, String>();
                        loginMap.put("uid", mSdkUid);
                        loginMap.put("time", curtime);
                        loginMap.put("sign", sign);
                        loginMap.put("game_id", sdkGameId);
                        loginMap.put("gcid", sdkChannelId);
                        loginMap.put("sdk_id", sdkIdConfig);
                        // ky_code carries the IMEI value from KYPlatform.info().
                        loginMap.put("ky_code", imeiStr);
                        // getContinentId runs again here and fires another 2106 callback.
                        loginMap.put("cid", getContinentId());
                        // The same map feeds loginInfo as JSON and the 2001 callback as a query
                        // string, so both carry the same keys and values.
                        loginJson = new JSONObject(loginMap);
                        loginRet = mapToUrl(loginMap);
                        KYPlatform.getInstance().callback(2001, loginRet);

                    }
                    @Override
                    public void onLoginFailed(String reason) {
                        // A failed login is only logged; no callback code is sent, so the caller
                        // hears nothing after the earlier "true".
                        LogUtil.d("sdkUid======"+reason);
                        Log.i(TAG, "onLoginFailed: 登录失败:"+reason);
                    }
                });

                return false;
            }
        });

        return "true";
    }


    /**
     * Query string of the last successful login as sent under 2001, written only inside the login
     * listener.
     */
    private String loginRet;

    @Override
    public String loginOut(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Auto-login is turned off before 2006 is reported with an empty payload; the
                // method has already returned "false" when this runs.
                EyouSDK.getInstance().setAutoLoginStauts(getActivity(), false);
                KYPlatform.getInstance().callback(2006, "");
                return false;
            }
        });

        return "false";
    }


    @Override
    public String showPay(String data) {
        Log.i(TAG, "showPay");
        // data is captured by the posted callback and parsed only when that callback runs on the
        // main thread.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // If str2Json yields null, getJValue returns the default for every field below.
                JSONObject payReqjson = str2Json(data);
                String serverId = getJValue(payReqjson, "serverId", ""); // 游戏区服id
                String roleId = getJValue(payReqjson, "roleId", ""); // 角色id
                String account = getJValue(payReqjson, "account", ""); // 用户账号
                String nick = getJValue(payReqjson, "nick", ""); // 用户昵称
                String level = getJValue(payReqjson, "level", ""); // 用户等级
                String vipLevel = getJValue(payReqjson, "vipLevel", ""); // 用户vip等级
                String payNum = getJValue(payReqjson, "payNum", ""); // 支付价格
                String payName = getJValue(payReqjson, "payName", ""); // 支付类型名称
                String payCount = getJValue(payReqjson, "payCount", ""); // 支付数量
                String billNO = getJValue(payReqjson, "billNO", ""); // 订单号
                String payUrl = getJValue(payReqjson, "payUrl", ""); // 支付成功后回调地址
                String yb = getJValue(payReqjson, "yb", ""); // 元宝余额
                String clubName = getJValue(payReqjson, "clubName", ""); // 公会名称
                String serverName = getJValue(payReqjson, "serverName", ""); // 区服名称
                // ----------------------以下为新加字段----------------------------//
                String produceId = getJValue(payReqjson, "produceId", ""); // 产品id
                String descript = getJValue(payReqjson, "descript", ""); // 商品描述
                String exchange = getJValue(payReqjson, "exchange", ""); // 支付方式
                // 支付币种，默认USD
                String currency = getJValue(payReqjson, "currency", "USD");
                try {
                    // payNum arrives in hundredths and is divided by 100 as a double, e.g. "499"
                    // becomes "4.99" and "100" becomes "1.0"; if parsing fails, as with the empty
                    // default, the original string is passed on unchanged.
                    payNum = (Double.parseDouble(payNum)/100) +"";
                }catch (Exception e){
                    e.printStackTrace();
                    Log.i(TAG, "handleMessage: 客户端在看心情传进制，现在奔溃了!!!!!!!,文档定义为*100， 繁体被强行改为*1，现在英文版本又被改成 *100");
                }

                // PayParam receives serverId, roleId, account, descript, the converted amount,
                // billNO, produceId and payUrl; produceId fills both googleSku and ctext.
                PayParam payParam = new PayParam();
                payParam.serverId = serverId;
                payParam.roleid = roleId;
                payParam.sdkuid = account;
                payParam.product = descript;
                payParam.amount = payNum;
                payParam.cpOrderId = billNO;
                payParam.googleSku = produceId;
                payParam.ctext = produceId;
                payParam.cpNotifyUrl = payUrl;
                EyouSDK.getInstance().eyouPay(getActivity(), payParam);

                return false;
            }
        });

        // Returns "true" as soon as the payment is posted; no callback code is sent from this
        // method.
        return "true";
    }

    @Override
    public String userCenter(String data) {
        Log.i(TAG, "userCenter");
        // Only logs and answers "false".
        return "false";
    }

    @Override
    public String switchAccount(String data) {
        Log.i(TAG, "switchAccount");
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Same steps as loginOut, but reported under 2004 and answered with "true".
                EyouSDK.getInstance().setAutoLoginStauts(getActivity(), false);
                KYPlatform.getInstance().callback(2004, "");
                return false;
            }
        });

        return "true";
    }

    @Override
    public String sendData(String msg) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                cmdReqjson  = str2Json(msg);
                cCmd = getJValue(cmdReqjson,"cmd","");
                // Only the track command, in any letter case, reaches the SDK; any other cmd is
                // parsed and then ignored.
                if ("track".equalsIgnoreCase(cCmd)) {
                    String serverId = getJValue(cmdReqjson,"serverId","");
                    String roleId = getJValue(cmdReqjson,"roleId","");
                    String account = getJValue(cmdReqjson,"account","");
                    String level = getJValue(cmdReqjson,"level","");
                    String eventName = getJValue(cmdReqjson,"eventName","");
                    String count = getJValue(cmdReqjson,"count","");

                    Log.i(TAG, "sendData cmd:"+cCmd+"\t eventName:"+eventName);
                    EyouSDK.getInstance().track(getActivity(), serverId, roleId, account, level, eventName);
                }
                return false;
            }
        });

        // Returns null at once; tracking happens later on the main thread.
        return null;
    }

    @Override
    public String loginInfo(String msg) {
        // Gives "{}" before the first successful login.
        return loginJson.toString();
    }

    @Override
    public String getSDKId() {
        return getSdkIdConfig();
    }


    @Override
    public String customMethod(int action, String data) {
        String ret = "";

        // Parsed at once on the caller's thread; the helpers below capture these values and post
        // their SDK calls to the main thread.
        JSONObject bizJson = str2Json(data); // 业务参数

        String serverId = getJValue(bizJson, "serverId", "");
        // When the request has no account, the uid from the last successful login is used, or ""
        // before any login.
        String account = getJValue(bizJson, "account", mSdkUid);
        String roleId = getJValue(bizJson, "roleId", "");
        String ext = getJValue(bizJson, "ext", "");
        // Only 2101 and 2106 set a return value, "true" or "false" and the continent id; every
        // other action, unknown ones included, returns "", and 2100 answers later through its
        // callback.
        switch (action) {
            case 2100:
                startServer(serverId,roleId,account);
                break;
            case 2101:
                // Runs on the caller's thread and also fires callback 2101 with the same value.
                ret = String.valueOf(checkCurrency());
                break;
            case 2102:
                startForGift(serverId,roleId,account,ext);
                break;
            case 2103:
                openCustomerService(serverId,roleId,account,ext);
                break;
            case 2104:
                goGooglePlay();
                break;
            case 2106:
                ret = getContinentId();
                break;
            case 2107:
                // billNO is read only for this action and becomes the order id passed to morePay.
                String morePayCpOrderId = getJValue(bizJson, "billNO", "");
                morePay(serverId,roleId,account,morePayCpOrderId);
                break;
            case 2108:
                // 下面是免费的商品
                freePurchase(bizJson);
                break;
        }

        return ret;
    }

    /**
     * Builds the same PayParam as showPay from the customMethod request, but hands it to the SDK's
     * freePurchase instead of eyouPay.
     */
    private void freePurchase(final  JSONObject bizJson) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String serverId = getJValue(bizJson, "serverId", ""); // 游戏区服id
                String roleId = getJValue(bizJson, "roleId", ""); // 角色id
                // Unlike the lookup in customMethod, account here falls back to "" rather than the
                // login uid.
                String account = getJValue(bizJson, "account", ""); // 用户账号
                String nick = getJValue(bizJson, "nick", ""); // 用户昵称
                String level = getJValue(bizJson, "level", ""); // 用户等级
                String vipLevel = getJValue(bizJson, "vipLevel", ""); // 用户vip等级
                String payNum = getJValue(bizJson, "payNum", ""); // 支付金额
                String payName = getJValue(bizJson, "payName", ""); // 支付类型名称
                String payCount = getJValue(bizJson, "payCount", ""); // 支付数量
                String billNO = getJValue(bizJson, "billNO", ""); // 订单号
                String payUrl = getJValue(bizJson, "payUrl", ""); // 支付成功后回调地址
                String yb = getJValue(bizJson, "yb", ""); // 元宝余额
                String clubName = getJValue(bizJson, "clubName", ""); // 公会名称
                String serverName = getJValue(bizJson, "serverName", ""); // 区服名称
                // ----------------------以下为新加字段----------------------------//
                String produceId = getJValue(bizJson, "produceId", ""); // 产品id
                String descript = getJValue(bizJson, "descript", ""); // 商品描述
                String exchange = getJValue(bizJson, "exchange", ""); // 支付方式
                // 支付币种，默认USD
                String currency = getJValue(bizJson, "currency", "USD");
                try {
                    // Same hundredths conversion as showPay, e.g. "0" becomes "0.0"; a value that
                    // does not parse is passed on as it came.
                    payNum = (Double.parseDouble(payNum) / 100) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "handleMessage: 客户端在看心情传进制，现在奔溃了!!!!!!!,文档定义为*100， 繁体被强行改为*1，现在英文版本又被改成 *100");
                }

                PayParam payParam = new PayParam();
                payParam.serverId = serverId;
                payParam.roleid = roleId;
                payParam.sdkuid = account;
                payParam.product = descript;
                payParam.amount = payNum;
                payParam.cpOrderId = billNO;
                payParam.googleSku = produceId;
                payParam.ctext = produceId;
                payParam.cpNotifyUrl = payUrl;
                EyouSDK.getInstance().freePurchase(getActivity(), payParam);
                return false;
            }
        });


    }

    @Override
    public String confirmUserName(String username) {
        return username;
    }

    @Override
    public String getSuffix(String data) {
        return getSuffixConfig();
    }

    @Override
    public Boolean PressBack(String data) {
        return false;
    }

    /**
     * Gives the value's string form when the key is present, and defaultValue when the object is
     * null or lacks the key; if reading throws it returns null, not the default, so callers can
     * receive null.
     */
    private String getJValue(JSONObject reqJson, String key, String defaultValue) {
        if (reqJson != null && reqJson.has(key)) {
            try {
                return reqJson.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return defaultValue;
    }

    /**
     * 登录成功后向SDK发送区服角色信息    2100
     *
     * @param serverId  区服id，如无，传空
     * @param roleId    角色id，如无，传空
     * @param sdkUid    登录成功后回调的uid
     */
    private void startServer(final String serverId, final String roleId,final String sdkUid) {
        // The SDK's reply becomes a JSON object with four boolean flags sent under 2100, e.g.
        // {"isFbShow":true,"isMorePayShow":false,"isFbEffectShow":false,"isEvalShow":true}.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                EyouSDK.getInstance().initEyouServiceInfo(getActivity(), serverId, roleId,
                        sdkUid, new OnActiveListener() {
                            @Override
                            public void onSuccess(boolean isFBShow, boolean isMorePayShow, boolean isFBEffectsShow, boolean isEvaluatorShow) {
                                LogUtil.d("isFBshow :"+isFBShow+"＋ isMorePayShow :"+ isMorePayShow+
                                        " isFbEffectShow :"+isFBEffectsShow+ " isEvalShow :"+
                                        isEvaluatorShow);
                                // If building or sending the JSON throws, the error is only
                                // printed and no 2100 callback goes out.
                                try {
                                    JSONObject retJson = new JSONObject();
                                    retJson.put("isFbShow", isFBShow);
                                    retJson.put("isMorePayShow", isMorePayShow);
                                    retJson.put("isFbEffectShow", isFBEffectsShow);
                                    retJson.put("isEvalShow", isEvaluatorShow);
                                    KYPlatform.getInstance().callback(2100, retJson);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                return false;
            }
        });
    }

    private void openCustomerService(final String serverId, final String roleId ,final String account, String cpOrderId) {

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Unlike the other helpers, this SDK call is given no activity.
                EyouSDK.getInstance().openCustomerService(serverId, roleId, account);
                return false;
            }
        });

    }
    private void startForGift(final String serverId,final String roleId,final String sdkUid, String giftInfo) {

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // sdkUid here is the customMethod account, which falls back to the login uid.
                EyouSDK.getInstance().startForGift(getActivity(), serverId, roleId, sdkUid);
                return false;
            }
        });

    }


    private void morePay(String serverId,String roleId ,String account,String cpOrderId) {

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // cpOrderId is the billNO from the 2107 request, or "" when it is absent.
                EyouSDK.getInstance().morePay(
                        getActivity(), serverId, roleId, account, cpOrderId);
                return false;
            }
        });

    }

    /**
     * Parses a decimal int, e.g. "12" gives 12; "1.5", "" and null all throw NumberFormatException
     * and give defaultValue.
     */
    private int stringToInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }



    /**
     * 币种检测     2101
     * 当前币种为TWD时返回true，反之为false
     */
    private boolean checkCurrency() {
        // Queried on the caller's thread with getContext(), then both reported under 2101 and
        // returned.
        boolean isTwd = EyouSDK.getInstance().isTWDCurrency(getContext());
        KYPlatform.getInstance().callback(2101, String.valueOf(isTwd));
        return isTwd;
    }

    /**
     * 跳转谷歌商店
     */
    private void goGooglePlay() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Opens the store page for the host activity's own package name.
                EyouSDK.getInstance().goGooglePlay(getContext(), getActivity().getPackageName());
                return false;
            }
        });
    }

    /**
     * 获取地区    2106
     */

    private String getContinentId() {
        // Every call fires callback 2106, including the lookups made from getSdkChannelId and from
        // the login listener.
        String res = EyouSDK.getInstance().ContinentId(getActivity());
        KYPlatform.getInstance().callback(2106, res);
        return res;
    }


    /**
     * Joins entries as key=value separated by '&', e.g. uid=u1&time=t; order follows HashMap
     * iteration rather than insertion, and an empty map gives "".
     */
    private String mapToUrl(Map<String,String> map){
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, String> entry : map.entrySet()){
            if(sb.length() > 0){
                sb.append("&");
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }else{
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * HASH_TYPE is used by both md5 and md5Hex, while ENCODING is used only by md5.
     */
    private static final String HASH_TYPE = "MD5";
    private static final String ENCODING = "UTF-8";
    /**
     * Appends each digest byte as a signed decimal with no separator, so bytes -1 and 16 give
     * "-116"; if the algorithm or charset is missing, the input text comes back unchanged.
     */
    private String md5(String text) {
        try {
            MessageDigest messageDigestMD5 = MessageDigest.getInstance(HASH_TYPE);

            messageDigestMD5.update(text.getBytes(ENCODING));
            final byte[] resultByte = messageDigestMD5.digest();

            String md5StrBuff = "";

            for (Byte bb : resultByte) {
                md5StrBuff += bb;
            }
            return md5StrBuff;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }


    // MD5 摘要，输出小写十六进制字符串；出错时返回空串
    private String md5Hex(String strSrc) {
        MessageDigest md = null;
        String strDes = "";
        try {
            md = MessageDigest.getInstance(HASH_TYPE);
            md.update(strSrc.getBytes("UTF8"));
            byte[] bts = md.digest();
            String tmp = null;
            for (int i = 0; i < bts.length; i++) {
                // Masking with 0xFF makes the byte unsigned, so -1 becomes ff instead of ffffffff.
                tmp = (Integer.toHexString(bts[i] & 0xFF));
                // Single hex digits get a leading zero, e.g. 10 becomes 0a, so 16 digest bytes
                // give 32 characters.
                if (tmp.length() == 1) {
                    strDes += "0";
                }
                strDes += tmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return strDes;
    }

}
