/*
 * Declares what a channel SDK must provide to the game. Each lifecycle hook returns a Boolean, and
 * MainGameActivity ignores those results. The actions take a String and return a String, and the
 * test suite reaches them through KYPlatform.getSDK(). An implementation gets its Activity only
 * from the KYPlatform singleton, so getActivity and getContext give null until KYPlatform.init has
 * run.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.json.JSONObject;

/**
 * 渠道SDK基类：游戏通过 KYPlatform 调用，生命周期由游戏Activity转发
 */
public abstract class IFenreliaSDK {

    public abstract Boolean onCreate(Bundle savedInstanceState);

    public abstract Boolean onNewIntent(Intent intent);

    public abstract Boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract Boolean onResume();

    public abstract Boolean onDestroy();

    public abstract Boolean onRestart();

    public abstract Boolean onPause();

    public abstract Boolean onStop();

    public abstract Boolean onStart();

    public abstract Boolean onWindowFocusChanged(boolean hasFocus);

    public abstract Boolean onBackPressed();

    public abstract Boolean onConfigurationChanged(Configuration newConfig);

    public abstract Boolean onRestoreInstanceState(Bundle savedInstanceState);

    public abstract Boolean onSaveInstanceState(Bundle outState);

    public abstract Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * The default is false for every methodId, so a subclass that does not override this reports
     * no optional method as supported.
     */
    public Boolean isSupport(int methodId) {
        return false;
    }

    /**
     * This returns a primitive boolean, unlike the other hooks, because MainGameActivity uses it
     * to decide whether the framework still sees the key event.
     */
    public abstract boolean dispatchKeyEvent(KeyEvent event);

    public abstract String SetCallback(String callback);

    public abstract String callInit(String data);

    public abstract String showLogin(String data);

    public abstract String loginOut(String data);

    public abstract String showPay(String data);

    public abstract String userCenter(String data);

    public abstract String switchAccount(String data);

    public abstract String sendData(String msg);

    public abstract String loginInfo(String msg);

    public abstract String getSDKId();

    public abstract String customMethod(int action, String data);

    public abstract String confirmUserName(String username);

    public abstract String getSuffix(String data);

    public abstract Boolean PressBack(String data);

    /**
     * The Activity is read from the shared platform on each call, so it follows whichever Activity
     * last called KYPlatform.init.
     */
    public Activity getActivity() {
        return KYPlatform.getInstance().getActivity();
    }

    public Context getContext() {
        return getActivity();
    }

    /**
     * Any exception from parsing, such as malformed text, gives null, so callers must check for
     * null before reading fields.
     */
    protected JSONObject str2Json(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return null;
        }
    }
}
