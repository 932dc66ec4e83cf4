/*
 * Hosts the game. onCreate builds the channel SDK, stores this Activity and the SDK in KYPlatform,
 * and then calls the SDK's onCreate, so the SDK can already reach this Activity through
 * getActivity. Each overridden framework callback runs the superclass handling first and then
 * forwards to the SDK, ignoring the SDK's Boolean answer. Key events are the exception: the SDK
 * sees them first.
 */
package com.ky.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.fenrelia.eyou.FenreliaSDK;

/**
 * 游戏Activity：以自身和渠道SDK设置平台，并把生命周期转发给SDK。游戏引擎本身是宿主，不在此模块中。
 */
public class MainGameActivity extends Activity {

    /**
     * This is assigned in onCreate. Every other callback dereferences it, relying on the framework
     * calling onCreate first.
     */
    private IFenreliaSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate creates a new SDK and re-registers it, so a recreated Activity replaces
        // both the Activity and the SDK held by the KYPlatform singleton.
        sdk = new FenreliaSDK();
        KYPlatform.getInstance().init(this, sdk);
        sdk.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is told of destruction only after the framework's own onDestroy has run.
        sdk.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The framework's back handling runs before the SDK hears of it, and the SDK's result
        // cannot cancel it.
        super.onBackPressed();
        sdk.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The || short-circuits. When the SDK returns true, the event is consumed and
        // super.dispatchKeyEvent is never called.
        return sdk.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
