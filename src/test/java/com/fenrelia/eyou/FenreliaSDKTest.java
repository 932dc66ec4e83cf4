/*
 * Runs the channel SDK inside a Robolectric-built MainGameActivity and checks each action by what
 * reaches the game's receiver and what EyouSDK records in its requests list. Every callback is
 * collected as a "code:data" string. Work queued on the main looper takes effect only after
 * idle(), so assertions on requests or late callbacks follow it. Login results arrive under code
 * 2001 as an &-separated list of key=value pairs, which the login helper turns into a map.
 */
package com.fenrelia.eyou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.eyougame.gp.EyouSDK;
import com.eyougame.gp.model.PayParam;
import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.ky.game.MainGameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FenreliaSDKTest {

    /**
     * payNum is given in cents. With 650, the expected amount is "6.5", i.e. 650 / 100. produceId
     * fills both googleSku and ctext, descript becomes product, and payUrl becomes cpNotifyUrl.
     */
    private static final String PAY = "{\"payNum\":650,\"billNO\":\"B1\",\"produceId\":\"gem60\",\"descript\":\"60 gems\","
            + "\"payUrl\":\"https://cp/notify\",\"serverId\":\"s1\",\"roleId\":\"r1\",\"account\":\"a1\"}";
    /** PAY as a PayParam: amount, cpOrderId, googleSku, ctext, product, cpNotifyUrl, serverId, roleid, sdkuid */
    private static final List<String> PAY_PARAM = Arrays.asList("6.5", "B1", "gem60", "gem60", "60 gems",
            "https://cp/notify", "s1", "r1", "a1");
    /**
     * Role identity plus a bill number. morePay expects billNO as its last argument, and the gift
     * and customer-service pages use only the first three fields.
     */
    private static final String ROLE = "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"account\":\"a1\",\"billNO\":\"B1\"}";

    /**
     * JUnit makes a new test-class instance per test, so this list starts empty in each test.
     */
    private final List<String> callbacks = new ArrayList<>();
    private MainGameActivity activity;
    private IFenreliaSDK sdk;
    private EyouSDK eyou;

    @Before
    public void startGame() {
        // setup() drives the Activity through create, start and resume, so KYPlatform holds this
        // Activity and its SDK once it returns.
        activity = Robolectric.buildActivity(MainGameActivity.class).setup().get();
        // The receiver is attached only after setup, so callbacks sent during the Activity's
        // creation are not collected.
        KYPlatform.getInstance().setReceiver((code, data) -> callbacks.add(code + ":" + data));
        sdk = KYPlatform.getInstance().getSDK();
        // This is read after setup because EyouSDK.getInstance gives null until sdkInitialize has
        // run.
        eyou = EyouSDK.getInstance();
    }

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * With a null account, EyouSDK reports a failed login, no 2001 callback appears, and the map
     * comes back empty. The code is four digits plus a colon, hence substring(5). Each pair keeps
     * only the text before its first "=" as key and the text between the first and second "=" as
     * value.
     */
    private Map<String, String> login(String account) {
        eyou.account = account;
        sdk.showLogin("");
        idle();
        Map<String, String> fields = new HashMap<>();
        for (String callback : callbacks) {
            if (callback.startsWith("2001:")) {
                for (String pair : callback.substring(5).split("&")) {
                    fields.put(pair.split("=")[0], pair.split("=")[1]);
                }
            }
        }
        return fields;
    }

    private List<Object> lastRequest() {
        return eyou.requests.get(eyou.requests.size() - 1);
    }

    /**
     * The order matches PAY_PARAM, so a single list comparison checks all nine PayParam fields.
     */
    private static List<String> fields(PayParam p) {
        return Arrays.asList(p.amount, p.cpOrderId, p.googleSku, p.ctext, p.product, p.cpNotifyUrl,
                p.serverId, p.roleid, p.sdkuid);
    }

    @Test
    public void gameActivitySetsUpThePlatformAndHandsOnItsLifecycle() {
        assertSame(activity, sdk.getActivity());
        assertTrue(sdk instanceof FenreliaSDK);
        // A second Activity is walked through the remaining lifecycle steps. Its log lines are
        // pooled with those of the Activity from startGame.
        Robolectric.buildActivity(MainGameActivity.class).setup().windowFocusChanged(true).newIntent(new Intent())
                .saveInstanceState(new Bundle()).pause().stop().restart().destroy();
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("channel_eyou_en")) {
            seen.add(item.msg);
        }
        // containsAll ignores order and extra log lines. It only requires each hook name to have
        // been logged under the channel tag at least once.
        assertTrue(seen.containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onWindowFocusChanged",
                "onNewIntent", "onSaveInstanceState", "onPause", "onStop", "onRestart", "onDestroy")));
    }

    @Test
    public void initAnswersTrue() {
        assertEquals("true", sdk.callInit(""));
        // Besides returning "true", init also reports code 2000 with data "true" to the receiver.
        assertEquals(Arrays.asList("2000:true"), callbacks);
    }

    @Test
    public void loginSendsTheSignedLoginString() throws Exception {
        // Fixing ANDROID_ID makes the ky_code field predictable, because getImei reads it.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev9");
        Map<String, String> fields = login("u1");
        assertEquals("u1", fields.get("uid"));
        assertEquals("7", fields.get("game_id"));
        assertEquals("1001US", fields.get("gcid"));
        assertEquals("eyou", fields.get("sdk_id"));
        assertEquals("dev9", fields.get("ky_code"));
        assertEquals("US", fields.get("cid"));
        String time = fields.get("time");
        // time is in Unix seconds, so it is compared with the clock divided by 1000, allowing 60
        // seconds of drift.
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) < 60);
        // The sign is the MD5 of the time, then the uid, then a fixed key, hex-encoded.
        // BigInteger(1, …) treats the digest as positive, and %032x pads it to 32 digits, keeping
        // leading zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((time + "u1fenrelia-eyou-key").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), fields.get("sign"));
        // Exactly eight fields are allowed, so an extra field in the login string fails this test.
        assertEquals(8, fields.size());
    }

    @Test
    public void failedLoginSendsNothing() {
        assertTrue(login(null).isEmpty());
        assertEquals("{}", sdk.loginInfo(""));
    }

    @Test
    public void loginInfoHoldsTheLastLogin() throws Exception {
        // Before any login, loginInfo answers "{}". Afterwards it must hold the same keys and
        // values as the 2001 callback, no more and no fewer.
        assertEquals("{}", sdk.loginInfo(""));
        Map<String, String> fields = login("u1");
        JSONObject info = new JSONObject(sdk.loginInfo(""));
        assertEquals(fields.size(), info.length());
        for (String key : fields.keySet()) {
            assertEquals(fields.get(key), info.getString(key));
        }
    }

    @Test
    public void logOutTurnsAutoLoginOff() {
        // The return value is the string "false", yet the logout still reports code 2006 with
        // empty data once the looper runs.
        assertEquals("false", sdk.loginOut(""));
        idle();
        assertFalse(eyou.autoLogin);
        assertEquals(Arrays.asList("2006:"), callbacks);
    }

    @Test
    public void switchAccountTurnsAutoLoginOff() {
        assertEquals("true", sdk.switchAccount(""));
        idle();
        assertFalse(eyou.autoLogin);
        assertEquals(Arrays.asList("2004:"), callbacks);
    }

    @Test
    public void payMapsTheOrderWithCentsAsUnits() {
        sdk.showPay(PAY);
        idle();
        assertEquals("eyouPay", lastRequest().get(0));
        assertEquals(PAY_PARAM, fields((PayParam) lastRequest().get(1)));
    }

    @Test
    public void payNumThatIsNoNumberGoesOnAsGivenAndMissingFieldsAreEmpty() {
        // A payNum that is not a number reaches amount unchanged, and absent fields become ""
        // rather than null.
        sdk.showPay("{\"payNum\":\"six\"}");
        idle();
        assertEquals(Arrays.asList("six", "", "", "", "", "", "", "", ""), fields((PayParam) lastRequest().get(1)));
    }

    @Test
    public void trackEventGoesToEyouAndOtherCmdsDoNothing() {
        sdk.sendData("{\"cmd\":\"track\",\"serverId\":\"s1\",\"roleId\":\"r1\",\"account\":\"a1\",\"level\":\"12\",\"eventName\":\"levelup\"}");
        sdk.sendData("{\"cmd\":\"enterGame\",\"serverId\":\"s2\"}");
        sdk.sendData("not json");
        idle();
        // Only the "track" command reaches EyouSDK. The enterGame command and the unparsable text
        // record nothing, so exactly one request is expected.
        assertEquals(Arrays.asList(Arrays.asList("track", "s1", "r1", "a1", "12", "levelup")), eyou.requests);
    }

    @Test
    public void enterServerSendsTheServiceSwitchesForTheLoggedInAccount() throws Exception {
        login("u1");
        // Index 1 is the isMorePayShow switch. It is set after login, so only it should come back
        // true in the callback.
        eyou.serviceSwitches[1] = true;
        sdk.customMethod(2100, "{\"serverId\":\"s1\",\"roleId\":\"r1\"}");
        idle();
        assertEquals(Arrays.asList("initEyouServiceInfo", "s1", "r1", "u1"), lastRequest());
        // The last callback's data, after the four-digit code and colon, is parsed as the JSON of
        // service switches.
        JSONObject switches = new JSONObject(callbacks.get(callbacks.size() - 1).substring(5));
        assertTrue(switches.getBoolean("isMorePayShow"));
        assertFalse(switches.getBoolean("isFbShow") || switches.getBoolean("isFbEffectShow") || switches.getBoolean("isEvalShow"));
    }

    @Test
    public void currencyIsNotTwdOutsideTaiwan() {
        // Null data is accepted here. Robolectric's default locale has no TWD currency, so the
        // answer is "false", sent both as the return value and as a callback.
        assertEquals("false", sdk.customMethod(2101, null));
        assertEquals(Arrays.asList("2101:false"), callbacks);
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void taiwanHasTwdAndItsRegion() {
        assertEquals("true", sdk.customMethod(2101, ""));
        assertEquals("TW", sdk.customMethod(2106, ""));
        assertEquals(Arrays.asList("2101:true", "2106:TW"), callbacks);
    }

    @Test
    public void giftPageOpensForTheRole() {
        sdk.customMethod(2102, ROLE);
        idle();
        assertEquals(Arrays.asList("startForGift", "s1", "r1", "a1"), lastRequest());
    }

    @Test
    public void customerServiceOpensForTheRole() {
        sdk.customMethod(2103, ROLE);
        idle();
        assertEquals(Arrays.asList("openCustomerService", "s1", "r1", "a1"), lastRequest());
    }

    @Test
    public void storePageOpensThisPackage() {
        sdk.customMethod(2104, null);
        idle();
        // Robolectric records the started Intent instead of opening a store, so the test reads it
        // back to check the market URI built from the package name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenrelia.eyou", store.getDataString());
    }

    @Test
    public void morePayCarriesTheBill() {
        sdk.customMethod(2107, ROLE);
        idle();
        assertEquals(Arrays.asList("morePay", "s1", "r1", "a1", "B1"), lastRequest());
    }

    @Test
    public void freePurchaseMapsTheOrderAsPayDoes() {
        sdk.customMethod(2108, PAY);
        idle();
        assertEquals("freePurchase", lastRequest().get(0));
        assertEquals(PAY_PARAM, fields((PayParam) lastRequest().get(1)));
    }

    @Test
    public void configComesFromTheAssets() {
        assertEquals("eyou", sdk.getSDKId());
        assertEquals("en", sdk.getSuffix(""));
    }

    @Test
    public void plainAnswers() {
        assertEquals("bob", sdk.confirmUserName("bob"));
        assertEquals("false", sdk.userCenter(""));
        // These actions are expected to do nothing beyond their fixed answers: the name echoed
        // back, "false", false, null, and a back key the SDK does not consume.
        assertFalse(sdk.PressBack(""));
        assertNull(sdk.SetCallback("cb"));
        assertFalse(sdk.isSupport(2100));
        assertFalse(sdk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
