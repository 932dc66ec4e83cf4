/*
 * Holds the state the game and the channel SDK share. This is one eagerly created instance,
 * returned alike by three accessors, that keeps the Activity and SDK given to init and the
 * Receiver given to setReceiver. loadFileContent and getImei read the stored Activity, so init
 * must come first. Results go back to the game through callback, which logs each one and passes it
 * on only when a receiver is set.
 */
package com.fenrelia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 平台：游戏经此调用渠道SDK，渠道结果经此回调给游戏
 */
public class KYPlatform {

    private static final String TAG = "KYPlatform";

    /** 游戏设置的回调接收者 */
    public interface Receiver {
        void onCallback(int code, String data);
    }

    private static final KYPlatform instance = new KYPlatform();

    private Activity activity;
    private IFenreliaSDK sdk;
    private Receiver receiver;

    public static KYPlatform getInstance() {
        return instance;
    }

    public static KYPlatform stream() {
        return instance;
    }

    public static KYPlatform info() {
        return instance;
    }

    public void init(Activity activity, IFenreliaSDK sdk) {
        this.activity = activity;
        this.sdk = sdk;
    }

    public Activity getActivity() {
        return activity;
    }

    public IFenreliaSDK getSDK() {
        return sdk;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public String loadFileContent(String name) {
        // Try-with-resources closes the asset stream. A missing asset raises
        // FileNotFoundException, an IOException, so it is logged and gives "".
        try (InputStream in = activity.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only once, after all chunks are joined. A multi-byte UTF-8
            // character split across two 1024-byte reads therefore stays intact. The trim also
            // drops a trailing newline in the asset.
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            Log.e(TAG, "loadFileContent: " + name, e);
            return "";
        }
    }

    /** 设备标识：应用已不能读取IMEI，以 ANDROID_ID 代替 */
    public String getImei() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void runOnMain(Handler.Callback callback) {
        // A fresh Handler on the main looper queues one empty message, and its handling calls
        // callback.handleMessage on the main thread. Callers on the main thread therefore see the
        // work run later, not inline, which is why the tests idle the looper.
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
    }

    public void callback(int code, String data) {
        Log.i(TAG, "callback " + code + ": " + data);
        if (receiver != null) {
            receiver.onCallback(code, data);
        }
    }

    /**
     * The JSONObject is serialized and sent through the String overload, so data must not be null.
     */
    public void callback(int code, JSONObject data) {
        callback(code, data.toString());
    }
}
