/* Stand-in for the Eyou SDK (com.eyougame.*), a vendor SDK that no registry here serves: only what this module calls. */
package com.eyougame.gp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.model.PayParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Signs in the account a run hands it in {@link #account}; pays nothing (every payment stays unpaid)
 * and keeps each request in {@link #requests}, as a list of the call's name and its arguments.
 */
public class EyouSDK {
    private static EyouSDK instance;

    public String account;
    public boolean autoLogin = true;
    /** isFBShow, isMorePayShow, isFBEffectsShow, isEvaluatorShow, as initEyouServiceInfo answers them */
    public final boolean[] serviceSwitches = new boolean[4];
    public final List<List<Object>> requests = new ArrayList<>();

    public static void sdkInitialize(Activity activity) {
        instance = new EyouSDK();
    }

    public static EyouSDK getInstance() {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void login(Activity activity, OnLoginListener listener) {
        if (account == null) {
            listener.onLoginFailed("no account signed in");
        } else {
            listener.onLoginSuccessful(account);
        }
    }

    public void setAutoLoginStauts(Activity activity, boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void eyouPay(Activity activity, PayParam payParam) {
        keep("eyouPay", payParam);
    }

    public void freePurchase(Activity activity, PayParam payParam) {
        keep("freePurchase", payParam);
    }

    public void morePay(Activity activity, String serverId, String roleId, String account, String cpOrderId) {
        keep("morePay", serverId, roleId, account, cpOrderId);
    }

    public void track(Activity activity, String serverId, String roleId, String account, String level, String eventName) {
        keep("track", serverId, roleId, account, level, eventName);
    }

    public void startForGift(Activity activity, String serverId, String roleId, String account) {
        keep("startForGift", serverId, roleId, account);
    }

    public void openCustomerService(String serverId, String roleId, String account) {
        keep("openCustomerService", serverId, roleId, account);
    }

    public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String account,
                                    OnActiveListener listener) {
        keep("initEyouServiceInfo", serverId, roleId, account);
        listener.onSuccess(serviceSwitches[0], serviceSwitches[1], serviceSwitches[2], serviceSwitches[3]);
    }

    public boolean isTWDCurrency(Context context) {
        try {
            return "TWD".equals(Currency.getInstance(locale(context)).getCurrencyCode());
        } catch (IllegalArgumentException e) {
            return false; // a locale without a country has no currency
        }
    }

    public void goGooglePlay(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public String ContinentId(Activity activity) {
        return locale(activity).getCountry();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    private void keep(Object... request) {
        requests.add(Arrays.asList(request));
    }
}
