/*
 * Plays the game engine's side of a start-up. It builds the launcher, hands the Intent it starts
 * to MainGameActivity, registers a receiver that prints callbacks, sets the signed-in account, and
 * calls init and login through the SDK held by KYPlatform. Nothing is asserted; the output is the
 * printed callbacks.
 */
package com.ky.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.eyougame.gp.EyouSDK;
import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.fenrelia.eyou.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric hosts the app from its launcher, and this class does the game engine's part.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    @Test
    public void run() {
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        // The Intent from the launcher is passed on so its extras reach the game Activity as a
        // real launch would deliver them.
        MainGameActivity activity = Robolectric.buildActivity(MainGameActivity.class, game).setup().get();
        // the device's identifier, which Robolectric's device lacks
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d21e7b468");

        // The receiver is set before any SDK call so that init's and login's callbacks are
        // printed.
        KYPlatform.getInstance().setReceiver((code, data) -> System.out.println("callback " + code + ": " + data));
        // Set before showLogin. A null account would make EyouSDK report a failed login, and
        // nothing would be printed for it.
        EyouSDK.getInstance().account = "player-1";
        IFenreliaSDK sdk = KYPlatform.getInstance().getSDK();
        sdk.callInit("");
        sdk.showLogin("");
        // This runs the work the calls queued on the main looper, so results posted there are
        // printed before the test ends.
        shadowOf(getMainLooper()).idle();
    }
}
